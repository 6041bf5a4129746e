package app.splash

import com.evmenex.mystock.activities.ui.splash.SplashActivity

/**
 * Runs once the socket has reconnected and sent its log-in: the screen that was left shows again.
 */
class SplashLoginCallback(val activity: SplashActivity) : () -> Unit {
    override fun invoke() {
        if (!activity.isFinishing) {
            activity.finish()
        }
    }
}
