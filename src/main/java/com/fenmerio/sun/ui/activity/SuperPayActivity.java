/*
 * Runs a membership purchase screen. It loads goods and payment platforms, lets the user pick one
 * of each, and on the buy tap validates the choice. It may then show a one-time bind-account
 * prompt before asking the server for a payment order. The activity is its own callback in both
 * stages: as ApiCallback<PaymentData> it receives the order, saves its transaction id and hands it
 * to PayLauncher, and as AuthCallback it then gets the result, confirms it with the server and
 * shows a success dialog that returns RESULT_OK. A ten-minute countdown and two looping animations
 * decorate the page and are torn down in the lifecycle methods.
 */
package com.fenmerio.sun.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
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
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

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

import app.ui.adapter.QuickAdapter;
import app.net.request.AdReporter;
import app.net.request.ApiRequests;
import app.callback.AuthCallback;
import app.vault.OnResultListener;
import app.vault.PolicyUrls;
import app.vault.UserSession;
import app.ui.binding.DetailPageBinding;
import app.dialog.AnimatedTipDialog;
import app.dialog.ConfirmDialog;
import app.dialog.MessageDialog;
import app.ui.listener.AdapterExtension;
import app.network.ApiCallback;
import pay.PayLauncher;
import app.span.ClickableSpanHelper;
import app.span.GridSpacingDecoration;
import app.util.DeviceInfo;
import app.util.KeyValueStore;
import app.core.LoadingHelper;
import app.util.SizeFormatter;
import app.util.StringsLoader;
import app.util.ToastUtil;

import java.math.BigDecimal;
import java.util.List;

