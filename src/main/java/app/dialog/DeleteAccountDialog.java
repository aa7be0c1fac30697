/*
 * Shows the signed-in user's profile together with an account-deletion step that has two guards:
 * an acknowledgement toggle and a ten-second countdown on nameText. show disables nameText and
 * starts the countdown on a main-thread Handler, and dismiss removes any ticks still pending. A
 * click routed to deleteAccount sends the request through ApiRequests.sendPing. On success the
 * session is cleared, the DeleteListener is told, and a message that cannot be dismissed offers
 * one button that finishes all activities and exits the app. On error the loading state is
 * dismissed and the server message appears as a toast.
 */
package app.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.fenmerio.sun.App;
import com.fenmerio.sun.R;
import com.fenmerio.sun.bean.Empty;
import com.fenmerio.sun.bean.Member;

import app.base.BaseDialog;
import app.net.request.ApiRequests;
import app.network.ApiCallback;
import app.ui.binding.UserProfileBinding;
import app.util.DeviceInfo;
import app.util.ImageUtils;
import app.util.SizeFormatter;
import app.util.ToastUtil;
import app.vault.UserSession;

public class DeleteAccountDialog extends BaseDialog implements View.OnClickListener {

    public DeleteListener listener;

    /**
     * Bound to the main looper so countdown ticks update views on the UI thread; startCountdown
     * and dismiss share it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public DeleteAccountDialog(Context context) {
        super(context);
    }

    private void deleteAccount() {
        // The selected state of avatarImage works as the acknowledgement flag that onClick
        // toggles; while it is unselected no request is sent and only a toast appears.
        if (!((UserProfileBinding) binding).avatarImage.isSelected()) {
            ToastUtil.showToastSafely(getContext().getString(R.string.w));
            return;
        }
        // Read before the request, so the success message, built after clearSession, still shows
        // the ID the session held when deletion began.
        int userId = UserSession.getInstance().getUserId();
        showLoading(getContext().getString(R.string.v));
        ApiRequests.sendPing(new ApiCallback() {
            public void handleSuccess(Empty data) {
                dismissLoading();
                // The session is cleared before the listener runs, so a listener that reads
                // UserSession sees the logged-out state.
                UserSession.getInstance().clearSession();
                if (listener != null) {
                    listener.onConfirm();
                }
                // Both dismiss flags are turned off, so the right button, which tears the app
                // down, is the only way out of this message.
                MessageDialog.create(getContext())
                        .setDialogTitle(getContext().getString(R.string.z))
                        .setCenteredMessage(getContext().getString(R.string.y, String.valueOf(userId)))
                        .setOutsideDismissible(false)
                        .setDismissible(false)
                        .setMessageText(null)
                        .setRightButton(getContext().getString(R.string.Q), new MessageDialog.PositiveListener() {
                            @Override
                            public void onRightClick(MessageDialog dialog) {
                                dialog.dismiss();
                                App.getInstance().finishAllActivities();
                                SizeFormatter.exitApp();
                            }
                        })
                        .show();
            }

            @Override
            public void onSuccess(Object data) {
                handleSuccess((Empty) data);
            }

            @Override
            public void onError(int code, int subCode, String message) {
                dismissLoading();
                ToastUtil.showToastSafely(message);
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    private void startCountdown() {
        handler.postDelayed(new Runnable() {
            // The counter lives inside the Runnable, so each call to startCountdown starts its own
            // run from 10.
            public long seconds = 10L;

            @Override
            public void run() {
                // Stops rescheduling once the dialog is no longer showing, in addition to dismiss
                // removing queued callbacks.
                if (!isShowing()) {
                    return;
                }
                if (this.seconds > 0) {
                    ((UserProfileBinding) binding).nameText.setText(String.format("%s（%ds）", getContext().getString(R.string.x), this.seconds));
                    ((UserProfileBinding) binding).nameText.setEnabled(false);
                    ((UserProfileBinding) binding).nameText.setAlpha(0.5f);
                    // Trace: show writes 10s. The first tick, one second later, writes 10s again
                    // and sets this to 9. The tenth tick writes 1s and sets 0. The eleventh tick,
                    // about 11 seconds after show, restores the plain text and enables the view
                    // again.
                    this.seconds -= 1;
                    handler.postDelayed(this, 1000);
                } else {
                    ((UserProfileBinding) binding).nameText.setText(getContext().getString(R.string.x));
                    ((UserProfileBinding) binding).nameText.setEnabled(true);
                    ((UserProfileBinding) binding).nameText.setAlpha(1f);
                }
            }
        }, 1000);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Removes every pending tick on this handler, so no countdown Runnable runs against a
        // closed dialog.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void initView() {
        setMarginAndCenter(DeviceInfo.dpToPx(46.0F));
        ((UserProfileBinding) this.binding).bottomText.setText(String.format("账号ID：%s", UserSession.getInstance().getUserId()));
        updateMemberStatus();

        String avatar = UserSession.getInstance().getAvatar();
        // A null or empty avatar URL falls back to a bundled image instead of attempting a load.
        if (TextUtils.isEmpty(avatar)) {
            ((UserProfileBinding) binding).cornerImage.setImageResource(R.mipmap.V);
        }else {
            ImageUtils.loadImage(getContext(), avatar, ((UserProfileBinding) binding).cornerImage);
        }
        SizeFormatter.applyText(((UserProfileBinding) binding).dateText, getContext().getString(R.string.A));
        ((UserProfileBinding) binding).infoContainer.setOnClickListener(this);
        ((UserProfileBinding) binding).idText.setOnClickListener(this);
        ((UserProfileBinding) binding).nameText.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (R.id.o == id) {
            ((UserProfileBinding) binding).avatarImage.setSelected(!((UserProfileBinding) binding).avatarImage.isSelected());
        } else if (R.id.J1 == id) {
            onBackPressed();
        } else if (R.id.G0 == id) {
            deleteAccount();
        }
    }

    @Override
    public void show() {
        super.show();
        ((UserProfileBinding) binding).nameText.setEnabled(false);
        ((UserProfileBinding) binding).nameText.setAlpha(0.5f);
        ((UserProfileBinding) binding).nameText.setText(String.format("%s（%ds）", getContext().getString(R.string.x), 10));
        startCountdown();
    }

    public final void updateMemberStatus() {
        ((UserProfileBinding) binding).badgeImage.setVisibility(View.VISIBLE);
        Member member = UserSession.getInstance().getMember();
        // Three exclusive cases. An active non-VIP membership shows badge y with the formatted
        // session expiry. VIP shows badge k with the member's expire time, or 已开通 when that is
        // empty. Anything else shows badge z with the member's raw expire time.
        if (!UserSession.getInstance().isVip() && UserSession.getInstance().isMemberActive()) {
            ((UserProfileBinding) binding).badgeImage.setImageResource(R.mipmap.y);
            ((UserProfileBinding) binding).statusText.setText(getContext().getString(R.string.P2, SizeFormatter.formatTime(UserSession.getInstance().getExpire())));
        } else if (UserSession.getInstance().isVip()) {
            ((UserProfileBinding) binding).badgeImage.setImageResource(R.mipmap.k);
            ((UserProfileBinding) binding).statusText.setText(TextUtils.isEmpty(member.getExpireTime()) ? "已开通" : member.getExpireTime());
        } else {
            ((UserProfileBinding) binding).badgeImage.setImageResource(R.mipmap.z);
            ((UserProfileBinding) binding).statusText.setText(member.getExpireTime());
        }
    }

    public DeleteAccountDialog setListener(DeleteListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public UserProfileBinding createBinding() {
        return UserProfileBinding.inflate(LayoutInflater.from(getContext()));
    }

    public interface DeleteListener {
        void onConfirm();
    }
}
