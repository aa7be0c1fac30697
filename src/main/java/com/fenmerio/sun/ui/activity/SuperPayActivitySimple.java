/*
 * Runs the purchase screen for a membership: it loads goods and payment platforms into two lists,
 * shows the selected good's price, and drives checkout through a chain of asynchronous callbacks.
 * A pay click is checked by onPayClick, then startPay asks the server to create a payment; that
 * reply arrives in onSuccess(PaymentData), which stores the transaction id and hands off to
 * PayLauncher with this activity as the result callback. A reported success is confirmed with the
 * server by queryPayStatus, and a confirmed member ends the screen with RESULT_OK once the success
 * dialog closes. A ten-minute countdown, a looping shine on the pay button and an optional muted
 * cover video run alongside, and are stopped on pause and destroy.
 */
package com.fenmerio.sun.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenmerio.sun.R;
import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.bean.Good;
import com.fenmerio.sun.bean.GoodData;
import com.fenmerio.sun.bean.Member;
import com.fenmerio.sun.bean.PayPlatform;
import com.fenmerio.sun.bean.PaymentData;
import com.fenmerio.sun.ui.widget.LoadingView;
import com.fenmerio.sun.ui.widget.TitleBar;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.dialog.AnimatedTipDialog;
import app.dialog.MessageDialog;
import app.net.request.AdReporter;
import app.net.request.ApiRequests;
import app.network.ApiCallback;
import app.span.ClickableSpanHelper;
import app.span.GridSpacingDecoration;
import app.ui.adapter.QuickAdapter;
import app.ui.binding.PlayerPageBinding;
import app.util.DeviceInfo;
import app.util.KeyValueStore;
import app.util.SizeFormatter;
import app.util.StringsLoader;
import app.util.ToastUtil;
import app.util.VibrationHelper;
import app.vault.ConfigManager;
import app.vault.OnResultListener;
import app.vault.PolicyUrls;
import app.vault.UserSession;

import pay.PayLauncher;
import app.callback.AuthCallback;
import app.ui.listener.AdapterExtension;

import java.math.BigDecimal;
import java.util.List;

/**
 * Acts as its own listener for several flows at once: view clicks, loading-view refresh, the pay
 * launcher's result callback (AuthCallback) and the create-payment request (ApiCallback of
 * PaymentData).
 */
public class SuperPayActivitySimple extends BaseActivity<PlayerPageBinding> implements View.OnClickListener, LoadingView.OnRefreshListener, AuthCallback, ApiCallback<PaymentData> {

    /**
     * Only cleared in onDestroy and cancelPendingCallbacks; they are null-checked before use.
     */
    public Handler uiHandler, delayHandler;
    public GoodAdapter goodAdapter;
    public PlatformAdapter platformAdapter;
    public ValueAnimator shineAnimator;
    public CountDownTimer countDownTimer;
    public AnimatorSet animatorSet;
    /**
     * Server id of the payment being made; also kept in KeyValueStore so getTransId still has it
     * if this field was lost, e.g. after the activity was recreated.
     */
    public String transId;
    /**
     * closeable comes from the launch intent and controls the back button and title bar;
     * pendingAccountBind marks a trip to the user detail page so onResume re-reads bindAccount,
     * which holds the account-binding flag from the last goods response.
     */
    public boolean closeable, pendingAccountBind, bindAccount;

    /**
     * Goes through BigDecimal.valueOf, so it works from the double's shortest decimal form;
     * toPlainString keeps whole prices readable, e.g. 100.0 strips to 1E+2 but prints as "100".
     */
    private String formatPrice(double price) {
        // 12.00 -> "12", 12.50 -> "12.5"
        return BigDecimal.valueOf(price).stripTrailingZeros().toPlainString();
    }

