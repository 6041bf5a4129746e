package androidx.core.view;

import com.evmenex.mystock.activities.pojo.response.RespConfirmedOrder;
import com.evmenex.mystock.activities.pojo.response.RespUpdatePriceAlert;
import com.evmenex.mystock.activities.ui.forgetpassword.AnswerActivity;
import com.evmenex.mystock.activities.ui.pricealert.PriceAlertActivity;
import com.evmenex.mystock.activities.ui.trade.TradeActivity;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Reply consumer shared by several screens; kind picks the screen, and the target must be of that
 * screen's type, or the cast throws ClassCastException.
 */
public final class a_2 implements Consumer {

    public final Object target;

    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 2: {
                AnswerActivity answerActivity = (AnswerActivity) this.target;
                ((Throwable) value).printStackTrace();
                if (!answerActivity.isFinishing()) {
                    answerActivity.hideLoading();
                    answerActivity.showMessage(false, "Failed to connect to server, please try again later.");
                }
                break;
            }
            case 7: {
                // An alert switched on or off (UpdateAlertAction). When the server refuses, the
                // list is loaded again so each switch shows the server's state.
                PriceAlertActivity activity = (PriceAlertActivity) this.target;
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
            case 11:
                TradeActivity.onOrderConfirmed((TradeActivity) this.target, (RespConfirmedOrder) value);
                break;
            default:
                throw new IllegalStateException("No reply handler for kind " + this.kind);
        }
    }
}
