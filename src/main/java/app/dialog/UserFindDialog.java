/*
 * Dialog that loads a user's profile by id and offers two actions, each guarded by a confirmation
 * prompt. show() fills labelB with the title, then requests the profile, showing a loading
 * indicator until a response arrives. On failure the dialog toasts the message and closes.
 * Clicking t7 or s7 opens a MessageDialog; confirming it closes this dialog and reports the user
 * id with 1 or 2 to the ResultListener.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.fenmerio.sun.R;
import com.fenmerio.sun.bean.UserFindInfo;

import app.base.BaseDialog;

import app.network.ApiCallback;

import app.net.request.ApiRequests;

import app.ui.binding.ItemDetailBinding;

import app.util.ImageUtils;

import app.util.ToastUtil;

public class UserFindDialog extends BaseDialog<ItemDetailBinding> implements View.OnClickListener {

    public interface ResultListener {
        void onResult(String userId, int confirmed);
    }

    public final String userId;
    public final String title;
    public ResultListener callback;

    public UserFindDialog(Context context, String accountKey, String addressKey) {
        super(context);
        // accountKey is stored as userId and sent in the profile request; addressKey becomes
        // title, which is shown in labelB.
        this.userId = accountKey;
        this.title = addressKey;
    }

    @Override
    public ItemDetailBinding createBinding() {
        return ItemDetailBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void initView() {
        setDefaultHeight();
        binding.actionRowB.setOnClickListener(this);
        binding.actionRowA.setOnClickListener(this);
        binding.labelA.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (R.id.t7 == v.getId()) {
            // t7 asks with strings D and C and reports 1; s7 asks with G and F and reports 2; n1
            // closes the dialog.
            showConfirm(R.string.D, R.string.C, 1);
        } else if (R.id.s7 == v.getId()) {
            showConfirm(R.string.G, R.string.F, 2);
        } else if (R.id.n1 == v.getId()) {
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        // String K is formatted with title as its argument.
        binding.labelB.setText(getContext().getString(R.string.K, title));
        loadUserInfo();
    }

    public final void showConfirm(int titleRes, int messageRes, final int confirmedValue) {
        // Both dismissible flags are turned off on the prompt, and its left button passes no
        // listener.
        MessageDialog.create(getContext())
            .setDialogTitle(getContext().getString(titleRes))
            .setCenteredMessage(getContext().getString(messageRes))
            .setOutsideDismissible(false)
            .setDismissible(false)
            .setLeftButton("取消", null)
            .setRightButton("确定", new MessageDialog.PositiveListener() {
                @Override
                public void onRightClick(MessageDialog dialog) {
                    dialog.dismiss();
                    // Without a callback, confirming only closes the prompt and this dialog stays
                    // open. With one, this dialog closes before the result is reported.
                    if (UserFindDialog.this.callback != null) {
                        UserFindDialog.this.dismiss();
                        UserFindDialog.this.callback.onResult(UserFindDialog.this.userId, confirmedValue);
                    }
                }
            })
            .show();
    }

    public final void loadUserInfo() {
        // onUserFound and onError each dismiss this loading indicator.
        showLoading(getContext().getString(R.string.E));
        ApiRequests.findUserInfo(userId, new ApiCallback() {
            @Override
            public void onProgress(int percent) {}

            @Override
            public void onSuccess(Object data) {
                // The response is cast to UserFindInfo. A null result only hides the loading
                // indicator and leaves the labels unchanged.
                onUserFound((UserFindInfo) data);
            }

            public void onUserFound(UserFindInfo userInfo) {
                dismissLoading();
                if (userInfo == null) {
                    return;
                }
                binding.labelD.setText(userInfo.getNickName());
                binding.labelE.setText(String.format("ID：%s", userInfo.getUserId()));
                // A null or empty avatar falls back to drawable Q.
                if (TextUtils.isEmpty(userInfo.getAvatar())) {
                    binding.cornerIcon.setImageResource(R.drawable.Q);
                } else {
                    ImageUtils.loadImage(getContext(), userInfo.getAvatar(), binding.cornerIcon);
                }
                // The icon with mipmap k is shown only when combo exists and isVip() is true;
                // otherwise it is hidden.
                if (userInfo.getCombo() != null && userInfo.getCombo().isVip()) {
                    binding.icon.setVisibility(View.VISIBLE);
                    binding.icon.setImageResource(R.mipmap.k);
                } else {
                    binding.icon.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(int state, int statusCode, String message) {
                dismissLoading();
                new StringBuilder().append("accountFindInfo onFailure-->code：").append(statusCode)
                        .append("，error：").append(message);
                // The message is toasted and the whole dialog closes, so neither action is offered
                // without profile data.
                ToastUtil.showToastSafely(message);
                dismiss();
            }
        });
    }

    /**
     * Returns this so it can be chained before show().
     */
    public UserFindDialog setCallback(ResultListener callback) {
        this.callback = callback;
        return this;
    }
}
