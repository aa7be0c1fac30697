/*
 * Feedback form. bindItems fills labels and hints from a comma-separated string list and the bound
 * Feed. A button click validates the main text, asks for confirmation and submits title, text,
 * contact and items through ApiRequests, with this view as the callback. Progress shows the shared
 * loading dialog, and errors close it and show the message. Success closes it and shows a final
 * dialog whose button calls the close callback. A counter tracks the main input, which is cut back
 * to 512 characters.
 */
package app.span;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.fenmerio.sun.R;
import com.fenmerio.sun.bean.Empty;
import com.fenmerio.sun.bean.Feed;

import java.util.List;

import app.dialog.MessageDialog;
import app.net.request.ApiRequests;
import app.network.ApiCallback;
import app.ui.binding.EditFormBinding2;
import app.util.DeviceInfo;
import app.util.StringsLoader;
import app.util.ToastUtil;

/**
 * 反馈界面
 *
 */
public class FeedbackContentView extends BaseFeedbackView implements TextWatcher, View.OnClickListener, ApiCallback {

    public String title;
    public List items;
    public boolean supplement;
    // 提交成功后置为true
    public boolean submitting = false;
    public final int maxLength = 512;
    public FeedbackContentView(Context context) {
        super(context);
    }

    @Override
    public boolean isBusy() {
        // 提交成功后返回true
        return submitting;
    }

    @Override
    public void initViews(AttributeSet attributeSet) {
        ((EditFormBinding2) binding).emailInput.addTextChangedListener(this);
    }

    @Override
    public void clearListener() {
        super.clearListener();
        DeviceInfo.hideKeyboard(((EditFormBinding2) binding).emailInput);
    }