    /**
     * The boolean is stored under the "close" extra that initView reads; when absent, initView
     * treats the screen as closeable.
     */
    public static void start(Context context, boolean closeable) {
        Intent intent = new Intent(context, SuperPayActivitySimple.class);
        intent.putExtra("close", closeable);
        context.startActivity(intent);
    }

    private void updateVipInfo() {
        // Non-members get a fixed label in place of the formatted expiry time.
        String expire = UserSession.getInstance().getMember().isVip() ? SizeFormatter.formatTime(UserSession.getInstance().getExpire()) : "未开通";
        String text = String.format("ID：<font>%s</font>\u00a0\u00a0\u00a0到期时间：<font>%s</font>", UserSession.getInstance().getUserId(), expire);
        SizeFormatter.setHtmlText(binding.shareText, text);
    }

    private void onPayClick() {
        // Comma-split server text list; entries 13 and 14 are the prompts for a missing good or
        // platform selection, so the list must have at least 15 entries.
        String[] payKeys = StringsLoader.loadStrings().payment.split(",");
        Good good = goodAdapter.getSelectedGood();
        if (good == null) {
            // An empty goods list means loading failed, so a reload is started; a non-empty list
            // with no selection just prompts the user.
            if (goodAdapter.getData() == null || goodAdapter.getData().size() == 0) {
                ToastUtil.showToastSafely("商品信息获取失败，请稍后重试");
                loadGoods();
            } else {
                ToastUtil.showToastSafely(payKeys[13]);
            }
            return;
        }

        PayPlatform platform = platformAdapter.getSelectedPlatform();
        if (platform == null) {
            if (platformAdapter.getData() == null || platformAdapter.getData().size() == 0) {
                ToastUtil.showToast("暂无可用支付平台，请联系客服");
            } else {
                ToastUtil.showToastSafely(payKeys[14]);
            }
            return;
        }
        startPay();
    }

