/*
 * Runs two startup jobs as coroutines in the given scope and returns their results once both
 * finish. The first opens the "m_trading" preferences and publishes them through
 * IntegerConverter.preferences. The second uses those preferences for first-launch setup and a
 * biometric check. Both jobs return true, so the list always holds two true values if no job
 * throws.
 */
package app.startup

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.constraintlayout.core.state.PrefsStringUtil
import androidx.biometric.BiometricManager
import app.dispatch.PrefsEditor
import app.format.IntegerConverter
import com.evmenex.mystock.activities.R
import com.evmenex.mystock.activities.application.CustomApplication
import java.security.KeyStore
import java.util.UUID
import javax.crypto.KeyGenerator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class AppInitCoroutine(private val application: CustomApplication) {
    suspend fun invokeSuspend(scope: CoroutineScope): List<Boolean> {
        return listOf(
            scope.async {
                application.getSharedPreferences("m_trading", Context.MODE_PRIVATE).also {
                    // Other code reads preferences through IntegerConverter, so this assignment
                    // makes them reachable app-wide.
                    IntegerConverter.preferences = it
                }
                true
            },
            scope.async {
                application.run {
                    // First launch: enable the biometric prompt, create the keystore key and a device id
                    if (IntegerConverter.preferences.getBoolean("app", true)) {
                        PrefsEditor.saveBooleanPreference(
                            IntegerConverter.preferences,
                            "prefs.edit()",
                            "prompt_bio", true
                        )
                        // commit writes synchronously, so the first-launch branch is skipped on
                        // later starts.
                        IntegerConverter.preferences.edit()
                            .putBoolean("app", false).commit()
                        // An AndroidKeyStore instance must be loaded with a null parameter before
                        // it can be used.
                        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
                        val alias = getString(R.string.alias)

                        val keyGen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")

                        // The key is an AES key for both encryption and decryption, using CBC with
                        // PKCS7 padding. Randomized encryption makes the keystore refuse
                        // caller-supplied IVs when encrypting.
                        val keyBuilder = KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT).run {
                            setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                            setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                            setRandomizedEncryptionRequired(true)
                        }

                        keyGen.run {
                            // generateKey stores the new key in the Android keystore under the
                            // alias from resources.
                            init(keyBuilder.build())
                            generateKey()
                        }

                        // A random UUID is created once and saved under "id".
                        val id = UUID.randomUUID().toString()
                        PrefsStringUtil.saveStringPreference(IntegerConverter.preferences, "prefs.edit()", "id", id)
                    }
                    // Every start: whether the device can log in with biometrics now
                    PrefsEditor.saveBooleanPreference(IntegerConverter.preferences, "prefs.edit()", "bio_available",
                        BiometricManager.from(this).canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) == BiometricManager.BIOMETRIC_SUCCESS)
                }
                true
            }
        ).awaitAll()
    }
}
