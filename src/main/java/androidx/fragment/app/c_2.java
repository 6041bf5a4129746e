package androidx.fragment.app;

import android.view.View;

import com.evmenex.mystock.activities.pojo.evvedex.EvveDexItem;
import com.evmenex.mystock.activities.pojo.response.RespStkIdea;
import com.evmenex.mystock.activities.ui.forgetpassword.ForgetPasswordActivity;

import java.util.ArrayList;
import java.util.List;

import app.socket.ChartRequests;
import app.socket.WebSocketManager;

import evvedex.EvveDexAdapter;
import evvedex.EvveDexFragment;
import evvedex.StockDetailOpener;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Reply consumer shared by several screens; kind picks the screen, and the target must be of that
 * screen's type, or the cast throws ClassCastException.
 */
public final class c_2 implements Consumer {

    public final Object target;

    public final int kind;

    public c_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 6: {
                ForgetPasswordActivity forgetPasswordActivity = (ForgetPasswordActivity) this.target;
                ((Throwable) value).printStackTrace();
                if (!forgetPasswordActivity.isFinishing()) {
                    forgetPasswordActivity.hideLoading();
                    forgetPasswordActivity.showMessage(false, "Failed to connect to server, please try again later.");
                }
                break;
            }
            case 14: {
                // Stock ideas of one tab: the rows replace the page's list, and a row opens the stock
                EvveDexFragment fragment = (EvveDexFragment) this.target;
                RespStkIdea respStkIdea = (RespStkIdea) value;
                fragment.hideLoading();
                if (fragment.isDetached() || fragment.getBinding() == null) {
                    break;
                }
                if ("1".equals(respStkIdea.getFlag())) {
                    List<EvveDexItem> list = respStkIdea.getStkIdeaData();
                    boolean empty = list == null || list.isEmpty();
                    if (!empty) {
                        EvveDexAdapter adapter = new EvveDexAdapter(list, fragment.getRequest());
                        adapter.setOnItemClickListener(new StockDetailOpener(fragment));
                        fragment.setAdapter(adapter);
                        fragment.getBinding().recyclerView.setAdapter(adapter);
                        // Live prices of the listed codes come back as FJ under this tab's reference
                        // id (2004 and the tab) and fill in each row's stock index
                        List<String> codes = new ArrayList<>();
                        for (EvveDexItem item : list) {
                            if (item.getStkCode() != null) {
                                codes.add(item.getStkCode());
                            }
                        }
                        WebSocketManager.INSTANCE.handleMessage(ChartRequests.buildRequest(fragment.getEvveDexRefId2(), codes));
                    }
                    fragment.getBinding().contentLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
                } else {
                    String msg = respStkIdea.getMsg();
                    if (msg != null && msg.length() > 0) {
                        fragment.showMessage(false, msg);
                    }
                }
                break;
            }
            default:
                throw new IllegalStateException("No reply handler for kind " + this.kind);
        }
    }
}
