package com.evmenex.mystock.activities.ui.splash

import android.content.Intent
import android.os.Bundle
import app.account.CallbackHandler
import app.network.ApiFactory
import app.network.RetryWhenFunction
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.login.LoginActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import mapping.BaseActivity

/**
 * Resumes a logged-on session: asks for a new SSID, then reconnects the socket with it
 * (CallbackHandler case 12); SplashLoginCallback closes this screen once the socket is back.
 */
class SplashActivity : BaseActivity() {

    val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        val api = ApiFactory.createApi(this)
        disposables.add(
            api.getSsid(getString(R.string.folder))
                .observeOn(AndroidSchedulers.mainThread())
                .retryWhen(RetryWhenFunction(3, 30L))
                .subscribeOn(Schedulers.io())
                .subscribe(CallbackHandler(this, 12)) { error ->
                    error.printStackTrace()
                    if (!isFinishing) onSsidRequestFailed()
                }
        )
    }

    /**
     * The session cannot be resumed, so the user logs on again.
     */
    fun onSsidRequestFailed() {
        val intent = Intent(this, LoginActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
        finish()
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    // This screen shows no dialogs of its own
    override fun onDialogDismissed(success: Boolean, message: String) {
    }
}