    /**
     * Fills the header price from the selected good; null (nothing loaded or the selection is past
     * the end of the list) shows "--" and hides the original price.
     */
    private void updatePriceView(Good good) {
        if (good == null) {
            binding.priceText.setText("--");
            binding.ratingText.setVisibility(View.GONE);
            return;
        }
        // 显示实付价格（去除多余小数点）
        binding.priceText.setText(formatPrice(good.getPrice()));
        // 显示原价：>0 显示，否则隐藏
        double haterValue = good.getOriginalPrice();
        // An original price of zero or less hides the struck-through label rather than showing
        // "¥0".
        if (haterValue > 0) {
            binding.ratingText.setVisibility(View.VISIBLE);
            binding.ratingText.setText("¥" + formatPrice(haterValue));
            // Adds the strike-through bit to the existing paint flags rather than replacing them.
            binding.ratingText.getPaint().setFlags(binding.ratingText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            binding.ratingText.setVisibility(View.GONE);
        }
    }

    private void openUserDetail() {
        // Set before leaving so onResume knows to refresh the account-binding flag on return.
        pendingAccountBind = true;
        UserDetailActivity.start(getContext());
    }

    /**
     * Fills both lists from one goods request; the loading view stays visible with the error text
     * on failure, and onRefresh calls this again.
     */
    private void loadGoods() {
        binding.loadingView.setVisibility(View.VISIBLE);
        binding.loadingView.showLoadingText("商品信息加载中...");
        ApiRequests.fetchGoods(1, new ApiCallback<GoodData>() {
            @Override
            public void onSuccess(GoodData data) {
                // Both callbacks drop the reply if the screen is already closing, so views of a
                // finishing activity are left alone.
                if (isFinishing()) return;
                bindAccount = data != null && data.isBindAccount();
                binding.loadingView.setVisibility(View.GONE);
                // A null response clears both lists, which makes later pay clicks reach the "load
                // failed" branch.
                platformAdapter.setList(data == null ? null : data.getPlatforms());
                goodAdapter.setList(data == null ? null : data.getGoods());
                updatePriceView(goodAdapter.getSelectedGood());
                // Posted so the list has been measured and has a width; calculateGoodsItemWidth
                // returns early while width or item count is zero.
                binding.episodeList.post(SuperPayActivitySimple.this::calculateGoodsItemWidth);
                // Only starts once per activity, since startShineAnimation returns when an
                // animator already exists.
                startShineAnimation();
            }

            @Override
            public void onError(int errCode, int hashCode, String errMsg) {
                if (isFinishing()) return;
                binding.loadingView.setVisibility(View.VISIBLE);
                binding.loadingView.showInfo(errMsg);
            }

            @Override
            public void onProgress(int result) {
            }
        });
    }

    /**
     * Same request as loadGoods but only refreshes bindAccount; lists, errors and progress are
     * ignored.
     */
    private void refreshAccountBind() {
        ApiRequests.fetchGoods(1, new ApiCallback<GoodData>() {
            @Override
            public void onSuccess(GoodData data) {
                bindAccount = data != null && data.isBindAccount();
            }

            @Override
            public void onError(int errCode, int hashCode, String errMsg) {
            }

            @Override
            public void onProgress(int result) {
            }
        });
    }

    /**
     * Sizes good cards to fit the list width. Up to three items share the width evenly: with w =
     * 1000 px, margin 30 px and n = 3, each is (1000 − 60) / 3 = 313. With more items, three cards
     * plus three margins and an extra 30dp strip fill the width: with the 30dp strip at 90 px,
     * (1000 − 90 − 90) / 3 = 273.
     */
    private void calculateGoodsItemWidth() {
        int w = binding.episodeList.getWidth();
        int n = goodAdapter.getItemCount();
        if (w <= 0 || n <= 0) return;
        int margin = DeviceInfo.dpToPx(10); // 10dp between items
        int widthList30 = DeviceInfo.dpToPx(30);
        int width;
        if (n <= 3) width = (w - (n - 1) * margin) / n;
        else width = (w - 3 * margin - widthList30) / 3;
        goodAdapter.setItemWidth(width);
    }

    @Override
    public void initView(Bundle bundle) {
        // Defaults to true, so a plain start without the extra can still be closed.
        closeable = getIntent().getBooleanExtra("close", true);
        // Runs first so the cover image or video is set up before the rest of the page.
        initUnlockCover();

        if (closeable) {
            binding.titleBar.setVisibility(View.VISIBLE);
            binding.titleBar.setTitleWithListener(" ", new TitleBar.OnTitleBarListener() {
                @Override
                public void onBackClick() {
                    finish();
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the title bar's space in the layout while hiding
            // the back control.
            binding.titleBar.setVisibility(View.INVISIBLE);
            binding.titleBar.setTitle(" ");
        }

        // FLAG_SECURE makes the window's content secure, which blocks screenshots and showing it
        // on non-secure displays.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        // Comma-split server text list; indexes 6 to 10 feed the descriptive texts, so it needs at
        // least 11 entries.
        String[] keys = StringsLoader.loadStrings().vip.split(",");
        SizeFormatter.setHtmlText(binding.descriptionText, keys[6]);
        SizeFormatter.setHtmlText(binding.actorText, keys[7]);
        SizeFormatter.setHtmlText(binding.directorText, keys[8]);
        SizeFormatter.setHtmlText(binding.genreText, keys[9]);
        SizeFormatter.setHtmlText(binding.yearText, keys[10]);
        setupPayButton();
        setupAgreementText();
        // Horizontal goods row; nested scrolling is off so the row does not take over the page's
        // vertical scroll.
        binding.episodeList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        binding.episodeList.setNestedScrollingEnabled(false);
        goodAdapter = new GoodAdapter(null);
        binding.episodeList.setAdapter(goodAdapter);

        // Two-column platform grid with 10dp spacing between cells.
        binding.relatedList.setLayoutManager(new GridLayoutManager(this, 2, RecyclerView.VERTICAL, false));
        binding.relatedList.setNestedScrollingEnabled(false);
        binding.relatedList.addItemDecoration(new GridSpacingDecoration(DeviceInfo.dpToPx(10)));
        platformAdapter = new PlatformAdapter(null);
        // Footer view added after the platforms: text size unit 1 is dip, width -1 is MATCH_PARENT
        // and height is 99dp; no text is set on it here.
        TextView tv = new TextView(binding.relatedList.getContext());
        tv.setTextSize(1, 13);
        tv.setTextColor(getColor(R.color.D));
        tv.setLayoutParams(new ViewGroup.LayoutParams(-1, DeviceInfo.dpToPx(99)));
        platformAdapter.addFooterView(tv);
        binding.relatedList.setAdapter(platformAdapter);
        updateVipInfo();

        String[] sysKeys = StringsLoader.loadStrings().payment.split(",");
        // Sets descriptionText a second time, from the payment list, so this later value is the
        // one shown.
        SizeFormatter.setHtmlText(binding.descriptionText, sysKeys[4]);
        // Load and countdown start last, after both adapters exist, because the success callback
        // writes into them.
        loadGoods();
        startCountdown();
    }

    /**
     * Guard means a running timer is never doubled; onPause nulls it so each resume starts a new
     * full ten minutes.
     */
    private void startCountdown() {
        if (countDownTimer != null) return;
        // Ten minutes with a 100 ms tick so the hundredths field visibly changes.
        countDownTimer = new CountDownTimer(10 * 60 * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Index 4 of the vip list is a format string taking three string arguments:
                // minutes, seconds and hundredths.
                String text = StringsLoader.loadStrings().vip.split(",")[4];
                long totalSeconds = millisUntilFinished / 1000;
                long minutes = totalSeconds / 60;
                long seconds = totalSeconds % 60;
                long milliseconds = millisUntilFinished % 1000;
                // Example: 125,430 ms left gives 125 s total, minutes "02", seconds "05" and 430 /
                // 10 = "43" hundredths.
                binding.timeText.setText(String.format(text, String.format("%02d", minutes), String.format("%02d", seconds), String.format("%02d", milliseconds / 10)));
            }

            @Override
            public void onFinish() {
                // Replaces the countdown text with entry 4 of the unlock list when time runs out.
                binding.timeText.setText(StringsLoader.loadStrings().unlock.split(",")[4]);
            }
        };
        countDownTimer.start();
    }

    private void setupAgreementText() {
        int span = ContextCompat.getColor(getContext(), R.color.f);
        int[] colors = new int[]{span, span};
        // Both agreement titles are searched for by their literal text inside this string
        // resource, and each matched range is coloured, made clickable and bolded.
        String text = getString(R.string.g3);
        int startService = text.indexOf("《会员服务协议》"), endService = startService + "《会员服务协议》".length(),
                startUser = text.indexOf("《用户协议》"), endUser = startUser + "《用户协议》".length();

        SpannableString spannable = new SpannableString(text);
        // Both ranges share one colour; a result of 0 opens contactUrl, any other result (or null)
        // opens termsUrl.
        new ClickableSpanHelper().applySpans(spannable, new int[]{startService, startUser}, new int[]{endService, endUser}, colors, new OnResultListener<Integer>() {
            @Override
            public void onResult(Integer result) {
                if (result != null && result == 0) WebBrowserActivity.openUrl(getContext(), PolicyUrls.contactUrl);
                else WebBrowserActivity.openUrl(getContext(), PolicyUrls.termsUrl);
            }
        });
        spannable.setSpan(new StyleSpan(Typeface.BOLD), startService, endService, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new StyleSpan(Typeface.BOLD), startUser, endUser, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is needed for clickable spans to receive taps; the transparent
        // highlight hides the press background.
        binding.titleText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.titleText.setHighlightColor(Color.TRANSPARENT);
        binding.titleText.setText(spannable);
    }

    private void setupPayButton() {
        // Clipping to the outline is what makes the rounded corners set next actually cut the
        // button's content.
        binding.frameContainer.setClipToOutline(true);
        DeviceInfo.setRoundCorners(binding.frameContainer, 27);
        binding.frameContainer.setOnClickListener(this);
        // A second view also routes to onClick, where its id opens the user detail page.
        findViewById(R.id.C0).setOnClickListener(this);
        binding.frameContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                // Shrinks the button slightly on press and restores it on release or cancel as tap
                // feedback.
                switch (e.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.975f).scaleY(0.975f)
                                .setDuration(120).start();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.animate().scaleX(1f).scaleY(1f)
                                .setDuration(160).start();
                        break;
                }
                // Returning false leaves the event unconsumed so the click listener still fires.
                return false;
            }
        });
    }