public class SuperPayActivity extends BaseActivity<DetailPageBinding>
        implements View.OnClickListener, LoadingView.OnRefreshListener,
        AuthCallback, ApiCallback<PaymentData> {

    /**
     * Both adapters start with no data and are filled by loadGoods; their selectedIndex defaults
     * pick the first item.
     */
    public GoodAdapter goodAdapter;
    public PlatformAdapter platformAdapter;
    /**
     * Server flag from fetchGoods; when false the info row is shown and tryPay routes through
     * showBindGuide.
     */
    public boolean bindAccount;
    /**
     * Set before opening the user detail page so onResume knows to re-fetch the bind state on
     * return.
     */
    public boolean returnFromBind;
    /**
     * From the "close" extra, default true; when false the title bar is hidden and back presses
     * are ignored.
     */
    public boolean closable;
    public AnimatorSet pulseAnimatorSet;
    /**
     * Null means no timer is running; startCountDown, onPause and onDestroy all rely on this to
     * avoid running two timers.
     */
    public CountDownTimer countDownTimer;
    public ValueAnimator shimmerAnimator;
    /**
     * In-memory copy of the current order id, mirrored to KeyValueStore by saveTransId.
     */
    public String transId;
    public Handler uiHandler;
    public Handler delayHandler;

    /**
     * stripTrailingZeros plus toPlainString drops a useless fraction without scientific notation:
     * 12.50 gives "12.5", and 30.0 gives "30" instead of "3E+1".
     */
    private String formatPrice(double price) {
        return BigDecimal.valueOf(price).stripTrailingZeros().toPlainString();
    }

    /**
     * Falls back to the persisted value when the field is empty, so confirmation and reporting
     * still get the id last written by saveTransId.
     */
    private String getTransId() {
        if (TextUtils.isEmpty(transId)) {
            transId = KeyValueStore.getString("transId");
        }
        return transId;
    }

    private void openUserDetail() {
        returnFromBind = true;
        UserDetailActivity.start(getContext());
    }

    /**
     * Sends the outcome with the current transaction id; a null callback means the reply is
     * ignored.
     */
    private void reportPayResult(String platform, int status, String message) {
        ApiRequests.reportPayResult(platform, getTransId(), status, message, null);
    }

    /**
     * Asks the server to confirm the order after the payment SDK reports success; only a
     * server-confirmed result refreshes the VIP text and shows the success dialog.
     */
    private void queryPayStatus(String platform) {
        showLoading("状态查询中...");
        ApiRequests.confirmPayment(platform, getTransId(), new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                Member m = (Member) result;
                dismissLoading();
                bindVipText();
                // A null member still shows the dialog, just without the expiry line.
                showPaySuccess(m == null ? null : m.getExpireTime());
            }

            @Override
            public void onError(int code, int payStatus, String msg) {
                if (isFinishing()) return;
                dismissLoading();
                showResultDialog("校验失败", msg);
            }

            @Override
            public void onProgress(int percent) {
            }
        });
    }

    /**
     * Modal dialog with a single right-hand button; it cannot be dismissed by tapping outside or
     * pressing back. Any loading overlay is closed first.
     */
    private void showResultDialog(String title, String message) {
        LoadingHelper.dismiss();
        MessageDialog.create(getContext())
                .setDialogTitle(title)
                .setCenteredMessage(message)
                .setOutsideDismissible(false)
                .setDismissible(false)
                .setLeftButton(null, null)
                .setRightButton("确定", null)
                .show();
    }

    /**
     * Silently does nothing unless both a good and a platform are selected; tryPay is where the
     * user is told what is missing.
     */
    private void startPayment() {
        Good good = goodAdapter.getSelectedGood();
        PayPlatform platform = platformAdapter.getSelectedPlatform();
        if (good == null || platform == null) return;

        // Clears queued handler work and stops the shimmer before the order request goes out.
        cancelPendingCallbacks();

        double price = good.getPrice();
        // The good's id is passed as the scene argument of createPayment, alongside its price.
        long scene = good.getId();

        // The activity is the callback, so the order arrives in onSuccess(PaymentData) and
        // failures in onError.
        ApiRequests.createPayment(platform.getPlatform(), scene, price, SuperPayActivity.this);
    }

    /**
     * Lighter re-fetch used after returning from the user detail page: it only updates bindAccount
     * and the info row, not the lists. Errors are ignored, so the previous flag stays.
     */
    private void refreshBindState() {
        ApiRequests.fetchGoods(1, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                GoodData d = (GoodData) result;
                bindAccount = d != null && d.isBindAccount();
                applyBuyVisibility();
            }

            @Override
            public void onError(int code, int payStatus, String msg) {
            }

            @Override
            public void onProgress(int percent) {
            }
        });
    }

    /**
     * Makes the two bracketed titles in the agreement text clickable and bold. The offsets assume
     * the resource text contains both titles.
     */
    private void setupAgreementText() {
        int linkColor = ContextCompat.getColor(getContext(), R.color.f);
        int[] colors = new int[]{linkColor, linkColor};
        int[] starts = new int[2];
        int[] ends = new int[2];
        String agreement = getString(R.string.g3);
        int vipIndex = agreement.indexOf("《会员服务协议》");
        starts[0] = vipIndex;
        // 8 and 6 are the character lengths of the two bracketed titles, brackets included.
        ends[0] = vipIndex + 8;
        int userIndex = agreement.indexOf("《用户协议》");
        starts[1] = userIndex;
        ends[1] = userIndex + 6;

        SpannableString spannableString = new SpannableString(agreement);
        new ClickableSpanHelper().applySpans(spannableString, starts, ends, colors, new OnResultListener<Integer>() {
            @Override
            public void onResult(Integer pos) {
                // Index 0 is the membership agreement link, anything else the user agreement
                if (pos == null || pos != 0) {
                    WebBrowserActivity.openUrl(getContext(), PolicyUrls.termsUrl);
                } else {
                    WebBrowserActivity.openUrl(getContext(), PolicyUrls.contactUrl);
                }
            }
        });
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), vipIndex, vipIndex + 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), userIndex, userIndex + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is required for the clickable spans to receive taps; a zero highlight
        // colour stops the tapped span from being tinted.
        binding.headerText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.headerText.setHighlightColor(0);
        binding.headerText.setText(spannableString);
    }

    private void setupLinkViews() {
        binding.textOne.setPaintFlags(binding.textOne.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        binding.infoRow.setOnClickListener(this);
    }

    /**
     * Rounds and clips the buy button and adds a press-scale effect.
     */
    private void setupBuyButton() {
        binding.contentFrame.setClipToOutline(true);
        DeviceInfo.setRoundCorners(binding.contentFrame, 27.0f);
        binding.contentFrame.setOnClickListener(this);
        binding.contentFrame.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        v.animate().scaleX(0.975f).scaleY(0.975f).setDuration(120L).start();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        v.animate().scaleX(1f).scaleY(1f).setDuration(160L).start();
                        break;
                }
                // Returning false leaves the event unconsumed, so the click listener set above
                // still fires after the scale animation.
                return false;
            }
        });
    }

    /**
     * Loops the separator view between 40% and full alpha and between 100% and 107% scale. Each
     * leg takes 3.2 s and reverses forever until onDestroy cancels it.
     */
    private void startPulseAnimation() {
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(binding.separatorView, "alpha", 0.4f, 1f);
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(binding.separatorView, "scaleX", 1f, 1.07f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(binding.separatorView, "scaleY", 1f, 1.07f);
        ObjectAnimator[] anims = {alphaAnim, scaleXAnim, scaleYAnim};
        for (int i = 0; i < anims.length; i++) {
            anims[i].setDuration(3200L);
            anims[i].setInterpolator(new AccelerateDecelerateInterpolator());
            anims[i].setRepeatCount(-1);
            anims[i].setRepeatMode(ValueAnimator.REVERSE);
        }
        pulseAnimatorSet = new AnimatorSet();
        pulseAnimatorSet.playTogether(alphaAnim, scaleXAnim, scaleYAnim);
        pulseAnimatorSet.start();
    }

    /**
     * Called from tryPay only when the account is not bound.
     */
    private void showBindGuide() {
        // The bind-account guide is only shown once; afterwards payment starts directly
        if (KeyValueStore.getInt("bind_guide_shown") == 1) {
            startPayment();
            return;
        }
        // The flag is written before the dialog appears, so even dismissing the dialog counts as
        // having seen it.
        KeyValueStore.putInt("bind_guide_shown", 1);
        new ConfirmDialog(SuperPayActivity.this)
                .setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming goes to the user detail page instead of paying; onResume then
                        // re-checks the bind state.
                        returnFromBind = true;
                        UserDetailActivity.start(getContext());
                    }

                    @Override
                    public void onCancel() {
                        startPayment();
                    }
                })
                .show();
    }

    /**
     * Counts down ten minutes in 100 ms ticks into the summary text. The null guard means
     * initView's start is not duplicated by the first onResume; after onPause clears the field,
     * the timer restarts from the full ten minutes.
     */
    public final void startCountDown() {
        if (countDownTimer != null) return;
        countDownTimer = new CountDownTimer(600000L, 100L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // For 125430 ms left: 125 s, so minutes 2, seconds 5 and millis 430, shown as 43
                // hundredths, giving "02", "05", "43" for the format string.
                long totalSeconds = millisUntilFinished / 1000L;
                long minutes = totalSeconds / 60L;
                long seconds = totalSeconds % 60L;
                long millis = millisUntilFinished % 1000L;
                String vipRemain = String.format(StringsLoader.loadStrings().vip.split(",")[4],
                        new Object[]{String.format("%02d", new Object[]{minutes}), String.format("%02d", new Object[]{seconds}), String.format("%02d", new Object[]{millis / 10L})});
                binding.summaryText.setText(vipRemain);
            }

            @Override
            public void onFinish() {
                String unlockRemain = StringsLoader.loadStrings().unlock.split(",")[4];
                binding.summaryText.setText(unlockRemain);
            }
        }.start();
    }

    /**
     * Starts the endless shimmer over the buy button once both views have been laid out.
     */
    private void startMarquee() {
        if (shimmerAnimator != null) return;
        binding.dividerView.post(new Runnable() {
            @Override
            public void run() {
                // Re-checked inside the posted runnable because the activity may have finished, or
                // another call may have created the animator, before it runs.
                if (isFinishing() || shimmerAnimator != null) return;
                // Widths are zero before layout; in that case no animator is created and a later
                // call may try again.
                if (binding.dividerView.getWidth() <= 0 || binding.contentFrame.getWidth() <= 0)
                    return;
                // Sweep the highlight from left of the buy button to past its right edge
                float startX = (-(binding.contentFrame.getWidth() * 0.7f)) - binding.dividerView.getWidth();
                float endX = binding.contentFrame.getWidth() * 1.3f;
                shimmerAnimator = ValueAnimator.ofFloat(0f, 1f);
                shimmerAnimator.setDuration(3400L);
                shimmerAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                shimmerAnimator.setRepeatCount(-1);
                shimmerAnimator.setRepeatMode(ValueAnimator.RESTART);
                shimmerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (isFinishing()) return;
                        float progress = (Float) animation.getAnimatedValue();
                        binding.dividerView.setTranslationX(startX + progress * (endX - startX));
                    }
                });
                shimmerAnimator.start();
            }
        });
    }

    /**
     * The info row, which leads to the user detail page, is hidden once the account is bound.
     */
    private void applyBuyVisibility() {
        binding.infoRow.setVisibility(bindAccount ? View.GONE : View.VISIBLE);
    }

    /**
     * Renders the user id and expiry date as HTML font markup; a non-VIP user gets a fixed
     * placeholder instead of a date.
     */
    public final void bindVipText() {
        boolean vip = UserSession.getInstance().getMember().isVip();
        String expire = vip ? SizeFormatter.formatDate(UserSession.getInstance().getExpire()) : "未开通";
        String info = String.format("ID：<font>%s</font>\u00a0\u00a0\u00a0到期时间：<font>%s</font>", UserSession.getInstance().getUserId(), expire);
        SizeFormatter.setTextSafely(binding.textThree, info);
    }

    /**
     * Sizes goods cards from the list width. Up to three items share the width exactly; with more,
     * each is a third of what is left after three gaps and an extra 30 dp. For example, 1080 px
     * with 30 px spacing: 3 items give (1080 - 60) / 3 = 340, and 5 items give (1080 - 90 - 90) /
     * 3 = 300.
     */
    public final void computeGoodItemWidth() {
        int itemListWidth = binding.itemList.getWidth();
        int count = goodAdapter.getItemCount();
        // Skipped before layout or with an empty list, which also avoids dividing by zero.
        if (itemListWidth > 0 && count > 0) {
            int spacing = DeviceInfo.dpToPx(10.0f);
            int itemWidth;
            if (count <= 3) {
                itemWidth = (itemListWidth - ((count - 1) * spacing)) / count;
            } else {
                itemWidth = ((itemListWidth - (spacing * 3)) - DeviceInfo.dpToPx(30.0f)) / 3;
            }
            goodAdapter.setItemWidth(itemWidth);
        }
    }

    /**
     * Mirrors the selected good into the big price header; no selection shows "--" and hides the
     * original price.
     */
    public final void bindPrice(Good good) {
        String priceStr;
        if (good == null) {
            binding.gradientTitle.setText("--");
            binding.captionText.setVisibility(View.GONE);
            return;
        }
        priceStr = formatPrice(good.getPrice());
        binding.gradientTitle.setText(priceStr);
        double originalPrice = good.getOriginalPrice();
        if (originalPrice > 0.0d) {
            binding.captionText.setVisibility(View.VISIBLE);
            binding.captionText.setText("¥" + formatPrice(originalPrice));
            // The strike-through flag is OR-ed onto the existing paint flags so other flags are
            // kept.
            binding.captionText.getPaint().setFlags(binding.captionText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            return;
        }
        binding.captionText.setVisibility(View.GONE);
    }

    /**
     * Hides the content and shows the loader until goods arrive; on error the loader shows the
     * message instead of the page. Also triggered by onRefresh and by tryPay when the list is
     * empty.
     */
    public final void loadGoods() {
        binding.bottomRow.setVisibility(View.GONE);
        binding.scrollContainer.setVisibility(View.INVISIBLE);
        binding.loadingIndicator.setVisibility(View.VISIBLE);
        binding.loadingIndicator.showLoadingText("商品信息加载中...");

        ApiRequests.fetchGoods(1, new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                GoodData data = (GoodData) result;
                if (isFinishing()) return;
                bindAccount = data != null && data.isBindAccount();
                applyBuyVisibility();
                binding.bottomRow.setVisibility(View.VISIBLE);
                binding.scrollContainer.setVisibility(View.VISIBLE);
                binding.loadingIndicator.setVisibility(View.GONE);
                // setNewData does not reset selectedIndex, so after a reload the same index is
                // reused, or nothing is selected if the new list is shorter.
                platformAdapter.setNewData(data == null ? null : data.getPlatforms());
                goodAdapter.setNewData(data == null ? null : data.getGoods());
                bindPrice(goodAdapter.getSelectedGood());
                // Posted so the list has a measured width when computeGoodItemWidth runs.
                binding.itemList.post(new Runnable() {
                    @Override
                    public void run() {
                        computeGoodItemWidth();
                    }
                });
                startMarquee();
            }

            @Override
            public void onError(int code, int payStatus, String msg) {
                if (isFinishing()) return;
                binding.scrollContainer.setVisibility(View.INVISIBLE);
                binding.bottomRow.setVisibility(View.GONE);
                binding.loadingIndicator.setVisibility(View.VISIBLE);
                binding.loadingIndicator.showInfo(msg);
            }

            @Override
            public void onProgress(int percent) {
            }
        });
    }

    /**
     * Validates the selection before paying. Both branches use the empty-list case to choose the
     * message: no goods at all triggers a reload, and no platforms at all gives a support toast.
     * Only unbound accounts pass through the bind guide.
     */
    public final void tryPay() {
        String[] strs = StringsLoader.loadStrings().payment.split(",");
        if (goodAdapter.getSelectedGood() == null) {
            if (goodAdapter.getData() == null || goodAdapter.getData().size() == 0) {
                ToastUtil.showToastSafely("商品信息获取失败，请稍后重试");
                loadGoods();
                return;
            }
            ToastUtil.showToastSafely(strs[13]);
            return;
        }
        if (platformAdapter.getSelectedPlatform() == null) {
            if (platformAdapter.getData() == null || platformAdapter.getData().size() == 0) {
                ToastUtil.showToast("暂无可用支付平台，请联系客服");
                return;
            }
            ToastUtil.showToastSafely(strs[14]);
            return;
        }
        if (!bindAccount) {
            showBindGuide();
        } else {
            startPayment();
        }
    }

    /**
     * Success dialog; closing it sets RESULT_OK and finishes the screen, so the caller learns the
     * purchase went through.
     */
    public final void showPaySuccess(String expireTime) {
        AnimatedTipDialog dialog = new AnimatedTipDialog(this);
        if (!TextUtils.isEmpty(expireTime)) {
            dialog.withText(String.format(getString(R.string.Q4), expireTime));
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                Intent resultIntent = new Intent();
                setResult(RESULT_OK, resultIntent);
                finish();
            }
        });
        // The ad report below runs even when the activity is already finishing and the dialog is
        // not shown.
        if (!isFinishing()) dialog.show();
        new AdReporter().reportAdType(2);
    }

    /**
     * Persisting the id lets getTransId recover it when the field is empty.
     */
    public void saveTransId(String newTransId) {
        transId = newTransId;
        KeyValueStore.putString("transId", newTransId);
    }

    /**
     * Handlers are cleared of all callbacks and messages; the shimmer is cancelled but the field
     * keeps its instance.
     */
    public final void cancelPendingCallbacks() {
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
        if (shimmerAnimator != null) {
            shimmerAnimator.cancel();
        }
    }

    @Override
    public void initView(Bundle parameters) {
        closable = getIntent().getBooleanExtra("close", true);
        if (closable) {
            binding.titleBar.setVisibility(View.VISIBLE);
            binding.titleBar.setTitleWithListener(" ", new TitleBar.OnTitleBarListener() {
                @Override
                public void onBackClick() {
                    finish();
                }
            });
        } else {
            binding.titleBar.setVisibility(View.INVISIBLE);
            binding.titleBar.setTitle(" ");
        }
        setupBuyButton();
        startPulseAnimation();
        setupAgreementText();
        setupLinkViews();
        binding.itemList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.itemList.setNestedScrollingEnabled(false);
        goodAdapter = new GoodAdapter(null);
        binding.itemList.setAdapter(goodAdapter);
        binding.secondList.setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
        binding.secondList.setNestedScrollingEnabled(false);
        binding.secondList.addItemDecoration(new GridSpacingDecoration(DeviceInfo.dpToPx(10.0f)));
        platformAdapter = new PlatformAdapter(null);
        // A 99 dp text header sits above the platform grid, which shifts the adapter positions of
        // the platform items by one.
        TextView headerView = new TextView(binding.secondList.getContext());
        headerView.setTextSize(1, 13.0f);
        headerView.setTextColor(getColor(R.color.D));
        headerView.setLayoutParams(new ViewGroup.LayoutParams(-1, DeviceInfo.dpToPx(99.0f)));
        platformAdapter.addHeaderView(headerView);
        binding.secondList.setAdapter(platformAdapter);
        bindVipText();
        // Index 4 of the comma-separated payment strings fills the status text.
        SizeFormatter.setTextSafely(binding.statusText, StringsLoader.loadStrings().payment.split(",")[4]);
        loadGoods();
        startCountDown();
    }

    @Override
    public void onSuccess(PaymentData payment) {
        if (isFinishing()) return;
        showLoading("发起支付中...");
        saveTransId(payment.getTransId());
        // The activity is passed as the AuthCallback, so the SDK result comes back to
        // onSuccess(String, String) or onPayFailure.
        PayLauncher.launch(this, payment.getPlatform(), payment.getTransId(), payment.getExtra(), this);
    }

    @Override
    public void onClick(View v) {
        if (R.id.M0 == v.getId()) {
            tryPay();
        } else if (R.id.C0 == v.getId()) {
            openUserDetail();
        }
    }

    @Override
    public DetailPageBinding createBinding() {
        return DetailPageBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void onPayFailure(String platform, int payStatus, String message) {
        if (isFinishing()) return;
        new StringBuilder("onFailure-->code:").append(payStatus).append(",error:").append(message);
        dismissLoading();
        // 102 means the user cancelled the payment
        reportPayResult(platform, payStatus == 102 ? 2 : 4, message);
        if (payStatus == 102) {
            KeyValueStore.putInt("cancel", KeyValueStore.getInt("cancel") + 1);
            showResultDialog("支付取消", message);
        } else {
            showResultDialog("支付失败", message);
        }
    }

    @Override
    public void onError(int code, int payStatus, String msg) {
        if (isFinishing()) return;
        dismissLoading();
        ToastUtil.showToastSafely(msg);
    }

    @Override
    public void onBackPressed() {
        if (closable) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
        if (shimmerAnimator != null) {
            shimmerAnimator.cancel();
            shimmerAnimator = null;
        }
        if (pulseAnimatorSet != null) {
            pulseAnimatorSet.cancel();
            pulseAnimatorSet = null;
        }
        delayHandler = null;
        uiHandler = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onRefresh() {
        loadGoods();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (countDownTimer == null) {
            startCountDown();
        }
        // The flag is cleared before fetching, so each return from the user detail page causes one
        // refresh.
        if (returnFromBind) {
            returnFromBind = false;
            refreshBindState();
        }
    }

    @Override
    public void onProgress(int percent) {
        showLoading("支付准备中...");
    }

    @Override
    public void onSuccess(String platform, String code) {
        new StringBuilder("onSuccess-->platform:").append(platform).append(",authCode:").append(code);
        if (isFinishing()) return;
        queryPayStatus(platform);
    }

    /**
     * Horizontal goods list with a single selected card; the selection also drives the price
     * header through bindPrice.
     */
    public class GoodAdapter extends QuickAdapter implements AdapterExtension {
        /**
         * Zero means not yet measured; cards then use -1 (MATCH_PARENT) for their width.
         */
        public int itemWidth = 0;
        public int selectedIndex = 0;

        public GoodAdapter(List data) {
            super(R.layout.c1, data);
            attach(this);
        }

        @Override
        public void convert(BaseViewHolder holder, Object item) {
            convertGood(holder, (Good) item);
        }

        public void convertGood(BaseViewHolder holder, Good good) {
            boolean selected = false;
            int position = holder.getBindingAdapterPosition();
            // -1 is RecyclerView's NO_POSITION; such a holder is never treated as selected.
            if (position != -1 && position == selectedIndex) {
                selected = true;
            }
            View card = holder.getView(R.id.S5);
            ViewGroup.LayoutParams lp = card.getLayoutParams();
            lp.width = this.itemWidth > 0 ? this.itemWidth : -1;
            card.setLayoutParams(lp);
            TextView title = (TextView) holder.getView(R.id.a6);
            SizeFormatter.setTextSafely(title, good.getTitle());
            TextView tag = (TextView) holder.getView(R.id.Y5);
            if (TextUtils.isEmpty(good.getTag())) {
                tag.setVisibility(View.GONE);
            } else {
                tag.setVisibility(View.VISIBLE);
                SizeFormatter.setTextSafely(tag, good.getTag());
            }
            TextView priceText = (TextView) holder.getView(R.id.O5);
            priceText.setText(formatPriceText(good.getPrice()));
            TextView originText = (TextView) holder.getView(R.id.P5);
            double originalPrice = good.getOriginalPrice();
            if (originalPrice > 0.0d) {
                originText.setVisibility(View.VISIBLE);
                originText.setText("¥" + formatPriceText(originalPrice));
                originText.getPaint().setFlags(originText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                // INVISIBLE rather than GONE keeps the card height the same whether or not an
                // original price exists.
                originText.setVisibility(View.INVISIBLE);
            }
            card.setSelected(selected);
        }

        @Override
        public void onItemClick(QuickAdapter adapter, View v, int position) {
            // Re-tapping the selected card does nothing; a new selection rebinds every card and
            // updates the header price.
            if (this.selectedIndex != position) {
                this.selectedIndex = position;
                notifyDataSetChanged();
                bindPrice((Good) getItem(position));
            }
        }

        /**
         * Rebinding only on a real change keeps repeated post-layout calls cheap.
         */
        public void setItemWidth(int width) {
            if (this.itemWidth != width) {
                this.itemWidth = width;
                notifyDataSetChanged();
            }
        }

        /**
         * Null for an empty list or an index beyond the current data.
         */
        public Good getSelectedGood() {
            if (getData() == null || getData().size() <= this.selectedIndex) {
                return null;
            }
            return (Good) getData().get(this.selectedIndex);
        }

        public final String formatPriceText(double price) {
            return formatPrice(price);
        }
    }

    /**
     * Two-column grid of payment platforms with a header view and one selected entry.
     */
    public class PlatformAdapter extends QuickAdapter implements AdapterExtension {
        public int selectedIndex = 0;

        public PlatformAdapter(List data) {
            super(R.layout.i1, data);
            attach(this);
        }

        @Override
        public void onItemClick(QuickAdapter adapter, View v, int position) {
            if (this.selectedIndex != position) {
                this.selectedIndex = position;
                notifyDataSetChanged();
            }
        }

        @Override
        public void convert(BaseViewHolder holder, Object item) {
            convertPlatform(holder, (PayPlatform) item);
        }

        public void convertPlatform(BaseViewHolder holder, PayPlatform platform) {
            // Selection compares the item's index in the data list rather than the holder
            // position, which also counts the header.
            boolean selected = this.selectedIndex == getData().indexOf(platform);
            TextView title = (TextView) holder.getView(R.id.M5);
            SizeFormatter.setTextSafely(title, platform.getTitle());
            title.setSelected(selected);
            ImageView icon = (ImageView) holder.getView(R.id.E5);
            // Only the platform codes "wx" and "zfb" have icons; other codes hide the icon.
            if (TextUtils.equals("wx", platform.getPlatform())) {
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(R.drawable.K);
            } else if (TextUtils.equals("zfb", platform.getPlatform())) {
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(R.drawable.L);
            } else {
                icon.setVisibility(View.GONE);
            }
            holder.getView(R.id.S5).setSelected(selected);
        }

        /**
         * Null when the list is empty or shorter than the stored index.
         */
        public PayPlatform getSelectedPlatform() {
            if (getData() == null || getData().size() <= this.selectedIndex) {
                return null;
            }
            return (PayPlatform) getData().get(this.selectedIndex);
        }
    }
}
