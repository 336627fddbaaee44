package crypto

import android.util.Base64

/**
 * URL-safe base64 decoding of the share-card WebP icon.
 */
fun String.decodeBase64(): ByteArray = Base64.decode(this, Base64.URL_SAFE)

object Base64Utils {
    @JvmStatic
    fun decode(text: String) = text.decodeBase64()
}