    /**
     * Moves the shine view across the pay button forever; posted so both widths are known, and
     * rechecked inside the post so two calls cannot create two animators.
     */
    private void startShineAnimation() {
        if (shineAnimator != null) return;
        binding.dividerBottom.post(() -> {
            if (isFinishing() || shineAnimator != null) return;
            int shineW = binding.dividerBottom.getWidth();
            int btnW = binding.frameContainer.getWidth();
            if (shineW <= 0 || btnW <= 0) return;
            // Starts fully left of the button and ends past its right edge. Example: button 600 px
            // and shine 100 px give start −520 and end 780; at fraction 0.5 the shine sits at −520
            // + 0.5 × 1300 = 130.
            final float startX = -btnW * 0.7f - shineW;
            final float endX = btnW * 1.3f;
            shineAnimator = ValueAnimator.ofFloat(0f, 1f);
            shineAnimator.setDuration(3400);
            shineAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            // INFINITE with RESTART jumps back to the left edge after each 3.4 s pass.
            shineAnimator.setRepeatCount(ValueAnimator.INFINITE);
            shineAnimator.setRepeatMode(ValueAnimator.RESTART);
            shineAnimator.addUpdateListener(animation -> {
                if (isFinishing()) return;
                float f = (float) animation.getAnimatedValue();
                binding.dividerBottom.setTranslationX(startX + f * (endX - startX));
            });
            shineAnimator.start();
        });
    }

