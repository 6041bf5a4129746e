/*
 * Base activity that shows one modal message dialog at a time, offers keyboard helpers, and
 * provides a main-thread coroutine scope tied to the activity's life. Each show method first
 * dismisses any dialog still showing. It then inflates the shared message layout, shows a
 * non-cancelable dialog and keeps it in alertDialog, so only its OK button can close it. Message
 * dialogs report the OK press to the subclass through onDialogDismissed, while warnings close
 * without a callback.
 */
package mapping

import android.app.Activity
import android.content.Context
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.ui.DebouncedClickListener
import com.evmenex.mystock.activities.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Holds the most recently shown dialog so the next show call or the OK handler can dismiss it;
     * the code never clears it after dismissal.
     */
    @JvmField
    var alertDialog: AlertDialog? = null
    var job = Job()
    /**
     * Built once from the Job present at construction; cancelling that job in onDestroy stops
     * every coroutine launched in this scope.
     */
    val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + job)

    override fun onDestroy() {
        super.onDestroy()
        job.cancel()
    }


    /**
     * Called after the OK button of a dialog from showMessage or showSpannedMessage is pressed,
     * with the same success flag and message text.
     */
    abstract fun onDialogDismissed(success: Boolean, message: String)


    /**
     * The message keeps its spans on screen, but the callback receives only its plain text through
     * toString.
     */
    fun showSpannedMessage(success: Boolean, message: Spanned) {
        if (this.alertDialog?.isShowing == true) {
            this.alertDialog?.dismiss()
        }

        val dialogView = LayoutInflater.from(this).inflate(R.layout.msg_dialog, null)
        val alertMessage = dialogView.findViewById<TextView>(R.id.alert_msg)
        val alertIcon = dialogView.findViewById<ImageView>(R.id.alert_ic)
        val customBtn = dialogView.findViewById<Button>(R.id.custom_notice_dialog_ok_btn)

        alertMessage.text = message

        // On success the icon from the layout is kept; only failures swap in the error drawable.
        if (!success) {
            alertIcon.setImageResource(R.drawable.i_error)
        }

        this.alertDialog = AlertDialog.Builder(this, R.style.CustomDialog)
            .setView(dialogView)
            .setCancelable(false)
            .show()

        // Dismisses the dialog held in alertDialog, then hands control to the subclass.
        customBtn.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(view: View) {
                if (alertDialog != null) {
                    alertDialog?.dismiss()
                }
                onDialogDismissed(success, message.toString())
            }
        })
    }

    fun showMessage(success: Boolean, message: String) {

        if (this.alertDialog?.isShowing == true) {
            this.alertDialog?.dismiss()
        }

        val dialogView = LayoutInflater.from(this).inflate(R.layout.msg_dialog, null)
        val alertMessage = dialogView.findViewById<TextView>(R.id.alert_msg)
        val alertIcon = dialogView.findViewById<ImageView>(R.id.alert_ic)
        val customBtn = dialogView.findViewById<Button>(R.id.custom_notice_dialog_ok_btn)

        alertMessage.text = message

        if (!success) {
            alertIcon.setImageResource(R.drawable.i_error)
        }

        this.alertDialog = AlertDialog.Builder(this, R.style.CustomDialog)
            .setView(dialogView)
            .setCancelable(false)
            .show()

        customBtn.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(view: View) {
                if (alertDialog != null) {
                    alertDialog?.dismiss()
                }
                onDialogDismissed(success, message)
            }
        })
    }

    /**
     * Always shows the warning icon and, unlike the message variants, closes without calling
     * onDialogDismissed.
     */
    fun showWarning(message: String) {

        if (this.alertDialog?.isShowing == true) {
            this.alertDialog?.dismiss()
        }

        val dialogView = LayoutInflater.from(this).inflate(R.layout.msg_dialog, null)
        val alertMessage = dialogView.findViewById<TextView>(R.id.alert_msg)
        val alertIcon = dialogView.findViewById<ImageView>(R.id.alert_ic)
        val customBtn = dialogView.findViewById<Button>(R.id.custom_notice_dialog_ok_btn)

        alertMessage.text = message
        alertIcon.setImageResource(R.drawable.i_warning)

        this.alertDialog = AlertDialog.Builder(this, R.style.CustomDialog)
            .setView(dialogView)
            .setCancelable(false)
            .show()

        customBtn.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(view: View) {
                if (alertDialog != null) {
                    alertDialog?.dismiss()
                }
            }
        })
    }

    /**
     * With no focused view, a new View that is attached to no window stands in as the source of
     * the window token.
     */
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: View(activity)
        hideSoftInput(activity, view)
    }

    /**
     * Flags 0 asks for no special hide behaviour; the view only supplies the window token.
     */
    fun hideSoftInput(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showKeyboard(activity: Activity, view: View) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, 0)
    }
}
