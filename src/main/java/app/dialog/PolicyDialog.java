/*
 * Shows a consent dialog whose title, button labels and body come from the comma-separated policy
 * string of StringsLoader, with the body formatted around the app name. Two ranges of the body,
 * offset from the app name's length, become clickable spans that report through onResult, which
 * opens the privacy or terms page in WebBrowserActivity. Back and outside taps do not cancel it;
 * of its two buttons, one only closes it and the other also stores the "policy" flag in
 * KeyValueStore.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.fenmerio.sun.R;
import com.fenmerio.sun.ui.activity.WebBrowserActivity;

import app.base.BaseDialog;
import app.span.ClickableSpanHelper;
import app.ui.binding.PolicyBinding;
import app.util.DeviceInfo;
import app.util.KeyValueStore;
import app.util.StringsLoader;
import app.vault.OnResultListener;
import app.vault.PolicyUrls;

public class PolicyDialog extends BaseDialog<PolicyBinding> implements View.OnClickListener, OnResultListener {

    public PolicyDialog(Context context) {
        super(context);
    }


    @Override
    public void initView() {
        setDefaultHeight();
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Needs at least four comma-separated parts (title, two button labels, body format); fewer
        // parts make the indexing throw ArrayIndexOutOfBoundsException.
        String[] texts = StringsLoader.loadStrings().policy.split(",");
        binding.titleText.setText(texts[0]);
        binding.disagreeButton.setText(texts[1]);
        binding.agreeButton.setText(texts[2]);
        binding.disagreeButton.setOnClickListener(this);
        binding.agreeButton.setOnClickListener(this);

        int[] colors = new int[2];
        // Both links share one color.
        colors[1] = colors[0] = ContextCompat.getColor(getContext(), R.color.z);

        String appName = DeviceInfo.getAppName();
        String link = String.format(texts[3], appName);

        int[] starts = new int[2];
        // Offsets shift with the app name's length; for a 4-character name the link spans cover 24
        // to 30 and 31 to 37.
        starts[0] = appName.length()+20;
        starts[1] = appName.length()+27;

        int[] ends = new int[2];
        ends[0] = appName.length()+26;
        ends[1] = appName.length()+33;

        SpannableString spannableString = new SpannableString(link);

        ClickableSpanHelper spanHelper = new ClickableSpanHelper();
        // Passes this dialog as the listener, so a tapped range arrives in onResult.
        spanHelper.applySpans(spannableString, starts, ends, colors, this);

        // Bolds the text before the first link and both link ranges; the character between the
        // links and anything after the second stay normal.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, starts[0], Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), starts[0], ends[0], Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), starts[1], ends[1], Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod lets the clickable spans receive taps, and the transparent highlight
        // color hides the tap highlight.
        binding.contentText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.contentText.setHighlightColor(Color.TRANSPARENT);
        binding.contentText.setText(spannableString);

    }

    @Override
    public PolicyBinding createBinding() {
        return PolicyBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void onClick(View v) {
        // One button only closes; the other records consent under "policy" before closing.
        if (R.id.O0 == v.getId()) {
            dismiss();
        } else if (R.id.G0 == v.getId()) {
            KeyValueStore.putBoolean("policy", true);
            dismiss();
        }
    }

    @Override
    public void onResult(Object data) {
         // data must be a non-null Integer; the cast, or the unboxing in openUrlAt, throws
         // otherwise.
         openUrlAt((Integer) data);
    }

    /**
     * Index values other than 0 and 1 open nothing.
     */
    public void openUrlAt(Integer index) {
        // 0-隐私政策网页,1-服务条款网页
        if (index == 0) {
            WebBrowserActivity.openUrl(getContext(), PolicyUrls.privacyUrl);
        } else if (1 == index) {
            WebBrowserActivity.openUrl(getContext(), PolicyUrls.termsUrl);
        }
    }

}
