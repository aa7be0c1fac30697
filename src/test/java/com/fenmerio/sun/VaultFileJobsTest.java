/*
 * Runs the vault's file features from the user's side: opening and importing documents, making a
 * folder, deleting to and restoring from the recycle bin, sharing, reopening the vault after its
 * key is lost, and compressing photos. Each test seeds files in shared storage or straight into
 * the vault through VaultFs, builds the screen, and taps texts and list rows with the VaultJobs
 * helpers. It then checks both what the screen shows and what the vault stores. Features behind an
 * ad are passed by tapping the offer and building ActivityVideo from the intent it started.
 */
package com.fenmerio.sun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.andrognito.patternlockview.PatternLockView;
import com.fenmerio.sun.bean.RecycleItem;
import com.fenmerio.sun.plugin.view.ActivityVideo;
import com.fenmerio.sun.ui.activity.DocPreviewActivity;
import com.fenmerio.sun.ui.activity.DocPrivateActivity;
import com.fenmerio.sun.ui.activity.DocSelectActivity;
import com.fenmerio.sun.ui.activity.FeatureIntroActivity;
import com.fenmerio.sun.ui.activity.ImageSlimActivity;
import com.fenmerio.sun.ui.activity.MainActivity;
import com.fenmerio.sun.ui.activity.PhotoPrivateActivity;

import java.io.File;
import java.security.KeyStore;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.dialog.InfoDialog2;
import app.dialog.KeyRestoreDialog;
import app.dialog.NoticeDialog;
import app.dialog.OptionDialog;
import app.model.VaultItem;
import app.util.RecycleBin;
import app.util.VaultCipher;
import app.vault.VaultFs;
import start.Screen;

/** Documents, folders, the recycle bin, sharing, restore mode and slimming (S16 to S22). */
@RunWith(RobolectricTestRunner.class)
public class VaultFileJobsTest extends VaultJobs {

    @Test
    public void s16_readDocuments() throws Exception {
        // The empty folder argument stores into the vault's root, so the list shows this document
        // at row 0.
        VaultFs.storeNewFile("doc", "", file("Documents/plan.md", "# plan"), "plan.md");
        open(MainActivity.class, null);
        // The first tap only starts the feature intro; after the lifetime purchase the same tap
        // starts the document list instead.
        tap("文档");
        started(FeatureIntroActivity.class);
        payLifetime();
        tap("文档");
        // started takes the next queued intent, so each call checks started activities in the
        // order the app started them.
        DocPrivateActivity docs = open(DocPrivateActivity.class, started(DocPrivateActivity.class));
        tapRow(list(docs), 0);
        Intent read = started(DocPreviewActivity.class);
        assertEquals("plan.md", read.getStringExtra("name"));
        // texts collects only visible TextViews, so the preview must render the file's content on
        // screen.
        assertTrue(texts(open(DocPreviewActivity.class, read).getWindow().getDecorView()).contains("# plan"));
    }

    @Test
    public void s17_importDocuments() throws Exception {
        MediaStoreFake.install();
        File notes = file("Download/notes.txt", "notes");
        // An empty targetDir imports into the root folder, the same folder listFiles("doc", "")
        // reads below.
        tapRow(list(open(DocSelectActivity.class, new Intent(app, DocSelectActivity.class).putExtra("targetDir", ""))), 0);
        Screen.tap(dialog().findViewById(R.id.i9));
        tap("导入(1)");
        tap("导入并保留原文件");
        // The import finishes off the main thread, so the test waits for the vault to list the
        // file.
        await(() -> VaultFs.listFiles("doc", "").size() == 1);
        // The keep-original option leaves the source file in Download.
        assertTrue(notes.exists());
        // Decrypting the stored copy must give back the plain text written to shared storage.
        assertEquals("notes", read(VaultFs.decryptToTemp(VaultFs.listFiles("doc", "").get(0))));
    }

    @Test
    public void s18_createFolder() throws Exception {
        PhotoPrivateActivity screen = open(PhotoPrivateActivity.class, null);
        // The tap opens a dialog with a text field for the new folder's name.
        Screen.tap(screen.findViewById(R.id.Ec));
        settle();
        Screen.find(dialog().getWindow().getDecorView(), EditText.class).setText("Family");
        tap("确定");
        assertEquals(1, screen.adapter.getData().size());
        assertEquals("Family", ((VaultItem) screen.adapter.getItem(0)).name);
        // No file was stored, so countOf counts the folder itself.
        assertEquals(1, VaultFs.countOf("photo"));
    }