    @Override
    public void onClick(View v) {
        // Pay button id starts checkout; the other registered id opens the user detail page.
        if (R.id.M0 == v.getId()) {
            onPayClick();
        } else if (R.id.C0 == v.getId()) {
            openUserDetail();
        }
    }

    @Override
    public void onDestroy() {
        // Stops every timer, handler and animator and releases the video player so none of them
        // touch the views after destruction.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
        if (shineAnimator != null) {
            shineAnimator.cancel();
            shineAnimator = null;
        }
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        // Cleared after their queues are emptied so a later cancelPendingCallbacks skips them.
        uiHandler = delayHandler = null;
        binding.videoPlayer.releasePlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Nulling the timer is what lets onResume start a new one.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        binding.videoPlayer.pausePlay();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume the timer already exists from initView, so this only restarts it
        // after a pause.
        if (countDownTimer == null) startCountdown();
        binding.videoPlayer.resumePlay();
        // Flag is cleared before the request so later resumes do not refetch again.
        if (pendingAccountBind) {
            pendingAccountBind = false;
            refreshAccountBind();
        }
    }

    @Override
    public PlayerPageBinding createBinding() {
        return PlayerPageBinding.inflate(LayoutInflater.from(getContext()));
    }


    @Override
    public void onBackPressed() {
        // Back is ignored entirely when the screen was started as not closeable.
        if (!closeable) return;
        super.onBackPressed();
    }

    @Override
    public void onRefresh() {
        loadGoods();
    }

