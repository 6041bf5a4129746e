/*
 * Exposes the stock info page's views as final fields, built by a constructor that receives every
 * view under its layout id. Many fields are aliases: the constructor assigns one view to two or
 * three fields, so ftwLastPrice, ftwLabel and ftwText all refer to the same TextView. A setText
 * through any one of them shows through the others, and when two callers write to aliased fields
 * the last write wins. getRoot returns the NestedScrollView that scrolls the whole page.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Typed handles to the stock info page: general info, trading info with the limit and the
 * 52-week, 1-month and 1-week range bars, warrant details, the warrant list and the business
 * summary. Views read under two names (the range screens' names and the info observers' names)
 * have a field under each.
 */
public final class FragmentStockBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  /**
   * The ftw, om and ow groups each hold the same six views: LastPrice, Uppersize, and a high and a
   * low, each with a price and a date.
   */
  @NonNull
  public final TextView ftwLastPrice;

  @NonNull
  public final TextView ftwUppersize;

  @NonNull
  public final TextView ftwhighDate;

  @NonNull
  public final TextView ftwhighPrice;

  @NonNull
  public final TextView ftwlowDate;

  @NonNull
  public final TextView ftwlowPrice;

  @NonNull
  public final TextView limitLastPrice;

  @NonNull
  public final TextView limitUppersize;

  @NonNull
  public final TextView lowerLimitPrice;

  @NonNull
  public final TextView omLastPrice;

  @NonNull
  public final TextView omUppersize;

  @NonNull
  public final TextView omhighDate;

  @NonNull
  public final TextView omhighPrice;

  @NonNull
  public final TextView omlowDate;

  @NonNull
  public final TextView omlowPrice;

  @NonNull
  public final TextView owLastPrice;

  @NonNull
  public final TextView owUppersize;

  @NonNull
  public final TextView owhighDate;

  @NonNull
  public final TextView owhighPrice;

  @NonNull
  public final TextView owlowDate;

  @NonNull
  public final TextView owlowPrice;

  /**
   * The four range bars are SeekBars. A SeekBar's progress is an int between its min and max, so a
   * price must be scaled into that range before the bar can show it.
   */
  @NonNull
  public final SeekBar rangeFtw;

  @NonNull
  public final SeekBar rangeLimit;

  @NonNull
  public final SeekBar rangeOm;

  @NonNull
  public final SeekBar rangeOw;

  @NonNull
  public final TextView upperLimitPrice;

  @NonNull
  public final RecyclerView warrantList;

  @NonNull
  public final ImageView ftwMarker;

  @NonNull
  public final TextView ftwLabel;

  @NonNull
  public final ImageView oneMonthMarker;

  @NonNull
  public final TextView oneMonthLabel;

  @NonNull
  public final ImageView oneWeekMarker;

  @NonNull
  public final TextView oneWeekLabel;

  @NonNull
  public final TextView priceLabel;

  @NonNull
  public final ImageView pointer;

  @NonNull
  public final TextView summaryView;

  @NonNull
  public final TextView transactionsText;

  @NonNull
  public final TextView upperLimitText;

  @NonNull
  public final TextView lowerLimitText;

  @NonNull
  public final TextView idssVolumeText;

  @NonNull
  public final TextView idssValueText;

  @NonNull
  public final TextView averagePriceText;

  @NonNull
  public final TextView lastPriceText;

  @NonNull
  public final TextView ftwText;

  @NonNull
  public final TextView oneMonthText;

  @NonNull
  public final TextView oneWeekText;

  @NonNull
  public final TextView changeText;

  @NonNull
  public final TextView stockLongNameText;

  @NonNull
  public final TextView sectorNameText;

  @NonNull
  public final TextView subSectorNameText;

  @NonNull
  public final TextView lotSizeText;

  @NonNull
  public final TextView marketText;

  @NonNull
  public final TextView shareIssuedText;

  @NonNull
  public final TextView expiredDateText;

  @NonNull
  public final TextView exercisePriceText;

  @NonNull
  public final TextView premiumRateText;

  @NonNull
  public final TextView conversionRatioText;

  @NonNull
  public final TextView gearingText;

  @NonNull
  public final LinearLayout generalInfoLayout;

  @NonNull
  public final LinearLayout generalInfoDetail;

  @NonNull
  public final CardView alternateInfoLayout;

  /**
   * Parameters run in alphabetical order of the layout ids, not in field order. Nine of them, such
   * as divider, divider2, info3, topInfo and secondLayer, have no field.
   */
  public FragmentStockBinding(@NonNull NestedScrollView rootView, @NonNull TextView businessSummary,
      @NonNull TextView conversionRatio, @NonNull CardView cvBusinessSummary, @NonNull CardView
      cvWarrant, @NonNull CardView cvWarrantListing, @NonNull View divider, @NonNull View divider2,
      @NonNull ImageView exchange, @NonNull TextView exercisePrice, @NonNull ImageView ftwIndicator,
      @NonNull TextView ftwLastPrice, @NonNull TextView ftwUppersize, @NonNull TextView ftwhighDate,
      @NonNull TextView ftwhighPrice, @NonNull TextView ftwlowDate, @NonNull TextView ftwlowPrice,
      @NonNull TextView gearing, @NonNull TextView idssVal, @NonNull TextView idssVol, @NonNull
      LinearLayout info1, @NonNull LinearLayout info2, @NonNull LinearLayout info3, @NonNull
      TextView lblExpiredDate, @NonNull ImageView limitIndicator, @NonNull TextView limitLastPrice,
      @NonNull TextView limitUppersize, @NonNull TextView listed, @NonNull TextView lotSize,
      @NonNull TextView lowerLimitPrice, @NonNull TextView marketcap, @NonNull ImageView
      omIndicator, @NonNull TextView omLastPrice, @NonNull TextView omUppersize, @NonNull TextView
      omhighDate, @NonNull TextView omhighPrice, @NonNull TextView omlowDate, @NonNull TextView
      omlowPrice, @NonNull ImageView owIndicator, @NonNull TextView owLastPrice, @NonNull TextView
      owUppersize, @NonNull TextView owhighDate, @NonNull TextView owhighPrice, @NonNull TextView
      owlowDate, @NonNull TextView owlowPrice, @NonNull TextView premiumRate, @NonNull SeekBar
      rangeFtw, @NonNull SeekBar rangeLimit, @NonNull SeekBar rangeOm, @NonNull SeekBar rangeOw,
      @NonNull LinearLayout secondLayer, @NonNull TextView sector, @NonNull TextView share, @NonNull
      TextView stockName, @NonNull TextView sub, @NonNull LinearLayout topInfo, @NonNull TextView
      transVal, @NonNull TextView upperLimitPrice, @NonNull TextView vwapVal, @NonNull TextView
      warrantExpiredDate, @NonNull RecyclerView warrantList) {
    // This first block keeps the layout-id names, which are the range screens' names. The block
    // that starts at ftwMarker stores many of the same views again under the info observers'
    // names.
    this.rootView = rootView;
    this.ftwLastPrice = ftwLastPrice;
    this.ftwUppersize = ftwUppersize;
    this.ftwhighDate = ftwhighDate;
    this.ftwhighPrice = ftwhighPrice;
    this.ftwlowDate = ftwlowDate;
    this.ftwlowPrice = ftwlowPrice;
    this.limitLastPrice = limitLastPrice;
    this.limitUppersize = limitUppersize;
    this.lowerLimitPrice = lowerLimitPrice;
    this.omLastPrice = omLastPrice;
    this.omUppersize = omUppersize;
    this.omhighDate = omhighDate;
    this.omhighPrice = omhighPrice;
    this.omlowDate = omlowDate;
    this.omlowPrice = omlowPrice;
    this.owLastPrice = owLastPrice;
    this.owUppersize = owUppersize;
    this.owhighDate = owhighDate;
    this.owhighPrice = owhighPrice;
    this.owlowDate = owlowDate;
    this.owlowPrice = owlowPrice;
    this.rangeFtw = rangeFtw;
    this.rangeLimit = rangeLimit;
    this.rangeOm = rangeOm;
    this.rangeOw = rangeOw;
    this.upperLimitPrice = upperLimitPrice;
    this.warrantList = warrantList;
    // Markers come from the *Indicator arguments and labels from the *LastPrice arguments. Those
    // labels are the same views already stored as ftwLastPrice, omLastPrice and owLastPrice.
    this.ftwMarker = ftwIndicator;
    this.ftwLabel = ftwLastPrice;
    this.oneMonthMarker = omIndicator;
    this.oneMonthLabel = omLastPrice;
    this.oneWeekMarker = owIndicator;
    this.oneWeekLabel = owLastPrice;
    // limitLastPrice is held three times: as limitLastPrice, priceLabel and lastPriceText.
    // Likewise, upperLimitPrice is also upperLimitText, and lowerLimitPrice is also
    // lowerLimitText.
    this.priceLabel = limitLastPrice;
    this.pointer = limitIndicator;
    this.summaryView = businessSummary;
    this.transactionsText = transVal;
    this.upperLimitText = upperLimitPrice;
    this.lowerLimitText = lowerLimitPrice;
    this.idssVolumeText = idssVol;
    this.idssValueText = idssVal;
    // averagePriceText is the view passed as vwapVal.
    this.averagePriceText = vwapVal;
    this.lastPriceText = limitLastPrice;
    this.ftwText = ftwLastPrice;
    this.oneMonthText = omLastPrice;
    this.oneWeekText = owLastPrice;
    // changeText is the view passed as marketcap.
    this.changeText = marketcap;
    this.stockLongNameText = stockName;
    this.sectorNameText = sector;
    this.subSectorNameText = sub;
    this.lotSizeText = lotSize;
    // marketText is the view passed as listed, and shareIssuedText the one passed as share.
    this.marketText = listed;
    this.shareIssuedText = share;
    // expiredDateText comes from warrantExpiredDate, not from lblExpiredDate, which has no field.
    this.expiredDateText = warrantExpiredDate;
    this.exercisePriceText = exercisePrice;
    this.premiumRateText = premiumRate;
    this.conversionRatioText = conversionRatio;
    this.gearingText = gearing;
    // info1 and info2 become generalInfoLayout and generalInfoDetail, and the cvWarrant card
    // becomes alternateInfoLayout.
    this.generalInfoLayout = info1;
    this.generalInfoDetail = info2;
    this.alternateInfoLayout = cvWarrant;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
