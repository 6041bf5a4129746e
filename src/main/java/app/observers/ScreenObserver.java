/*
 * Routes each LiveData update to one of six screens, chosen by the integer id given at
 * construction, and casts both the stored owner and the incoming value to the types that branch
 * expects. Ids 0 through 4 go to the market summary list, the index header, the portfolio search
 * hand-off, the trade detail screen and the trade ticket, and every other id goes to the
 * watchlist. Each branch drops the update when the value is null or the screen is finishing or
 * detached, then writes into fields and bindings the owner exposes. Most of those holders, when
 * still null, make the branch throw UninitializedPropertyAccessException rather than skip the
 * update.
 */
package app.observers;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.evmenex.mystock.activities.R;
import com.evmenex.mystock.activities.pojo.watchlist.WatchlistObj;
import com.evmenex.mystock.activities.ui.market.MarketSummaryActivity;
import com.evmenex.mystock.activities.ui.portfolio.UnrealizedPortfolioFragment;
import com.evmenex.mystock.activities.ui.pricealert.PriceAlertCreateActivity;
import com.evmenex.mystock.activities.ui.trade.TradeActivity;
import com.evmenex.mystock.activities.websocket.message.formatted.DBIndexObj;
import com.evmenex.mystock.activities.websocket.message.formatted.SearchObj;
import com.evmenex.mystock.activities.websocket.message.formatted.StockMarketObj;
import com.evmenex.mystock.activities.websocket.message.formatted.TradeDetailObj;

import app.binding.DetailFormBinding;
import app.binding.FragmentIndexBinding;
import app.binding.ImageListBinding2;
import app.format.PriceFormatter;
import app.portfolio.realized.PortfolioGroupFragment;
import app.socket.WebSocketManager;
import app.stock.TradeDetailFragment;
import app.trade.listeners.MarketDepthAdapter;
import app.watchlist.WatchlistFragment2;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Locale;

/**
 * Shared LiveData observer; the id selects which screen handles the update held by owner.
 */
public final class ScreenObserver implements Observer {

	/**
	 * Branch selector fixed for the observer's lifetime; it must agree with the runtime type of
	 * owner, or the cast at the top of the chosen branch throws ClassCastException.
	 */
	public final int id;
	/**
	 * The screen that receives the update, kept as Object and cast per branch, so one observer
	 * class can serve every screen.
	 */
	public final Object owner;

	/**
	 * Arguments come owner first, id second, the reverse of the field order, so a call like new
	 * ScreenObserver(fragment, 3) targets the trade detail branch.
	 */
	public ScreenObserver(Object obj, int i) {
		this.id = i;
		this.owner = obj;
	}

