/*
 * Static helpers that convert dp to pixels and pack a result code, with an optional message, as a
 * JSON string inside an Intent extra.
 */
package app.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;

import org.json.JSONException;
import org.json.JSONObject;

public class OauthResultHelper {

    public static int dipToPx(Context context, float dpValue) {
        // 获取context的Resources对象
        Resources resources = context.getResources();
        // 将dp值转换为px值
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, resources.getDisplayMetrics());
    }

    public static Intent buildResultIntent(int code, String msg) {
        Intent intent = new Intent();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
            // A null or empty message leaves out the "msg" key, so buildCodeIntent produces JSON
            // that holds only "code".
            if (!TextUtils.isEmpty(msg)) {
                jsonObject.put("msg", msg);
            }
        } catch (JSONException e) {
            LogUtils.logException(e);
        }
        // The JSON is stored as a string; if a JSONException occurs, the intent still carries the
        // fields added before it.
        intent.putExtra("extra_oauth_result_json", jsonObject.toString());

        return intent;
    }

    public static Intent buildCodeIntent(int code) {
        return buildResultIntent(code, "");

    }
}
