/*
 * Runs the sign-in screen: it builds the form's binding by hand from the inflated layout, restores
 * message and user state from the launching intent and the saved bundle, and wires the form's
 * controls to external click listeners. A log-on reply reaches handleLogonResponse, which either
 * continues through proceedLogon, shows a blocking dialog, or resets the form and shows an error.
 * The loading overlay and sessionTimer work as a pair: back on a visible overlay hides it and
 * disposes the holder, so prepareSession must run before the next log-on. Client selection and
 * several flags are kept in shared preferences.
 */
package com.evmenex.mystock.activities.ui.login

import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewbinding.ViewBindings
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.acctsummary.SelectedAcctObj
import com.evmenex.mystock.activities.pojo.logon.ClientModel
import com.evmenex.mystock.activities.pojo.response.RespLogon
import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessaging
import app.binding.FormBinding
import app.format.IntegerConverter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import login.AboutUsClickListener
import app.login.AlphaToggleClickListener
import app.login.BiometricClickListener
import app.login.ConnectivityCallback
import login.ContactUsClickListener
import app.login.getUser
import app.login.ForgotPasswordClickListener
import app.login.internetIsConnected
import app.login.LoginClickListener
import app.login.proceedLogon
import app.login.RateAppClickListener
import app.login.TermsSpan
import mapping.BaseActivity
import app.socket.WebSocketManager
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.ui.DebouncedClickListener
import java.util.Locale

class LoginActivity : BaseActivity() {
    /**
     * Only cleared here, on the first failed reply after it is set, so the biometric wording is
     * used for that one reply.
     */
    var biometricPending = false
    var redirectMessage = false
    var messageId: String? = null
    var messageType: String? = null
    var messageTitle: String? = null
    var user: String? = null

    /**
     * Nullable and replaced by prepareSession after a dispose, because a disposed
     * CompositeDisposable drops anything added to it later.
     */
    var sessionTimer: CompositeDisposable? = null
    /**
     * Kept so onDestroy can unregister the same callback object; it stays null below API 24, where
     * no callback is registered.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    lateinit var binding: FormBinding

    fun hideLoading() {
        binding.frame.visibility = View.GONE
    }

    /**
     * Back on the loading overlay disposes the session holder, which would drop every later
     * request added to it; each log on starts with a live one.
     */
    fun prepareSession(activity: LoginActivity) {
        // The != false test is true both for a null holder and for a disposed one, so either case
        // gets a fresh holder.
        if (activity.sessionTimer?.isDisposed != false) activity.sessionTimer = CompositeDisposable()
    }

