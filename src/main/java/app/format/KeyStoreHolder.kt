/*
 * Opens the Android Keystore once per holder; load(null) must run before that provider's entries
 * can be read.
 */
package app.format

import android.content.Context
import java.security.KeyStore

class KeyStoreHolder(@JvmField val context: Context) {
    @JvmField
    val keyStore: KeyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }

}
