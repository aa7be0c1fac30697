/*
 * Form for sending one piece of feedback. setDataEdit fills the texts from the feed and the shared
 * strings, and the user types a message of at most 512 characters with a live counter. btnPost
 * opens a confirm dialog, and on confirm the FeedbackRequest presenter is given the title,
 * message, account and earlier posts. Success arrives through onSuccess, which shows a success
 * panel with an animation and sets posted; after that btnSuccess notifies the OnFeedPostListener.
 * A failure only shows the returned message as a toast.
 */
package app.feed.ui;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialog;

import com.gardetec.noon.R;
import com.gardetec.noon.base.BaseDialog;
import com.gardetec.noon.bean.AString;
import com.gardetec.noon.bean.Feed;
import com.gardetec.noon.bean.FeedPost;
import com.gardetec.noon.bean.FeedRecord;
import com.gardetec.noon.ui.dialog.AskDialog;

import app.binding.FeedPostBinding;
import app.network2.FeedbackRequest;
import app.util.CommonUtils;
import app.util.ToastHelper;
import app.util.ViewUtils;
import app.core.ThreadUtils;

import listeners.FeedListener;

import listener.ViewClickListener;

import java.util.List;

/**
 * 反馈信息: 提交发送.
 */
public class FeedPostView extends BaseFeedView implements FeedListener, ViewClickListener, TextWatcher {

    // 反馈表单标题
    public String originalTitle;

    /**
     * Raw list set in setDataEdit and passed unchanged to feedRoute.
     */
    public List feedPosts;
    // 反馈是否成功
    public boolean posted = false;

    // 是否是补充信息反馈
    public boolean supplement = false;

    /**
     * Length cap used both by the counter text and by the trimming in afterTextChanged.
     */
    public final int maxLength = 512;

    public FeedPostView(@NonNull Context context) {
        super(context);
    }

    public FeedPostView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedPostView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public FeedPostBinding onCreateBinding() {
        return FeedPostBinding.inflate(LayoutInflater.from(getContext()));
    }

    /**
     * Registers this view as the message field's TextWatcher; onDetachedFromWindow removes it
     * again.
     */
    @Override
    public void onViewCreated() {
        ((FeedPostBinding) binding).feedCustom.addTextChangedListener(this);
    }

    @Override
    public void reset() {
        super.reset();
        ((FeedPostBinding) binding).animation.cancelAnimation();
        // Called from the base onDetachedFromWindow, so leaving the window stops the animation and
        // hides the keyboard of the message field.
        ViewUtils.hideKeyboard(((FeedPostBinding) binding).feedCustom);
    }

    @Override
    public void setDataEdit(Feed feed, List<FeedPost> feedPosts, OnFeedPostListener postListener) {
        super.setDataEdit(feed, feedPosts, postListener);
        // feed must be non-null here. supplement makes the message mandatory in showSubmitDialog
        // and marks the second subtitle with a red asterisk.
        supplement = feed.isSupplement();

        ((FeedPostBinding) binding).editTitle.setText(feed.getTitle());
        // This captured title is what feedRoute receives; later edits in editTitle are not read
        // back.
        originalTitle = feed.getTitle();
        this.feedPosts = feedPosts;

        AString data = CommonUtils.getString();
        ((FeedPostBinding) binding).feedSubTitle.setText(data.getFeedSub1());
        ((FeedPostBinding) binding).accountTitle.setText(data.getFeedAccountTitle());
        ((FeedPostBinding) binding).account.setHint(data.getFeedAccountHint());

        if (feed.isSupplement()) {
            ((FeedPostBinding) binding).feedSubTitle2.setText(Html.fromHtml("<font color='#FF0000'>*</font> " + data.getFeedSub2()));
        } else {
            ((FeedPostBinding) binding).feedSubTitle2.setText(data.getFeedSub2());
        }

        // A feed without its own hint falls back to the shared input hint.
        if (TextUtils.isEmpty(feed.getHint())) {
            ((FeedPostBinding) binding).feedCustom.setHint(data.getFeedInput());
        } else {
            ((FeedPostBinding) binding).feedCustom.setHint(feed.getHint());
        }

        ((FeedPostBinding) binding).btnPost.setOnClickListener(this);
        ((FeedPostBinding) binding).btnSuccess.setOnClickListener(this);

        ViewUtils.setOutlineProvider(((FeedPostBinding) binding).btnPost, 6);
        ViewUtils.setOutlineProvider(((FeedPostBinding) binding).btnSuccess, 23);
    }

