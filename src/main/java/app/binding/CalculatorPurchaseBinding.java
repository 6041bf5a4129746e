/*
 * Holds the profit and loss calculator's inputs, its calculate button and the text views its
 * results go into. Fields are named for what each view shows, not for the constructor's parameter
 * names. The constructor takes 36 views in the layout's id order and keeps 29 of them; the two
 * headers, the two side views, textView, textView1 and percent are dropped. getRoot returns the
 * scroll view passed first. Because nearly all parameters are TextViews placed side by side, a
 * caller that swaps two of them compiles and puts a result in the wrong place.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of fragment_calculator_pl, the profit / loss page. Views are taken by position, in the
 * order of their ids; fields are named for what the page shows in them. The headers, dividers and
 * captions have no field.
 */
public final class CalculatorPurchaseBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootScrollView;

  /**
   * brokerageFee is an EditText, an input the user types, like lots and the two prices, and not a
   * computed result.
   */
  @NonNull
  public final EditText brokerageFee;

  @NonNull
  public final Button btnCalculate;

  @NonNull
  public final EditText lots;

  @NonNull
  public final EditText purchasePrice;

  @NonNull
  public final EditText sellingPrice;

  @NonNull
  public final TextView purchaseValue;

  @NonNull
  public final TextView purchaseBrokerageDisplay;

  @NonNull
  public final TextView purchaseBrokerage;

  @NonNull
  public final TextView purchaseClearingFeeDisplay;

  @NonNull
  public final TextView purchaseClearingFee;

  @NonNull
  public final TextView purchaseStampDutyDisplay;

  @NonNull
  public final TextView purchaseStampDuty;

  @NonNull
  public final TextView purchaseGst;

  @NonNull
  public final TextView salesValue;

  @NonNull
  public final TextView salesBrokerageDisplay;

  @NonNull
  public final TextView salesBrokerage;

  @NonNull
  public final TextView salesClearingFeeDisplay;

  @NonNull
  public final TextView salesClearingFee;

  @NonNull
  public final TextView salesStampDutyDisplay;

  @NonNull
  public final TextView salesStampDuty;

  @NonNull
  public final TextView salesGst;

  @NonNull
  public final TextView totalFees;

  @NonNull
  public final TextView purchaseFees;

  @NonNull
  public final TextView salesFees;

  @NonNull
  public final TextView purchaseTotal;

  @NonNull
  public final TextView netSales;

  @NonNull
  public final TextView profitLoss;

  @NonNull
  public final TextView profitLossPercent;

  /**
   * Parameter names follow the layout's ids, while field names follow meaning. Read the
   * assignments below to find which view a field holds; do not go by matching names.
   */
  public CalculatorPurchaseBinding(@NonNull NestedScrollView rootScrollView,
      @NonNull EditText brokerageFee, @NonNull Button btnCalculate, @NonNull RelativeLayout header,
      @NonNull RelativeLayout header1, @NonNull EditText lots,
      @NonNull TextView pBrokeragePercent, @NonNull TextView pBrokerageTotal,
      @NonNull TextView pClearingPercent, @NonNull TextView pClearingTotal,
      @NonNull TextView pSstTotal, @NonNull TextView pStampdutyPercent,
      @NonNull TextView pStampdutyTotal, @NonNull TextView pValue, @NonNull TextView percent,
      @NonNull TextView plPercent, @NonNull TextView plVal, @NonNull EditText purchasePrice,
      @NonNull TextView purchaseVal, @NonNull TextView sBrokeragePercent,
      @NonNull TextView sBrokerageTotal, @NonNull TextView sClearingPercent,
      @NonNull TextView sClearingTotal, @NonNull TextView sSstTotal,
      @NonNull TextView sStampdutyPercent, @NonNull TextView sStampdutyTotal,
      @NonNull TextView sValue, @NonNull EditText salesPrice, @NonNull TextView salesVal,
      @NonNull View sideview, @NonNull View sideview1, @NonNull TextView textView,
      @NonNull TextView textView1, @NonNull TextView totalNet, @NonNull TextView totalPurchase,
      @NonNull TextView totalTrans) {
    this.rootScrollView = rootScrollView;
    this.brokerageFee = brokerageFee;
    this.btnCalculate = btnCalculate;
    this.lots = lots;
    this.purchasePrice = purchasePrice;
    // sellingPrice takes the salesPrice parameter. It is the only input whose field name differs
    // from its parameter name.
    this.sellingPrice = salesPrice;
    this.purchaseValue = pValue;
    // Each cost has a pair of views: the ...Display field takes the ...Percent parameter and the
    // plain field takes the ...Total parameter. For example, pBrokeragePercent goes to
    // purchaseBrokerageDisplay and pBrokerageTotal goes to purchaseBrokerage.
    this.purchaseBrokerageDisplay = pBrokeragePercent;
    this.purchaseBrokerage = pBrokerageTotal;
    this.purchaseClearingFeeDisplay = pClearingPercent;
    this.purchaseClearingFee = pClearingTotal;
    this.purchaseStampDutyDisplay = pStampdutyPercent;
    this.purchaseStampDuty = pStampdutyTotal;
    // The sst totals fill the Gst fields: pSstTotal goes into purchaseGst here, and sSstTotal goes
    // into salesGst for the sales side.
    this.purchaseGst = pSstTotal;
    // The sales side repeats the purchase mapping one for one, taking the s-prefixed parameters in
    // the same order, from sValue through sSstTotal.
    this.salesValue = sValue;
    this.salesBrokerageDisplay = sBrokeragePercent;
    this.salesBrokerage = sBrokerageTotal;
    this.salesClearingFeeDisplay = sClearingPercent;
    this.salesClearingFee = sClearingTotal;
    this.salesStampDutyDisplay = sStampdutyPercent;
    this.salesStampDuty = sStampdutyTotal;
    this.salesGst = sSstTotal;
    // The totals are mapped by meaning: totalTrans becomes totalFees, and purchaseVal and salesVal
    // become purchaseFees and salesFees. Note that purchaseVal is a different view from pValue,
    // which filled purchaseValue above, despite the close names.
    this.totalFees = totalTrans;
    this.purchaseFees = purchaseVal;
    this.salesFees = salesVal;
    // totalPurchase becomes purchaseTotal, and totalNet becomes netSales.
    this.purchaseTotal = totalPurchase;
    this.netSales = totalNet;
    // plVal and plPercent fill profitLoss and profitLossPercent; the separate parameter named
    // percent is not stored anywhere.
    this.profitLoss = plVal;
    this.profitLossPercent = plPercent;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootScrollView;
  }
}
