/*
 * Shows the vault's storage and file-count quotas and lets the user raise them. refreshQuotaInfo
 * reads VIP status and the VaultFs totals, then fills either the unlimited layout or the free-plan
 * layout with two percentage bars, and then calls loadUsageStats, which tallies six categories on
 * a worker thread and posts the texts back to the UI thread. The upgrade path runs through
 * showUpgradeOptions to either a rewarded ad or checkPermissionsDelayed. A rewarded ad grants
 * storage through FeatureGate and refreshes once the result dialog reports a change.
 * refreshQuotaInfo also runs from initView and onResume, so the whole screen is rebuilt from
 * current values each time.
 */
package com.fenmerio.sun.ui.activity;

import app.ad.AdManager;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fenmerio.sun.R;
import com.fenmerio.sun.base.BaseActivity;
import com.fenmerio.sun.ui.widget.TitleBar;

import app.ui.binding.QuotaCenterBinding;

import app.dialog.OptionDialog;
import app.dialog.ResultDialog;

import java.io.File;
import java.util.List;

import app.reward.AdCallback;
import app.reward.AdResult;

import app.util.NoteStorage;
import app.util.ToastUtil;

import app.vault.ConfigManager;
import app.vault.FeatureGate;
import app.vault.OnChangeListener;
import app.vault.UserSession;
import app.vault.VaultFs;

/**
 * Acts as its own click listener, so both buttons registered in initView share onClick, which
 * tells them apart by view id.
 */
public class QuotaCenterActivity extends BaseActivity<QuotaCenterBinding> implements View.OnClickListener {
    @Override
    public void initView(Bundle savedInstanceState) {
        binding.titleBar.setTitleWithListener("容量管理", new TitleBar.OnTitleBarListener() {
            @Override
            public void onBackClick() {
                onBackPressed();
            }
        });
        binding.upgradeButton.setOnClickListener(this);
        binding.storageButton.setOnClickListener(this);
        // onResume calls this again, so the figures are also rebuilt when the user comes back, for
        // example from StorageActivity.
        refreshQuotaInfo();
    }

    /**
     * Each extra storage unit is formatted as 1073741824 bytes and each extra file unit as ten
     * files. With extraGb 2 and extraFiles 3, the text is the prefix, "+" and
     * formatGigabytes(2147483648), " · ", the file limit "+30", and the permanent suffix.
     */
    public final String buildExpansionSummary(int extraGb, int extraFiles) {
        StringBuilder s = new StringBuilder("已看广告扩容 ");
        // The cast to long comes before the multiply because 2 × 1073741824 already exceeds
        // Integer.MAX_VALUE.
        if (extraGb > 0) {
            // 每份扩容 1 GB
            s.append("+").append(FeatureGate.formatGigabytes((long) extraGb * 1073741824L));
        }
        if (extraFiles > 0) {
            // The separator appears only when both parts are present. With extraGb 0, the file
            // part follows the prefix directly, because the prefix already ends in a space.
            if (extraGb > 0) s.append(" · ");
            s.append("文件上限 +").append(extraFiles * 10).append("个");
        }
        // The suffix is appended even when both extras are zero. refreshQuotaInfo only calls this
        // when at least one is positive.
        s.append(" · 永久生效");
        return s.toString();
    }

    /**
     * Storage is granted only inside the ad callback, and only when the result is marked as
     * rewarded.
     */
    public final void showAdForExpansion() {
        AdManager.showRewardAd(new AdCallback() {
            @Override
            public void onResult(AdResult result) {
                // Any result that is not rewarded leaves FeatureGate untouched and only shows a
                // warning.
                if (result.rewarded) {
                    FeatureGate.grantExtraStorage();
                    ResultDialog resultDialog = new ResultDialog(QuotaCenterActivity.this);
                    // The screen is refreshed when the result dialog reports a change, not right
                    // after granting.
                    resultDialog.setListener(new OnChangeListener() {
                        @Override
                        public void onChange() {
                            refreshQuotaInfo();
                        }
                    });
                    resultDialog.showWithState(0);
                } else {
                    ToastUtil.showWarning("需观看完整视频广告后才能扩容");
                }
            }
        });
    }

