/*
 * Hosts the three-tab main screen: a ViewPager2 with swiping turned off, driven by the bottom
 * navigation bar, whose fragments the inner adapter creates and caches. On startup, initView uses
 * the delay config and membership state to choose between navigateDelayed and goToMainOrGuide,
 * then posts pager setup after 0 or 300 ms. Page changes are posted on EventBus as pause/resume
 * LifeCycle events carrying the page index, so each fragment can tell when it leaves or enters
 * view. The string messages "ad", "vip" and "main_init" set a flag, re-run goToMainOrGuide or
 * start an update check, and a successful check opens UpdateActivity through onSuccess.
 */
package com.fenmerio.sun.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.fenmerio.sun.R;
import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.bean.LifeCycle;
import com.fenmerio.sun.bean.Update;
import com.google.android.material.navigation.NavigationBarView;

import app.ad.AdManager;
import app.base.BaseFragment;
import app.dialog.OptionDialog2;
import app.main.BlankFragment;
import app.main.HomeFragment;
import app.main.MineFragment;
import app.main.SecurityCenterFragment;
import app.net.request.ApiRequests;
import app.network.ApiCallback;
import app.report.PageReporter;
import app.ui.binding.PagerMainBinding;
import app.util.SizeFormatter;
import app.util.ToastUtil;
import app.vault.Callback2;
import app.vault.ConfigManager;
import app.vault.UserSession;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity<PagerMainBinding> implements NavigationBarView.OnItemSelectedListener, ApiCallback<Update> {
    /**
     * Used as both the adapter's item count and the offscreen page limit, so with 3 every page
     * stays alive once it has been created.
     */
    public int pageCount = 3;
    /**
     * Set only when the "ad" message arrives; nothing in this class reads it.
     */
    public boolean adShown = false;
    /**
     * Index last announced as resumed; it starts at 0 to match the manual resume for page 0 posted
     * in setupViewPager.
     */
    public int currentPage = 0;
    /**
     * Epoch milliseconds of the back press that last showed the exit hint; starting at 0 means the
     * first press always shows the hint.
     */
    public long lastBackPressTime = 0;


    @Override
    public PagerMainBinding createBinding() {
        return PagerMainBinding.inflate(LayoutInflater.from(getContext()));
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        UserSession.getInstance().incrementAdLaunchCount();
        final int delayTimes = ConfigManager.getInstance().getConfig2().getDelayUnlock();
        long waitTime = 0L;
        // The delayed path runs only when delayTimes is nonzero and the user is neither vip nor an
        // active member; every other case goes straight to goToMainOrGuide.
        if (delayTimes != 0 && !UserSession.getInstance().isVip() && !UserSession.getInstance().isMemberActive()) {
            final int type = ConfigManager.getInstance().getConfig2().getDelayType();
            // Types 1 and 2 differ only in the third argument passed to navigateDelayed; any other
            // type falls back to goToMainOrGuide.
            if (type == 1) {
                switch (delayTimes) {
                    // -1 means no delay; any other value is taken as seconds, e.g. 5 becomes 5000
                    // ms.
                    case -1:
                        navigateDelayed(0, false, false, true);
                        waitTime = 300L;
                        break;
                    default:
                        navigateDelayed(delayTimes * 1000, false, false, true);
                        waitTime = 300L;
                        break;
                }
            } else if (type == 2) {
                switch (delayTimes) {
                    case -1:
                        navigateDelayed(0, false, true, true);
                        waitTime = 300L;
                        break;
                    default:
                        navigateDelayed(delayTimes * 1000, false, true, true);
                        waitTime = 300L;
                        break;
                }
            } else {
                goToMainOrGuide();
            }
        } else {
            goToMainOrGuide();
        }
        // waitTime is 300 ms after any navigateDelayed call and 0 otherwise; posting defers pager
        // setup until after initView has returned.
        new Handler(Looper.getMainLooper()).postDelayed(() -> setupPagerLater(), waitTime);
    }

    @Override
    public void onMessageReceived(String message) {
        if (TextUtils.equals(message, "ad")) {
            adShown = true;
        } else if (TextUtils.equals(message, "vip")) {
            goToMainOrGuide();
            // The follow-up dialog applies only to an active member who is not vip, and it is
            // shown 888 ms later only if the payment flag is on at that moment.
            if (UserSession.getInstance().isMemberActive() && !UserSession.getInstance().isVip()) {
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ConfigManager.getInstance().getConfig2().isPayment()) {
                            // The dialog shows the expiry as formatted by SizeFormatter;
                            // confirming calls checkPermissionsDelayed(true).
                            new OptionDialog2(getContext()).showMessage(SizeFormatter.format(UserSession.getInstance().getExpire()), new Callback2() {
                                @Override
                                public void onConfirm() {
                                    checkPermissionsDelayed(true);
                                }
                            });
                        }
                    }
                }, 888L);
            }
        } else if (TextUtils.equals(message, "main_init")) {
            // This activity is the ApiCallback, so the result comes back through onSuccess or
            // onError below.
            ApiRequests.update(this);
        }
    }

    private void setupPagerLater() {
        setupViewPager();
    }

    public final void setupViewPager() {
        binding.contentLayout.setVisibility(View.VISIBLE);
        binding.bottomNav.setItemIconTintList(null);
        binding.bottomNav.setOnItemSelectedListener(this);
        // Reselecting the current page is ignored. Otherwise the pause for the old index must be
        // posted before currentPage changes, and then the resume for the new one; page 1 is also
        // reported through PageReporter.
        binding.pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                if (currentPage == position) {
                    return;
                }
                EventBus.getDefault().post(new LifeCycle("pause", currentPage));
                currentPage = position;
                EventBus.getDefault().post(new LifeCycle("resume", position));
                if (currentPage == 1) {
                    new PageReporter().report(MainActivity.this);
                }
            }
        });
        // With swiping off, pages change only through setCurrentItem in onNavigationItemSelected.
        binding.pager.setUserInputEnabled(false);
        binding.pager.setAdapter(new MainPagerAdapter(this));
        binding.pager.setOffscreenPageLimit(pageCount);
        // 首次进入手动触发 resume
        EventBus.getDefault().post(new LifeCycle("resume", 0));
        AdManager.attach(this);
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onSuccess(Update data) {
        // The response can arrive after the user has left, so nothing is done for a finishing
        // activity; null data is also ignored.
        if (isFinishing()) return;
        if (data != null) {
            // The version name is stored before "update" is posted and UpdateActivity is started.
            ConfigManager.getInstance().setLatestVersionName(data.getVersionName());
            EventBus.getDefault().post("update");
            UpdateActivity.start(getContext(), data);
        }
    }

    @Override
    public void onError(int error, int code, String message) {

    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Each of the three menu ids jumps to pages 0, 1 and 2 without animation; returning true
        // marks the item as selected, and an unknown id returns false.
        if (R.id.Z4 == item.getItemId()) {
            binding.pager.setCurrentItem(0, false);
            return true;
        } else if (R.id.f9 == item.getItemId()) {
            binding.pager.setCurrentItem(1, false);
            return true;
        } else if (R.id.S6 == item.getItemId()) {
            binding.pager.setCurrentItem(2, false);
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // Two presses within 2000 ms exit. Presses at 10000 and 11500 give a difference of 1500,
        // so the app exits; presses at 10000 and 12500 give 2500, so the hint shows again and the
        // time is reset.
        if (currentTime - lastBackPressTime > 2000) {
            lastBackPressTime = currentTime;
            // 首次按下返回键，显示提示信息
            ToastUtil.showToast(getString(R.string.a));
        } else {
            // 第二次按下返回键，退出应用
            super.onBackPressed();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        AdManager.onRestore();
    }

    public class MainPagerAdapter extends FragmentStateAdapter {
        /**
         * Maps each position to its fragment so that createFragment returns the same instance for
         * that position on every call.
         */
        public final SparseArrayCompat<BaseFragment> fragmentCache = new SparseArrayCompat<>();

        public MainPagerAdapter(FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            BaseFragment fragment = fragmentCache.get(position);
            if (fragment != null) {
                return fragment;
            }
            switch (position) {
                case 0:
                    fragment = new HomeFragment();
                    break;
                case 1:
                    fragment = new SecurityCenterFragment();
                    break;
                case 2:
                    fragment = new MineFragment();
                    break;
                // Positions beyond 2 get a BlankFragment; with pageCount at 3 they are never
                // requested.
                default:
                    fragment = new BlankFragment();
                    break;
            }
            // The fragment is told its index before it is cached, and this is the index that
            // LifeCycle events carry.
            fragment.setPosition(position);
            fragmentCache.put(position, fragment);
            return fragment;
        }

        @Override
        public int getItemCount() {
            return pageCount;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // fetchMember is called with no callback, so the flags read next reflect whatever session
        // state is already held.
        ApiRequests.fetchMember(null);
        boolean vip = UserSession.getInstance().isVip();
        boolean member = UserSession.getInstance().isMemberActive();
        boolean isOpen = ConfigManager.getInstance().getConfig2().isPayment();
        boolean isExist = ConfigManager.getInstance().isEnabled();
        // The dialog is shown once: setEnabled(true) runs before the post, so isExist is true on
        // later resumes and blocks it.
        if (member && !vip && isOpen && !isExist) {
            ConfigManager.getInstance().setEnabled(true);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    new OptionDialog2(MainActivity.this).showMessage(SizeFormatter.format(UserSession.getInstance().getExpire()), new Callback2() {
                        @Override
                        public void onConfirm() {
                            checkPermissionsDelayed(true);
                        }
                    });
                }
            }, 888L);
        }
    }

}
