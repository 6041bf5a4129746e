/*
 * Holds the menu tab's views as final fields: fifteen TextView buttons, one per screen, and the
 * client panel's code, name, last login, limit, limit switch, myr and version texts. Several
 * fields use snake_case names (cCode is stored in c_code, versionNum in version_num), so callers
 * must use those field names. getRoot returns the RelativeLayout root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

/**
 * The menu tab: the client and trading-limit panel over the list of buttons, one per screen. The
 * panel's frame, dividers and title have no field.
 */
public final class MenuBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Each menu entry is a TextView rather than a Button, so it reacts to taps only once a click
   * listener is set on it.
   */
  @NonNull
  public final TextView btnAboutUs;

  @NonNull
  public final TextView btnAcctSummary;

  @NonNull
  public final TextView btnCalculator;

  @NonNull
  public final TextView btnCampaign;

  @NonNull
  public final TextView btnChartNexus;

  @NonNull
  public final TextView btnDocuments;

  @NonNull
  public final TextView btnMarket;

  @NonNull
  public final TextView btnMessage;

  @NonNull
  public final TextView btnOrderStatus;

  @NonNull
  public final TextView btnPortfolio;

  @NonNull
  public final TextView btnPriceAlert;

  @NonNull
  public final TextView btnSettings;

  @NonNull
  public final TextView btnEvveDex;

  @NonNull
  public final TextView btnTopList;

  @NonNull
  public final TextView btnWatchlist;

  @NonNull
  public final TextView c_code;

  @NonNull
  public final TextView c_name;

  @NonNull
  public final ImageView iv_more;

  @NonNull
  public final TextView lastlogin;

  @NonNull
  public final TextView limit;

  /**
   * Calling setChecked on a SwitchCompat also fires any change listener already attached, so
   * restore the saved state before attaching one.
   */
  @NonNull
  public final SwitchCompat limitSwitch;

  @NonNull
  public final TextView myr;

  @NonNull
  public final TextView version_num;

  /**
   * btnEvveDex sits between btnSettings and btnTopList, and divider, divider2, main, menu1 and
   * topLayer get no field. Most parameters are TextViews, so the argument order must match
   * exactly.
   */
  public MenuBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnAboutUs,
      @NonNull TextView btnAcctSummary, @NonNull TextView btnCalculator,
      @NonNull TextView btnCampaign, @NonNull TextView btnChartNexus,
      @NonNull TextView btnDocuments, @NonNull TextView btnMarket, @NonNull TextView btnMessage,
      @NonNull TextView btnOrderStatus, @NonNull TextView btnPortfolio,
      @NonNull TextView btnPriceAlert, @NonNull TextView btnSettings, @NonNull TextView btnEvveDex,
      @NonNull TextView btnTopList, @NonNull TextView btnWatchlist, @NonNull TextView cCode,
      @NonNull TextView cName, @NonNull View divider, @NonNull View divider2,
      @NonNull ImageView ivMore, @NonNull TextView lastlogin, @NonNull TextView limit,
      @NonNull SwitchCompat limitSwitch, @NonNull TextView main, @NonNull LinearLayout menu1,
      @NonNull TextView myr, @NonNull RelativeLayout topLayer, @NonNull TextView versionNum) {
    this.rootView = rootView;
    this.btnAboutUs = btnAboutUs;
    this.btnAcctSummary = btnAcctSummary;
    this.btnCalculator = btnCalculator;
    this.btnCampaign = btnCampaign;
    this.btnChartNexus = btnChartNexus;
    this.btnDocuments = btnDocuments;
    this.btnMarket = btnMarket;
    this.btnMessage = btnMessage;
    this.btnOrderStatus = btnOrderStatus;
    this.btnPortfolio = btnPortfolio;
    this.btnPriceAlert = btnPriceAlert;
    this.btnSettings = btnSettings;
    this.btnEvveDex = btnEvveDex;
    this.btnTopList = btnTopList;
    this.btnWatchlist = btnWatchlist;
    // The snake_case fields c_code, c_name, iv_more and version_num take their values from the
    // camelCase parameters.
    this.c_code = cCode;
    this.c_name = cName;
    this.iv_more = ivMore;
    this.lastlogin = lastlogin;
    this.limit = limit;
    this.limitSwitch = limitSwitch;
    this.myr = myr;
    this.version_num = versionNum;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
