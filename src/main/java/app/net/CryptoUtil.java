/*
 * Provides string helpers for the network layer: MD5 hex digests, binary-text conversion, URL
 * encoding, and AES encryption and decryption. The cipher transformation comes from CommonUtils,
 * and the key and IV come from So. The one-argument and secType overloads get the app context
 * through Game, pick a key pair and delegate to the three-argument encrypt and decrypt, which
 * return Base64 text or plaintext. Most helpers return an empty string instead of throwing, so
 * callers cannot tell a failure from empty output. getApkSignature chains getSignatures and
 * toHexDigest to give the MD5 of the first signing certificate.
 */
package app.net;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Base64;

import com.androidx.support.So;
import com.gardetec.noon.Game;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.util.CommonUtils;

/**
 * 加密解密字符串工具类
 */
public class CryptoUtil {

    /**
     * Shared digest created once in the static block; it stays null if MD5 is unavailable, and
     * md5() then fails into its catch and returns "".
     */
    public static MessageDigest md5Digest;
    public static boolean ENCRYPT = true;

    static {
        try {
            md5Digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
        }
    }

    public static String md5(String s) {
        try {
            // digest() both hashes and resets the shared instance, so each call starts from a
            // clean state.
            byte[] bytes;
            synchronized (md5Digest) {
                bytes = md5Digest.digest(s.getBytes("UTF-8"));
            }
            StringBuffer hexValue = new StringBuffer();
            int val;
            for (byte aByte : bytes) {
                // Masking maps the signed byte to 0..255, and values below 16 get a leading zero
                // so every byte yields two hex digits, e.g. 0x0A gives "0a" and the result is
                // always 32 chars.
                val = aByte & 0xFF;
                if (val < 16) {
                    hexValue.append("0");
                }
                hexValue.append(Integer.toHexString(val));
            }
            return hexValue.toString();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return "";
    }

    /**
     * Inverse of toBinary: each space-separated group is parsed in base 2 and cast to a char, e.g.
     * "01000001 01000010" gives "AB"; a non-binary group throws NumberFormatException, which is
     * not caught here.
     */
    public static String binaryToString(String binaryStr) {
        if (TextUtils.isEmpty(binaryStr)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        String[] binaryChars = binaryStr.split(" ");
        for (String binaryChar : binaryChars) {
            sb.append(Character.toString((char) Integer.parseInt(binaryChar, 2)));
        }
        return sb.toString();
    }

    /**
     * 转换为以空格分隔、至少8位的二进制字符串
     */
    public static String toBinary(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        try {
            StringBuilder sbui = new StringBuilder();
            char[] inStrArray = input.toCharArray(); // 转换成字符数组
            for (char aInStrArray : inStrArray) {
                String binaryUnicode = Integer.toBinaryString(aInStrArray);
                // Integer.toBinaryString drops leading zeros, so short codes are left-padded to 8
                // digits, e.g. 'A' (65) "1000001" becomes "01000001"; chars above 255 keep their
                // longer width.
                while (binaryUnicode.length() < 8) {
                    binaryUnicode = "0" + binaryUnicode;
                }
                sbui.append(binaryUnicode).append(" ");
            }
            // trim removes the separator appended after the last group.
            return sbui.toString().trim();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return "";
    }

    /**
     * 把以空格分隔的二进制字符串还原为字符串
     */
    public static String binaryToBase64(String input) {
        String[] binaryStrArr = input.split(" ");
        byte[] base64 = new byte[binaryStrArr.length];
        for (int i = 0; i < binaryStrArr.length; i++) {
            // byteValue keeps only the low 8 bits, so "11111111" becomes -1 and wider groups lose
            // their high bits; the bytes are then decoded with the platform default charset. An
            // empty input splits into one empty group and throws NumberFormatException.
            base64[i] = Integer.valueOf(binaryStrArr[i], 2).byteValue();
        }
        return new String(base64);
    }


    /**
     * Uses secType 0, the So.secretKey and So.ivKey pair.
     */
    public static String decrypt(String base64) {
        return decrypt(base64, 0);
    }

    public static String encrypt(String text) {
        return encrypt(text, 0);
    }

    /**
     * @return 获取apk签名的MD5值
     */
    public static String getApkSignature(Context context) {
        try {
            // Only the first signature is used; a null or empty result from getSignatures throws
            // inside the try and yields "".
            Signature mSignature = getSignatures(context)[0];
            String strResult = toHexDigest(mSignature.toByteArray());
            return strResult;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return "";
    }

    public static String sign(long timestamp) {
        // The timestamp is passed as its decimal string, e.g. 12345 becomes "12345".
        return So.apiSigner(Game.getInstance().getContext(), "" + timestamp);
    }


    public static String urlEncode(String str) {
        String encode = "";
        try {
            // Spaces become "+" and non-ASCII chars become UTF-8 percent escapes; on an encoding
            // failure the method returns "".
            encode = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return encode;
    }

    public static String urlDecode(String str) {
        String decode = "";
        try {
            // Malformed escapes such as "%zz" throw IllegalArgumentException, which is caught so
            // the method returns "".
            decode = URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        return decode;
    }

    public static String decrypt(String base64, int secType) {
        Context context = Game.getInstance().getContext();
        // Only 0 selects secretKey and ivKey; any other secType uses the channel variants, so text
        // must be decrypted with the same secType it was encrypted with.
        if (secType == 0) {
            return decrypt(base64, So.secretKey(context, "1"), So.ivKey(context, "2"));
        }
        return decrypt(base64, So.secretKeyChannel(context, "1"), So.ivKeyChannel(context, "2"));
    }

    public static String encrypt(String text, int secType) {
        Context context = Game.getInstance().getContext();
        if (secType == 0) {
            return encrypt(text, So.secretKey(context, "1"), So.ivKey(context, "2"));
        }
        return encrypt(text, So.secretKeyChannel(context, "1"), So.ivKeyChannel(context, "2"));
    }

    /**
     * 加密
     *
     * @param text 明文
     * @param key  加密key
     * @param iv   加密IV
     */
    public static String encrypt(String text, String key, String iv) {
        // Empty or null text returns "" before the key or IV is touched.
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        try {
            byte[] encrypted;
            // The transformation string comes from CommonUtils; init throws if the key or IV
            // length does not suit it, and the catch turns that into "".
            Cipher cipher = Cipher.getInstance(CommonUtils.getString().getAes());
            byte[] raw = key.getBytes();
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            IvParameterSpec iv2 = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv2);
            encrypted = cipher.doFinal(text.getBytes("utf-8"));
            // NO_WRAP yields a single line with no line breaks, which decrypt's DEFAULT decoding
            // also accepts.
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return "";
    }

    /**
     * 解密
     *
     * @param base64 base64
     * @param key    key
     * @param iv     IV
     * @return 明文
     */
    public static String decrypt(String base64, String key, String iv) {
        // Empty or null input returns "" without decoding.
        if (TextUtils.isEmpty(base64)) {
            return "";
        }
        try {
            Game.getInstance().getContext();
            // Invalid Base64, a wrong key or bad padding all end in the catch and return "".
            byte[] encrypted1 = Base64.decode(base64, Base64.DEFAULT);//先做base64解码
            byte[] raw = key.getBytes("ASCII");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

            Cipher cipher = Cipher.getInstance(CommonUtils.getString().getAes());//"算法/模式/补码方式"
            IvParameterSpec iv2 = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv2);
            byte[] decrypted = cipher.doFinal(encrypted1);
            return new String(decrypted, "utf-8");
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return "";
    }

    /**
     * Return the signatures of the APK.
     */
    public static Signature[] getSignatures(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (null != packageInfo) {
                return packageInfo.signatures;
            }
        } catch (PackageManager.NameNotFoundException ignored) {

        }
        // Null when the package lookup fails or returns no info, so callers must check before
        // indexing.
        return null;
    }

    /**
     * 获取MD5 把字节流转换为十六进制表示方式
     */
    public static String toHexDigest(byte[] sign) {
        char hexDigits[] = {'0', '1', '2', '3', '4',
                '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            // A fresh MessageDigest is used here, independent of the shared md5Digest.
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(sign);
            byte[] bytes = md5.digest();
            int j = bytes.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < bytes.length; i++) { // 从第一个字节开始，对 MD5 的每一个字节
                // 转换成 16 进制字符的转换
                byte byte0 = bytes[i]; // 取第 i 个字节
                // The byte is sign-extended to int before the shift, so the mask keeps only the
                // high nibble, e.g. 0xAB gives 'a' here and 'b' for its low nibble.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf]; // 取字节中高 4 位的数字转换
                // >>> 为逻辑右移，将符号位一起右移
                str[k++] = hexDigits[byte0 & 0xf]; // 取字节中低 4 位的数字转换
            }
            return new String(str); // 转换后的结果转换为字符串
        } catch (Exception e) {
            // Any failure, including a null array, yields "".
            return "";
        }
    }

}
