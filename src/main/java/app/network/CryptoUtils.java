/*
 * encryptAes encrypts UTF-8 text with AES/CBC/PKCS5Padding and Base64-encodes the result without
 * line breaks. decryptAes Base64-decodes its input, decrypts it and reads the bytes back as UTF-8.
 * Both take their key and IV strings from LibCore using the application context. Both return an
 * empty string for empty input, and return an empty string after printing the stack trace on any
 * failure. sign delegates a timestamp signature to LibCore.
 */
package app.network;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import androidx.libs.LibCore;

import com.fenmerio.sun.App;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public abstract class CryptoUtils {

    /**
     * Set once in the static block; it stays null if MD5 is unavailable.
     */
    public static MessageDigest md5Digest;

    static {
        try {
            md5Digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
        }
    }

    public static boolean enabled = true;

    public static String decryptAes(final String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        try {
            Context context = App.getInstance().getContext();
            byte[] keyBytes = LibCore.secretKey(context).getBytes("ASCII");
            SecretKeySpec secretKeySpec = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("//AES/CBC/PKCS5Padding");
            String iv = LibCore.ivKey(context);
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, new IvParameterSpec(iv.getBytes()));

            // Base64.DEFAULT decoding accepts both wrapped and unwrapped input, including the
            // single-line output of encryptAes.
            byte[] bytes = cipher.doFinal(Base64.decode(input, Base64.DEFAULT));

            return new String(bytes, "utf-8");
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String encryptAes(final String plain) {
        if (TextUtils.isEmpty(plain)) {
            return "";
        }
        try {
            Context context = App.getInstance().getContext();
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            byte[] bytes = LibCore.secretKey(context).getBytes();
            SecretKeySpec secretKeySpec = new SecretKeySpec(bytes, "AES");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, new IvParameterSpec(LibCore.ivKey(context).getBytes()));
            byte[] bytes1 = plain.getBytes("utf-8");

            bytes = cipher.doFinal(bytes1);
            // NO_WRAP keeps the result on one line with no trailing newline.
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String sign(long timestamp) {
        Context context = App.getInstance().getContext();
        // The timestamp is turned into its decimal string before signing.
        return LibCore.signer(context, "" + timestamp);
    }
}