	/**
	 * LiveData calls this with each new value; obj may be null, and each branch returns early on
	 * null instead of treating it as an error.
	 */
	@Override
	public final void onChanged(Object obj) {
		// Every case ends with return, so no case falls through into the next.
		switch (id) {
			case 0:
				// Cast must succeed for id 0; a different owner type fails here before any view is
				// touched.
				MarketSummaryActivity marketActivity = (MarketSummaryActivity) this.owner;
				List summaryList = (List) obj;
				int initialState = MarketSummaryActivity.INITIAL_STATE;
				Intrinsics.checkNotNullParameter(marketActivity, "this$0");
				// A null list or a finishing activity leaves the loading indicator as it is,
				// because hideLoading is reached only past this check.
				if (summaryList != null && !marketActivity.isFinishing()) {
					marketActivity.hideLoading();
					// A non-empty list replaces the adapter wholesale on each update, so earlier
					// rows are not merged with new ones.
					if (!summaryList.isEmpty()) {
						SectorSummaryAdapter adapter = new SectorSummaryAdapter(summaryList);
						ImageListBinding2 imageListBinding = marketActivity.fragmentMarketlistBinding;
						if (imageListBinding == null) {
							Intrinsics.throwUninitializedPropertyAccessException("fragmentMarketlistBinding");
							throw null;
						}
						// The adapter is attached and the placeholder hidden before the click
						// listeners are assigned; both happen synchronously, so no click can
						// arrive in between.
						imageListBinding.listView.setAdapter(adapter);
						imageListBinding.imageView.setVisibility(View.GONE);
						// Row taps and count taps get separate listeners, each holding the
						// activity so they can act on it.
						adapter.itemClickListener = new SectorItemClickListener(marketActivity);
						adapter.subItemClickListener = new SectorCountClickListener(marketActivity);
						return;
					}
					// Empty result: show the placeholder view
					ImageListBinding2 imageListBinding = marketActivity.fragmentMarketlistBinding;
					if (imageListBinding != null) {
						// The placeholder is shown only for an empty list.
						imageListBinding.imageView.setVisibility(View.VISIBLE);
						return;
					} else {
						Intrinsics.throwUninitializedPropertyAccessException("fragmentMarketlistBinding");
						throw null;
					}
				}
				return;
			// Index header branch: copies name, value, change and percentage text, then styles
			// them by trend.
			case 1:
				PortfolioGroupFragment indexFragment = (PortfolioGroupFragment) this.owner;
				DBIndexObj indexObj = (DBIndexObj) obj;
				int initialTab = PortfolioGroupFragment.INITIAL_TAB;
				Intrinsics.checkNotNullParameter(indexFragment, "this$0");
				// isDetached is the only lifecycle guard here; the binding is checked separately
				// below before each use.
				if (indexObj != null && !indexFragment.isDetached()) {
					// The context is fetched once and reused for every colour lookup in the trend
					// branches that follow.
					Context context = indexFragment.requireContext();
					FragmentIndexBinding fragmentIndexBinding = indexFragment.binding;
					// checkNotNull throws NullPointerException if binding is null, so a null
					// binding fails on the first field rather than half-filling the header.
					Intrinsics.checkNotNull(fragmentIndexBinding);
					fragmentIndexBinding.nameText.setText(indexObj.getName());
					FragmentIndexBinding fragmentIndexBinding2 = indexFragment.binding;
					Intrinsics.checkNotNull(fragmentIndexBinding2);
					fragmentIndexBinding2.indexText.setText(indexObj.getCurrentIdx());
					FragmentIndexBinding fragmentIndexBinding3 = indexFragment.binding;
					Intrinsics.checkNotNull(fragmentIndexBinding3);
					fragmentIndexBinding3.changeText.setText(indexObj.getChange());
					FragmentIndexBinding fragmentIndexBinding4 = indexFragment.binding;
					Intrinsics.checkNotNull(fragmentIndexBinding4);
					fragmentIndexBinding4.changePercentText.setText(indexObj.getChangPercentage());
					// Trend decides arrow icon and text colour
					if (indexObj.getTrend() > 0) {
						// A positive trend, for example 1, shows the up icon and paints all three
						// numbers with color5; the values set above are kept.
						FragmentIndexBinding fragmentIndexBinding5 = indexFragment.binding;
						Intrinsics.checkNotNull(fragmentIndexBinding5);
						fragmentIndexBinding5.trendIcon.setVisibility(View.VISIBLE);
						FragmentIndexBinding fragmentIndexBinding6 = indexFragment.binding;
						Intrinsics.checkNotNull(fragmentIndexBinding6);
						fragmentIndexBinding6.trendIcon.setImageResource(R.drawable.i_up);
						FragmentIndexBinding fragmentIndexBinding7 = indexFragment.binding;
						Intrinsics.checkNotNull(fragmentIndexBinding7);
						fragmentIndexBinding7.indexText.setTextColor(ContextCompat.getColor(context, R.color.color5));
						FragmentIndexBinding fragmentIndexBinding8 = indexFragment.binding;
						Intrinsics.checkNotNull(fragmentIndexBinding8);
						fragmentIndexBinding8.changeText.setTextColor(ContextCompat.getColor(context, R.color.color5));
						FragmentIndexBinding fragmentIndexBinding9 = indexFragment.binding;
						Intrinsics.checkNotNull(fragmentIndexBinding9);
						fragmentIndexBinding9.changePercentText.setTextColor(ContextCompat.getColor(context, R.color.color5));
					} else if (indexObj.getTrend() < 0) {
						FragmentIndexBinding fragmentIndexBinding10 = indexFragment.binding;
						Intrinsics.checkNotNull(fragmentIndexBinding10);
						fragmentIndexBinding10.trendIcon.setVisibility(View.VISIBLE);
						FragmentIndexBinding fragmentIndexBinding11 = indexFragment.binding;
						Intrinsics.checkNotNull(fragmentIndexBinding11);
						fragmentIndexBinding11.trendIcon.setImageResource(R.drawable.i_down);
						FragmentIndexBinding fragmentIndexBinding12 = indexFragment.binding;
						Intrinsics.checkNotNull(fragmentIndexBinding12);
						fragmentIndexBinding12.indexText.setTextColor(ContextCompat.getColor(context, R.color.color6));
						FragmentIndexBinding fragmentIndexBinding13 = indexFragment.binding;
						Intrinsics.checkNotNull(fragmentIndexBinding13);
						fragmentIndexBinding13.changeText.setTextColor(ContextCompat.getColor(context, R.color.color6));
						FragmentIndexBinding fragmentIndexBinding14 = indexFragment.binding;
						Intrinsics.checkNotNull(fragmentIndexBinding14);
						fragmentIndexBinding14.changePercentText.setTextColor(ContextCompat.getColor(context, R.color.color6));
					} else {
						// A trend of exactly zero hides the icon and resets the three texts to
						// black, so colours from an earlier rising or falling update do not
						// linger.
						FragmentIndexBinding fragmentIndexBinding15 = indexFragment.binding;
						Intrinsics.checkNotNull(fragmentIndexBinding15);
						fragmentIndexBinding15.trendIcon.setVisibility(View.GONE);
						FragmentIndexBinding fragmentIndexBinding16 = indexFragment.binding;
						Intrinsics.checkNotNull(fragmentIndexBinding16);
						fragmentIndexBinding16.indexText.setTextColor(ContextCompat.getColor(context, R.color.black));
						FragmentIndexBinding fragmentIndexBinding17 = indexFragment.binding;
						Intrinsics.checkNotNull(fragmentIndexBinding17);
						fragmentIndexBinding17.changeText.setTextColor(ContextCompat.getColor(context, R.color.black));
						FragmentIndexBinding fragmentIndexBinding18 = indexFragment.binding;
						Intrinsics.checkNotNull(fragmentIndexBinding18);
						fragmentIndexBinding18.changePercentText.setTextColor(ContextCompat.getColor(context, R.color.black));
					}
				}
				return;
			// Portfolio branch: takes the first search result and opens the price-alert screen
			// with it.
			case 2:
				UnrealizedPortfolioFragment portfolioFragment = (UnrealizedPortfolioFragment) this.owner;
				List list = (List) obj;
				int defaultValue = UnrealizedPortfolioFragment.DEFAULT_VALUE;
				Intrinsics.checkNotNullParameter(portfolioFragment, "this$0");
				// Four conditions must hold together; an empty list or dataReady already false
				// does nothing, so repeated emissions open the screen at most once per time
				// dataReady is true.
				if (list != null && !portfolioFragment.isDetached() && portfolioFragment.dataReady && (!list.isEmpty())) {
					// The flag is cleared before the activity starts, so a second emission
					// arriving while the new screen opens cannot launch it again.
					portfolioFragment.dataReady = false;
					// Top-stock data held by the WebSocketManager singleton is cleared before
					// navigating away.
					WebSocketManager.INSTANCE.clearTopStocks();
					// Only element 0 is used, and it must be a SearchObj; other elements are
					// ignored.
					SearchObj searchObj = (SearchObj) list.get(0);
					Context context = portfolioFragment.requireContext();
					// The result travels under the extra key SEARCH_ITEM, which the receiving
					// activity must read with the same key.
					Intent intent = new Intent(context, PriceAlertCreateActivity.class);
					intent.putExtra("SEARCH_ITEM", searchObj);
					context.startActivity(intent);
				}
				return;
			// Trade detail branch: the value is not applied here but handed to the fragment's
			// handler for processing.
			case 3:
				TradeDetailFragment tradeDetailFragment = (TradeDetailFragment) this.owner;
				TradeDetailObj tradeDetailObj = (TradeDetailObj) obj;
				int defaultPosition = TradeDetailFragment.DEFAULT_POSITION;
				Intrinsics.checkNotNullParameter(tradeDetailFragment, "this$0");
				if (tradeDetailObj != null && !tradeDetailFragment.isDetached()) {
					// Message code 1001 carries the TradeDetailObj; the handler tells it apart
					// from other messages by this code.
					Message message = new Message();
					message.what = 1001;
					message.obj = tradeDetailObj;
					Handler handler = tradeDetailFragment.getUiHandler();
					// With no handler the update is dropped silently rather than throwing.
					if (handler != null) {
						handler.sendMessage(message);
					}
				}
				return;
			// Trade ticket branch: updates limits, board-lot and odd-lot price state, depth
			// adapters and labels, then redraws the view for the current modality.
			case 4:
				TradeActivity tradeActivity = (TradeActivity) this.owner;
				StockMarketObj stockMarketObj = (StockMarketObj) obj;
				int noSelection = TradeActivity.NO_SELECTION;
				Intrinsics.checkNotNullParameter(tradeActivity, "this$0");
				if (stockMarketObj != null && !tradeActivity.isFinishing()) {
					// Limits are overwritten only by non-null values, so a partial update keeps
					// the previous limits.
					if (stockMarketObj.getUpperLimit() != null) {
						tradeActivity.upperLimit = stockMarketObj.getUpperLimit();
					}
					if (stockMarketObj.getLowerLimit() != null) {
						tradeActivity.lowerLimit = stockMarketObj.getLowerLimit();
					}
					// With a last price present, it goes to the board-lot data and the price
					// label, and the trend becomes the board-lot direction.
					if (stockMarketObj.getLast() != null) {
						String last = stockMarketObj.getLast();
						if (last != null) {
							// Both the data holder and the binding must be set; either being null
							// throws instead of updating only one of them.
							TradeActivity.BoardLotData boardLotData = tradeActivity.boardLotData;
							if (boardLotData != null) {
								boardLotData.lastPrice = last;
								DetailFormBinding detailFormBinding = tradeActivity.fragmentTradeBinding;
								if (detailFormBinding != null) {
									detailFormBinding.stockPrice.setText(last);
								} else {
									Intrinsics.throwUninitializedPropertyAccessException("fragmentTradeBinding");
									throw null;
								}
							} else {
								Intrinsics.throwUninitializedPropertyAccessException("boardLotData");
								throw null;
							}
						}
						TradeActivity.BoardLotData boardLotData2 = tradeActivity.boardLotData;
						if (boardLotData2 != null) {
							boardLotData2.priceDirection = stockMarketObj.getTrend();
						} else {
							Intrinsics.throwUninitializedPropertyAccessException("boardLotData");
							throw null;
						}
					} else {
						// No last price yet: fall back to close, then reference, while the label still shows a dash
						DetailFormBinding detailFormBinding2 = tradeActivity.fragmentTradeBinding;
						if (detailFormBinding2 == null) {
							Intrinsics.throwUninitializedPropertyAccessException("fragmentTradeBinding");
							throw null;
						} else if (Intrinsics.areEqual(detailFormBinding2.stockPrice.getText(), tradeActivity.getString(R.string.dash))) {
							// Close wins over reference only when it is non-empty; an empty close
							// string falls to reference, and a null reference leaves the dash in
							// place.
							String close = stockMarketObj.getClose();
							if (!(close == null || close.length() == 0)) {
								DetailFormBinding detailFormBinding3 = tradeActivity.fragmentTradeBinding;
								if (detailFormBinding3 != null) {
									TextView textView = detailFormBinding3.stockPrice;
									String closeText = stockMarketObj.getClose();
									Intrinsics.checkNotNull(closeText);
									textView.setText(closeText);
								} else {
									Intrinsics.throwUninitializedPropertyAccessException("fragmentTradeBinding");
									throw null;
								}
							} else {
								String reference = stockMarketObj.getReference();
								if (reference != null) {
									DetailFormBinding detailFormBinding4 = tradeActivity.fragmentTradeBinding;
									if (detailFormBinding4 != null) {
										detailFormBinding4.stockPrice.setText(reference);
									} else {
										Intrinsics.throwUninitializedPropertyAccessException("fragmentTradeBinding");
										throw null;
									}
								}
							}
						}
					}
					// Reference values of zero or below skip the depth, previous-price and tick
					// updates entirely.
					if (stockMarketObj.getReferenceInt() > 0) {
						// Both depth adapters get the same reference as their comparison price and
						// redraw; a null adapter is skipped, unlike the data holders below.
						MarketDepthAdapter marketDepthAdapter = tradeActivity.buyDepthAdapter;
						if (marketDepthAdapter != null) {
							marketDepthAdapter.lastPrice = stockMarketObj.getReferenceInt();
							marketDepthAdapter.notifyDataSetChanged();
						}
						MarketDepthAdapter marketDepthAdapter2 = tradeActivity.sellDepthAdapter;
						if (marketDepthAdapter2 != null) {
							marketDepthAdapter2.lastPrice = stockMarketObj.getReferenceInt();
							marketDepthAdapter2.notifyDataSetChanged();
						}
						TradeActivity.BoardLotData boardLotData3 = tradeActivity.boardLotData;
						if (boardLotData3 != null) {
							String boardLotSize = boardLotData3.previousPrice;
							// The board-lot previousPrice is filled only while empty, from close when
							// present and otherwise from reference, so the first value that
							// arrives sticks.
							if (boardLotSize == null || boardLotSize.length() == 0) {
									// Close is preferred over reference here too, matching the
									// label fallback above.
									String closePrice = stockMarketObj.getClose();
									if (closePrice == null || closePrice.length() == 0) {
										TradeActivity.BoardLotData boardLotData4 = tradeActivity.boardLotData;
										if (boardLotData4 != null) {
											boardLotData4.previousPrice = stockMarketObj.getReference();
										} else {
											Intrinsics.throwUninitializedPropertyAccessException("boardLotData");
											throw null;
										}
									} else {
										TradeActivity.BoardLotData boardLotData5 = tradeActivity.boardLotData;
										if (boardLotData5 != null) {
											boardLotData5.previousPrice = stockMarketObj.getClose();
										} else {
											Intrinsics.throwUninitializedPropertyAccessException("boardLotData");
											throw null;
										}
									}
								}
						} else {
							Intrinsics.throwUninitializedPropertyAccessException("boardLotData");
							throw null;
						}
						// tickSize takes the integer reference, then the odd-lot change is
						// recomputed against the current lotSize.
						TradeActivity.OddLotData oddLotData = tradeActivity.oddLotData;
						if (oddLotData != null) {
							oddLotData.tickSize = stockMarketObj.getReferenceInt();
							TradeActivity.OddLotData oddLotData2 = tradeActivity.oddLotData;
							if (oddLotData2 != null) {
								// Both values must be positive; until an odd-lot last price has
								// arrived, lotSize stays at whatever it held, and a value of zero
								// or below skips the change.
								int lotValue = oddLotData2.lotSize;
								if (lotValue > 0) {
									int tickValue = oddLotData2.tickSize;
									if (tickValue > 0) {
										// Change is lotSize minus tickSize; for example, lotSize
										// 105 and tickSize 100 give 5, direction 1 and sign "+".
										int difference = lotValue - tickValue;
										String sign = "";
										// A difference of zero keeps the previous priceDirection
										// and leaves the sign empty.
										if (difference > 0) {
											oddLotData2.priceDirection = 1;
											sign = "+";
										} else if (difference < 0) {
											oddLotData2.priceDirection = -1;
										}
										// The same sign string is passed to both formatters, so
										// the amount and the rate agree on whether "+" is shown.
										oddLotData2.priceChange = PriceFormatter.appendPrice(sign, difference);
										TradeActivity.OddLotData oddLotData3 = tradeActivity.oddLotData;
										if (oddLotData3 != null) {
											oddLotData3.priceChangeRate = PriceFormatter.formatChangePercent(sign, oddLotData3.lotSize, oddLotData3.tickSize);
										} else {
											Intrinsics.throwUninitializedPropertyAccessException("oddLotData");
											throw null;
										}
									}
								}
							} else {
								Intrinsics.throwUninitializedPropertyAccessException("oddLotData");
								throw null;
							}
						} else {
							Intrinsics.throwUninitializedPropertyAccessException("oddLotData");
							throw null;
						}
					}
					// An empty or null odd-lot last price leaves odd-lot state untouched.
					String oddLotLast = stockMarketObj.getOddLotLast();
					if (!(oddLotLast == null || oddLotLast.length() == 0)) {
						TradeActivity.OddLotData oddLotData4 = tradeActivity.oddLotData;
						if (oddLotData4 != null) {
							oddLotData4.lastPrice = stockMarketObj.getOddLotLast();
							TradeActivity.OddLotData oddLotData5 = tradeActivity.oddLotData;
							if (oddLotData5 != null) {
								// lotSize takes the integer form of the odd-lot last; the
								// calculation then runs a second time when reference was also
								// present, so the latest tickSize and lotSize are both used.
								oddLotData5.lotSize = stockMarketObj.getOlLastInt();
								TradeActivity.OddLotData oddLotData6 = tradeActivity.oddLotData;
								if (oddLotData6 != null) {
									// Same rule as the reference block: both values positive,
									// difference lotSize minus tickSize, "+" only when positive.
									int lotValue = oddLotData6.lotSize;
									if (lotValue > 0) {
										int tickValue = oddLotData6.tickSize;
										if (tickValue > 0) {
											int difference = lotValue - tickValue;
											String sign = "";
											if (difference > 0) {
												oddLotData6.priceDirection = 1;
												sign = "+";
											} else if (difference < 0) {
												oddLotData6.priceDirection = -1;
											}
											oddLotData6.priceChange = PriceFormatter.appendPrice(sign, difference);
											TradeActivity.OddLotData oddLotData7 = tradeActivity.oddLotData;
											if (oddLotData7 != null) {
												oddLotData7.priceChangeRate = PriceFormatter.formatChangePercent(sign, oddLotData7.lotSize, oddLotData7.tickSize);
											} else {
												Intrinsics.throwUninitializedPropertyAccessException("oddLotData");
												throw null;
											}
										}
									}
								} else {
									Intrinsics.throwUninitializedPropertyAccessException("oddLotData");
									throw null;
								}
							} else {
								Intrinsics.throwUninitializedPropertyAccessException("oddLotData");
								throw null;
							}
						} else {
							Intrinsics.throwUninitializedPropertyAccessException("oddLotData");
							throw null;
						}
					}
					// Odd-lot volume is stored only when non-empty; the board-lot volume below
					// accepts an empty string.
					String oddLotVolumeTraded = stockMarketObj.getOddLotVolumeTraded();
					if (!(oddLotVolumeTraded == null || oddLotVolumeTraded.length() == 0)) {
						TradeActivity.OddLotData oddLotData8 = tradeActivity.oddLotData;
						if (oddLotData8 != null) {
							oddLotData8.totalVolume = stockMarketObj.getOddLotVolumeTraded();
						} else {
							Intrinsics.throwUninitializedPropertyAccessException("oddLotData");
							throw null;
						}
					}
					// Change goes to both the board-lot data and its label; null leaves both as
					// they were.
					String change = stockMarketObj.getChange();
					if (change != null) {
						TradeActivity.BoardLotData boardLotData6 = tradeActivity.boardLotData;
						if (boardLotData6 != null) {
							boardLotData6.priceChange = change;
							DetailFormBinding detailFormBinding5 = tradeActivity.fragmentTradeBinding;
							if (detailFormBinding5 != null) {
								detailFormBinding5.priceChange.setText(change);
							} else {
								Intrinsics.throwUninitializedPropertyAccessException("fragmentTradeBinding");
								throw null;
							}
						} else {
							Intrinsics.throwUninitializedPropertyAccessException("boardLotData");
							throw null;
						}
					}
					// Percentage change is stored raw but shown in parentheses; for example,
					// "1.25%" becomes "(1.25%)", with Locale.US fixing the formatting.
					String changePer = stockMarketObj.getChangePer();
					if (changePer != null) {
						TradeActivity.BoardLotData boardLotData7 = tradeActivity.boardLotData;
						if (boardLotData7 != null) {
							boardLotData7.priceChangeRate = changePer;
							DetailFormBinding detailFormBinding6 = tradeActivity.fragmentTradeBinding;
							if (detailFormBinding6 != null) {
								TextView changeRateLabel = detailFormBinding6.priceChangeRate;
								String format = String.format(Locale.US, "(%s)", changePer);
								changeRateLabel.setText(format);
							} else {
								Intrinsics.throwUninitializedPropertyAccessException("fragmentTradeBinding");
								throw null;
							}
						} else {
							Intrinsics.throwUninitializedPropertyAccessException("boardLotData");
							throw null;
						}
					}
					// Only data is updated here; the board-lot view refresh below is what shows
					// it.
					String volumeTraded = stockMarketObj.getVolumeTraded();
					if (volumeTraded != null) {
						TradeActivity.BoardLotData boardLotData8 = tradeActivity.boardLotData;
						if (boardLotData8 != null) {
							boardLotData8.totalVolume = volumeTraded;
						} else {
							Intrinsics.throwUninitializedPropertyAccessException("boardLotData");
							throw null;
						}
					}
					// Modality 0 redraws the board-lot view; any other value redraws the odd-lot
					// view, using the state written above.
					if (tradeActivity.modality == 0) {
						tradeActivity.updateBoardLotView();
					} else {
						tradeActivity.updateOddLotView();
					}
				}
				return;
			// Every id not matched above lands here, so an unexpected id still casts owner to the
			// watchlist fragment.
			default:
				WatchlistFragment2 watchlistFragment = (WatchlistFragment2) this.owner;
				WatchlistObj watchlistObj = (WatchlistObj) obj;
				int defaultMode = WatchlistFragment2.DEFAULT_MODE;
				Intrinsics.checkNotNullParameter(watchlistFragment, "this$0");
				if (watchlistObj != null && !watchlistFragment.isDetached()) {
					// Like the trade detail branch, the watchlist object travels in a message with
					// code 1001 for the fragment's handler.
					Message message = new Message();
					message.what = 1001;
					message.obj = watchlistObj;
					// A null handler drops the update without error.
					Handler handler = watchlistFragment.getUiHandler();
					if (handler != null) {
						handler.sendMessage(message);
					}
				}
				return;
		}
	}
}