    @Override
    public void bindItems(Feed feed, List items, OnCloseListener callback) {
        super.bindItems(feed, items, callback);
        // The loaded string is split on commas and read by index; this view reads entries 2
        // through 10, so the list needs at least 11 entries or an ArrayIndexOutOfBoundsException
        // is thrown.
        String[] feedbackLines = StringsLoader.loadStrings().feed.split(",");
        this.items = items;
        supplement = feed.isSupplement();
        title = feed.getTitle();
        String labelThree = feedbackLines[5] + feed.getTitle();
        SpannableString labelString = new SpannableString(labelThree);
        int original = labelThree.length();
        // The three styles cover index 8 to the end, so the prefix plus title must be at least 8
        // characters long or setSpan throws an IndexOutOfBoundsException.
        labelString.setSpan(new StyleSpan(Typeface.BOLD), 8, original, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // true makes the size 16 dp rather than 16 pixels.
        labelString.setSpan(new AbsoluteSizeSpan(16, true), 8, original, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        labelString.setSpan(new ForegroundColorSpan(Color.WHITE), 8, original, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ((EditFormBinding2) binding).labelThree.setText(labelString);

        // 有补充说明时显示html文本
        if (feed.isSupplement()) {
            ((EditFormBinding2) binding).labelFive.setText(Html.fromHtml(feedbackLines[6]));
        } else {
            ((EditFormBinding2) binding).labelFive.setText(feedbackLines[7]);
        }
        // 设置输入提示
        if (TextUtils.isEmpty(feed.getHint())) {
            ((EditFormBinding2) binding).emailInput.setHint(feedbackLines[8]);
        } else {
            ((EditFormBinding2) binding).emailInput.setHint(feed.getHint());
        }
        // 设置事件
        ((EditFormBinding2) binding).labelTwo.setOnClickListener(this);
        // 标注
        ((EditFormBinding2) binding).labelOne.setText("联系方式");
        ((EditFormBinding2) binding).nameInput.setHint(feedbackLines[9]);
        DeviceInfo.setRoundCorners(((EditFormBinding2) binding).labelTwo, 6);
    }

    @Override
    public void onClick(View view) {
        String[] feedbackLines = StringsLoader.loadStrings().feed.split(",");
        // The main text is captured at click time, while the contact field is read only when the
        // confirm button is pressed.
        final String mainText = ((EditFormBinding2) binding).emailInput.getText().toString();

        // 有补充说明编辑框 要求标注
        if (supplement && TextUtils.isEmpty(mainText)) {
            // The empty check applies only when the feed has a supplement; otherwise an empty main
            // text goes on to the confirmation dialog.
            ToastUtil.showToastSafely(feedbackLines[2]);
            return;
        }

        // 确认是否提交
        MessageDialog.create(getContext()).setDialogTitle("系统提示").setCenteredMessage(feedbackLines[3]).setOutsideDismissible(false).setDismissible(false).setIcon(R.mipmap.J).setLeftButton(null, null).setRightButton("继续提交", new MessageDialog.PositiveListener() {
            @Override
            public void onRightClick(MessageDialog dialog) {

                // 关闭窗口
                dialog.dismiss();

                // 提交反馈
                sendFeedback(title, mainText, ((EditFormBinding2) binding).nameInput.getText().toString(),items);
            }
        }).show();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ((EditFormBinding2) binding).emailInput.removeTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Callback method invoked whenever text in the EditText changes.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (TextUtils.isEmpty(charSequence)) {
            ((EditFormBinding2) binding).labelFour.setText("0/"+maxLength);
            return;
        }
        int currentLength = charSequence.length();
        ((EditFormBinding2) binding).labelFour.setText(currentLength + "/"+maxLength);
        // For a paste that makes the text 600 characters long, the counter shows 600/512 and the
        // toast appears. afterTextChanged then cuts the text to 512, which re-enters this method
        // with 512 and shows 512/512 without a toast.
        if (charSequence.length() > maxLength) {
            String[] feedbackLines = StringsLoader.loadStrings().feed.split(",");
            ToastUtil.showToastSafely(feedbackLines[10]);
        }
    }

    /**
     * Callback method invoked after the text in the EditText has changed.
     *
     * @param editable The editable object containing the text.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        if (editable.length() > maxLength) {
            // Setting the text runs the watcher again, but with exactly maxLength characters this
            // branch is skipped, so it does not loop; the cursor is then moved to the end of the
            // kept text.
            String truncatedText = editable.toString().substring(0, maxLength);
            ((EditFormBinding2) binding).emailInput.setText(truncatedText);
            ((EditFormBinding2) binding).emailInput.setSelection(truncatedText.length());
        }
    }

    /**
     * Callback method invoked when a success result is received from an operation.
     *
     * @param result The result object returned from the operation.
     */
    @Override
    public void onSuccess(Object result) {
        // The callback result must be an Empty, or null, for this cast to succeed.
        handleSuccess(((Empty) result));
    }

    /**
     * Callback method invoked while the operation is in progress.
     *
     * @param progress The progress value.
     */
    @Override
    public void onProgress(int progress) {
        // 显示加载对话框
        showLoading("提交中...");
    }

    /**
     * Callback method invoked when an error occurs during an operation.
     *
     * @param errorCode An integer representing the error code.
     * @param subCode   An additional integer code.
     * @param message   A message describing the error.
     */
    @Override
    public void onError(int errorCode, int subCode, String message) {
        // 关闭加载对话框
        dismissDialog();

        // 显示错误消息
        ToastUtil.showToastSafely(message);
    }


    public void handleSuccess(Empty empty) {
        // The loading dialog is closed before the success dialog is shown.
        dismissDialog();
        // 提示成功 关闭本页 执行回调
        showSuccessDialog();
    }
    public final void sendFeedback(String title, String content, String contact, List items) {
        // The outcome comes back through onProgress, onError or onSuccess of this view.
        ApiRequests.submitReport(title, content, contact, items, this);
    }
    public final void showSuccessDialog() {
        // From here isBusy reports true while the success dialog is up and after it closes.
        submitting = true;
        MessageDialog.create(getContext()).setDialogTitle("反馈成功").setCenteredMessage(StringsLoader.loadStrings().feed.split(",")[4]).setOutsideDismissible(false).setDismissible(false).setLeftButton(null, null).setRightButton("确定并退出", new MessageDialog.PositiveListener() {
            @Override
            public void onRightClick(MessageDialog dialog) {
                // 关闭窗口
                dialog.dismiss();
                // 回调
                if (callback != null) callback.onClose();
            }
        }).show();
    }

    @Override
    public EditFormBinding2 createBinding() {
        return EditFormBinding2.inflate(LayoutInflater.from(getContext()));
    }

}
