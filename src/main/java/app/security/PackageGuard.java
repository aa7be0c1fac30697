/*
 * Checks an installed package against an expected signature hash and a minimum version code, both
 * fixed at construction; callers query the two checks separately.
 */
package app.security;

import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.text.TextUtils;

import signature.SignatureContext;

public final class PackageGuard {
    public final String expectedHash;
    public final int minVersionCode;
    public final PackageInfo packageInfo;

    public PackageGuard(PackageInfo packageInfo, int minVersionCode, String expectedHash) {
        this.packageInfo = packageInfo;
        this.minVersionCode = minVersionCode;
        this.expectedHash = expectedHash;
    }

    /**
     * Hashes each signing certificate with SignatureHasher and returns true at the first one whose
     * hash is null or differs from expectedHash; no signatures, or all matching, gives false.
     */
    public boolean hasForeignSignature(SignatureContext context) {
        if (packageInfo.signatures != null && packageInfo.signatures.length != 0) {
            Signature[] signatureArr = packageInfo.signatures;
            int length = signatureArr.length;
            int i = 0;
            while (i < length) {
                String actualHash = SignatureHasher.hashSignature(context, signatureArr[i].toByteArray());
                if (actualHash != null && TextUtils.equals(actualHash, expectedHash)) {
                    i++;
                } else {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    public boolean isVersionBelowMinimum() {
        // A version code equal to the minimum counts as not below.
        return packageInfo.versionCode < minVersionCode;
    }
}
