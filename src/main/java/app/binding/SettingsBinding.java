/*
 * Collects the views of a settings screen under a RelativeLayout root: an appcompat Toolbar with
 * its header text, nested frame and linear containers, several images and labels, a reset Button
 * and a SwitchCompat toggle. Screen code builds the binding once from views it already has, then
 * sets up the toolbar, listens to the toggle and button, and updates the texts through fields.
 * getRoot returns the outer layout as the top view.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout panelTop;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FrameLayout frame2;

  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final LinearLayout linear2;

  @NonNull
  public final ImageView imgTestnet;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView text2;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final LinearLayout linear3;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvToolbarHeader;

  @NonNull
  public final ImageView image3;

  @NonNull
  public final ImageView image4;

  @NonNull
  public final TextView text3;

  @NonNull
  public final ImageView image5;

  @NonNull
  public final ImageView image6;

  @NonNull
  public final Button btnReset;

  @NonNull
  public final ImageView btnTestnetQr;

  @NonNull
  public final RelativeLayout panel;

  @NonNull
  public final SwitchCompat toggle;

  @NonNull
  public final TextView text4;

  /**
   * Twenty-six views are passed and twenty-four are stored. The header layout and logoImage are
   * not kept. Long runs of same-typed parameters, such as the five ImageViews and four TextViews
   * spread through the list, mean that a misordered argument compiles and binds the wrong view.
   */
  public SettingsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout panelTop, @NonNull RelativeLayout header,
      @NonNull FrameLayout frame, @NonNull ImageView logoImage,
      @NonNull ImageView image, @NonNull FrameLayout frame2,
      @NonNull LinearLayout linear, @NonNull LinearLayout linear2,
      @NonNull ImageView imgTestnet, @NonNull TextView text,
      @NonNull TextView text2, @NonNull ImageView image2, @NonNull LinearLayout linear3,
      @NonNull Toolbar toolbar, @NonNull TextView tvToolbarHeader, @NonNull ImageView image3,
      @NonNull ImageView image4, @NonNull TextView text3,
      @NonNull ImageView image5, @NonNull ImageView image6,
      @NonNull Button btnReset, @NonNull ImageView btnTestnetQr,
      @NonNull RelativeLayout panel, @NonNull SwitchCompat toggle,
      @NonNull TextView text4) {
    this.rootView = rootView;
    this.panelTop = panelTop;
    this.frame = frame;
    this.image = image;
    this.frame2 = frame2;
    this.linear = linear;
    this.linear2 = linear2;
    this.imgTestnet = imgTestnet;
    this.text = text;
    this.text2 = text2;
    this.image2 = image2;
    this.linear3 = linear3;
    this.toolbar = toolbar;
    this.tvToolbarHeader = tvToolbarHeader;
    this.image3 = image3;
    this.image4 = image4;
    this.text3 = text3;
    this.image5 = image5;
    this.image6 = image6;
    this.btnReset = btnReset;
    this.btnTestnetQr = btnTestnetQr;
    this.panel = panel;
    this.toggle = toggle;
    this.text4 = text4;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
