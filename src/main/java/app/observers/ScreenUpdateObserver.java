/*
 * Applies a value pushed by an androidx Observer to one of ten screen branches, chosen by the case
 * number given at construction. onChanged casts both the stored owner and the incoming value to
 * the types its branch expects, so a mismatched pairing only fails, with ClassCastException, when
 * a value arrives. Every branch first drops null values and owners that are finishing or detached,
 * then either updates views and adapters directly or hands work on: to a worker Handler (index
 * map, odd-lot depth) or, as a JSON string, to WebSocketManager.handleMessage (stock info). State
 * is shared through the owner's fields and WebSocketManager's static liveData and logonData.
 */
package app.observers;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.evmenex.mystock.activities.R;
import com.evmenex.mystock.activities.pojo.logon.LogonData;
import com.evmenex.mystock.activities.pojo.marketdepth.QueueItem;
import com.evmenex.mystock.activities.pojo.order.OrderStatusAction;
import com.evmenex.mystock.activities.ui.market.MarketActivity;
import com.evmenex.mystock.activities.ui.order.OrderFragment;
import com.evmenex.mystock.activities.ui.stock.StockActivity;
import com.evmenex.mystock.activities.ui.toplist.TopListActivity;
import com.evmenex.mystock.activities.ui.trade.TradeActivity;
import com.evmenex.mystock.activities.ui.watchlist.WatchlistFragment;
import com.evmenex.mystock.activities.websocket.livedata.WSLiveData;
import com.evmenex.mystock.activities.websocket.message.formatted.DBIndexObj;
import com.evmenex.mystock.activities.websocket.message.formatted.OddLotInfoObj;
import com.evmenex.mystock.activities.websocket.message.formatted.OddMarketDepthObj;
import com.evmenex.mystock.activities.websocket.message.formatted.StockGeneralExObj;
import com.evmenex.mystock.activities.websocket.message.formatted.StockGeneralObj;

import app.market.ui.MarketFragment;
import app.stock.MarketDepthAdapter;
import app.stock.LegendAdapter;
import app.stock.OddLotFragment;
import app.stock.StockInfoFragment;
import app.stock.TradeByVolumeFragment;
import app.stock.VolumeGroupAdapter;
import app.binding.ActivityStockBinding;
import app.binding.FragmentStockBinding;
import app.binding.FragmentWatchlistBinding;
import app.binding.RecyclerListBinding2;
import app.binding.PlainListBinding;
import app.binding.ViewPagerBinding;
import app.format.PriceFormatter;
import app.tasks.IndexPollThread;
import app.socket.ChartRequests;
import app.socket.WebSocketManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * One instance serves one owner and one branch; the same class is reused across screens so that
 * each registration differs only in the owner and the case number.
 */
