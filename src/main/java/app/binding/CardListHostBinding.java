/*
 * Gathers references to the views of a layout rooted at a NestedScrollableHost: two CardViews,
 * title and subtitle TextViews, an ImageView and two RecyclerViews. The constructor stores each
 * argument once into a final field, and getRoot hands back the host so the whole tree can be
 * attached in one step.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.evmenex.mystock.activities.customview.NestedScrollableHost;

public final class CardListHostBinding implements ViewBinding {
  @NonNull
  public final NestedScrollableHost rootHost;

  @NonNull
  public final CardView firstCard;

  @NonNull
  public final CardView secondCard;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final RecyclerView secondList;

  public CardListHostBinding(@NonNull NestedScrollableHost rootHost,
      @NonNull CardView firstCard, @NonNull CardView secondCard, @NonNull TextView titleText,
      @NonNull ImageView imageView, @NonNull TextView subtitleText,
      @NonNull RecyclerView firstList, @NonNull RecyclerView secondList) {
    this.rootHost = rootHost;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.titleText = titleText;
    this.imageView = imageView;
    this.subtitleText = subtitleText;
    this.firstList = firstList;
    this.secondList = secondList;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootHost;
  }
}
