/*
 * Detail screen for one app, chosen by the "id" extra: it requests the details through the
 * AppsRequest agent, renders them with screenshot and recommendation lists, and drives the install
 * button through download, install, update and open states. The loaded details are kept as the tag
 * of btnInstall and read back by getCurrentDetails, so actions that need details do nothing until
 * onAppDetails has run. Progress arrives from the shared DownloadManager as DownloadListener
 * callbacks, filtered by downloadTaskId. A true "make" extra starts the install or open flow as
 * soon as details arrive, and leaving during a running download asks first and stops it.
 */
package com.gardetec.noon.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.gardetec.noon.R;
import com.gardetec.noon.base.BaseActivity;
import com.gardetec.noon.base.BaseDialog;
import com.gardetec.noon.bean.AString;
import com.gardetec.noon.bean.AppsDetails;
import com.gardetec.noon.bean.AppsInfo;
import com.gardetec.noon.ui.dialog.AppsShareDialog;
import com.gardetec.noon.ui.dialog.AskDialog;
import com.gardetec.noon.ui.widgets.LoadingView;
import com.gardetec.noon.ui.widgets.ToolBarView;

import com.gardetec.noon.ui.activity.AlbumAdapter;
import adapter.RecommendAdapter;

import transfer.DownloadListener;

import listeners.AppsListener;

import app.binding.AppsDetailBinding;

import app.download.DownloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import listener.OnItemSelectedListener;
import listener.ViewClickListener;

import org.greenrobot.eventbus.EventBus;

import model.ApkInfo;

import app.network2.AppsRequest;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import com.alibaba.fastjson.JSON;

import app.util.ImageUtils;
import app.util.ColorStyles;
import app.util.ToastHelper;
import app.util.ViewUtils;
import app.util.CommonUtils;

public class AppsDetailActivity extends BaseActivity<AppsDetailBinding, AppsRequest> implements DownloadListener, ToolBarView.OnBackClickListener, ToolBarView.OnToolMenuClickListener, ViewClickListener, OnItemSelectedListener<String>, LoadingView.OnLoadRefreshListener, AppsListener {
    /**
     * Set from the "id" extra in handleIntent; zero or a negative value closes the screen with an
     * error toast.
     */
    public long appId;
    // When set, the install/open flow starts as soon as the details are loaded
    public boolean makeFlag = false;
    /**
     * Task this screen follows; every DownloadListener callback compares its taskId with this
     * through TextUtils.equals, so events for other tasks, or any event while this is null, leave
     * the button alone.
     */
    public String downloadTaskId;
    /**
     * Set by reDownload and cleared when details arrive; while it is set, the first
     * refreshInstallState that finds the package installed reports it once through appConversion
     * and clears it.
     */
    public boolean redownloadPending = false;
    /**
     * Last percent written to the button, used to skip repeated progress text; reset to 0 when a
     * download waits, finishes, fails or starts.
     */
    public int downloadProgress = 0;
    public AlbumAdapter albumAdapter;
    public RecommendAdapter recommendAdapter;

