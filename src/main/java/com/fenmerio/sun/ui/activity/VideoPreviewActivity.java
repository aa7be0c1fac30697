/*
 * Plays one video whose path and optional title arrive as the intent extras "path" and "title",
 * hiding the pay page that shares the layout. The player follows the activity's lifecycle: it
 * pauses on pause, resumes on resume and is released on destroy, and Back leaves the page only
 * when the player allows it.
 */
package com.fenmerio.sun.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.resources.BarSetup;
import app.ui.binding.PlayerPageBinding;

import com.fenmerio.sun.R;
import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.ui.widget.TitleBar;

import player.PlayerPage;

public class VideoPreviewActivity extends BaseActivity<PlayerPageBinding> {

    @Override
    public void initView(Bundle savedInstanceState) {
        // The binding's layout also holds the super member purchase; this page shows only the player.
        binding.videoPlayer.setVisibility(View.VISIBLE);
        findViewById(R.id.sun_pay_page).setVisibility(View.GONE);
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            // A missing or empty title falls back to this default, which then appears in both the
            // title bar and the player page.
            title = "视频预览";
        }

        binding.titleBar.setTitleWithListener(title, new TitleBar.OnTitleBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });

        String path = getIntent().getStringExtra("path");
        // With no path the page finishes without ever configuring the player.
        if (path == null || path.isEmpty()) {
            finish();
        } else {
            openVideo(title, path);
        }
    }

    /**
     * Gestures, double tap, the default bars and the title are all set before the data source, so
     * playback starts with the page already configured.
     */
    private void openVideo(String title, String filePath) {
        PlayerPage page = binding.videoPlayer.getPage();
        page.setGestureEnabled(true);
        page.setDoubleTapTogglePlayEnabled(true);

        BarSetup.applyDefaultBars(page);

        page.setTitle(title);

        binding.videoPlayer.setDataSource(filePath);
        binding.videoPlayer.play();
    }

    @Override
    public PlayerPageBinding createBinding() {
        return PlayerPageBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onBackPressed() {
        // 播放器允许时才结束本页
        if (binding.videoPlayer.isBackAllowed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Release runs after super.onDestroy, which is the last use of the player on this page.
        binding.videoPlayer.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.videoPlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.videoPlayer.resume();
    }
}
