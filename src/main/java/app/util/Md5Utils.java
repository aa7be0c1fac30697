/*
 * Computes MD5 digests of UTF-8 text as lowercase hex. md5Hex returns all 32 digits, and md5Short
 * returns the 16 in the middle. Both return an empty string for null or empty input and when
 * hashing fails, so the result alone cannot tell those cases apart.
 */
package app.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class Md5Utils {

    /**
     *
     * @param text text
     * @return return 32 md5 hex string
     */
    public static String md5Hex(String text){
        // Returns without hashing.
        if (text == null || text.isEmpty()){
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] data = digest.digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : data) {
                // Masking widens the byte as unsigned: byte -1 becomes 255 and gives "ff", whereas
                // Integer.toHexString(-1) would give "ffffffff".
                String hex = Integer.toHexString(0xFF & b); // 按无符号字节取值
                // Values below 16 give one digit, such as 10 giving "a", which becomes "0a".
                if (hex.length() == 1) {
                    // 补足两位十六进制数字
                    sb.append("0");
                }
                sb.append(hex);
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String md5Short(String code) {
        if (code == null || code.isEmpty()){
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] data = digest.digest(code.getBytes(StandardCharsets.UTF_8));
            StringBuilder longCode = new StringBuilder();
            for (byte b : data) {
                // %02x formats a negative byte within its own width, so -1 gives "ff" and every
                // byte adds exactly two characters.
                longCode.append(String.format("%02x", b));
            }
            // MD5 yields 16 bytes and so 32 digits; characters 8 through 23 are kept, giving 16
            // digits.
            return longCode.length() == 32 ? longCode.substring(8, 24) : "";
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