    @Override
    public AppsDetailBinding onCreateBinding() {
        return AppsDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    public AppsRequest createAgent() {
        return new AppsRequest();
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        binding.toolBar.setOnToolBarBackListener(this);
        binding.btnInstall.setOnClickListener(this);
        binding.appFeed.setOnClickListener(this);
        binding.btnDow.setOnClickListener(this);
        AString appString = CommonUtils.getString();
        binding.descTitle.setText(appString.getAppInfo());
        binding.recommendTitle.setText(appString.getAppItemTitle2());
        binding.appsFeed.setText(appString.getAppFeed());
        binding.versionTitle.setText(appString.getAppVersion());
        binding.loading.setOnLoadRefreshListener(this);
        albumAdapter = new AlbumAdapter(this);
        binding.listAlbum.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.listAlbum.setAdapter(albumAdapter);

        // Picking a recommendation opens another detail screen for that app and stops this
        // screen's download first; if that download is running, a dialog that cannot be dismissed
        // lets the user keep it and stay here, or stop it and go. A null view passes make=true, so
        // the new screen starts its install flow right after loading.
        recommendAdapter = new RecommendAdapter(3, new OnItemSelectedListener<AppsInfo>() {
            @Override
            public void onSelected(View view, int position, AppsInfo info) {
                if (DownloadManager.getInstance().isDownloadIng(downloadTaskId)) {
                    AString appString = CommonUtils.getString();
                    AppsInfo current = getCurrentDetails();
                    String name = String.format(appString.getDownTips(), current != null ? current.getAppName() : "未知");
                    AskDialog.create(getContext())
                            .setTitle(appString.getDownTipsTitle())
                            .setContent(name)
                            .setConfirm(appString.getDownTipsContinue(), new BaseDialog.OnConfirmListener() {
                                @Override
                                public void onConfirm(AppCompatDialog dialog, Object value) {
                                    dialog.dismiss();
                                }
                            }).setCancel(appString.getDownTipsExit(), new BaseDialog.OnCancelListener() {
                                @Override
                                public void onCancel(AppCompatDialog dialog) {
                                    dialog.dismiss();
                                    DownloadManager.getInstance().stopDownload(downloadTaskId);
                                    Intent intent = new Intent(getContext(), AppsDetailActivity.class);
                                    intent.putExtra("id", info.getId());
                                    intent.putExtra("make", view == null);
                                    startActivity(intent);
                                }
                            })
                            .setDialogCanceledOnTouchOutside(false)
                            .setDialogCancelable(false)
                            .show();
                } else {
                    DownloadManager.getInstance().stopDownload(downloadTaskId);
                    Intent intent = new Intent(getContext(), AppsDetailActivity.class);
                    intent.putExtra("id", info.getId());
                    intent.putExtra("make", view == null);
                    startActivity(intent);
                }
            }
        });
        binding.recommendList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        binding.recommendList.setAdapter(recommendAdapter);

        // Registered here and removed in onDestroy, so this instance only hears download events
        // while it is alive.
        DownloadManager.getInstance().registerDownloadListener(this);
        handleIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        // A new intent reloads with its own id and make flag; the old details stay in the button
        // tag until the new ones arrive.
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onAppList(List<AppsInfo> albumList, List<AppsInfo> recommendList) {
    }

    @Override
    public void onAppDetails(AppsDetails details) {
        // Stored before anything else because getCurrentDetails reads this tag, and the reDownload
        // call below relies on it.
        binding.btnInstall.setTag(details);
        ViewUtils.setOutlineProvider(binding.install, 26);
        ViewUtils.setOutlineProvider(binding.appFeed, 8);
        binding.loading.showReset();
        binding.loading.setVisibility(View.GONE);
        binding.scrollView.scrollTo(0, 0);
        if (details.isDownload()) {
            // Asks the manager for the task id tied to this path, so later callbacks carrying that
            // id update the button.
            downloadTaskId = DownloadManager.getInstance().getDownloadTaskId(details.getPath());
        }
        bindDetails(details);
        albumAdapter.setList(details.getAlbums());
        binding.listAlbum.getLayoutManager().scrollToPosition(0);
        if (details.getRecommend() != null && details.getRecommend().size() > 0) {
            binding.recommendTitle.setVisibility(View.VISIBLE);
            binding.recommendList.setVisibility(View.VISIBLE);
        } else {
            binding.recommendTitle.setVisibility(View.GONE);
            binding.recommendList.setVisibility(View.GONE);
        }
        recommendAdapter.setList(details.getRecommend());
        // Cleared first, then reDownload sets it again when makeFlag asks for the automatic flow;
        // makeFlag is cleared afterwards so a later refresh of the details does not repeat the
        // install.
        redownloadPending = false;
        if (makeFlag) {
            reDownload();
        }
        makeFlag = false;
    }

    @Override
    public void onLoadRefresh() {
        loadDetails();
    }

    @Override
    public void onRequest(int status) {
        // Shows the loading overlay for each request; onAppDetails hides it, and onFailure swaps
        // it to an error view whose refresh calls loadDetails again.
        binding.loading.setVisibility(View.VISIBLE);
        binding.loading.showLoading();
    }

    @Override
    public void onFailure(int status, int code, String error) {
        binding.loading.showError(error);
    }

    /**
     * On an album tap, the whole screenshot list goes to AppsAlbumsActivity as a JSON array with
     * the tapped index, and the transition animation is turned off to match that screen's finish.
     */
    @Override
    public void onSelected(View view, int position, String albums) {
        Intent intent = new Intent(getContext(), AppsAlbumsActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("albums", JSON.toJSONString(albumAdapter.getData()));
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    public void onViewClick(View view) {
        if (R.id.btnInstall == view.getId()) {
            reDownload();
        } else if (R.id.appFeed == view.getId()) {
            // Feedback needs loaded details for the app name and id; before that the click is
            // ignored.
            AppsInfo info = getCurrentDetails();
            if (null == info) {
                return;
            }
            Intent intent = new Intent(this, FeedActivity.class);
            intent.putExtra("custom", String.format(CommonUtils.getString().getFeedApps(), info.getAppName(), info.getId()));
            intent.putExtra("hint", CommonUtils.getString().getAppHint());
            startActivity(intent);
        } else if (R.id.btnDow == view.getId()) {
            // Two lines is the collapsed state set by bindDetails; any other value is treated as
            // expanded and collapses back to two.
            if (binding.appDesc.getMaxLines() == 2) {
                binding.appDesc.setMaxLines(Integer.MAX_VALUE);
                binding.btnDow.setText(CommonUtils.getString().getDownUp());
                binding.btnDow.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.mipmap.image_3713a5d044a110fe_78), null);
            } else {
                binding.appDesc.setMaxLines(2);
                binding.btnDow.setText(CommonUtils.getString().getDownExpand());
                binding.btnDow.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.mipmap.image_8341be690034ee2c_30), null);
            }
        }
    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // While this screen's download runs, back asks first: continue keeps the screen and the
        // download, and exit stops the task and finishes. The dialog cannot be dismissed by
        // touching outside or by back.
        if (DownloadManager.getInstance().isDownloadIng(downloadTaskId)) {
            AString appString = CommonUtils.getString();
            AppsInfo current = getCurrentDetails();
            String name = String.format(appString.getDownTips(), current != null ? current.getAppName() : "未知");
            AskDialog.create(getContext())
                    .setTitle(appString.getDownTipsTitle())
                    .setContent(name)
                    .setConfirm(appString.getDownTipsContinue(), new BaseDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm(AppCompatDialog dialog, Object value) {
                            dialog.dismiss();
                        }
                    }).setCancel(appString.getDownTipsExit(), new BaseDialog.OnCancelListener() {
                        @Override
                        public void onCancel(AppCompatDialog dialog) {
                            dialog.dismiss();
                            DownloadManager.getInstance().stopDownload(downloadTaskId);
                            finish();
                        }
                    })
                    .setDialogCanceledOnTouchOutside(false)
                    .setDialogCancelable(false)
                    .show();
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Leaving the screen ends its download as well as its subscription to download events.
        DownloadManager.getInstance().stopDownload(downloadTaskId);
        DownloadManager.getInstance().unRegisterDownloadListener(this);
    }

