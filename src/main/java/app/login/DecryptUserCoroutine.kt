/*
 * Reverses encUser. It takes the AES key stored under the app's alias in the Android keystore,
 * rebuilds the CBC cipher with the IV saved in preferences, and turns the Base64 input back into a
 * UTF-8 string.
 */
package app.login

import app.format.IntegerConverter
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.login.LoginActivity
import java.security.KeyStore
import javax.crypto.SecretKey

suspend fun LoginActivity.getUser(data: String): String {
        var result = ""
        val mContext = applicationContext
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        // Loading happens outside the try, so its failures propagate; failures after it, such as a
        // missing key or a wrong IV, yield an empty string.
        keyStore.load(null)
        val alias = mContext.getString(R.string.alias)
        try {
        val key = keyStore.getKey(alias, null) as SecretKey
            val cip = javax.crypto.Cipher.getInstance("AES/CBC/PKCS7Padding")
        val iv = IntegerConverter.preferences.getString("iv", "")
        val ivs = android.util.Base64.decode(iv, 0)
        val ivParameterSpec = javax.crypto.spec.IvParameterSpec(ivs)
        cip.init(javax.crypto.Cipher.DECRYPT_MODE, key, ivParameterSpec)
        val decrypted = cip.doFinal(android.util.Base64.decode(data, 0))
        result = String(decrypted, Charsets.UTF_8)
        } catch (e: Exception) {
        e.printStackTrace()
        }
        return result
        }