    @Override
    public FeedbackRequest createAgent() {
        return new FeedbackRequest();
    }

    @Override
    public boolean isPosted() {
        return posted;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ((FeedPostBinding) binding).animation.cancelAnimation();
        ((FeedPostBinding) binding).feedCustom.removeTextChangedListener(this);
    }

    @Override
    public void onViewClick(View v) {
        final int id = v.getId();
        if (R.id.btnPost == id) {
            // btnPost only opens the confirm dialog; nothing is sent until the user confirms.
            showSubmitDialog();
        } else if (R.id.btnSuccess == id) {
            if (null != postListener) {
                postListener.onFeedPost();
            }
        }
    }

    /**
     * 显示反馈提交对话框
     */
    public final void showSubmitDialog() {
        // The message is captured before the dialog opens, while the account text is read later,
        // at confirm time.
        final String msg = ((FeedPostBinding) binding).feedCustom.getText().toString();
        // 补充反馈时必须输入文本信息
        if (supplement && TextUtils.isEmpty(msg)) {
            ToastHelper.toast(CommonUtils.getString().getFeedInputTips());
            return;
        }
        final AString data = CommonUtils.getString();
        // Outside touches and back are disabled, so the confirm and cancel buttons are the only
        // ways to close this dialog.
        AskDialog.create(getContext())
                .setTitle("系统提示")
                .setContent(data.getFeedPost())
                .setSelectBox(data.getFeedPostTips())
                .setImageResource(R.mipmap.image_8341be690034ee2c_31)
                // 提交
                .setConfirm("继续提交", new BaseDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(AppCompatDialog dialog, Object selected) {
                        dialog.dismiss();
                        // 继续提交
                        ((FeedbackRequest) agent).feedRoute(getContext(), originalTitle, msg, ((FeedPostBinding) binding).account.getText().toString(), feedPosts);
                    }
                })
                // 继续编辑
                .setCancel("继续编辑", null)
                .setDialogCanceledOnTouchOutside(false)
                .setDialogCancelable(false)
                .show();
    }

    @Override
    public void onSuccess(int type) {
        // Every success type shows the success panel; type is not checked.
        showSuccess();
    }

    @Override
    public void onFailure(int type, int code, String message) {
        // 反馈失败
        ToastHelper.toast(message);
    }

    /**
     * 显示提交反馈成功
     */
    public final void showSuccess() {
        // posted is what isPosted returns. The animation starts 200 ms after the panel becomes
        // visible, on the main thread.
        posted = true;
        ((FeedPostBinding) binding).success.setVisibility(VISIBLE);
        ((FeedPostBinding) binding).successTitle.setText(CommonUtils.getString().getFeedSuccess());
        ((FeedPostBinding) binding).animation.setAnimation(R.raw.success);
        ThreadUtils.runMainThread(this::playAnimation, 200L);
    }

    /**
     * 播放动画
     */
    public final void playAnimation() {
        ((FeedPostBinding) binding).animation.playAnimation();
    }

    @Override
    public void onFeedList(List<Feed> list) {
    }

    @Override
    public void onFeedRecord(List<FeedRecord> list) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // 限制只能输入maxLength个字
        if (s.length() > maxLength) {
            // Input longer than 512 is cut back to its first 512 characters, with the cursor at
            // the end. For example, pasting to 530 leaves 512 with the cursor at 512. The setText
            // call fires the watcher again, but the new length is within the cap, so it stops
            // there.
            String str = s.toString().substring(0, maxLength);
            ((FeedPostBinding) binding).feedCustom.setText(str);
            ((FeedPostBinding) binding).feedCustom.setSelection(str.length());
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // 对输入的字数进行统计，提示
        if (TextUtils.isEmpty(s)) {
            ((FeedPostBinding) binding).feedMax.setText("0/" + maxLength);
        } else {
            ((FeedPostBinding) binding).feedMax.setText(s.length() + "/" + maxLength);
            // The counter shows the raw length before afterTextChanged trims it. An over-long
            // paste therefore briefly reads e.g. 530/512 together with the error toast, then
            // 512/512.
            if (s.length() > maxLength) {
                ToastHelper.toast(CommonUtils.getString().getFeedError());
            }
        }
    }
}
