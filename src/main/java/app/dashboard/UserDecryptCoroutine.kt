/*
 * Decrypts a Base64 string with the AES secret key stored in the Android Keystore under the alias
 * resource. It uses CBC with PKCS7 padding and the IV kept in preferences, and returns the UTF-8
 * plaintext. Any failure inside the try is printed and yields an empty string.
 */
package app.dashboard

import android.content.Context
import android.util.Base64
import app.format.IntegerConverter
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.ui.dashboard.DashboardActivity
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

suspend fun DashboardActivity.userDecryptCoroutine(encryptedText: String): String {

    var decryptedText = ""
    val context: Context = applicationContext
    // Getting and loading the keystore happens outside the try, so errors there reach the caller
    // instead of giving an empty result.
    val keyStore = KeyStore.getInstance("AndroidKeyStore")
    keyStore.load(null)
    val alias = context.getString(R.string.alias)

    try {
        // If no key is stored under the alias, the cast fails and the catch returns an empty
        // string.
        val key = keyStore.getKey(alias, null) as SecretKey
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        // The IV is kept Base64-encoded in the shared preferences
        val spec = IvParameterSpec(
            Base64.decode(
                IntegerConverter.preferences.getString("iv", ""),
                Base64.DEFAULT
            )
        )
        // Decryption needs the same IV that was used to encrypt, so the one read from preferences
        // must match the stored ciphertext.
        cipher.init(Cipher.DECRYPT_MODE, key, spec)
        val decodedString = Base64.decode(encryptedText, Base64.DEFAULT)
        val jsonString = String(cipher.doFinal(decodedString), Charsets.UTF_8)
        decryptedText = jsonString
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return decryptedText
}