    /**
     * Shows the loading dialog whenever a progress event is reported during payment setup.
     */
    @Override
    public void onProgress(int result) {
        showLoading("支付准备中...");
    }

    /**
     * Pay launcher reported success; the server is asked to confirm before the membership is
     * treated as bought.
     */
    @Override
    public void onSuccess(String platform, String extra) {
        new StringBuilder().append("onSuccess-->platform:").append(platform).append(",authCode:").append(extra);
        if (isFinishing()) return;
        queryPayStatus(platform);
    }

    @Override
    public void onPayFailure(String payType, int errCode, String errMsg) {
        // Reports status 2 for error code 102 (which the code handles as a user cancel) and 4 for
        // any other error, then shows a blocking dialog.
        if (isFinishing()) return;
        new StringBuilder().append("onFailure-->code:").append(errCode).append(",error:").append(errMsg);
        dismissLoading();
        reportPayResult(payType, errCode == 102 ? 2 : 4, errMsg);

        if (errCode == 102) { //用户主动取消支付
            // Keeps a running count of cancels under the "cancel" key in KeyValueStore.
            KeyValueStore.putInt("cancel", KeyValueStore.getInt("cancel") + 1);
            showPayDialog("支付取消", errMsg);
        } else showPayDialog("支付失败", errMsg);
    }

    private void reportPayResult(String platform, int status, String error) {
        // Uses getTransId so the stored id is sent even if the field was lost.
        ApiRequests.reportPayResult(platform, getTransId(), status, error, null);
    }

    /**
     * Create-payment reply: the transaction id is saved before launching so later confirmation and
     * failure reports can find it.
     */
    @Override
    public void onSuccess(PaymentData data) {
        if (isFinishing()) return;
        showLoading("发起支付中...");
        saveTransId(data.getTransId());
        PayLauncher.launch(this, data.getPlatform(), data.getTransId(), data.getExtra(), this);
    }

    /**
     * Create-payment request failed; the loading dialog is closed and the server message is shown
     * as a toast.
     */
    @Override
    public void onError(int errCode, int hashCode, String errMsg) {
        if (isFinishing()) return;
        dismissLoading();
        ToastUtil.showToastSafely(errMsg);
    }

    /**
     * Confirms the payment with the server using the saved transaction id; on success the header
     * is refreshed and the success dialog is shown with the member's expiry time, if any.
     */
    private void queryPayStatus(String platform) {
        showLoading("状态查询中...");
        ApiRequests.confirmPayment(platform, getTransId(), new ApiCallback<Member>() {
            @Override
            public void onSuccess(Member member) {
                dismissLoading();
                updateVipInfo();
                showSuccessDialog(member == null ? null : member.getExpireTime());
            }

            @Override
            public void onError(int errCode, int hashCode, String errMsg) {
                if (isFinishing()) return;
                dismissLoading();
                // A failed confirmation shows a blocking dialog but keeps the screen open so the
                // user can retry.
                showPayDialog("校验失败", errMsg);
            }

            @Override
            public void onProgress(int result) {
            }
        });
    }

    /**
     * Vibrates, then shows a dialog that cannot be dismissed by tapping outside or by back; only
     * the right button, with no listener, closes it.
     */
    private void showPayDialog(String title, String message) {
        VibrationHelper.vibrateLongDoubleTap();
        MessageDialog.create(getContext())
                .setDialogTitle(title)
                .setCenteredMessage(message)
                .setOutsideDismissible(false).setDismissible(false)
                .setLeftButton(null, null)
                .setRightButton("确定", null)
                .show();
    }

    /**
     * Dismissing this dialog is what returns RESULT_OK and closes the screen; the expiry line is
     * added only when a non-empty time is given.
     */
    private void showSuccessDialog(String expireTime) {
        AnimatedTipDialog dialog = new AnimatedTipDialog(this);
        if (!TextUtils.isEmpty(expireTime)) dialog.withText(String.format(getString(R.string.Q4), expireTime));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        if (!isFinishing()) dialog.show();
        // Reported whether or not the dialog was shown.
        new AdReporter().reportAdType(2);
    }

