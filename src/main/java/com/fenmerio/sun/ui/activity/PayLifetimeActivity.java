/*
 * Runs a one-product purchase screen: it fetches the goods list, shows the first good's price,
 * original price, tag and countdown, and lists pay platforms in a two-column grid. A tap on the
 * view with id y1 goes through onPayClicked, which may first show a one-time bind guide. The
 * createPayment response arrives in onSuccess(PaymentData), which stores the transaction id and
 * hands off to PayLauncher with this activity as the platform callback. Platform success triggers
 * a server status check that ends in a dialog whose dismissal finishes the screen with RESULT_OK,
 * while platform failure is reported and shown. The countdown is cancelled on pause and restarted
 * on resume, and the timer and both animations are stopped on destroy.
 */
package com.fenmerio.sun.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import com.fenmerio.sun.R;
import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.bean.Good;
import com.fenmerio.sun.bean.GoodData;
import com.fenmerio.sun.bean.Member;
import com.fenmerio.sun.bean.PayPlatform;
import com.fenmerio.sun.bean.PaymentData;
import com.fenmerio.sun.ui.widget.LoadingView;
import com.fenmerio.sun.ui.widget.TitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.callback.AuthCallback;
import app.ui.binding.ContentScrollBinding;
import app.vault.OnResultListener;
import app.vault.PolicyUrls;
import app.dialog.AnimatedTipDialog;
import app.dialog.ConfirmDialog;
import app.dialog.MessageDialog;
import app.network.ApiCallback;
import pay.PayLauncher;
import app.net.request.AdReporter;
import app.net.request.ApiRequests;
import app.span.ClickableSpanHelper;
import app.span.GridSpacingDecoration;
import app.util.DeviceInfo;
import app.util.KeyValueStore;
import app.util.SizeFormatter;
import app.util.StringsLoader;
import app.util.ToastUtil;
import app.util.VibrationHelper;

import java.math.BigDecimal;
import java.util.List;

/**
 * Acts as its own callback for three flows: the platform authorization result, the createPayment
 * server response, and the loading view's retry.
 */