    @Override
    public void onConnecting(String taskId) {
        if (TextUtils.equals(taskId, downloadTaskId)) {
            binding.btnInstall.setText(CommonUtils.getString().getDownConnect());
        }
    }

    @Override
    public void onProgress(String taskId, long fileSize, long downloadSize, int percent) {
        // Only changes of percent reach the button; callbacks reporting 42, 42, 43 update the text
        // twice.
        if (TextUtils.equals(taskId, downloadTaskId) && downloadProgress != percent) {
            this.downloadProgress = percent;
            binding.btnInstall.setText(String.format(CommonUtils.getString().getDownProgress(), percent));
        }
    }

    @Override
    public void onWait(String taskId) {
        // Progress resets on any task's wait event, while the text changes only for this screen's
        // task.
        downloadProgress = 0;
        if (TextUtils.equals(taskId, downloadTaskId)) {
            binding.btnInstall.setText(CommonUtils.getString().getDownWait());
        }
    }

    @Override
    public void onFinished(String taskId, File result) {
        downloadProgress = 0;
        if (TextUtils.equals(taskId, downloadTaskId)) {
            binding.btnInstall.setText(CommonUtils.getString().getDownInstall());
            // The finished file goes straight to the installer; onResume later re-checks the
            // install state.
            DownloadManager.getInstance().installApk(getApplicationContext(), result);
        }
    }

    @Override
    public void onFailure(String taskId, int status, String error) {
        downloadProgress = 0;
        StringBuilder builder = new StringBuilder();
        builder.append("onFailure-->code:").append(status)
                .append(",error:").append(error);
        if (TextUtils.equals(taskId, downloadTaskId)) {
            // Restores the button text from the current details once the followed task has failed.
            refreshInstallState(getCurrentDetails());
        }
    }