public final class ScreenUpdateObserver implements Observer{
    /**
     * Cases 0 to 8 reach their own branch; every other value, negative ones included, falls to the
     * watchlist branch in default.
     */
    public final int caseIndex;
    /**
     * Held as Object and cast on every onChanged call. It stays referenced for as long as the
     * observer does.
     */
    public final Object owner;
    /**
     * Nothing is checked here; a wrong owner type or case number shows only on the first onChanged
     * call.
     */
    public ScreenUpdateObserver(Object owner, int caseIndex){
        this.caseIndex = caseIndex;
        this.owner = owner;
    }
    // caseIndex selects which screen the observed value is applied to
    @Override
    public final void onChanged(Object o){
        // Branches never fall through: each one ends in return, throw, or the end of the switch.
        switch (this.caseIndex){
            // Value is a List of market summary rows for MarketActivity. The first non-null list
            // creates the adapter and attaches it; later lists swap the adapter's data in place.
            case 0:
                // A null owner passes this cast, because Java casts of null succeed, and is
                // rejected by the parameter check below with a NullPointerException.
                MarketActivity marketActivity=(MarketActivity)this.owner;
                List list=(List)o;
                int marketDefaultIndex=MarketActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(marketActivity,"this$0");
                // isFinishing keeps updates from reaching an activity that is being torn down; a
                // null list is ignored rather than clearing the screen.
                if (list!=null && !marketActivity.isFinishing()){
                    MarketSummaryAdapter marketSummaryAdapter=marketActivity.marketSummaryAdapter;
                    // The adapter is kept on the activity, so only the first list builds it and
                    // attaches it to the list view.
                    if (marketSummaryAdapter==null){
                            marketSummaryAdapter=new MarketSummaryAdapter(list);
                            // The adapter is stored before the binding check, so if the binding is
                            // missing and the exception below is thrown, the next list takes the
                            // update branch.
                            marketActivity.marketSummaryAdapter=marketSummaryAdapter;
                            PlainListBinding summaryBinding=marketActivity.marketSummaryBinding;
                            if (summaryBinding!=null){
                                summaryBinding.listView.setAdapter(marketSummaryAdapter);
                            }
                            else{
                                // Throws Kotlin's UninitializedPropertyAccessException naming the
                                // binding; the following throw only satisfies Java's rule that the
                                // branch must not complete normally.
                                Intrinsics.throwUninitializedPropertyAccessException("fragmentMarketsummaryBinding");
                                throw null;
                            }
                        }
                        else {
                            // The adapter now holds the observed list itself, not a copy, and
                            // notifyDataSetChanged redraws every row.
                            marketSummaryAdapter.markets = list;
                            marketSummaryAdapter.notifyDataSetChanged();
                        }

                    // Read back from the field so that both the new-adapter and the update path
                    // reach this step; a fresh click listener is attached on every list.
                    MarketSummaryAdapter marketSummaryAdapter2=marketActivity.marketSummaryAdapter;
                    if (marketSummaryAdapter2!=null) {
                        marketSummaryAdapter2.itemClickListener=new MarketItemClickListener(marketActivity);
                    }
                }
                return;
            // Value is an OrderStatusAction. Only action 1 does anything, and the branch consumes
            // it by resetting the action to 0 before republishing.
            case 1:
                OrderFragment orderFragment=(OrderFragment)this.owner;
                OrderStatusAction orderStatusAction=(OrderStatusAction)o;
                int orderDefaultTab=OrderFragment.DEFAULT_TAB_INDEX;
                Intrinsics.checkNotNullParameter(orderFragment,"this$0");
                // isDetached guards against a fragment that has been detached; a null action or
                // any action other than 1 is ignored.
                if (!orderFragment.isDetached() && orderStatusAction!=null && orderStatusAction.getAction()==1){
                    // Reset first: if this observer watches the same orderStatus LiveData, the
                    // setValue below dispatches the object again, and it then stops at the action
                    // check instead of looping.
                    orderStatusAction.setAction(0);
                    WebSocketManager companion = WebSocketManager.INSTANCE;
                    // Static field on the manager; while it is null the status is not republished,
                    // but the order list can still reload below.
                    WSLiveData wSLiveData = WebSocketManager.liveData;
                    if (wSLiveData != null) {
                        wSLiveData.orderStatus.setValue(orderStatusAction);
                    }
                    // The reload needs the logged-in user id; with no logon data or a null id,
                    // nothing is reloaded.
                    LogonData logonData = WebSocketManager.logonData;
                    if (logonData != null) {
                        String user=logonData.getUserId();
                        if (user!=null){
                            orderFragment.loadOrderStatus(user);
                        }
                    }
                }
                return;
            // Value is a Map from index code to DBIndexObj for MarketFragment. The chart is
            // plotted once, from the first map holding the selected code, and every map is passed
            // to the index poll thread.
            case 2:
                MarketFragment marketFragment=(MarketFragment)this.owner;
                Map map=(Map)o;
                int marketFragmentDefaultIndex=MarketFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(marketFragment,"this$0");
                if (!marketFragment.isDetached() && map!=null){
                    // toMutableMap builds a new map, so the worker thread receives its own copy
                    // while the observed map may be reused by the producer.
                    Map copiedMap=MapsKt.toMutableMap(map);
                    // isChartReady makes plotting one-shot: once a map containing
                    // selectedIndexCode arrives, later maps skip this block.
                    if (!marketFragment.isChartReady){
                        // Maps without the selected code leave isChartReady false, so plotting is
                        // retried on the next map.
                        if (copiedMap.containsKey(marketFragment.selectedIndexCode)) {
                            marketFragment.isChartReady=true;
                            DBIndexObj indexObj=(DBIndexObj)copiedMap.get(marketFragment.selectedIndexCode);
                            if (indexObj!=null){
                                marketFragment.plotIndexChart(indexObj);
                            }
                        }
                    }
                    else if (map.containsKey(marketFragment.selectedIndexCode)) {
                        if (!marketFragment.isIndexListReady){
                            ViewPagerBinding viewPagerBinding=marketFragment.binding;
                            // Throws NullPointerException if the view binding has already been
                            // cleared.
                            Intrinsics.checkNotNull(viewPagerBinding);
                            viewPagerBinding.webView.loadUrl("about:blank");
                        }
                    }
                    // The copied map is posted to the worker on every non-null map, whichever
                    // chart branch ran above.
                    IndexPollThread indexPollThread=marketFragment.indexListThread;
                    if (indexPollThread!=null){
                        Message message=new Message();
                        // Only obj is set; what stays 0, so the poll thread's handler receives a
                        // bare payload.
                        message.obj=copiedMap;
                        Handler handler=indexPollThread.handler;
                        // A thread without a handler drops this map silently, while a null thread
                        // field throws below with the name indexListHandler.
                        if (handler!=null){
                            handler.sendMessage(message);
                        }
                    }
                    else{
                        Intrinsics.throwUninitializedPropertyAccessException("indexListHandler");
                        throw null;
                    }
                }
                return;
            // Value is a StockGeneralExObj. Stock types 1, 2 and 4 show the alternate layout and
            // send a CA request carrying the index and stock code; every other type shows the
            // general layout and sends a CI request carrying the index only.
            case 3:
                StockInfoFragment stockInfoFragment=(StockInfoFragment)this.owner;
                StockGeneralExObj stockGeneralExObj=(StockGeneralExObj)o;
                int stockInfoInitialIndex=StockInfoFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(stockInfoFragment,"this$0");
                if (stockGeneralExObj!=null && !stockInfoFragment.isDetached()){
                    // The three comparisons use the type's raw number; for example, type 3 shows
                    // the general layout, and type 2 shows the alternate one.
                    if (stockGeneralExObj.getStockType()!=1 && stockGeneralExObj.getStockType()!=2 && stockGeneralExObj.getStockType()!=4){
                        // Each access re-reads _binding and checks it, so a binding cleared by
                        // view destruction raises NullPointerException here rather than updating a
                        // stale view.
                        FragmentStockBinding stockBinding=stockInfoFragment._binding;
                        Intrinsics.checkNotNull(stockBinding);
                        stockBinding.generalInfoLayout.setVisibility(View.VISIBLE);
                        FragmentStockBinding stockBinding2=stockInfoFragment._binding;
                        Intrinsics.checkNotNull(stockBinding2);
                        stockBinding2.generalInfoDetail.setVisibility(View.VISIBLE);
                        FragmentStockBinding stockBinding3=stockInfoFragment._binding;
                        Intrinsics.checkNotNull(stockBinding3);
                        stockBinding3.alternateInfoLayout.setVisibility(View.GONE);
                        // A negative stock index sends no request, though the layout switch above
                        // has already taken effect.
                        if (stockGeneralExObj.getStockIndex()>=0){

                            WebSocketManager socketManager = WebSocketManager.INSTANCE;
                            ChartRequests chartRequests=ChartRequests.INSTANCE;
                            int stockIndex=stockGeneralExObj.getStockIndex();
                            Gson gson=new Gson();
                            // Gson keeps insertion order, so stock index 42 gives
                            // {"data":{"1":42},"mt":"CI"}.
                            JsonObject reqObj= new JsonObject();
                            JsonObject jsonObject= new JsonObject();
                            jsonObject.addProperty( "1",stockIndex);
                            reqObj.add("data", jsonObject);
                            reqObj.addProperty("mt","CI");
                            String message=gson.toJson(reqObj);
                            Intrinsics.checkNotNullExpressionValue(message,"gson.toJson(reqObj)");
                            // The JSON text, not the JsonObject, is passed to the socket manager
                            // singleton.
                            socketManager.handleMessage(message);
                        }
                    }
                    else {
                        FragmentStockBinding stockBinding4=stockInfoFragment._binding;
                        Intrinsics.checkNotNull(stockBinding4);
                        stockBinding4.generalInfoLayout.setVisibility(View.GONE);
                        FragmentStockBinding stockBinding5=stockInfoFragment._binding;
                        Intrinsics.checkNotNull(stockBinding5);
                        stockBinding5.generalInfoDetail.setVisibility(View.GONE);
                        FragmentStockBinding stockBinding6=stockInfoFragment._binding;
                        Intrinsics.checkNotNull(stockBinding6);
                        stockBinding6.alternateInfoLayout.setVisibility(View.VISIBLE);
                        String stockCode=stockInfoFragment.stockCode;
                        // CA needs both a stock code and a non-negative index; if either is
                        // missing, only the layout changes.
                        if (stockCode!=null && stockGeneralExObj.getStockIndex()>=0) {
                            WebSocketManager socketManager = WebSocketManager.INSTANCE;
                            ChartRequests chartRequests=ChartRequests.INSTANCE;
                            int stockIndex=stockGeneralExObj.getStockIndex();
                            Gson gson=new Gson();
                            JsonObject reqObj= new JsonObject();
                            JsonObject jsonObject= new JsonObject();
                            jsonObject.addProperty( "1",stockIndex);
                            // With index 42 and code ABC the resulting text is
                            // {"data":{"1":42,"2":"ABC"},"mt":"CA"}.
                            jsonObject.addProperty("2",stockCode);
                            reqObj.add("data", jsonObject);
                            reqObj.addProperty("mt","CA");
                            String message=gson.toJson(reqObj);
                            Intrinsics.checkNotNullExpressionValue(message,"gson.toJson(reqObj)");
                            socketManager.handleMessage(message);
                        }
                    }

                }
                return;
            case 4:
                // Value is an OddMarketDepthObj for OddLotFragment's market-depth adapter.
                OddLotFragment oddLotFragment=(OddLotFragment)this.owner;
                OddMarketDepthObj oddMarketDepthObj=(OddMarketDepthObj)o;
                Integer[] oddLotFlags=OddLotFragment.FLAGS_1_TO_16;
                Intrinsics.checkNotNullParameter(oddLotFragment,"this$0");
                if (oddMarketDepthObj!=null && !oddLotFragment.isDetached()) {
                    // An adapter with both queues empty is filled directly; otherwise the fragment's handler applies the update
                    boolean queuesEmpty = false;
                    // With no adapter, queuesEmpty stays false and the update goes to the worker
                    // handler instead of being dropped.
                    MarketDepthAdapter marketDepthAdapter = oddLotFragment.marketDepthAdapter;
                    if (marketDepthAdapter != null) {
                        Collection buyQueue = marketDepthAdapter.buyQueue;
                        // A null queue counts the same as an empty one; both sides must be empty
                        // for the direct path.
                        if (buyQueue == null || buyQueue.isEmpty()) {
                            Collection sellQueue = marketDepthAdapter.sellQueue;
                            if (sellQueue == null || sellQueue.isEmpty()) {
                                queuesEmpty = true;
                            }
                        }
                    }
                    if (queuesEmpty) {
                        // Both lists present replace both queues in one call; a single present
                        // list replaces only its side; if both are null, nothing changes.
                        if (oddMarketDepthObj.getBuyQueueList() != null && oddMarketDepthObj.getSellQueueList() != null) {
                            MarketDepthAdapter marketDepthAdapter3 = oddLotFragment.marketDepthAdapter;
                            if (marketDepthAdapter3 != null) {
                                List<QueueItem> buyQueueList = oddMarketDepthObj.getBuyQueueList();
                                // Each getter is called again; if the second call returned null,
                                // checkNotNull would throw NullPointerException.
                                Intrinsics.checkNotNull(buyQueueList);
                                List<QueueItem> sellQueueList = oddMarketDepthObj.getSellQueueList();
                                Intrinsics.checkNotNull(sellQueueList);
                                marketDepthAdapter3.updateBothQueues(buyQueueList, sellQueueList);
                            }
                        } else if (oddMarketDepthObj.getBuyQueueList() != null) {
                            MarketDepthAdapter marketDepthAdapter4 = oddLotFragment.marketDepthAdapter;
                            if (marketDepthAdapter4 != null) {
                                List<QueueItem> buyQueueList = oddMarketDepthObj.getBuyQueueList();
                                Intrinsics.checkNotNull(buyQueueList);
                                marketDepthAdapter4.updateBuyQueue(buyQueueList);
                            }
                        } else if (oddMarketDepthObj.getSellQueueList() != null) {
                            MarketDepthAdapter marketDepthAdapter5 = oddLotFragment.marketDepthAdapter;
                            if (marketDepthAdapter5 != null) {
                                List<QueueItem> sellQueueList = oddMarketDepthObj.getSellQueueList();
                                Intrinsics.checkNotNull(sellQueueList);
                                marketDepthAdapter5.updateSellQueue(sellQueueList);
                            }
                        }
                    } else {
                        Message depthMessage = new Message();
                        // The handler distinguishes this update by what code 1001, so any change
                        // here must match the handler that reads it.
                        depthMessage.what = 1001;
                        depthMessage.obj = oddMarketDepthObj;
                        // If the fragment has no worker handler yet, this update is dropped.
                        Handler depthHandler = oddLotFragment.getWorkerHandler();
                        if (depthHandler != null) {
                            depthHandler.sendMessage(depthMessage);
                        }
                    }
                }
                return;
            case 5:
                // Value is a StockGeneralObj. The branch sets the open price text and colour, then
                // builds the legend icon list passed to the legend adapter.
                StockActivity stockActivity=(StockActivity)this.owner;
                StockGeneralObj stockGeneralObj=(StockGeneralObj)o;
                int stockDefaultIndex=StockActivity.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(stockActivity,"this$0");
                if (stockGeneralObj!=null && !stockActivity.isFinishing()) {
                    ActivityStockBinding stockActivityBinding = stockActivity.stockActivityBinding;
                    if (stockActivityBinding!=null){
                        // The text is set before the colour; with a missing binding, this line
                        // throws before any legend work happens.
                        stockActivityBinding.openPrice.setText(stockGeneralObj.getOpen());
                    }
                    else{
                        Intrinsics.throwUninitializedPropertyAccessException("stockActivityBinding");
                        throw null;
                    }
                    // Only the sign of openTrend matters: above 0 uses color5, below 0 color6, and
                    // exactly 0 black.
                    if (stockGeneralObj.getOpenTrend() > 0) {
                        ActivityStockBinding stockActivityBinding2 = stockActivity.stockActivityBinding;
                        if (stockActivityBinding2!=null){
                            stockActivityBinding2.openPrice.setTextColor(ContextCompat.getColor(stockActivity, R.color.color5));
                        }
                        else{
                            Intrinsics.throwUninitializedPropertyAccessException("stockActivityBinding");
                            throw null;
                        }
                    }

                    else if (stockGeneralObj.getOpenTrend() < 0) {
                        ActivityStockBinding stockActivityBinding3 = stockActivity.stockActivityBinding;
                        if (stockActivityBinding3!=null){
                            stockActivityBinding3.openPrice.setTextColor(ContextCompat.getColor(stockActivity, R.color.color6));
                        }
                        else{
                            Intrinsics.throwUninitializedPropertyAccessException("stockActivityBinding");
                            throw null;
                        }
                    }
                    else {
                        ActivityStockBinding stockActivityBinding4 = stockActivity.stockActivityBinding;
                        if (stockActivityBinding4!=null){
                            stockActivityBinding4.openPrice.setTextColor(ContextCompat.getColor(stockActivity, R.color.black));
                        }
                        else{
                            Intrinsics.throwUninitializedPropertyAccessException("stockActivityBinding");
                            throw null;
                        }
                    }
                    // Icons are added in a fixed order: alert, syariah, status, entitlement. For
                    // alert "1", syariah false, status "S" and entitlement "E", the list is i_pn,
                    // i_suspended, i_ex_ent.
                    ArrayList<Integer> arrayList=new ArrayList<>();
                    // areEqual compares with equals and tolerates null, so a null or any other
                    // indicator adds no icon.
                    if (Intrinsics.areEqual(stockGeneralObj.getAlertIndicator(),"1")){
                        arrayList.add(R.drawable.i_pn);
                    }
                    if (stockGeneralObj.getSyariah()){
                        arrayList.add(R.drawable.i_syariah);
                    }
                    String stockStatus=stockGeneralObj.getStockStatus();
                    boolean suspended;
                    // A null status, or any status other than the five letters U, S, T, R and D,
                    // adds no status icon; matching is case-sensitive.
                    if (stockStatus==null ||
                            (!Intrinsics.areEqual(stockStatus,"U") && !Intrinsics.areEqual(stockStatus,"S") && !Intrinsics.areEqual(stockStatus,"T") && !Intrinsics.areEqual(stockStatus,"R") && !Intrinsics.areEqual(stockStatus,"D"))){
                        suspended=false;
                    }
                    else{
                        suspended=true;
                    }
                    if (suspended){
                        arrayList.add(R.drawable.i_suspended);
                    }
                    String entitlement=stockGeneralObj.getEntitlement();
                    // C and E are separate checks on one value, so at most one of the two icons is
                    // added.
                    if (entitlement!=null){
                        if (Intrinsics.areEqual(entitlement,"C")){
                            arrayList.add(R.drawable.i_cum);
                        }
                        if (Intrinsics.areEqual(entitlement,"E")){
                            arrayList.add(R.drawable.i_ex_ent);
                        }
                    }
                    LegendAdapter legendAdapter=stockActivity.legendAdapter;
                    if (legendAdapter!=null){
                        // The list may be empty; whether that clears earlier legends depends on
                        // addLegends. A null adapter skips the call.
                        legendAdapter.addLegends(arrayList);
                    }
                }
                return;
            case 6:
                // Value is a List of volume groups. Each non-null list builds a new
                // VolumeGroupAdapter and attaches it, replacing the previous adapter instead of
                // notifying it.
                TradeByVolumeFragment tradeByVolumeFragment=(TradeByVolumeFragment)this.owner;
                List volumeList=(List)o;
                int volumeDefaultIndex=TradeByVolumeFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(tradeByVolumeFragment,"this$0");
                if (volumeList!=null && !tradeByVolumeFragment.isDetached()){
                    tradeByVolumeFragment.adapter=new VolumeGroupAdapter(volumeList);
                    RecyclerListBinding2 listBinding=tradeByVolumeFragment.binding;
                    // Throws NullPointerException if the binding has been cleared, after the new
                    // adapter has already been stored on the fragment.
                    Intrinsics.checkNotNull(listBinding);
                    listBinding.listView.setAdapter(tradeByVolumeFragment.adapter);
                }
                return;
            case 7:
                // Value is a DBIndexObj shown in TopListActivity's index header: four texts, then
                // an arrow icon and text colours chosen by the trend sign.
                TopListActivity topListActivity=(TopListActivity)this.owner;
                DBIndexObj dBIndexObj=(DBIndexObj)o;
                int topListDefaultPage=TopListActivity.DEFAULT_PAGE;
                Intrinsics.checkNotNullParameter(topListActivity,"this$0");
                // Returns early instead of wrapping the rest, so none of the header views change
                // for a null index or a finishing activity.
                if (dBIndexObj==null || topListActivity.isFinishing()) {
                    return;
                }
                TextView nameView = topListActivity.indexName;
                if (nameView!=null){
                    // Each view field is checked on its own; the first unset one throws
                    // UninitializedPropertyAccessException naming that field, leaving earlier
                    // fields already updated.
                    nameView.setText(dBIndexObj.getName());
                }
                else{
                    Intrinsics.throwUninitializedPropertyAccessException("indexName");
                    throw null;
                }
                TextView priceView = topListActivity.indexPrice;
                if (priceView!=null){
                    priceView.setText(dBIndexObj.getCurrentIdx());
                }
                else{
                    Intrinsics.throwUninitializedPropertyAccessException("indexPrice");
                    throw null;
                }
                TextView changeView = topListActivity.indexChange;
                if (changeView!=null){
                    changeView.setText(dBIndexObj.getChange());
                }
                else{
                    Intrinsics.throwUninitializedPropertyAccessException("indexChange");
                    throw null;
                }
                TextView changeRateView = topListActivity.indexChangeRate;
                if (changeRateView!=null){
                    changeRateView.setText(dBIndexObj.getChangPercentage());
                }
                else{
                    Intrinsics.throwUninitializedPropertyAccessException("indexChangeRate");
                    throw null;
                }
                // Positive trend shows the up arrow in color5, negative shows the down arrow in
                // color6, and zero hides the arrow and uses black.
                if (dBIndexObj.getTrend()>0){
                    ImageView trendIcon = topListActivity.priceChange;
                    if (trendIcon!=null){
                        trendIcon.setVisibility(View.VISIBLE);
                    }
                    else {
                        Intrinsics.throwUninitializedPropertyAccessException("priceChange");
                        throw null;
                    }
                    ImageView trendIcon2 = topListActivity.priceChange;
                    if (trendIcon2!=null){
                        trendIcon2.setImageResource(R.drawable.i_up);
                    }
                    else {
                        Intrinsics.throwUninitializedPropertyAccessException("priceChange");
                        throw null;
                    }

                    TextView priceText = topListActivity.indexPrice;
                    if (priceText!=null){
                        priceText.setTextColor(ContextCompat.getColor(topListActivity,R.color.color5));
                    }
                    else {
                        Intrinsics.throwUninitializedPropertyAccessException("indexPrice");
                        throw null;
                    }

                    TextView changeText = topListActivity.indexChange;
                    if (changeText!=null){
                        changeText.setTextColor(ContextCompat.getColor(topListActivity,R.color.color5));
                    }
                    else {
                        Intrinsics.throwUninitializedPropertyAccessException("indexChange");
                        throw null;
                    }

                    TextView changeRateText = topListActivity.indexChangeRate;
                    if (changeRateText!=null){
                        changeRateText.setTextColor(ContextCompat.getColor(topListActivity,R.color.color5));
                        // Ends the positive branch here; the outcome is the same as falling
                        // through to the return at the end of the case.
                        return;
                    }
                    else {
                        Intrinsics.throwUninitializedPropertyAccessException("indexChangeRate");
                        throw null;
                    }
                }

                else if (dBIndexObj.getTrend()<0){
                    ImageView trendIcon = topListActivity.priceChange;
                    if (trendIcon!=null){
                        trendIcon.setVisibility(View.VISIBLE);
                    }
                    else {
                        Intrinsics.throwUninitializedPropertyAccessException("priceChange");
                        throw null;
                    }
                    ImageView trendIcon2 = topListActivity.priceChange;
                    if (trendIcon2!=null){
                        trendIcon2.setImageResource(R.drawable.i_down);
                    }
                    else {
                        Intrinsics.throwUninitializedPropertyAccessException("priceChange");
                        throw null;
                    }

                    TextView priceText = topListActivity.indexPrice;
                    if (priceText!=null){
                        priceText.setTextColor(ContextCompat.getColor(topListActivity,R.color.color6));
                    }
                    else {
                        Intrinsics.throwUninitializedPropertyAccessException("indexPrice");
                        throw null;
                    }

                    TextView changeText = topListActivity.indexChange;
                    if (changeText!=null){
                        changeText.setTextColor(ContextCompat.getColor(topListActivity,R.color.color6));
                    }
                    else {
                        Intrinsics.throwUninitializedPropertyAccessException("indexChange");
                        throw null;
                    }

                    TextView changeRateText = topListActivity.indexChangeRate;
                    if (changeRateText!=null){
                        changeRateText.setTextColor(ContextCompat.getColor(topListActivity,R.color.color6));
                    }
                    else {
                        Intrinsics.throwUninitializedPropertyAccessException("indexChangeRate");
                        throw null;
                    }
                }
                else {
                    // Only visibility changes here; the icon keeps whichever arrow image it showed
                    // before.
                    ImageView trendIcon = topListActivity.priceChange;
                    if (trendIcon!=null){
                        trendIcon.setVisibility(View.GONE);
                    }
                    else {
                        Intrinsics.throwUninitializedPropertyAccessException("priceChange");
                        throw null;
                    }

                    TextView priceText = topListActivity.indexPrice;
                    if (priceText!=null){
                        priceText.setTextColor(ContextCompat.getColor(topListActivity,R.color.black));
                    }
                    else {
                        Intrinsics.throwUninitializedPropertyAccessException("indexPrice");
                        throw null;
                    }

                    TextView changeText = topListActivity.indexChange;
                    if (changeText!=null){
                        changeText.setTextColor(ContextCompat.getColor(topListActivity,R.color.black));
                    }
                    else {
                        Intrinsics.throwUninitializedPropertyAccessException("indexChange");
                        throw null;
                    }

                    TextView changeRateText = topListActivity.indexChangeRate;
                    if (changeRateText!=null){
                        changeRateText.setTextColor(ContextCompat.getColor(topListActivity,R.color.black));
                    }
                    else {
                        Intrinsics.throwUninitializedPropertyAccessException("indexChangeRate");
                        throw null;
                    }
                }
                return;
            case 8:
                // Value is an OddLotInfoObj. It updates the activity's OddLotData and redraws the
                // odd-lot view only when modality is 1.
                TradeActivity tradeActivity=(TradeActivity)this.owner;
                OddLotInfoObj oddLotInfoObj=(OddLotInfoObj)o;
                int tradeNoSelection=TradeActivity.NO_SELECTION;
                Intrinsics.checkNotNullParameter(tradeActivity,"this$0");
                if (oddLotInfoObj!=null && !tradeActivity.isFinishing()){
                    // Without a last value, lotSize, lastPrice and the change fields all keep
                    // their previous contents; volume is still handled below.
                    if (oddLotInfoObj.getLast()!=null){
                        TradeActivity.OddLotData oddLotData = tradeActivity.oddLotData;
                        if (oddLotData!=null) {
                            // lotSize takes the integer form of last, while lastPrice keeps the
                            // object returned by getLast.
                            oddLotData.lotSize = oddLotInfoObj.getLastInt();
                        }
                        else{
                            Intrinsics.throwUninitializedPropertyAccessException("oddLotData");
                            throw null;
                        }
                        TradeActivity.OddLotData oddLotData2 = tradeActivity.oddLotData;
                        if (oddLotData2!=null) {
                            oddLotData2.lastPrice = oddLotInfoObj.getLast();
                        }
                        else{
                            Intrinsics.throwUninitializedPropertyAccessException("oddLotData");
                            throw null;
                        }

                        TradeActivity.OddLotData oddLotData3 = tradeActivity.oddLotData;
                        if(oddLotData3!=null) {
                            int tickSize = oddLotData3.tickSize;
                            // The change is computed only when both numbers are positive;
                            // otherwise priceDirection, priceChange and priceChangeRate keep their
                            // old values.
                            if (tickSize>0 && oddLotData3.lotSize>0) {
                                // For example, lotSize 105 with tickSize 100 gives difference 5,
                                // priceDirection 1 and sign "+"; lotSize 95 gives -5,
                                // priceDirection -1 and an empty sign.
                                int difference = oddLotData3.lotSize - tickSize;
                                String sign = "";
                                // At a zero difference the sign stays empty and priceDirection
                                // is reset to 0.
                                if (difference > 0) {
                                    oddLotData3.priceDirection=1;
                                    sign = "+";
                                } else if (difference < 0) {
                                    oddLotData3.priceDirection=-1;
                                } else {
                                    oddLotData3.priceDirection=0;
                                }
                                // The sign and the raw integer difference go to PriceFormatter;
                                // the text it produces is not derived here.
                                oddLotData3.priceChange=PriceFormatter.appendPrice(sign,difference);
                                TradeActivity.OddLotData oddLotData4 = tradeActivity.oddLotData;
                                if(oddLotData4!=null) {
                                    // Reads lotSize and tickSize back from the object, so with 105
                                    // and 100 the call gets "+", 105, 100.
                                    oddLotData4.priceChangeRate=PriceFormatter.formatChangePercent(sign,oddLotData4.lotSize,oddLotData4.tickSize);
                                }
                                else{
                                    Intrinsics.throwUninitializedPropertyAccessException("oddLotData");
                                    throw null;
                                }
                            }
                        }
                        else{
                            Intrinsics.throwUninitializedPropertyAccessException("oddLotData");
                            throw null;
                        }
                    }
                    // Volume is applied independently of last, so a message carrying only a volume
                    // still updates totalVolume.
                    String volume=oddLotInfoObj.getVolume();
                    if (volume!=null){
                        TradeActivity.OddLotData oddLotData5 = tradeActivity.oddLotData;
                        if (oddLotData5!=null){
                            oddLotData5.totalVolume = volume;
                        }
                        else {
                            Intrinsics.throwUninitializedPropertyAccessException("oddLotData");
                            throw null;
                        }
                    }
                    // When modality is any value other than 1, the data is stored but the view is
                    // not refreshed, so it shows the new values only on a later update call.
                    if (tradeActivity.modality==1) {
                        tradeActivity.updateOddLotView();
                    }
                }
                return;
            // Reached for every case number outside 0 to 8. Value is a DBIndexObj shown in the
            // watchlist header, using the same text and trend-colour rules as the top-list branch.
            default:
                WatchlistFragment watchlistFragment=(WatchlistFragment)this.owner;
                DBIndexObj indexData=(DBIndexObj)o;
                int watchlistDefaultPage=WatchlistFragment.DEFAULT_PAGE;
                Intrinsics.checkNotNullParameter(watchlistFragment,"this$0");
                if (indexData!=null && !watchlistFragment.isDetached()){
                    // requireContext throws IllegalStateException when the fragment has no host
                    // context; the colour lookups below use this context.
                    Context context=watchlistFragment.requireContext();
                    FragmentWatchlistBinding watchlistBinding = watchlistFragment.binding;
                    // Every access re-checks the binding, so a binding cleared mid-update throws
                    // NullPointerException at the first view it would touch.
                    Intrinsics.checkNotNull(watchlistBinding);
                    watchlistBinding.indexName.setText(indexData.getName());
                    FragmentWatchlistBinding watchlistBinding2 = watchlistFragment.binding;
                    Intrinsics.checkNotNull(watchlistBinding2);
                    watchlistBinding2.indexPrice.setText(indexData.getCurrentIdx());
                    FragmentWatchlistBinding watchlistBinding3 = watchlistFragment.binding;
                    Intrinsics.checkNotNull(watchlistBinding3);
                    watchlistBinding3.indexChange.setText(indexData.getChange());
                    FragmentWatchlistBinding watchlistBinding4 = watchlistFragment.binding;
                    Intrinsics.checkNotNull(watchlistBinding4);
                    watchlistBinding4.indexChangeRate.setText(indexData.getChangPercentage());
                    // Trend above 0 gives the up arrow and color5, below 0 the down arrow and
                    // color6; zero hides the arrow and uses black.
                    if (indexData.getTrend()>0){
                        FragmentWatchlistBinding trendBinding = watchlistFragment.binding;
                        Intrinsics.checkNotNull(trendBinding);
                        trendBinding.priceChange.setVisibility(View.VISIBLE);
                        FragmentWatchlistBinding trendBinding2 = watchlistFragment.binding;
                        Intrinsics.checkNotNull(trendBinding2);
                        trendBinding2.priceChange.setImageResource(R.drawable.i_up);
                        FragmentWatchlistBinding trendBinding3 = watchlistFragment.binding;
                        Intrinsics.checkNotNull(trendBinding3);
                        trendBinding3.indexPrice.setTextColor(ContextCompat.getColor(context,R.color.color5));
                        FragmentWatchlistBinding trendBinding4 = watchlistFragment.binding;
                        Intrinsics.checkNotNull(trendBinding4);
                        trendBinding4.indexChange.setTextColor(ContextCompat.getColor(context,R.color.color5));
                        FragmentWatchlistBinding trendBinding5 = watchlistFragment.binding;
                        Intrinsics.checkNotNull(trendBinding5);
                        trendBinding5.indexChangeRate.setTextColor(ContextCompat.getColor(context,R.color.color5));
                    }
                    else if (indexData.getTrend()<0){
                        FragmentWatchlistBinding trendBinding = watchlistFragment.binding;
                        Intrinsics.checkNotNull(trendBinding);
                        trendBinding.priceChange.setVisibility(View.VISIBLE);
                        FragmentWatchlistBinding trendBinding2 = watchlistFragment.binding;
                        Intrinsics.checkNotNull(trendBinding2);
                        trendBinding2.priceChange.setImageResource(R.drawable.i_down);
                        FragmentWatchlistBinding trendBinding3 = watchlistFragment.binding;
                        Intrinsics.checkNotNull(trendBinding3);
                        trendBinding3.indexPrice.setTextColor(ContextCompat.getColor(context,R.color.color6));
                        FragmentWatchlistBinding trendBinding4 = watchlistFragment.binding;
                        Intrinsics.checkNotNull(trendBinding4);
                        trendBinding4.indexChange.setTextColor(ContextCompat.getColor(context,R.color.color6));
                        FragmentWatchlistBinding trendBinding5 = watchlistFragment.binding;
                        Intrinsics.checkNotNull(trendBinding5);
                        trendBinding5.indexChangeRate.setTextColor(ContextCompat.getColor(context,R.color.color6));
                    }
                    else{
                        FragmentWatchlistBinding trendBinding = watchlistFragment.binding;
                        Intrinsics.checkNotNull(trendBinding);
                        trendBinding.priceChange.setVisibility(View.GONE);
                        FragmentWatchlistBinding trendBinding2 = watchlistFragment.binding;
                        Intrinsics.checkNotNull(trendBinding2);
                        trendBinding2.indexPrice.setTextColor(ContextCompat.getColor(context,R.color.black));
                        FragmentWatchlistBinding trendBinding3 = watchlistFragment.binding;
                        Intrinsics.checkNotNull(trendBinding3);
                        trendBinding3.indexChange.setTextColor(ContextCompat.getColor(context,R.color.black));
                        FragmentWatchlistBinding trendBinding4 = watchlistFragment.binding;
                        Intrinsics.checkNotNull(trendBinding4);
                        trendBinding4.indexChangeRate.setTextColor(ContextCompat.getColor(context,R.color.black));
                        // Same outcome as leaving the switch; the positive and negative branches
                        // simply fall to the end of the method.
                        return;
                    }

                }
        }
    }
}