    companion object {
        const val zeroValue = 0

        fun handleLogonResponse(
            activity: LoginActivity,
            logon: RespLogon
        ) {
            // A reply that arrives after the screen has started finishing is dropped, since
            // showing dialogs or touching views then is pointless.
            if (activity.isFinishing) return
            // A null flag, or a null logonData on the success path, returns before hideLoading, so
            // the loading overlay stays as it was.
            val flag = logon.flag ?: return
            if (flag == "1") {
                val logonData = logon.logonData ?: return
                val loginFlag = logonData.loginFlag
                when (loginFlag) {
                    "V", "W", "X", "Y" -> {
                        activity.hideLoading()
                        activity.binding.input.setText("")
                        WebSocketManager.logonData = logonData
                        var loginMessage = logonData.loginMessage
                        // Only Y and X get a fallback text when the server sent none; for V or W
                        // with no message the function returns without showing any dialog.
                        if (loginMessage == null || loginMessage.isEmpty()) {
                            if (logonData.loginFlag == "Y") {
                                logonData.loginMessage = activity.getString(R.string.create_trading_pin)
                            } else if (logonData.loginFlag == "X") {
                                logonData.loginMessage = activity.getString(R.string.trading_pin_expired)
                            }
                        }
                        loginMessage = logonData.loginMessage ?: return
                        activity.showMessageDialog(loginMessage)
                        return
                    }
                    "N", "S" -> {
                        WebSocketManager.logonData = logonData
                        activity.scope.launch {
                            proceedLogon(activity)
                        }
                        return
                    }
                    "F" -> {
                        activity.hideLoading()
                        activity.user = null
                        activity.binding.input.setText("")
                        val loginMessage2 = logonData.loginMessage ?: return
                        val dialogView: View = LayoutInflater.from(activity).inflate(R.layout.msg_dialog, null)
                        val textViewMessage = dialogView.findViewById<TextView>(R.id.alert_msg)
                        val ivIcon = dialogView.findViewById<ImageView>(R.id.alert_ic)
                        val okButton = dialogView.findViewById<Button>(R.id.custom_notice_dialog_ok_btn)
                        textViewMessage.text = loginMessage2
                        ivIcon.setImageResource(R.drawable.i_warning)
                        activity.alertDialog = AlertDialog.Builder(activity, R.style.CustomDialog)
                            .setView(dialogView)
                            .setCancelable(false)
                            .show()
                        okButton.setOnClickListener(RateAppClickListener(activity))
                        return
                    }
                }
                // Any other login flag on a successful reply is treated as a failure: the form is
                // reset and the server message, if any, is shown.
                activity.hideLoading()
                activity.user = null
                activity.binding.input.setText("")
                val loginMessage3 = logonData.loginMessage
                if (loginMessage3 != null) {
                    activity.showMessage(false, loginMessage3)
                }
            } else {
                activity.hideLoading()
                activity.user = null
                activity.binding.input.setText("")
                val msg = logon.msg
                if (msg != null && msg.isNotEmpty()) {
                    // The server's two incorrect-credential texts are matched case-insensitively
                    // and replaced by a biometric-specific message; any other text is shown
                    // unchanged.
                    if (activity.biometricPending) {
                        activity.biometricPending = false
                        if (msg.equals(activity.getString(R.string.incorrect_auth), ignoreCase = true) || msg.equals(
                                activity.getString(R.string.incorrect_auth2),
                                ignoreCase = true
                            )
                        ) {
                            val string = activity.getString(R.string.incorrect_biometric_auth)
                            activity.showMessage(false, string)
                        } else {
                            activity.showMessage(false, msg)
                        }
                    } else {
                        activity.showMessage(false, msg)
                    }
                }
            }
        }

        suspend fun fetchUserData(
            activity: LoginActivity,
            userId: String?
        ): String {
            // Runs getUser on the IO dispatcher and suspends until it finishes; a null id is
            // passed on as an empty string.
            return activity.scope.async(Dispatchers.IO) { activity.getUser(userId ?: "") }.await()
        }

        fun fetchFcmToken(activity: LoginActivity) {
            try {
                // The token arrives later on the task's success listener; commit writes it
                // synchronously. Exceptions are caught only if thrown while starting the request.
                FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
                    val editor = IntegerConverter.preferences.edit()
                    editor.putString("fcm_token", token)
                    editor.commit()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun selectClient(
        selectedClient: String,
        userClientList: List<ClientModel>
    ) {
        // The preference key is per user, for example "alice_client" for selectedClient "alice".
        val key = String.format(Locale.US, "%s_client", selectedClient)
        val prefs = IntegerConverter.preferences
        val preSelectedClientCode = prefs.getString(key, "")
        // The search runs when a code is already stored, and also when the list is empty so that
        // the else branch never reads index 0 of an empty list.
        if (!preSelectedClientCode.isNullOrEmpty() || userClientList.isEmpty()) {
            var matchFound = false
            for (clientCodeObj in userClientList) {
                if (clientCodeObj.clientCode == preSelectedClientCode) {
                    matchFound = true

                    val selectedObj = SelectedAcctObj()
                    selectedObj.clientCode = clientCodeObj.clientCode
                    selectedObj.branchCode = clientCodeObj.companyCode
                    selectedObj.clientName = clientCodeObj.clientName

                    WebSocketManager.updateSelectedAccount(selectedObj)
                    break
                }
            }
            // A stored code no longer in the list is cleared, and the retry then takes the else
            // branch and picks the first client. For example, stored "A2" with clients [A1, B3]
            // ends with A1 stored and selected.
            if (!matchFound) {
                val editor = IntegerConverter.preferences.edit()
                editor.putString(key, "")
                editor.commit()
                // With no clients there is nothing to fall back to, so retrying would never end
                if (userClientList.isNotEmpty()) {
                    selectClient(selectedClient, userClientList)
                }
            }
        } else {
            val clientCodeObj = userClientList[0]
            // If the first client's code is null, nothing is stored or selected.
            clientCodeObj.clientCode?.also { response ->
                val preferences = IntegerConverter.preferences
                val editor = preferences.edit()
                editor.putString(key, response)
                editor.commit()

                val selectedObj = SelectedAcctObj()
                selectedObj.clientCode = response
                selectedObj.branchCode = userClientList[0].companyCode
                selectedObj.clientName = userClientList[0].clientName

                WebSocketManager.updateSelectedAccount(selectedObj)
            }
        }
    }

    override fun onBackPressed() {
        // While the overlay is visible, back cancels the pending log-on instead of leaving the
        // screen: the overlay is hidden, pending work in sessionTimer is disposed and an open
        // socket is closed.
        if (binding.frame.visibility == View.VISIBLE) {
            hideLoading()

            sessionTimer?.dispose()

            if (WebSocketManager.socketOpen)
                WebSocketManager.disconnect(false)
        } else {
            this@LoginActivity.finish()
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_login, null, false)

        // Fails the same way a generated view binding does when the layout lacks a view
        fun <T : View> requireChild(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val aboutus = requireChild<ImageView>(R.id.aboutus)
        val contactUs = requireChild<ImageView>(R.id.contactUs)
        val forgetPasswordPinTxt = requireChild<TextView>(R.id.forget_password_pin_txt)
        val icLoading = requireChild<ImageView>(R.id.ic_loading)
        val icPassword = requireChild<ImageView>(R.id.ic_password)
        val icUser = requireChild<ImageView>(R.id.ic_user)
        val loadingView = requireChild<FrameLayout>(R.id.loading_view)
        val loginHeader = requireChild<ImageView>(R.id.login_header)
        val loginPassword = requireChild<EditText>(R.id.login_password)
        val loginSubmitBtn = requireChild<Button>(R.id.login_submit_btn)
        val loginUserId = requireChild<EditText>(R.id.login_userID)
        val passwordLayout = requireChild<RelativeLayout>(R.id.password_layout)
        val rlAboutUs = requireChild<RelativeLayout>(R.id.rlAboutUs)
        val rlContactUs = requireChild<RelativeLayout>(R.id.rlContactUs)
        val thumbprint = requireChild<ImageView>(R.id.thumbprint)
        val tnc = requireChild<TextView>(R.id.tnc)
        val usernameLayout = requireChild<RelativeLayout>(R.id.username_layout)
        val versionNum = requireChild<TextView>(R.id.version_num)

        val root = view as RelativeLayout
        // FormBinding receives the views by position, so the argument order must match its
        // constructor.
        binding = FormBinding(
            root, aboutus, contactUs, forgetPasswordPinTxt,
            icLoading, icPassword, icUser, loadingView, loginHeader,
            loginPassword, loginSubmitBtn, loginUserId, passwordLayout, rlAboutUs,
            rlContactUs, thumbprint, tnc, usernameLayout, versionNum
        )
        setContentView(root)

        val formatter = Locale.US
        var version = ""
        try {
            version = packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        // Uses String.format with a locale, so versionName "2.3.1" gives "v 2.3.1"; if the package
        // lookup fails the text is "v ".
        binding.footer.text = formatter.let { "v %s".format(it, version) }

        Glide.with(this).asGif().load(R.drawable.loading_2).into(binding.image)

        sessionTimer = CompositeDisposable()

        // Each extra is read only when present, so absent extras keep the fields' defaults.
        if (intent.hasExtra("Redirect_Message")) redirectMessage = intent.getBooleanExtra("Redirect_Message", false)

        if (intent.hasExtra("Msg_Id")) messageId = intent.getStringExtra("Msg_Id")

        if (intent.hasExtra("Msg_Type")) messageType = intent.getStringExtra("Msg_Type")

        if (intent.hasExtra("Msg_Title")) messageTitle = intent.getStringExtra("Msg_Title")

        // From API 24 a default-network callback is registered and kept for unregistering; below
        // that, a missing FCM token triggers one connectivity check on IO and a token fetch only
        // if the device is online.
        if (Build.VERSION.SDK_INT >= 24) {
            val connectivityManager = getSystemService("connectivity") as ConnectivityManager
            val callback = ConnectivityCallback(this)
            networkCallback = callback
            connectivityManager.registerDefaultNetworkCallback(callback)
        } else {
            val fcmToken = IntegerConverter.preferences.getString("fcm_token", "")
            if (fcmToken.isNullOrEmpty()) {
                scope.launch {
                    val isConnected = scope.async(Dispatchers.IO) { internetIsConnected() }.await()
                    if (isConnected) {
                        fetchFcmToken(this@LoginActivity)
                    }
                }
            }
        }

        // The saved bundle is read after the intent extras, so values saved before recreation
        // override those from the intent.
        savedInstanceState?.run {
            if (containsKey("Redirect")) redirectMessage = getBoolean("Redirect")

            if (containsKey("MsgId")) messageId = getString("MsgId")

            if (containsKey("MsgType")) messageType = getString("MsgType")

            if (containsKey("MsgTitle")) messageTitle = getString("MsgTitle")

            if (containsKey("User")) user = getString("User")
        }

        binding.badge.setOnClickListener(AlphaToggleClickListener(this))
        binding.button.setOnClickListener(LoginClickListener(this))
        binding.label.setOnClickListener(ForgotPasswordClickListener(this))
        binding.icon.setOnClickListener(BiometricClickListener(this))

        binding.textLabel.movementMethod = LinkMovementMethod.getInstance()
        val str = getString(R.string.login_label)
        val spannableString = SpannableString(str)
        // The span covers index 59 up to, but not including, the last character of the string, so
        // the resource text must be at least that long or setSpan throws.
        spannableString.setSpan(TermsSpan(this), 59, spannableString.length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.textLabel.text = spannableString

        binding.panel2.setOnClickListener(ContactUsClickListener(this))
        binding.panel.setOnClickListener(AboutUsClickListener(this))

        val prefs = IntegerConverter.preferences
        val userId: String? = prefs.getString("id_user", "")
        // The badge is dimmed when no user id is stored or when the lookup returns an empty value;
        // otherwise it is fully opaque and the value fills input2.
        if (userId.isNullOrEmpty()) {
            binding.badge.alpha = 0.5f
        } else {
            scope.launch {
                val value = fetchUserData(this@LoginActivity, userId)
                if (value.isEmpty()) {
                    binding.badge.alpha = 0.5f
                } else {
                    binding.badge.alpha = 1f
                    binding.input2.setText(value)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Unregisters only when a callback was registered, then nulls it so the callback is not
        // unregistered twice.
        networkCallback?.let {
            (getSystemService("connectivity") as ConnectivityManager).unregisterNetworkCallback(it)
            networkCallback = null
        }

        // Disposing here cancels any work still held when the activity is destroyed.
        sessionTimer?.dispose()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        // Only extras present on the new intent replace the current values; user is left as it is.
        if (intent != null) {
            if (intent.hasExtra("Redirect_Message")) redirectMessage = intent.getBooleanExtra("Redirect_Message", false)

            if (intent.hasExtra("Msg_Id")) messageId = intent.getStringExtra("Msg_Id")

            if (intent.hasExtra("Msg_Type")) messageType = intent.getStringExtra("Msg_Type")

            if (intent.hasExtra("Msg_Title")) messageTitle = intent.getStringExtra("Msg_Title")
        }
    }

    override fun onPause() {
        super.onPause()

        // Clears the input whenever the screen leaves the foreground.
        binding.input.setText("")
    }

    override fun onResume() {
        super.onResume()
        val prefs = IntegerConverter.preferences
        val isBiometric = prefs.getBoolean("biometric", false)
        val isBioAvailable = prefs.getBoolean("bio_available", false)
        // When biometrics are unavailable, the enabled flag and stored identifier are reset as
        // well; in both cases the biometric icon is hidden but keeps its layout space.
        if (!isBioAvailable || !isBiometric) {
            if (!isBioAvailable) {
                val booleanEditor = IntegerConverter.preferences.edit()
                booleanEditor.putBoolean("biometric", false)
                booleanEditor.commit()
                val stringEditor = IntegerConverter.preferences.edit()
                stringEditor.putString("identifier", "")
                stringEditor.commit()
            }
            binding.icon.visibility = View.INVISIBLE
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Null strings are not written, so on restore containsKey fails and the value from the
        // intent is kept.
        outState.putBoolean("Redirect", redirectMessage)
        messageId?.let { outState.putString("MsgId", it) }
        messageType?.let { outState.putString("MsgType", it) }
        messageTitle?.let { outState.putString("MsgTitle", it) }
        user?.let { outState.putString("User", it) }

        super.onSaveInstanceState(outState)
    }

    fun showMessageDialog(message: String) {
        val dialogView: View = LayoutInflater.from(this).inflate(R.layout.msg_dialog, null)
        val textViewMessage = dialogView.findViewById<TextView>(R.id.alert_msg)
        val ivIcon = dialogView.findViewById<ImageView>(R.id.alert_ic)
        val okButton = dialogView.findViewById<Button>(R.id.custom_notice_dialog_ok_btn)
        textViewMessage.text = message
        ivIcon.setImageResource(R.drawable.i_warning)
        // The dialog cannot be dismissed by back or an outside tap, so the debounced OK button is
        // the only way on; it closes the dialog and then continues the log-on.
        alertDialog = AlertDialog.Builder(this, R.style.CustomDialog)
            .setView(dialogView)
            .setCancelable(false)
            .show()
        okButton.setOnClickListener(object : DebouncedClickListener() {
            override fun onSafeClick(v: View) {
                alertDialog?.dismiss()

                scope.launch {
                    proceedLogon(this@LoginActivity)
                }
            }
        })
    }

    // Nothing to do on this screen
    override fun onDialogDismissed(isError: Boolean, msg: String) {
    }
}