    private void handleIntent(Intent intent) {
        appId = intent.getLongExtra("id", 0);
        makeFlag = intent.getBooleanExtra("make", false);
        // Both extras are read before this check, and a missing id never reaches the agent.
        if (appId <= 0) {
            ToastHelper.toast(CommonUtils.getString().getExtraError());
            finish();
            return;
        }
        loadDetails();
    }

    private void loadDetails() {
        agent.appDetails(appId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning from the installer or an opened app re-evaluates the button; before the first
        // details arrive the tag is null and this does nothing.
        refreshInstallState(getCurrentDetails());
    }

    public final void refreshInstallState(final AppsDetails details) {
        if (null == details) {
            return;
        }
        // While the followed task is downloading, the progress text owns the button and nothing
        // else is changed.
        if (DownloadManager.getInstance().isDownloadIng(downloadTaskId)) {
            StringBuilder builder = new StringBuilder();
            builder.append("checkedApkStatus-->任务下载中：").append(makeFlag);
            return;
        }
        Pair<Boolean, Boolean> status = DownloadManager.getInstance().isInstallApkState(getContext(), details.getPackageName(), details.getVersionCode());
        // As the branches use the pair, first means the package is installed and second that it
        // meets the details' versionCode. Both true shows the open text and posts "app_changed" on
        // EventBus, installed alone shows update with the size in MB, and not installed falls back
        // to updateButtonText.
        if (status.first && status.second) {
            binding.btnInstall.setText(CommonUtils.getString().getDownOpen());
            EventBus.getDefault().post("app_changed");
        } else if (status.first) {
            if (!TextUtils.isEmpty(details.getSize())) {
                binding.btnInstall.setText(CommonUtils.getString().getDownUpdate() + "(" + details.getSize() + "M)");
            } else {
                binding.btnInstall.setText(CommonUtils.getString().getDownUpdate());
            }
        } else {
            updateButtonText(details);
        }
        StringBuilder builder = new StringBuilder();
        builder.append("checkedApkStatus-->mExistDownload:").append(redownloadPending);
        // A pending install flow that now finds the package installed is reported once to the
        // agent.
        if (status.first && redownloadPending) {
            redownloadPending = false;
            agent.appConversion(details.getId(), details.getPackageName());
        }
    }

    public final void reDownload() {
        AppsDetails details = getCurrentDetails();
        if (null == details) {
            return;
        }
        // Marks a flow in progress so refreshInstallState can report the conversion after install.
        redownloadPending = true;
        StringBuilder builder = new StringBuilder();
        builder.append("reDownload-->isWeb：").append(details.isWeb())
                .append("，isDownload：").append(details.isDownload())
                .append("，isScheme：").append(details.isScheme())
                .append("，地址：").append(details.getPath());
        // The click is reported before branching, for every kind of target.
        agent.appClick(details.getId());
        // Flags are checked in the order download, web, scheme; a direct download wins even if
        // other flags are set, and a record matching none opens its path in the browser.
        if (details.isDownload()) {
            downloadWithPermission(details);
        } else if (details.isWeb()) {
            BrowserActivity.load(getContext(), details.getPath(), details.getAppName());
        } else if (details.isScheme()) {
            CommonUtils.jumpScheme(getContext(), details.getPath());
        } else {
            BrowserActivity.load(getContext(), details.getPath(), details.getAppName());
        }
    }

    public final void downloadWithPermission(AppsDetails details) {
        // With both storage permissions already granted the flow proceeds at once; otherwise they
        // are requested, and the flow continues in both the granted and the denied callback.
        if (XXPermissions.isGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            installOrOpen(details);
            return;
        }
        List<String> permissions = new ArrayList<>();
        permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        XXPermissions.with(this)
                .permission(permissions)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> denied, boolean never) {
                        installOrOpen(details);
                    }

                    @Override
                    public void onGranted(List<String> granted, boolean never) {
                        installOrOpen(details);
                    }
                });
    }

    public final void installOrOpen(AppsDetails details) {
        // Installed and current opens the app. Otherwise a file returned by existApk for the MD5
        // is installed directly, and only with neither does a new download start, whose id
        // replaces downloadTaskId so its callbacks update this button.
        Pair<Boolean, Boolean> status = DownloadManager.getInstance().isInstallApkState(getContext(), details.getPackageName(), details.getVersionCode());
        if (status.first && status.second) {
            DownloadManager.getInstance().openApp(getContext(), details.getPackageName());
        } else {
            File apkFile = DownloadManager.getInstance().existApk(details.getFileMd5());
            if (apkFile != null) {
                DownloadManager.getInstance().installApk(getApplicationContext(), apkFile);
            } else {
                this.downloadProgress = 0;
                downloadTaskId = DownloadManager.getInstance().startDownload(details.getPath(), details.getApkName());
            }
        }
    }

    public final void updateButtonText(AppsDetails details) {
        if (null == details) {
            return;
        }
        // Size is appended in MB except for web targets or when it is empty; btnText "Get" with
        // size "12.5" reads "Get(12.5M)".
        if (details.isWeb()) {
            binding.btnInstall.setText(details.getBtnText());
        } else if (TextUtils.isEmpty(details.getSize())) {
            binding.btnInstall.setText(details.getBtnText());
        } else {
            binding.btnInstall.setText(details.getBtnText() + "(" + details.getSize() + "M)");
        }
    }

    @Override
    public void onToolMenu() {
        // The share menu only appears for downloadable apps, as set in bindDetails, and needs
        // loaded details.
        AppsDetails details = getCurrentDetails();
        if (null == details) {
            return;
        }
        AppsShareDialog dialog = new AppsShareDialog(getContext());
        ApkInfo info = new ApkInfo();
        info.setPath(details.getPath());
        info.setFileMd5(details.getFileMd5());
        info.setApkName(details.getAppName());
        info.setApkVersion(details.getVersionName());
        dialog.show(info);
    }

    public final void bindDetails(AppsDetails details) {
        if (details.isDownload()) {
            // Only downloadable apps register a toolbar menu with this activity as its listener.
            binding.toolBar.showMenu(R.mipmap.image_928a10c1685dcc54_1, this);
        } else {
            binding.toolBar.showMenu(0, null);
        }
        binding.appName.setText(details.getAppName());
        binding.appTitle.setText("“" + details.getTitle() + "”");
        // Every bind restarts the description collapsed, with the expand label and arrow, matching
        // the setMaxLines(2) below.
        binding.btnDow.setText(CommonUtils.getString().getDownExpand());
        binding.btnDow.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(getContext(), R.mipmap.image_8341be690034ee2c_30), null);
        if (!TextUtils.isEmpty(details.getVersionName())) {
            binding.appVersion.setVisibility(View.VISIBLE);
            binding.appVersion.setText(details.getVersionName());
        } else {
            binding.appVersion.setVisibility(View.VISIBLE);
            binding.appVersion.setText("");
        }
        binding.appDesc.setMaxLines(2);
        if (!TextUtils.isEmpty(details.getDesc())) {
            binding.desc.setVisibility(View.VISIBLE);
            binding.appDesc.setText(details.getDesc());
            // Ellipsis can only be measured after layout, so the check is posted; the expand
            // button shows only when two lines cut the text, and otherwise a spacer takes its
            // place.
            binding.appDesc.post(new Runnable() {
                @Override
                public void run() {
                    boolean istrue = ColorStyles.isTextEllipsized(binding.appDesc);
                    binding.btnDow.setVisibility(istrue ? View.VISIBLE : View.GONE);
                    binding.descSpace.setVisibility(istrue ? View.GONE : View.VISIBLE);
                }
            });
        } else {
            binding.desc.setVisibility(View.GONE);
        }
        // The HTML tag templates carry "#FFFFFF" as a colour marker, which is replaced with the
        // resolved safe colour; the sized template also receives the size through String.format.
        String colorHex = CommonUtils.hexColor(getContext(), R.color.safe);
        if (TextUtils.isEmpty(details.getSize())) {
            binding.appSize.setText(CommonUtils.htmlText(CommonUtils.getString().getAppTagDef().replace("#FFFFFF", colorHex)));
        } else {
            String str = String.format(CommonUtils.getString().getAppTag().replaceAll("#FFFFFF", colorHex), details.getSize());
            binding.appSize.setText(CommonUtils.htmlText(str));
        }
        ColorStyles.setCategory(this, binding.appFlex, details.getTags(), 4);
        ViewUtils.setOutlineProvider(binding.appIcon, 16);
        ImageUtils.image(binding.appIcon, details.getAppIcon());
        // Runs last so the button reflects the install state after all fields are bound; the
        // details come in as a parameter, not from the tag.
        refreshInstallState(details);
    }

    /**
     * Null until the first onAppDetails stores the details; callers check for that.
     */
    public final AppsDetails getCurrentDetails() {
        return (AppsDetails) binding.btnInstall.getTag();
    }
}
