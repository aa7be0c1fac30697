// Stand-in for the vault's native wrapper library, which can't load on the JVM. It reads the "vault"
// section of this project's own settings file, assets/native_config.json (see So): the AES key and IV
// and the signing secret shared with the stub server on this machine. Written for this project from
// its callers.
package androidx.libs;

import android.content.Context;

import com.androidx.support.So;

public final class LibCore {

    private LibCore() {
    }

    public static String secretKey(Context context) {
        return So.section(context, "vault").getString("secretKey");
    }

    public static String ivKey(Context context) {
        return So.section(context, "vault").getString("ivKey");
    }

    /**
     * Hex HMAC-SHA256 of the text with the shared signing secret; the server checks the same.
     */
    public static String signer(Context context, String text) {
        return So.hmac(So.section(context, "vault").getString("signSecret"), text);
    }
}
