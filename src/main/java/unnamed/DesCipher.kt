/*
 * Encrypts and decrypts strings with DES in CBC mode with PKCS5 padding, building a new Cipher and
 * key on every call, so calls share no cipher state. encrypt takes the UTF-8 bytes, encrypts them
 * and returns the ByteCodec encoding in upper case; decrypt runs ByteCodec.decode and then the
 * cipher. Null or empty input returns null from both.
 */
package unnamed

import java.nio.charset.Charset
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.DESKeySpec
import javax.crypto.spec.IvParameterSpec

object DesCipher {

    /**
     * Both methods read desKey and iv, so text only decrypts with the same pair it was encrypted
     * with; both arrays are shared and mutable.
     */
    @JvmField
    val desKey = byteArrayOf(
        0, 0, 0, 0, 0, 0, 0, 0
    )

    @JvmField
    val iv = byteArrayOf(
        0, 0, 0, 0, 0, 0, 0, 0
    )

    fun decrypt(encryptedInput: String?): String? {
        if (encryptedInput.isNullOrEmpty()) {
            return null
        }
        // Exceptions from the cipher, the key factory or doFinal reach the caller uncaught.
        val cipher = Cipher.getInstance("DES/CBC/PKCS5Padding")

        // 将密钥转换为SecretKey对象
        val keySpec = DESKeySpec(desKey)
        val keyFactory = SecretKeyFactory.getInstance("DES")
        val secretKey = keyFactory.generateSecret(keySpec)

        // 初始化解密模式
        cipher.init(Cipher.DECRYPT_MODE, secretKey, IvParameterSpec(iv))

        // 解码输入字符串
        val decodedBytes = ByteCodec.decode(encryptedInput)

        // 解密字符串
        val decryptedBytes = cipher.doFinal(decodedBytes)

        // 将解密后的字节转换为字符串
        return String(decryptedBytes)
    }

    fun encrypt(input: String?): String? {
        if (input.isNullOrEmpty()) {
            return null
        }
        val cipher = Cipher.getInstance("DES/CBC/PKCS5Padding")

        // 将密钥转换为SecretKey对象
        val keySpec = DESKeySpec(desKey)
        val keyFactory = SecretKeyFactory.getInstance("DES")
        val secretKey = keyFactory.generateSecret(keySpec)

        // 初始化加密模式
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, IvParameterSpec(iv))

        // 加密字符串
        val encryptedBytes = cipher.doFinal(input.toByteArray(Charset.forName("UTF-8")))

        // 将加密后的字节转换为大写字符串
        return ByteCodec.encode(encryptedBytes).uppercase(Locale.getDefault())
    }

}
