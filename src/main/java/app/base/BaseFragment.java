/*
 * Base fragment that inflates its view from a subclass binding and listens on the default EventBus
 * between view creation and destruction. After registering it calls initData, so subclasses get
 * events from the start of their setup. String events "update", "super" and "main_init" map to
 * overridable hooks, and LifeCycle events are routed to the resume and pause hooks only when their
 * position matches this fragment's.
 */
package app.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import app.dialog.LoadingDialog;

import app.vault.Callback2;
import app.vault.FeatureGate;

import com.fenmerio.sun.bean.LifeCycle;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment<V extends ViewBinding> extends Fragment {

    public V binding;
    public LoadingDialog loadingDialog;
    public abstract V createBinding();
    public abstract void initData(Bundle savedInstanceState);

    /**
     * Page position compared with each LifeCycle event; stays 0 unless setPosition is called.
     */
    public int position = 0;

    public void setPosition(int position) {
        this.position = position;
    }

    public void dismissLoading() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = createBinding();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated can run again when the view is rebuilt, while unregistering only happens
        // in onDestroy, so registering twice is avoided here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initData(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering in onDestroy rather than when the view is destroyed means events can still
        // arrive while the fragment has no view.
        EventBus.getDefault().unregister(this);
        dismissLoading();
    }

    public void onSuper() {
    }

    public void update() {
    }

    public void onMainInit() {
    }

    public void onResume2(int position) {
    }

    public void onPause(int position) {
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void message(String msg) {
        if (TextUtils.equals(msg, "update")) {
            update();
        } else if (TextUtils.equals(msg, "super")) {
            onSuper();
        } else if (TextUtils.equals(msg, "main_init")) {
            onMainInit();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLifeCycle(LifeCycle lifeCycle) {
        // A fragment with position 2 reacts only to events whose position is 2; events other than
        // "resume" and "pause" are ignored.
        if (position != lifeCycle.position) {
            return;
        }
        if (TextUtils.equals("resume", lifeCycle.event)) {
            onResume2(lifeCycle.position);
        } else if (TextUtils.equals("pause", lifeCycle.event)) {
            onPause(lifeCycle.position);
        }
    }

    public void runWithCallback(int feature, Callback2 callback) {
        // Without an attached activity the callback is never invoked.
        if (getActivity() == null) {
            return;
        }
        // The callback only runs if FeatureGate runs this runnable; a null callback is tolerated.
        FeatureGate.requireFeature(getActivity(), feature, new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onDone();
                }
            }
        });
    }
}
