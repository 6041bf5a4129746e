package androidx.core.view;

import com.evmenex.mystock.activities.pojo.response.RespUpdatePriceAlert;
import com.evmenex.mystock.activities.ui.pricealert.PriceAlertActivity;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * A request's reply or error handed to the screen that sent it; kind picks the screen and target
 * is cast to it.
 */
public final class a_2 implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 7: {
                // An alert switched on or off (UpdateAlertAction). When the server refuses, the
                // list is loaded again so each switch shows the server's state.
                PriceAlertActivity activity = (PriceAlertActivity) target;
                RespUpdatePriceAlert respUpdatePriceAlert = (RespUpdatePriceAlert) value;
                if (!activity.isFinishing()) {
                    activity.hideLoading();
                    if (!"1".equals(respUpdatePriceAlert.getFlag())) {
                        String msg = respUpdatePriceAlert.getMsg();
                        if (msg != null) {
                            activity.showMessage(false, msg);
                        }
                        activity.refresh(null);
                    }
                }
                break;
            }
            default:
                throw new IllegalStateException("No handler for kind " + kind);
        }
    }
}
