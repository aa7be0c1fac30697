/*
 * Builds the agreement dialog. Titles and tips come from the shared AString text bundle. The body
 * is the formatted header followed by the agreement text, with four clickable link ranges and
 * three bold ranges set at fixed offsets. Link taps come back through onClick, which opens a
 * browser page for the policy or the agreement. Button taps go through onViewClick to the
 * AgreementListener, which showAgreement supplies and detach clears, so buttons only reach a
 * caller between those two events.
 */
package app.feed.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.gardetec.noon.R;
import com.gardetec.noon.bean.AString;
import com.gardetec.noon.ui.activity.BrowserActivity;

import app.binding.ViewLoginAgreementBinding;

import app.presenter.BaseBindingView;

import app.presenter.DeviceParamsPresenter;

import app.core.SpannableHelper;

import app.util.CommonUtils;

import app.util.ViewUtils;

import listener.ViewClickListener;
import listener.ItemClickListener;

public class AgreementView extends BaseBindingView<ViewLoginAgreementBinding, DeviceParamsPresenter> implements ViewClickListener, ItemClickListener<Integer> {
    /**
     * 协议弹框回调
     */
    public interface AgreementListener {
        public void onAgreementAgree();

        public void onAgreementRefuse();

    }

    /**
     * Set by showAgreement and cleared in onDetachedFromWindow; while it is null, button taps are
     * ignored.
     */
    public AgreementView.AgreementListener listener;

    public AgreementView(Context context) {
        super(context);
    }

    public AgreementView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AgreementView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public DeviceParamsPresenter createAgent() {
        // No presenter is created; the view only renders text and forwards taps.
        return null;
    }

    @Override
    public ViewLoginAgreementBinding onCreateBinding() {
        return ViewLoginAgreementBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void onViewCreated() {
        binding.btnRefuse.setOnClickListener(this);
        binding.btnAgree.setOnClickListener(this);

        // Start and end offsets of the four link ranges, paired by index and handed to
        // SpannableHelper with one colour per range.
        int[] matchStart2 = new int[4];
        int[] matchEnd2 = new int[4];

        AString string = CommonUtils.getString();

        //协议弹框
        binding.agreementTitle.setText(string.getAgrTitle());
        binding.agreementTips.setText(string.getAgrTips());

        // The app name is formatted into the header, so the header length, and every offset
        // derived from it, depends on that name.
        String agreementHeader = String.format(string.getAgrHeader(), ViewUtils.getAppName());
        int agreementColor = ContextCompat.getColor(getContext(), R.color.colorAccent);

        String all = agreementHeader + string.getAgrContent();
        SpannableString spannableAgreement = new SpannableString(all);

        //链接区间：偶数项为隐私政策，奇数项为用户协议
        matchStart2[0] = agreementHeader.length() + 32;
        matchStart2[1] = agreementHeader.length() + 39;
        matchStart2[2] = all.length() - 101;
        matchStart2[3] = all.length() - 94;

        matchEnd2[0] = agreementHeader.length() + 38;
        matchEnd2[1] = agreementHeader.length() + 47;
        matchEnd2[2] = all.length() - 95;
        matchEnd2[3] = all.length() - 86;

        int[] agreementColors = {agreementColor, agreementColor, agreementColor, agreementColor};
        SpannableHelper helper = new SpannableHelper<Integer>();
        // Passing this view as the ItemClickListener routes taps on the link ranges to onClick
        // below.
        helper.setSpannable(spannableAgreement, matchStart2, matchEnd2, agreementColors, this);
        // The first bold span runs from fixed index 11 to one character before the header's end;
        // the second lies in the content after the header; the third is counted back from the end.
        spannableAgreement.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 11, agreementHeader.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableAgreement.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), agreementHeader.length() + 68, agreementHeader.length() + 90, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableAgreement.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), all.length() - 124, all.length() - 64, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod makes the clickable spans respond to taps, and the transparent
        // highlight stops a tapped range being painted with a selection colour.
        binding.agreementContent.setMovementMethod(LinkMovementMethod.getInstance());
        binding.agreementContent.setHighlightColor(Color.TRANSPARENT);
        binding.agreementContent.setText(spannableAgreement);

    }

    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        if (R.id.btnRefuse == id) {
            if (listener != null) {
                listener.onAgreementRefuse();
            }
        } else if (R.id.btnAgree == id) {
            if (listener != null) {
                listener.onAgreementAgree();
            }
        }
    }

    /**
     * 显示弹框
     */
    public void showAgreement(AgreementListener listener) {
        // Storing the listener is what enables the button callbacks; both buttons get the same
        // outline setting, 23.
        this.listener = listener;
        ViewUtils.setOutlineProvider(binding.btnRefuse, 23);
        ViewUtils.setOutlineProvider(binding.btnAgree, 23);

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the listener on detach keeps the detached view from holding on to the caller or
        // calling back into it.
        this.listener = null;
    }

    @Override
    public void onClick(View v, int position, Integer intent) {
        // Link positions alternate between the two pages, so the position is reduced modulo 2: 0
        // and 2 open the policy page, and 1 and 3 open the user agreement page, each with its own
        // title.
        int pos = position % 2;
        if (pos == 0) {
            BrowserActivity.load(getContext(), CommonUtils.getString().getPolicy(), CommonUtils.getString().getAgrTitleZC());
        } else if (pos == 1) {
            BrowserActivity.load(getContext(), CommonUtils.getString().getAgreement(), CommonUtils.getString().getAgrTitleXY());
        }
    }
}