    /**
     * Re-reads both selections and does nothing if either is missing; the payment is created with
     * the good's id and current price, and the reply comes back to this activity's onSuccess or
     * onError.
     */
    private void startPay() {
        Good good = goodAdapter.getSelectedGood();
        PayPlatform platform = platformAdapter.getSelectedPlatform();
        if (good == null || platform == null) return;
        // Clears queued handler work and stops the shine before checkout; the shine animator stays
        // non-null, so startShineAnimation will not restart it.
        cancelPendingCallbacks();
        ApiRequests.createPayment(platform.getPlatform(), good.getId(), good.getPrice(), this);
    }

    /**
     * Falls back to the persisted value only when the field is null or empty, and caches it in the
     * field.
     */
    private String getTransId() {
        if (TextUtils.isEmpty(transId)) transId = KeyValueStore.getString("transId");
        return transId;
    }

    public void saveTransId(String tId) {
        transId = tId;
        KeyValueStore.putString("transId", tId);
    }

    /**
     * Both handlers are null-checked since only onDestroy clears them.
     */
    private void cancelPendingCallbacks() {
        if (delayHandler != null) delayHandler.removeCallbacksAndMessages(null);
        if (uiHandler != null) uiHandler.removeCallbacksAndMessages(null);
        if (shineAnimator != null) shineAnimator.cancel();
    }

    /**
     * Cover mode 1 shows a static image, mode 2 plays a muted looping raw video from the app's own
     * package; any other value leaves both as the layout defines them.
     */
    public final void initUnlockCover() {
        int cover = ConfigManager.getInstance().getConfig2().getUnlockCover();
        if (1 == cover) {
            binding.coverImage.setVisibility(View.VISIBLE);
            binding.dividerTop.setVisibility(View.VISIBLE);
        } else if (2 == cover) {
            binding.videoPlayer.setVisibility(View.VISIBLE);
            binding.dividerTop.setVisibility(View.VISIBLE);
            binding.videoPlayer.setVolume(0, 0);
            binding.videoPlayer.setLoop(true);
            binding.videoPlayer.setZoomModel(1);
            // Builds an android.resource URI from the package name and the raw resource id.
            String path = String.format("android.resource://%s/%s", DeviceInfo.getPackageName2(), R.raw.f);
            binding.videoPlayer.setDataSource(path);
            binding.videoPlayer.startPlay();
        }
    }

    /**
     * Goods row adapter; selection is held by position, starts at 0 so the first loaded good is
     * preselected, and is not reset when the list is replaced.
     */
    public class GoodAdapter extends QuickAdapter implements AdapterExtension {

        public int selectedIndex = 0;
        /**
         * Zero means not measured yet, in which case items use MATCH_PARENT width.
         */
        public int itemWidth = 0;

        public GoodAdapter(List data) {
            super(R.layout.c1, data);
            setOnItemClickListener(this);
        }

        private String formatItemPrice(double price) {
            return formatPrice(price);
        }

        @Override
        public void convert(BaseViewHolder holder, Object obj) {
            bindGoodItem(holder, (Good) obj);
        }

        @Override
        public void onItemClick(QuickAdapter adapter, View view, int position) {
            // Re-clicking the selected item does nothing; a change redraws all rows and updates
            // the header price.
            if (selectedIndex != position) {
                selectedIndex = position;
                notifyDataSetChanged();
                updatePriceView((Good) getItem(position));
            }
        }

        /**
         * Returns null when the list is null or the stored index is past its end, e.g. an empty
         * list or a shorter list after reload.
         */
        public Good getSelectedGood() {
            if (getData() != null && getData().size() > selectedIndex)
                return (Good) getData().get(selectedIndex);
            return null;
        }

