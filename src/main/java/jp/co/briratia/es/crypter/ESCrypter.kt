/*
 * A process-wide singleton that AES/CBC-encrypts the current local time followed by a given token.
 * configure must set a 32-character key before encrypt is called. Otherwise reading the lateinit
 * secretKey throws UninitializedPropertyAccessException. Each encrypt call returns the ciphertext
 * and the Cipher-generated IV, both Base64-encoded without line wraps.
 */
package jp.co.briratia.es.crypter

import android.util.Base64
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

public class ESCrypter {

    companion object {
        /**
         * Created on first read, so getInstance always gets an instance.
         */
        private var shared: ESCrypter? = null
            get() {
                if (field == null) {
                    field = ESCrypter()
                }
                return field
            }

        /**
         * @return シングルトンインスタンス.
         */
        public fun getInstance(): ESCrypter = (shared as ESCrypter)

        private const val algorithm: String = "AES"

        private const val transformation: String = "AES/CBC/PKCS7PADDING"

        private const val secretKeyLength: Int = 32
    }

    /**
     * @param appTokenKey application token key.
     * @return EncryptResult.
     */
    public fun encrypt(appTokenKey: String): EncryptResult {
        // The timestamp uses the device's default locale and time zone.
        val baseText = "${getFormattedTodayText("yyyy-MM-dd HH:mm:ss")}$appTokenKey"
        val targetByteArray = baseText.toByteArray(Charsets.UTF_8)

        // A key of 32 ASCII characters gives 32 bytes, which makes it a 256-bit AES key.
        val keySpec: SecretKeySpec = SecretKeySpec(secretKey.toByteArray(Charsets.UTF_8), algorithm)
        val cipher: Cipher = Cipher.getInstance(transformation)
        // No IV is passed, so the provider generates a random one, which is read on the next line.
        cipher.init(Cipher.ENCRYPT_MODE, keySpec)

        val iv: String = Base64.encodeToString(cipher.iv, Base64.NO_WRAP)
        val text: String = Base64.encodeToString(cipher.doFinal(targetByteArray), Base64.NO_WRAP)

        return EncryptResult(text, iv)
    }

    /**
     * @param secretKey to encrypt.
     * @see ESCrypter secretKey length is 32 bytes.
     */
    public fun configure(secretKey: String) {
        // length counts UTF-16 characters, not encoded bytes.
        if (secretKey.length != secretKeyLength) throw IllegalArgumentException("secretKeyは32bytesである必要があります.")

        this.secretKey = secretKey
    }

    private fun getFormattedTodayText(format: String): String {
        val today: Date = Date()

        val sdf = SimpleDateFormat(format, Locale.getDefault())
        return sdf.format(today)
    }

    lateinit var secretKey: String
}
