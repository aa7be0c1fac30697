/*
 * Turns the bytes of a signing certificate into the hex text PackageGuard compares with its
 * expected hash.
 */
package app.security;

import java.security.MessageDigest;

import signature.SignatureContext;

public final class SignatureHasher {

    /**
     * Lower-case hex of the SHA-1 digest of the certificate bytes, or null when no digest can be
     * made.
     */
    public static String hashSignature(SignatureContext context, byte[] certificate) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(certificate);
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xFF));
            }
            return builder.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