        /**
         * Redraws only when the width actually changes, so repeated posts from loadGoods do not
         * rebind needlessly.
         */
        public void setItemWidth(int width) {
            if (itemWidth != width) {
                itemWidth = width;
                notifyDataSetChanged();
            }
        }

        public void bindGoodItem(BaseViewHolder holder, Good good) {
            // A position of -1 (no adapter position) is never treated as selected.
            int pos = holder.getBindingAdapterPosition();
            boolean selected = pos != -1 && pos == selectedIndex;
            View item = holder.getView(R.id.S5);
            ViewGroup.LayoutParams lp = item.getLayoutParams();
            // -1 is MATCH_PARENT, used until calculateGoodsItemWidth has run.
            lp.width = (itemWidth > 0) ? itemWidth : -1;
            item.setLayoutParams(lp);

            TextView title = holder.getView(R.id.a6);
            SizeFormatter.setHtmlText(title, good.getTitle());

            TextView tag = holder.getView(R.id.Y5);
            // Empty or null tags hide the badge instead of showing an empty label.
            if (TextUtils.isEmpty(good.getTag())) {
                tag.setVisibility(View.GONE);
            } else {
                tag.setVisibility(View.VISIBLE);
                SizeFormatter.setHtmlText(tag, good.getTag());
            }

            ((TextView) holder.getView(R.id.O5)).setText(formatItemPrice(good.getPrice()));
            TextView strike = holder.getView(R.id.P5);
            double originalPrice = good.getOriginalPrice();
            // Unlike the header, a missing original price uses INVISIBLE so cards keep the same
            // height.
            if (originalPrice > 0) {
                strike.setVisibility(View.VISIBLE);
                strike.setText("¥" + formatItemPrice(originalPrice));
                strike.getPaint().setFlags(strike.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                strike.setVisibility(View.INVISIBLE);
            }
            item.setSelected(selected);
        }
    }

    /**
     * Platform grid adapter; like the goods adapter it keeps the selection by position, starting
     * with the first platform.
     */
    public class PlatformAdapter extends QuickAdapter implements AdapterExtension {
        public int selectedIndex = 0;

        public PlatformAdapter(List data) {
            super(R.layout.i1, data);
            setOnItemClickListener(this);
        }

        @Override
        public void convert(BaseViewHolder holder, Object obj) {
            bindPlatformItem(holder, (PayPlatform) obj);
        }

        @Override
        public void onItemClick(QuickAdapter adapter, View view, int position) {
            // Selection change redraws every cell so the old one loses its selected state.
            if (selectedIndex != position) {
                selectedIndex = position;
                notifyDataSetChanged();
            }
        }

        /**
         * Null when no platforms are loaded or the index is out of range; onPayClick then shows a
         * prompt.
         */
        public PayPlatform getSelectedPlatform() {
            if (getData() != null && getData().size() > selectedIndex) {
                return (PayPlatform) getData().get(selectedIndex);
            }
            return null;
        }

        public void bindPlatformItem(BaseViewHolder holder, PayPlatform item) {
            // Finds the item's index by searching the data list rather than using the holder
            // position.
            boolean selected = selectedIndex == getData().indexOf(item);

            TextView title = holder.getView(R.id.M5);
            SizeFormatter.setHtmlText(title, item.getTitle());
            title.setSelected(selected);

            ImageView image = holder.getView(R.id.E5);
            // Two known platform codes get their own icon; any other code hides the icon.
            if (TextUtils.equals("wx", item.getPlatform())) {
                image.setVisibility(View.VISIBLE);
                image.setImageResource(R.drawable.K);
            } else if (TextUtils.equals("zfb", item.getPlatform())) {
                image.setVisibility(View.VISIBLE);
                image.setImageResource(R.drawable.L);
            } else {
                image.setVisibility(View.GONE);
            }

            View mark = holder.getView(R.id.S5);
            mark.setSelected(selected);
        }
    }
}
