/*
 * Handles the download tap for a monthly statement row by passing the statement's url to
 * MonthlyStatementFragment.downloadDocument when storage access allows it.
 */
package app.jallatix

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.pojo.jallatix.MonthlyStatement

class DownloadStatementAction(private val fragment: MonthlyStatementFragment) :
    (MonthlyStatement) -> Unit {

    override fun invoke(monthlyStatement: MonthlyStatement) {
        // Statements without a url are ignored, and exceptions raised anywhere inside are printed
        // and swallowed.
        monthlyStatement.url?.let { url ->
            try {
                // API 29 and later skip the permission check. Older versions need
                // WRITE_EXTERNAL_STORAGE already granted; otherwise a short permission-denied
                // toast appears and nothing is downloaded.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    fragment.downloadDocument(url)
                } else {
                    val activity = fragment.requireActivity()
                    if (ContextCompat.checkSelfPermission(
                            activity,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        ) != PackageManager.PERMISSION_GRANTED
                    ) {
                        Toast.makeText(
                            activity,
                            activity.getString(R.string.permission_denied),
                            Toast.LENGTH_SHORT
                        ).show()
                        // This leaves invoke from inside the let lambda, which Kotlin allows
                        // because let is inline.
                        return
                    }
                    fragment.downloadDocument(url)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
