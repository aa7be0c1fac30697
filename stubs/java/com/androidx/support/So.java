// Stand-in for the game centre's native wrapper library, which can't load on the JVM. It reads this
// project's own settings file, assets/native_config.json (section "noon"), whose values point at the
// stub server on this machine: the AString config ("astring", handed on as Base64 of its JSON), the AES key and IV and the
// signing secret that server shares. Written for this project from its callers.
package com.androidx.support;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class So {

    private static JSONObject settings;

    private So() {
    }

    /**
     * The whole settings file, read once from the assets.
     */
    public static synchronized JSONObject settings(Context context) {
        if (settings == null) {
            try (InputStream in = context.getAssets().open("native_config.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                settings = JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new IllegalStateException("assets/native_config.json can't be read", e);
            }
        }
        return settings;
    }

    public static JSONObject section(Context context, String name) {
        return settings(context).getJSONObject(name);
    }

    /**
     * 1 when the running package is the game centre's, as the settings name it, else 0.
     */
    public static int signature(Context context) {
        return context.getPackageName().equals(section(context, "noon").getString("package")) ? 1 : 0;
    }

    /**
     * Config number 1 is the AString config, Base64 of its JSON.
     */
    public static String key(Context context, int index) {
        if (index != 1) {
            return null;
        }
        byte[] json = section(context, "noon").getJSONObject("astring").toJSONString().getBytes(StandardCharsets.UTF_8);
        return android.util.Base64.encodeToString(json, android.util.Base64.NO_WRAP);
    }

    public static String secretKey(Context context, String index) {
        return section(context, "noon").getString("secretKey");
    }

    public static String ivKey(Context context, String index) {
        return section(context, "noon").getString("ivKey");
    }

    public static String secretKeyChannel(Context context, String index) {
        return secretKey(context, index);
    }

    public static String ivKeyChannel(Context context, String index) {
        return ivKey(context, index);
    }

    /**
     * Hex HMAC-SHA256 of the text with the shared signing secret; the server checks the same.
     */
    public static String apiSigner(Context context, String text) {
        return hmac(section(context, "noon").getString("signSecret"), text);
    }

    public static String hmac(String secret, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
