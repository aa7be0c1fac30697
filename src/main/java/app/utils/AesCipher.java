/*
 * Wraps javax.crypto to encrypt strings and decrypt bytes with a configurable algorithm,
 * transformation and charset. The default is AES in CBC mode with no padding, so encrypt first
 * pads the text with spaces to a 16-byte multiple through padString. The key and IV strings are
 * converted to bytes on every call.
 */
package app.utils;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * @classname: AesCipher
 * @descript: aes加密解密
 */
public class AesCipher {
    public String charset;
    public String algorithm;
    public String transformation;

    public AesCipher() {
        // Passes the charset last, matching the parameter order of the three-argument constructor.
        this("AES", "AES/CBC/NoPadding", "UTF-8");
    }

    public AesCipher(String algorithm, String transformation) {
        this(algorithm, transformation, "UTF-8");
    }

    public AesCipher(String algorithm, String transformation, String charset) {
        this.algorithm = algorithm;
        this.transformation = transformation;
        this.charset = charset;
    }

    public byte[] encrypt(String content, String secretkey, String iv) throws Exception {
        if (content == null || content.length() == 0) {
            throw new Exception("Empty string");
        }
        byte[] b = null;
        try {
            // The IV bytes use the configured charset, while the key and the padded content use
            // the platform default charset.
            IvParameterSpec paramSpec = new IvParameterSpec(iv.getBytes(charset));

            SecretKeySpec key = new SecretKeySpec(secretkey.getBytes(), algorithm);

            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.ENCRYPT_MODE, key, paramSpec);
            b = cipher.doFinal(padString(content).getBytes());
        } catch (NoSuchAlgorithmException e) {
            LogUtils.d("oauth_", e.toString());
        }
        return b;
    }

    public byte[] decrypt(byte[] buff, String secretkey, String iv) throws Exception {
        if (buff == null || buff.length == 0) {
            throw new Exception("Empty string");
        }
        // Any failure in the try block is logged and the method returns this empty array instead
        // of throwing.
        byte[] dycryptedBytes = new byte[0];
        try {
            IvParameterSpec paramSpec = new IvParameterSpec(iv.getBytes(charset));
            SecretKeySpec key = new SecretKeySpec(secretkey.getBytes(), algorithm);

            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, key, paramSpec);
            byte[] result = cipher.doFinal(buff);
            dycryptedBytes = result;
        } catch (Throwable e) {
            LogUtils.d("oauth_", e.toString());
        }
        return dycryptedBytes;
    }

    /**
     * Appends spaces until the byte length is a multiple of 16, and a length already on a boundary
     * gets a full 16 more. Example: 20 bytes gives 20 % 16 = 4, so 12 spaces are added for 32
     * bytes; 32 bytes gives 16 spaces for 48.
     */
    public static String padString(String source) {
        char paddingChar = ' ';
        int size = 16;
        int x = source.getBytes().length % size;
        int padLength = size - x;
        for (int i = 0; i < padLength; i++) {
            source += paddingChar;
        }
        return source;
    }
}