public class PayLifetimeActivity extends BaseActivity<ContentScrollBinding>
        implements View.OnClickListener, AuthCallback, ApiCallback<PaymentData>, LoadingView.OnRefreshListener {

    /**
     * Cached transaction id, read through getTransId and written through setTransId so the field
     * and the store stay in step.
     */
    public String transId;
    public PlatformAdapter platformAdapter;
    public Good currentGood;
    /**
     * Taken from the "close" extra, which defaults to true; when false, back presses are ignored
     * and the title bar gets no back handler.
     */
    public boolean closable;
    /**
     * Mirrors GoodData.isBindAccount from the latest fetch; false makes the header visible and
     * routes payment through showBindGuide.
     */
    public boolean bindAccount;
    public CountDownTimer countDownTimer;
    /**
     * Last remaining time seen by the countdown; cancelCountdown leaves it alone so onResume can
     * restart from it.
     */
    public long remainingMillis;
    /**
     * Set before opening UserDetailActivity so the next onResume re-fetches the bind state once.
     */
    public boolean pendingBindCheck;
    public ValueAnimator marqueeAnimator;
    public AnimatorSet pulseAnimatorSet;

    /**
     * Prints the price without trailing zeros or an exponent: 29.90 becomes "29.9", and 30.0
     * strips to 3E+1, which toPlainString turns back into "30".
     */
    private String formatPrice(double price) {
        return BigDecimal.valueOf(price).stripTrailingZeros().toPlainString();
    }

    public static void launch(Context context, boolean z) {
        launchWithReason(context, z, null);
    }

    /**
     * Only an Activity can start this screen here; any other context just gets a toast and nothing
     * is launched. A null reason leaves the bottom bar hidden in initView.
     */
    public static void launchWithReason(Context context, boolean z, String str) {
        if (!(context instanceof Activity)) {
            ToastUtil.showToast("请前往「我的」页面开通会员");
            return;
        }
        Activity activity = (Activity) context;
        Intent intent = new Intent(activity, PayLifetimeActivity.class);
        intent.putExtra("close", z);
        intent.putExtra("reason", str);
        activity.startActivity(intent);
    }

    /**
     * Falls back to the stored "transId" when the field is null or empty; this is the id passed to
     * confirmPayment and reportPayResult.
     */
    public final String getTransId() {
        if (TextUtils.isEmpty(transId)) {
            transId = KeyValueStore.getString("transId");
        }
        return transId;
    }

    /**
     * The flag makes onResume call refreshAfterBind when the user comes back from
     * UserDetailActivity.
     */
    public final void goToBindAccount() {
        pendingBindCheck = true;
        UserDetailActivity.start(getContext());
    }

    /**
     * Puts the screen into its loading state (scroll view GONE, list INVISIBLE, loading view
     * visible) before the request. It runs at start, on retry, when pay is tapped without a good,
     * and when the countdown ends.
     */
    public final void loadGoods() {
        ((ContentScrollBinding) this.binding).scrollView.setVisibility(8);
        ((ContentScrollBinding) this.binding).listContainer.setVisibility(4);
        ((ContentScrollBinding) this.binding).loadingView.setVisibility(0);
        ((ContentScrollBinding) this.binding).loadingView.showLoadingText("商品信息加载中...");
        ApiRequests.fetchGoods(2, new ApiCallback() {
            // Order matters: bindAccount is set before refreshPayButton reads it, and showGood
            // runs before startMarquee, which does nothing once an animator exists. A null
            // GoodData clears the good but leaves the old platform list in place.
            public void handleGoods(GoodData goodData) {
                if (PayLifetimeActivity.this.isFinishing()) {
                    return;
                }
                bindAccount = goodData != null && goodData.isBindAccount();
                refreshPayButton();
                ((ContentScrollBinding) binding).loadingView.setVisibility(8);
                ((ContentScrollBinding) binding).scrollView.setVisibility(0);
                ((ContentScrollBinding) binding).listContainer.setVisibility(0);
                showGood(goodData);
                if (goodData != null) {
                    platformAdapter.setList(goodData.getPlatforms());
                }
                startMarquee();
            }

            // On failure the content is hidden and the message shown in the loading view, whose
            // refresh listener is this activity, so onRefresh retries loadGoods.
            @Override
            public void onError(int i, int i2, String str) {
                // Each callback checks isFinishing because the response can arrive after the
                // activity has started closing, when its views should no longer be updated.
                if (PayLifetimeActivity.this.isFinishing()) {
                    return;
                }
                ((ContentScrollBinding) binding).scrollView.setVisibility(4);
                ((ContentScrollBinding) binding).listContainer.setVisibility(8);
                ((ContentScrollBinding) binding).loadingView.setVisibility(0);
                ((ContentScrollBinding) binding).loadingView.showInfo(str);
            }

            @Override
            public void onSuccess(Object obj) {
                handleGoods((GoodData) obj);
            }

            @Override
            public void onProgress(int i) {
            }
        });
    }

    /**
     * Status 2 comes from onFailure when the platform reports code 102, and 4 for any other code;
     * no callback is passed, so this method does not handle the report's result.
     */
    public final void reportPayResult(String orderCode, int status, String message) {
        ApiRequests.reportPayResult(orderCode, getTransId(), status, message, null);
    }

    /**
     * Asks the server to confirm using the given string plus the stored transaction id; the
     * loading shown here is dismissed in both the success and error branches.
     */
    public final void queryPayStatus(final String str) {
        showLoading("状态查询中...");
        ApiRequests.confirmPayment(str, this.getTransId(), new ApiCallback() {
            // Dismisses the loading and passes the VIP flag to showVipDialog, which finishes the
            // screen when its dialog closes.
            public void handleMember(Member member) {
                dismissLoading();
                showVipDialog(member.isVip());
            }

            @Override
            public void onError(int i, int i2, String str) {
                if (PayLifetimeActivity.this.isFinishing()) {
                    return;
                }
                dismissLoading();
                showMessageDialog("校验失败", str);
            }

            @Override
            public void onSuccess(Object obj) {
                handleMember((Member) obj);
            }

            @Override
            public void onProgress(int i) {}
        });
    }

    @Override
    public void onSuccess(PaymentData paymentData) {
        if (isFinishing()) {
            return;
        }
        showLoading("发起支付中...");
        this.setTransId(paymentData.getTransId());
        PayLauncher.launch(this, paymentData.getPlatform(), paymentData.getTransId(), paymentData.getExtra(), this);
    }

    /**
     * Checks in order: a platform must be selected, a good must be loaded, and an unbound account
     * goes through the bind guide. A null selection with an empty or null list shows a
     * contact-support toast; with a non-empty list it shows an entry from the configured payment
     * strings.
     */
    public final void onPayClicked() {
        String[] split = StringsLoader.loadStrings().payment.split(",");
        if (platformAdapter.getSelectedPlatform() == null) {
            if (platformAdapter.getData() != null && platformAdapter.getData().size() != 0) {
                ToastUtil.showToastSafely(split[14]);
            } else {
                ToastUtil.showToast("暂无可用支付平台，请联系客服");
            }
            return;
        }
        // Without a good the tap reloads the goods instead of paying; the user has to tap again
        // after they load.
        if (this.currentGood == null) {
            ToastUtil.showToastSafely("商品信息获取失败，请稍后重试");
            loadGoods();
        } else if (!this.bindAccount) {
            showBindGuide();
        } else {
            payWithSelectedPlatform();
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        this.closable = getIntent().getBooleanExtra("close", true);
        if (this.closable) {
            ((ContentScrollBinding) this.binding).titleBar.setTitleWithListener("", new TitleBar.OnTitleBarListener() {
                @Override
                public void onBackClick() {
                    finish();
                }
            });
        } else {
            ((ContentScrollBinding) this.binding).titleBar.setTitle(" ");
        }
        // A non-empty reason is shown in the bottom bar; otherwise that bar keeps its layout
        // visibility.
        String stringExtra = getIntent().getStringExtra("reason");
        if (!TextUtils.isEmpty(stringExtra)) {
            ((ContentScrollBinding) this.binding).bottomBar.setVisibility(0);
            ((ContentScrollBinding) this.binding).statusText.setText(stringExtra);
        }
        ((ContentScrollBinding) this.binding).hintText.setPaintFlags(((ContentScrollBinding) this.binding).hintText.getPaintFlags() | 16);
        ((ContentScrollBinding) this.binding).recyclerView.setLayoutManager(new GridLayoutManager(this, 2, 1, false));
        ((ContentScrollBinding) this.binding).recyclerView.setNestedScrollingEnabled(false);
        ((ContentScrollBinding) this.binding).recyclerView.addItemDecoration(new GridSpacingDecoration(DeviceInfo.dpToPx(10.0f)));
        // Platforms start empty and are filled by loadGoods through setList. The placeholder
        // TextView (13dp text, full width, 99dp high) is shown while the list is empty.
        this.platformAdapter = new PlatformAdapter(null);
        TextView emptyPlaceholder = new TextView(((ContentScrollBinding) this.binding).recyclerView.getContext());
        emptyPlaceholder.setTextSize(1, 13.0f);
        emptyPlaceholder.setTextColor(getColor(R.color.D));
        emptyPlaceholder.setLayoutParams(new ViewGroup.LayoutParams(-1, DeviceInfo.dpToPx(99.0f)));
        this.platformAdapter.setEmptyView(emptyPlaceholder);
        ((ContentScrollBinding) this.binding).recyclerView.setAdapter(this.platformAdapter);
        ((ContentScrollBinding) this.binding).loadingView.setRefreshListener(this);
        // Setup runs before loadGoods so listeners and animations exist when data arrives; the
        // marquee is started from the goods callback instead.
        setupBuyCard();
        startPulseAnimation();
        setupAgreementText();
        setupActionButton();
        loadGoods();
    }

    /**
     * Vibrates, then shows a dialog that neither outside touches nor back can dismiss, with a null
     * left button and a right button whose listener is null.
     */
    public final void showMessageDialog(String title, String message) {
        VibrationHelper.vibrateLongDoubleTap();
        MessageDialog.create(this.getContext())
                .setDialogTitle(title)
                .setCenteredMessage(message)
                .setOutsideDismissible(false)
                .setDismissible(false)
                .setLeftButton(null, null)
                .setRightButton("确定", null)
                .show();
    }

    /**
     * The dismiss listener sets RESULT_OK (-1) and finishes. The AdReporter call runs each time,
     * even when the dialog is not shown because the activity is finishing.
     */
    public final void showVipDialog(boolean isVip) {
        AnimatedTipDialog dialog = new AnimatedTipDialog(this);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialogInterface) {
                Intent intent = new Intent();
                PayLifetimeActivity.this.setResult(-1, intent);
                PayLifetimeActivity.this.finish();
            }
        });
        if (!isFinishing()) dialog.show();
        new AdReporter().reportAdType(3);
    }

    /**
     * Returns without a request if the selection or the good is missing; otherwise sends the
     * platform code, good id and price, with this activity receiving onSuccess(PaymentData) or
     * onError.
     */
    public final void payWithSelectedPlatform() {
        PayPlatform selectedPlatform = this.platformAdapter.getSelectedPlatform();
        if (selectedPlatform == null || this.currentGood == null) {
            return;
        }
        ApiRequests.createPayment(selectedPlatform.getPlatform(), this.currentGood.getId(), this.currentGood.getPrice(), this);
    }

    /**
     * Lighter re-fetch after returning from the bind screen: only bindAccount and the header
     * visibility change, and errors are ignored, so the previous state stays.
     */
    public final void refreshAfterBind() {
        ApiRequests.fetchGoods(2, new ApiCallback() {
            public void handleGoods(GoodData goodData) {
                bindAccount = goodData != null && goodData.isBindAccount();
                refreshPayButton();
            }

            @Override
            public void onError(int i, int i2, String str) {}

            @Override
            public void onSuccess(Object obj) {
                handleGoods((GoodData) obj);
            }

            @Override
            public void onProgress(int i) {}
        });
    }

    /**
     * Only the first good in the list is used. Example: price 19.9, originalPrice 39 and countdown
     * 600000 show "19.9", a struck-through "¥39" and a ten-minute countdown; an originalPrice of 0
     * hides the hint.
     */
    public final void showGood(GoodData goodData) {
        List goods;
        if (goodData != null) {
            goods = goodData.getGoods();
        } else {
            goods = null;
        }
        currentGood = (goods == null || goods.size() <= 0) ? null : (Good) goods.get(0);
        if (currentGood != null) {
            ((ContentScrollBinding) this.binding).actionButton.setText(formatPrice(currentGood.getPrice()));
            double originalPrice = currentGood.getOriginalPrice();
            if (originalPrice > 0.0d) {
                ((ContentScrollBinding) this.binding).hintText.setVisibility(0);
                ((ContentScrollBinding) this.binding).hintText.setText("¥" + formatPrice(originalPrice));
            } else {
                ((ContentScrollBinding) this.binding).hintText.setVisibility(8);
            }
            ((ContentScrollBinding) this.binding).footerText.setText(
                    TextUtils.isEmpty(currentGood.getTag()) ? getString(R.string.h3) : currentGood.getTag()
            );
            startCountdown(currentGood.getCountdown());
            return;
        }
        ((ContentScrollBinding) this.binding).hintText.setVisibility(8);
        // With no good, the countdown stops and its subtitle is hidden, but remainingMillis keeps
        // its value; onResume will not restart it because currentGood is null.
        cancelCountdown();
        ((ContentScrollBinding) this.binding).subtitleText.setVisibility(8);
    }

    /**
     * Writes through to the store so getTransId can recover the id if the field is empty.
     */
    public void setTransId(String str) {
        this.transId = str;
        KeyValueStore.putString("transId", str);
    }

    /**
     * Requires the source string to contain both bracketed titles: each end index adds the title's
     * length, 8 and 6 characters including the brackets. The first title becomes span index 0.
     */
    public final void setupAgreementText() {
        int color = ContextCompat.getColor(this.getContext(), R.color.f);
        int[] spanColors = new int[]{color, color};

        String source = this.getString(R.string.g3);
        int memberIdx = source.indexOf("《会员服务协议》");
        int memberEnd = memberIdx + 8;
        int userIdx = source.indexOf("《用户协议》");
        int userEnd = userIdx + 6;

        SpannableString spannableString = new SpannableString(source);
        int[] starts = new int[]{memberIdx, userIdx};
        int[] ends = new int[]{memberEnd, userEnd};

        // Index 0 is the member service agreement link, any other index the user agreement link
        new ClickableSpanHelper().applySpans(spannableString, starts, ends, spanColors, new OnResultListener() {
            public void handleLinkClick(Integer num) {
                if (num != null && num == 0) {
                    WebBrowserActivity.openUrl(getContext(), PolicyUrls.contactUrl);
                } else {
                    WebBrowserActivity.openUrl(getContext(), PolicyUrls.termsUrl);
                }
            }

            @Override
            public void onResult(Object o) {
                handleLinkClick((Integer) o);
            }
        });

        // Style 1 is Typeface.BOLD and flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. LinkMovementMethod
        // lets the clickable spans react to taps, and highlight color 0 hides the tap highlight.
        spannableString.setSpan(new StyleSpan(1), memberIdx, memberEnd, 33);
        spannableString.setSpan(new StyleSpan(1), userIdx, userEnd, 33);
        ((ContentScrollBinding) this.binding).titleText.setMovementMethod(LinkMovementMethod.getInstance());
        ((ContentScrollBinding) this.binding).titleText.setHighlightColor(0);
        ((ContentScrollBinding) this.binding).titleText.setText(spannableString);
    }

    /**
     * Underlines the price text (paint flag 8) and sends header taps to onClick.
     */
    public final void setupActionButton() {
        ((ContentScrollBinding) this.binding).priceText.setPaintFlags(((ContentScrollBinding) this.binding).priceText.getPaintFlags() | 8);
        ((ContentScrollBinding) this.binding).headerLayout.setOnClickListener(this);
    }

    /**
     * Clips the card to its rounded outline (27 as passed to setRoundCorners) and gives it a press
     * effect.
     */
    public final void setupBuyCard() {
        ((ContentScrollBinding) this.binding).contentFrame.setClipToOutline(true);
        DeviceInfo.setRoundCorners(((ContentScrollBinding) this.binding).contentFrame, 27.0f);
        ((ContentScrollBinding) this.binding).contentFrame.setOnClickListener(this);
        ((ContentScrollBinding) this.binding).contentFrame.setOnTouchListener(new View.OnTouchListener() {
            // Shrinks to 97.5% over 120 ms on ACTION_DOWN (0) and returns to full size over 160 ms
            // on ACTION_UP (1) or ACTION_CANCEL (3). Returning false leaves the event unconsumed,
            // so the click listener still fires.
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getActionMasked();
                if (action != 0) {
                    if (action == 1 || action == 3) {
                        view.animate().scaleX(1.0f).scaleY(1.0f).setDuration(160L).start();
                    }
                } else {
                    view.animate().scaleX(0.975f).scaleY(0.975f).setDuration(120L).start();
                }
                return false;
            }
        });
    }

    /**
     * Pulses the divider forever: alpha 0.4 to 1 and scale 1 to 1.07, each 3.2 s with repeat mode
     * 2 (reverse), so one full in-and-out cycle takes 6.4 s.
     */
    public final void startPulseAnimation() {
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(((ContentScrollBinding) this.binding).divider, "alpha", 0.4f, 1.0f);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(((ContentScrollBinding) this.binding).divider, "scaleX", 1.0f, 1.07f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(((ContentScrollBinding) this.binding).divider, "scaleY", 1.0f, 1.07f);
        for (Object animator : new Object[]{alphaAnimator, scaleXAnimator, scaleYAnimator}) {
            ValueAnimator animAnimator = (ValueAnimator) animator;
            animAnimator.setDuration(3200L);
            animAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            animAnimator.setRepeatCount(-1);
            animAnimator.setRepeatMode(2);
        }
        pulseAnimatorSet = new AnimatorSet();
        pulseAnimatorSet.playTogether(alphaAnimator, scaleXAnimator, scaleYAnimator);
        pulseAnimatorSet.start();
    }

    /**
     * The guide appears at most once because the flag is stored before the dialog opens, so later
     * taps with an unbound account pay directly. Confirm only opens the bind screen and does not
     * pay; cancel pays right away.
     */
    public final void showBindGuide() {
        if (KeyValueStore.getInt("bind_guide_shown") == 1) {
            payWithSelectedPlatform();
            return;
        }
        KeyValueStore.putInt("bind_guide_shown", 1);
        new ConfirmDialog(this)
                .setListener(new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        pendingBindCheck = true;
                        UserDetailActivity.start(getContext());
                    }

                    @Override
                    public void onCancel() {
                        payWithSelectedPlatform();
                    }
                })
                .show();
    }

    /**
     * Any running timer is cancelled first so two timers never update the subtitle. A non-positive
     * time hides the subtitle and clears remainingMillis.
     */
    public final void startCountdown(long remainingTime) {
        cancelCountdown();
        if (remainingTime <= 0) {
            remainingMillis = 0L;
            ((ContentScrollBinding) this.binding).subtitleText.setVisibility(8);
            return;
        }
        ((ContentScrollBinding) this.binding).subtitleText.setVisibility(0);
        remainingMillis = remainingTime;
        // Ticks every 100 ms. At finish the goods are reloaded, which calls showGood and
        // startCountdown again with the countdown from the new response.
        countDownTimer = new CountDownTimer(remainingTime, 100L) {
            public void onFinish() {
                countDownTimer = null;
                remainingMillis = 0L;
                loadGoods();
            }

            // Fills a configured pattern with minutes, seconds and hundredths. Example: j = 125430
            // gives j2 = 125, so "02", "05" and "43". Minutes do not wrap at 60, so 3,700,000 ms
            // shows "61".
            public void onTick(long j) {
                remainingMillis = j;
                long j2 = j / 1000;
                String formattedCountdown = String.format(StringsLoader.loadStrings().vip.split(",")[4],
                        new Object[]{String.format("%02d", new Object[]{j2 / 60}), String.format("%02d", new Object[]{j2 % 60}), String.format("%02d", new Object[]{(j % 1000) / 10})});
                ((ContentScrollBinding) binding).subtitleText.setText(formattedCountdown);
            }
        };
        countDownTimer.start();
    }

    /**
     * Starts at most once per activity. The post defers the work until after layout so widths are
     * measured; if either width is still 0, it returns without an animator and a later goods load
     * tries again.
     */
    public final void startMarquee() {
        if (marqueeAnimator != null) {
            return;
        }
        ((ContentScrollBinding) this.binding).separator.post(new Runnable() {
            public void run() {
                if (isFinishing() || marqueeAnimator != null) {
                    return;
                }
                if (((ContentScrollBinding) binding).separator.getWidth() <= 0 || ((ContentScrollBinding) binding).contentFrame.getWidth() <= 0) {
                    return;
                }
                // Slides the separator from beyond the card's left edge to past its right.
                // Example: a 1000 px card and a 100 px separator give start -800 and end 1300, so
                // fraction 0.5 places it at 250.
                float start = (-((ContentScrollBinding) binding).contentFrame.getWidth() * 0.7f) - ((ContentScrollBinding) binding).separator.getWidth();
                float end = ((ContentScrollBinding) binding).contentFrame.getWidth() * 1.3f;
                marqueeAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
                marqueeAnimator.setDuration(3400L);
                marqueeAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                marqueeAnimator.setRepeatCount(-1);
                // Repeat mode 1 (restart) jumps back to the start each cycle instead of reversing.
                marqueeAnimator.setRepeatMode(1);
                marqueeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        if (isFinishing()) {
                            return;
                        }
                        float div = (Float) valueAnimator.getAnimatedValue();
                        ((ContentScrollBinding) binding).separator.setTranslationX(start + div * (end - start));
                    }
                });
                marqueeAnimator.start();
            }
        });
    }

    /**
     * Leaves remainingMillis untouched so a paused countdown can resume from its last tick; time
     * spent paused is not subtracted.
     */
    public final void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * The header, whose taps go to onClick, shows only while the account is not bound.
     */
    public final void refreshPayButton() {
        ((ContentScrollBinding) this.binding).headerLayout.setVisibility(bindAccount ? View.GONE : View.VISIBLE);
    }

    @Override
    public ContentScrollBinding createBinding() {
        return ContentScrollBinding.inflate(LayoutInflater.from(this.getContext()));
    }

    /**
     * Code 102 becomes status 2 with a cancel dialog; any other code becomes status 4 with a
     * failure dialog.
     */
    @Override
    public void onFailure(String platform, int code, String errorMessage) {
        if (isFinishing()) {
            return;
        }
        new StringBuilder("onFailure-->").append("code:").append(code).append(",error:").append(errorMessage);
        dismissLoading();
        int status = code == 102 ? 2 : 4;
        this.reportPayResult(platform, status, errorMessage);
        if (code == 102) {
            showMessageDialog("支付取消", errorMessage);
        } else {
            showMessageDialog("支付失败", errorMessage);
        }
    }

    @Override
    public void onError(int i, int i2, String str) {
        if (isFinishing()) {
            return;
        }
        dismissLoading();
        ToastUtil.showToastSafely(str);
    }

    // Back is only allowed when the page was opened as closable
    @Override
    public void onBackPressed() {
        if (closable) {
            super.onBackPressed();
        }
    }

    /**
     * The view with id y1 runs onPayClicked, and the view with id C0 opens the bind screen through
     * goToBindAccount.
     */
    public void onClick(View view) {
        if (R.id.y1 == view.getId()) {
            onPayClicked();
        } else if (R.id.C0 == view.getId()) {
            goToBindAccount();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the timer and both repeating animators and clears the fields, so their callbacks
        // no longer update the views.
        super.onDestroy();
        cancelCountdown();
        if (marqueeAnimator != null) {
            marqueeAnimator.cancel();
            marqueeAnimator = null;
        }
        if (pulseAnimatorSet != null) {
            pulseAnimatorSet.cancel();
            pulseAnimatorSet = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the countdown stops on pause; remainingMillis keeps the last tick for onResume.
        cancelCountdown();
    }

    @Override
    public void onRefresh() {
        loadGoods();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts only when a good is shown, time is left and no timer runs, so resuming twice
        // does not start a second timer. The bind check runs once per trip to the bind screen
        // because the flag is cleared first.
        if (currentGood != null && remainingMillis > 0 && countDownTimer == null) {
            startCountdown(remainingMillis);
        }
        if (pendingBindCheck) {
            pendingBindCheck = false;
            refreshAfterBind();
        }
    }

    @Override
    public void onProgress(int percentage) {
        // Any progress value just shows the preparing loader; percentage is not read.
        showLoading("支付准备中...");
    }

    @Override
    public void onSuccess(String platform, String authCode) {
        new StringBuilder("onSuccess-->").append("platform:").append(platform).append(",authCode:").append(authCode);
        if (isFinishing()) {
            return;
        }
        // The platform reported success; queryPayStatus asks the server for the final result.
        queryPayStatus(platform);
    }

    /**
     * Single-choice list of pay platforms. selectedIndex starts at 0 so the first platform is
     * preselected after setList, and it is not reset when the list is replaced, so a shorter list
     * can leave no selection.
     */
    public class PlatformAdapter extends BaseQuickAdapter<PayPlatform, BaseViewHolder> implements OnItemClickListener {
        public int selectedIndex = 0;

        public PlatformAdapter(List list) {
            super(R.layout.i1, list);
            setOnItemClickListener(this);
        }

        public void bindPlatform(BaseViewHolder baseViewHolder, PayPlatform payPlatform) {
            // The item's position comes from indexOf, which returns the first equal item in the
            // data. Icons exist only for the codes "wx" and "zfb"; other codes hide the icon, and
            // both the title and the view with id S5 get the selected state.
            boolean isSelected = selectedIndex == getData().indexOf(payPlatform);
            TextView titleTextView = (TextView) baseViewHolder.getView(R.id.M5);
            SizeFormatter.setText(titleTextView, payPlatform.getTitle());
            titleTextView.setSelected(isSelected);

            ImageView iconImageView = (ImageView) baseViewHolder.getView(R.id.E5);
            if (TextUtils.equals("wx", payPlatform.getPlatform())) {
                iconImageView.setVisibility(View.VISIBLE);
                iconImageView.setImageResource(R.mipmap.p);
            } else if (TextUtils.equals("zfb", payPlatform.getPlatform())) {
                iconImageView.setVisibility(View.VISIBLE);
                iconImageView.setImageResource(R.mipmap.B);
            } else {
                iconImageView.setVisibility(View.GONE);
            }

            baseViewHolder.getView(R.id.S5).setSelected(isSelected);
        }

        public PayPlatform getSelectedPlatform() {
            // Returns null when getData() is null or has no entry at selectedIndex, which includes an
            // empty list.
            if (getData() != null && getData().size() > selectedIndex) {
                return (PayPlatform) getData().get(selectedIndex);
            }
            return null;
        }

        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            // Rebinds everything only when the selection changes, so both the old and the new item
            // redraw.
            if (selectedIndex != position) {
                selectedIndex = position;
                notifyDataSetChanged();
            }
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, PayPlatform o) {
            // Delegates to bindPlatform, which reads selectedIndex on each bind.
            bindPlatform(baseViewHolder, (PayPlatform) o);
        }
    }
}
