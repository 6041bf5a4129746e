package androidx.core.view;

import com.evmenex.mystock.activities.ui.forgetpassword.AnswerActivity;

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
            default:
                throw new IllegalStateException("No reply handler for kind " + this.kind);
        }
    }
}