    /**
     * Ten VaultFs queries and a note-file scan run off the UI thread, and the finished numbers are
     * posted back in a single runnable.
     */
    public final void loadUsageStats() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                long videoSize = VaultFs.totalSizeOf("video");
                int videoCount = VaultFs.spaceFileCount("video");
                long photoSize = VaultFs.totalSizeOf("photo");
                int photoCount = VaultFs.spaceFileCount("photo");
                long audioSize = VaultFs.totalSizeOf("audio");
                int audioCount = VaultFs.spaceFileCount("audio");
                long docSize = VaultFs.totalSizeOf("doc");
                int docCount = VaultFs.spaceFileCount("doc");
                long appSize = VaultFs.totalSizeOf("app");
                int appCount = VaultFs.spaceFileCount("app");

                // If listing or measuring notes throws, the values keep what they had reached:
                // both zero if listing fails, otherwise the full count with a partial size.
                int noteCount = 0;
                long noteSize = 0;
                try {
                    List<File> notes = NoteStorage.listNoteFiles(getApplicationContext());
                    noteCount = notes.size();
                    for (File f : notes) {
                        noteSize += f.length();
                    }
                } catch (Exception ignored) {
                }

                // noteCount and noteSize are reassigned above, so the runnable can only capture
                // these final copies. The other counts are assigned once and can be captured
                // directly.
                final int finalNoteCount = noteCount;
                final long finalNoteSize = noteSize;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The worker can finish after the user has left, so the bindings are not
                        // touched once the activity is finishing or destroyed.
                        if (isFinishing() || isDestroyed()) return;
                        setUsageText(binding.videoStatsText, videoCount, videoSize, "个");
                        setUsageText(binding.photoStatsText, photoCount, photoSize, "个");
                        setUsageText(binding.audioStatsText, audioCount, audioSize, "个");
                        setUsageText(binding.docStatsText, docCount, docSize, "个");
                        setUsageText(binding.appStatsText, appCount, appSize, "个");
                        setUsageText(binding.noteStatsText, finalNoteCount, finalNoteSize, "篇");
                    }
                });
            }
        }.start();
    }

    /**
     * VIP users get the unlimited layout with both bars hidden. Free users get limits from
     * FeatureGate, two bars and remaining-space hints. Both branches then set the used totals and
     * start loadUsageStats.
     */
    public final void refreshQuotaInfo() {
        boolean isVip = UserSession.getInstance().isVip();
        long usedBytes = VaultFs.usedBytes();
        int usedCount = VaultFs.usedCount();
        String usedStr = Formatter.formatShortFileSize(this.getContext(), usedBytes);

        if (isVip) {
            binding.capacityLimitText.setText("不限容量");
            binding.vipCapacityTag.setVisibility(View.VISIBLE);
            binding.vipCountTag.setVisibility(View.VISIBLE);
            binding.capacityProgress.setVisibility(View.GONE);
            binding.countProgress.setVisibility(View.GONE);
            binding.remainingText.setVisibility(View.GONE);
            binding.expansionText.setVisibility(View.GONE);
            binding.countLimitText.setText("不限数量");
            binding.freePlanLayout.setVisibility(View.GONE);
            binding.vipPlanLayout.setVisibility(View.VISIBLE);
        } else {
            long limitBytes = FeatureGate.getStorageLimit();
            int fileLimit = FeatureGate.getFileLimit();
            binding.capacityLimitText.setText(FeatureGate.formatGigabytes(limitBytes));
            binding.vipCapacityTag.setVisibility(View.GONE);
            binding.vipCountTag.setVisibility(View.GONE);
            binding.freePlanLayout.setVisibility(View.VISIBLE);
            binding.vipPlanLayout.setVisibility(View.GONE);
            // ── 文件总容量 ──
            binding.capacityProgress.setVisibility(View.VISIBLE);
            binding.capacityProgress.setMax(100);
            // Percent of bytes used, capped at 100 and zero when the limit is zero. For example, 3
            // GiB used of 4 GiB gives 75.
            int pct = limitBytes > 0 ? (int) Math.min(100, usedBytes * 100 / limitBytes) : 0;
            binding.capacityProgress.setProgress(pct);

            // Remaining space never goes below zero, even when usage is over the limit.
            long left = Math.max(0, limitBytes - usedBytes);
            binding.remainingText.setVisibility(View.VISIBLE);
            binding.remainingText.setText("剩余 " + Formatter.formatShortFileSize(this.getContext(), left));
            // The colour switches when less than a fifth remains. With a 5 GiB limit and 0.9 GiB
            // left, 4.5 < 5, so R.color.E is chosen.
            binding.remainingText.setTextColor(getResources().getColor(left * 5 < limitBytes ? R.color.E : R.color.B));

            // ── 文件数量 ──
            binding.countProgress.setVisibility(View.VISIBLE);
            binding.countProgress.setMax(100);
            // The 100L literal makes the multiply run in long. With 45 of 50 files, the bar shows
            // 90.
            int countPct = fileLimit > 0 ? (int) Math.min(100, usedCount * 100L / fileLimit) : 0;
            binding.countProgress.setProgress(countPct);
            binding.countLimitText.setText("上限 " + fileLimit + " 个");
            // With a limit of 50, R.color.E is chosen from 41 used files (9 × 5 = 45 < 50) upward,
            // including any count above the limit, where the difference turns negative.
            binding.countLimitText.setTextColor(getResources().getColor((fileLimit - usedCount) * 5 < fileLimit ? R.color.E : R.color.B));


            int extraGb = FeatureGate.getExtraGb();
            int extraFiles = FeatureGate.getExtraFileCount();
            // The expansion line appears only after at least one ad reward has added storage or
            // files.
            if (extraGb > 0 || extraFiles > 0) {
                binding.expansionText.setVisibility(View.VISIBLE);
                binding.expansionText.setText(buildExpansionSummary(extraGb, extraFiles));
            } else {
                binding.expansionText.setVisibility(View.GONE);
            }
            binding.freeLimitText.setText(String.format("文件总数免费上限 %d 个 · 单次导入免费上限 %d 个\n超出时可看广告升级，或开通超级会员不限量", 50, 30));
        }

        binding.usedText.setText("已用 " + usedStr);
        binding.storedCountText.setText("已存 " + usedCount + " 个");

        // Each call starts a new worker thread, so quick repeated refreshes can overlap, and
        // whichever finishes last sets the texts.
        loadUsageStats();
    }

    /**
     * Produces text such as "3 个 · 1.2 MB", with the size formatted for the activity's context and
     * the unit word taken from pre.
     */
    public final void setUsageText(TextView textView, int count, long size, String pre) {
        String sizeStr = Formatter.formatShortFileSize(this.getContext(), size);
        textView.setText(count + " " + pre + " · " + sizeStr);
    }

    /**
     * If neither a rewarded ad nor payment is available, only a toast is shown and no dialog
     * opens.
     */
    public final void showUpgradeOptions() {
        boolean adOk = AdManager.isAvailable();
        boolean payOk = ConfigManager.getInstance().getConfig().isPayment();
        if (!adOk && !payOk) {
            ToastUtil.show("暂无可用的升级方式，请联系客服");
            return;
        }
        OptionDialog optionDialog = new OptionDialog(this);
        optionDialog.setListener(new OptionDialog.OptionListener() {
            @Override
            public void onPositive() {
                showAdForExpansion();
            }

            @Override
            public void onNegative() {
                // The negative option hands off to the inherited checkPermissionsDelayed with
                // true.
                checkPermissionsDelayed(true);
            }
        });
        // Both availability flags and FeatureGate's storage message are passed to the dialog.
        optionDialog.showWithOptions(adOk, payOk, FeatureGate.getStorageMessage());
    }

    @Override
    public QuotaCenterBinding createBinding() {
        return QuotaCenterBinding.inflate(LayoutInflater.from(this.getContext()));
    }

    @Override
    public void onClick(View v) {
        // The first id opens the upgrade options. The second starts StorageActivity. Any other id
        // is ignored.
        int id = v.getId();
        if (R.id.c2 == id) {
            showUpgradeOptions();
        } else if (R.id.W5 == id) {
            startActivity(new Intent(this.getContext(), StorageActivity.class));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads quotas after any return to this screen, for example after a purchase or after
        // files change elsewhere.
        refreshQuotaInfo();
    }
}
