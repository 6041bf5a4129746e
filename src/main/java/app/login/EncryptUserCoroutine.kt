/*
 * Encrypts a string with the AES key stored under the app's alias and saves the cipher's IV to
 * preferences. It returns the ciphertext as Base64, or an empty string on any failure.
 */
package app.login

import app.format.IntegerConverter
import app.format.KeyStoreHolder
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.login.LoginActivity
import javax.crypto.SecretKey

suspend fun LoginActivity.encUser(data: String): String {
        val mContext = applicationContext
        val keyStore = KeyStoreHolder(mContext)
        val alias = mContext.getString(R.string.alias)
        val iv: String?
        var encryptedData: String

        try {
        val key = keyStore.keyStore.getKey(alias, null) as SecretKey
        val cip = javax.crypto.Cipher.getInstance("AES/CBC/PKCS7Padding")
        // No IV is passed, so the cipher creates one; it is saved because getUser needs it to
        // decrypt.
        cip.init(javax.crypto.Cipher.ENCRYPT_MODE, key)
        iv = android.util.Base64.encodeToString(cip.iv, 0)
        val encryption = cip.doFinal(data.toByteArray(Charsets.UTF_8))
        val prefs = IntegerConverter.preferences.edit()
        // There is one shared entry, so only the latest ciphertext matches the stored IV.
        prefs.putString("iv", iv)
        prefs.commit()

        encryptedData = android.util.Base64.encodeToString(encryption, 0)
        } catch (e: Exception) {
        e.printStackTrace()
        encryptedData = ""
        }
        return encryptedData
        }