    @Test
    public void s19_deleteToRecycleBin() throws Exception {
        VaultItem stored = VaultFs.storeNewFile("photo", "", picture("d.jpg", 300), "d.jpg");
        PhotoPrivateActivity screen = open(PhotoPrivateActivity.class, null);
        tap("更多");
        tap("删除");
        tap("移入回收站");
        // The move finishes off the main thread; its toast marks the end.
        await(() -> "已移入回收站，保留期内可恢复".equals(ShadowToast.getTextOfLatestToast()));
        settle();
        assertEquals(0, screen.adapter.getData().size());
        assertTrue(dialog() instanceof InfoDialog2);
        List<RecycleItem> bin = RecycleBin.loadItems();
        assertEquals("d.jpg", bin.get(0).name);
        // The recycled copy stays on disk at recyclePath until the bin is emptied.
        assertTrue(new File(bin.get(0).recyclePath).exists());
        assertTrue(VaultFs.restoreFromRecycle(bin.get(0)));
        // Restoring puts the item back in the root folder under its original id.
        assertEquals(stored.id, VaultFs.listFiles("photo", "").get(0).id);
    }

    @Test
    public void s20_shareOut() throws Exception {
        VaultFs.storeNewFile("photo", "", picture("s.jpg", 300), "s.jpg");
        PhotoPrivateActivity screen = open(PhotoPrivateActivity.class, null);
        tap("更多");
        tap("分享");
        assertTrue(dialog() instanceof OptionDialog);
        tap("看视频免费解锁");
        open(ActivityVideo.class, started(ActivityVideo.class));
        // The chooser is started only after the rewarded video ends, so the test waits for it to
        // be queued.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The shared picture goes out as a content URI from the app's FileProvider authority.
        assertEquals("com.fenmerio.sun.docFileProvider", uri.getAuthority());
    }

    @Test
    public void s21_restoreVaultAfterKeyLoss() throws Exception {
        VaultFs.storeNewFile("photo", "", picture("r.jpg", 300), "r.jpg");
        VaultFs.unlockAsync("0367");
        // The snapshot is saved only after the recovery key file exists, so the restore below has
        // data to read.
        await(VaultCipher::hasRecoveryKeyFile);
        VaultFs.saveSnapshot();
        KeyStore store = KeyStore.getInstance("AndroidKeyStore");
        store.load(null);
        // Deleting the keystore entry leaves the vault's files without their key.
        store.deleteEntry("vault_master_v1");
        // restart drops the keys held in memory, so the vault must open from disk and stays
        // locked.
        restart();
        assertTrue(VaultFs.isLocked());
        PhotoPrivateActivity screen = open(PhotoPrivateActivity.class, null);
        PatternLockView lock = ((KeyRestoreDialog) dialog()).binding.patternLock;
        // A pattern other than the one the vault was unlocked with leaves it locked.
        draw(lock, 0, 1, 2, 5);
        settle();
        assertTrue(VaultFs.isLocked());
        // Dots 0, 3, 6, 7 are the pattern passed to unlockAsync above, so the restore succeeds.
        draw(lock, 0, 3, 6, 7);
        await(() -> !VaultFs.isLocked());
        settle();
        assertEquals("r.jpg", ((VaultItem) screen.adapter.getItem(0)).name);
    }

    @Test
    public void s22_slimPhotos() throws Exception {
        // A 1600 by 1200 JPEG, large enough for compression to shrink it.
        VaultItem big = VaultFs.storeNewFile("photo", "", picture("big.jpg", 1600), "big.jpg");
        open(MainActivity.class, null);
        tap("安全");
        tap("图片瘦身");
        tap("看视频免费解锁");
        open(ActivityVideo.class, started(ActivityVideo.class));
        await(() -> dialog() instanceof NoticeDialog);
        tap("继续使用");
        open(ImageSlimActivity.class, started(ImageSlimActivity.class));
        tap("选择");
        tap("开始压缩(1)");
        // This second tap hits the plain label; tap looks in popups and dialogs before the
        // activity, so it reaches the confirmation.
        tap("开始压缩");
        // String.valueOf turns a missing toast into the text "null", so startsWith cannot throw
        // while waiting.
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已压缩 1 张"));
        // The stored photo must now be smaller than the size it had when seeded.
        assertTrue(VaultFs.listAll("photo").get(0).size < big.size);
    }
}
