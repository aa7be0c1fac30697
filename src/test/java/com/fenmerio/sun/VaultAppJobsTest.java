/*
 * Runs the vault's app features end to end against Robolectric's package manager: hiding an
 * installed app, using a hidden APK, and installing an APK opened from another app. apk writes
 * placeholder bytes and registers package info for the path, either as an installed package or as
 * an archive. The package manager therefore reports "Notes" 1.2 without parsing the bytes. Every
 * test buys the lifetime membership before reaching the gated screens. Started intents are awaited
 * through awaitStarted, and text that loads in the background is polled with awaitText.
 */
package com.fenmerio.sun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.format.Formatter;
import android.widget.TextView;

import com.fenmerio.sun.ui.activity.AppImportActivity;
import com.fenmerio.sun.ui.activity.AppInstallActivity;
import com.fenmerio.sun.ui.activity.FeatureIntroActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.dialog.InfoDialog;
import app.model.VaultItem;
import app.ui.binding.ImageRowBinding;
import app.util.RecycleBin;
import app.vault.VaultFs;
import start.Screen;

/** The vault's app jobs: hiding APKs, installing an APK opened from elsewhere. */
@RunWith(RobolectricTestRunner.class)
public class VaultAppJobsTest extends VaultJobs {

    /**
     * The bytes only have to exist, because the shadow package manager answers from the registered
     * info; their length of 9 also sets the size shown in s26.
     */
    static final byte[] APK = "notes apk".getBytes();

    /** An APK file of the app "Notes" 1.2, as the package manager reads it. */
    static File apk(File file, boolean installed) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), APK);
        PackageInfo info = new PackageInfo();
        info.packageName = "org.example.notes";
        info.versionName = "1.2";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.nonLocalizedLabel = "Notes";
        info.applicationInfo.sourceDir = file.getPath();
        info.applicationInfo.publicSourceDir = file.getPath();
        // An installed package is one the app can list and import, while archive info makes
        // getPackageArchiveInfo on this exact path return the info, which is how an APK file is
        // read.
        if (installed) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        } else {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setPackageArchiveInfo(file.getPath(), info);
        }
        return file;
    }

    @Test
    public void s24_hideApps() throws Exception {
        Screen screen = main();
        tap(screen, "应用");
        // Without a membership the first tap on the apps entry leads to the feature intro rather
        // than the vault.
        assertEquals(FeatureIntroActivity.class, screen.top().getClass());

        payLifetime();
        apk(new File(RuntimeEnvironment.getApplication().getCacheDir(), "installed/base.apk"), true);
        screen = Screen.launch(AppImportActivity.class);
        tap(screen, RuntimeEnvironment.getApplication().getString(R.string.app_scan_consent_agree));
        tap(screen, "Notes");
        tap(screen, "导入");
        awaitToast("成功导入1个应用");
        // The imported file's name is built from the label and the version, "Notes" and "1.2".
        assertEquals("Notes_1.2.apk", VaultFs.listAll("app").get(0).name);
    }

    @Test
    public void s25_useHiddenApps() throws Exception {
        payLifetime();
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        File download = apk(new File(cache, "Download/notes.apk"), false);
        // Stores the download straight into the vault, skipping the import screen that s24 covers.
        VaultItem item = VaultFs.storeNewFile("app", "", download, "Notes_1.2.apk");
        // The package manager reads the decrypted copy the info action hands it as it read the download.
        File copy = new File(cache, "vault_tmp/" + VaultFs.tempFileName(item.id, item.ext));
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        // Archive info is keyed by path, so the decrypted copy needs its own entry holding the
        // info read from the download.
        shadowOf(packages).setPackageArchiveInfo(copy.getPath(), packages.getPackageArchiveInfo(download.getPath(), 0));
        Screen screen = main();
        tap(screen, "应用");
        tap(screen, "继续");
        tap(screen, "Notes");
        tap(screen, "详情");
        ImageRowBinding info = ((InfoDialog) screen.dialog()).binding;
        // The three texts are joined with spaces so that one assertion checks the label, the
        // version and the package name together.
        assertEquals("Notes 1.2 org.example.notes", info.titleText.getText() + " " + info.detailText.getText() + " " + info.nameText.getText());

        screen.dialog().dismiss();
        tap(screen, "Notes");
        // Taps without settling: Screen.settle takes the started intents naming no activity off the queue (into Screen.sent).
        Screen.tap(find(screen, "安装"));
        // The installer intent hands over the APK through the app's document file provider, as the
        // authority check shows, not through a file path.
        Intent installer = awaitStarted();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(screen.top().getPackageName() + ".docFileProvider", installer.getData().getAuthority());

        tap(screen, "Notes");
        Screen.tap(find(screen, "分享"));
        // Sharing starts a chooser, and the send intent it wraps is read from its EXTRA_INTENT
        // extra.
        Intent send = awaitStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        // the item's menu moves it to the recycle bin
        tap(screen, "更多");
        tap(screen, "删除");
        tap(screen, "移入回收站");
        awaitToast("已移入回收站");
        // Once recycled, the item appears in the bin under the same name and is gone from the app
        // list.
        assertEquals("Notes_1.2.apk", RecycleBin.loadItems().get(0).name);
        assertTrue(VaultFs.listAll("app").isEmpty());
    }

    @Test
    public void s26_installOpenedApk() throws Exception {
        // This APK lies in external storage, and the page receives it as a file URI in a view
        // intent, much as another app would send it.
        File download = apk(new File(Environment.getExternalStorageDirectory(), "Download/notes.apk"), false);
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(download), "application/vnd.android.package-archive");
        ActivityController<AppInstallActivity> page = Robolectric.buildActivity(AppInstallActivity.class, view).setup();
        AppInstallActivity install = page.get();
        tap("同意并继续");
        awaitText(install.binding.labelA, "Notes");
        // The second line joins the version and the size of the 9 placeholder bytes as the
        // platform formatter renders them.
        assertEquals("版本 1.2 · " + Formatter.formatShortFileSize(install, APK.length), install.binding.labelB.getText().toString());
        tap("安装");
        Intent installer = awaitStarted();
        assertEquals("application/vnd.android.package-archive", installer.getType());
        assertEquals(install.getPackageName() + ".docFileProvider", installer.getData().getAuthority());
        // Back from the installer with the app installed, the page closes.
        apk(new File(RuntimeEnvironment.getApplication().getCacheDir(), "installed/base.apk"), true);
        // Pausing and resuming stands for the return from the installer, and by then the package
        // has just been registered as installed.
        page.pause().resume();
        assertTrue(install.isFinishing());
        // The APK of an installed app is an update: back without installing it, the page stays.
        ActivityController<AppInstallActivity> update = Robolectric.buildActivity(AppInstallActivity.class, view).setup();
        awaitText(update.get().binding.labelA, "Notes");
        update.pause().resume();
        assertFalse(update.get().isFinishing());
    }

    /**
     * Polls for up to 200 rounds of about 50 ms, roughly ten seconds, running the main looper's
     * queued work each round so that background results get posted.
     */
    static void awaitText(TextView view, String text) throws InterruptedException {
        for (int i = 0; i < 200 && !text.contentEquals(view.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A timeout ends in this assertion, which fails with the text last shown.
        assertEquals(text, view.getText().toString());
    }
}
