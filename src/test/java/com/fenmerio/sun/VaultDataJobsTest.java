/*
 * Drives the vault's data screens through their UI and checks the results in the storage classes
 * behind them: notes, password-protected backups, the recycle bin and its retention, quotas, the
 * storage summary and cache cleaning. Test data comes from store, which imports a text file as a
 * document. backUp builds a member vault holding one document and backs it up, and the restore and
 * delete tests reuse it. VaultFs.importList moves documents into the recycle bin, which is how the
 * bin tests fill it. Gated actions go through watchAd or payLifetime first.
 */
package com.fenmerio.sun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmerio.sun.bean.RecycleItem;
import com.fenmerio.sun.ui.activity.BackupActivity;
import com.fenmerio.sun.ui.activity.CacheCleanActivity;
import com.fenmerio.sun.ui.activity.NoteEditActivity;
import com.fenmerio.sun.ui.activity.NoteListActivity;
import com.fenmerio.sun.ui.activity.QuotaCenterActivity;
import com.fenmerio.sun.ui.activity.RecycleBinActivity;
import com.fenmerio.sun.ui.activity.StorageActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.model.VaultItem;
import app.util.KeyValueStore;
import app.util.NoteStorage;
import app.util.RecycleBin;
import app.util.VaultBackup;
import app.vault.FeatureGate;
import app.vault.VaultFs;
import start.Screen;

/** The vault's data jobs: notes, backups, the recycle bin, quotas, storage and the cache. */
@RunWith(RobolectricTestRunner.class)
public class VaultDataJobsTest extends VaultJobs {

    @Test
    public void s23_notes() throws Exception {
        Screen screen = open(NoteListActivity.class);
        ViewGroup actions = ((NoteListActivity) screen.top()).binding.titleBar.binding.bodyLayout;
        // The new-note action is reached by position as the last child of the title bar's body, so
        // a change in that order changes what this taps.
        Screen.tap(actions.getChildAt(actions.getChildCount() - 1));
        tap(screen, "创建");
        NoteEditActivity edit = (NoteEditActivity) screen.top();
        edit.binding.titleEdit.setText("Plan");
        edit.binding.contentEdit.setText("meet at noon");
        tap(screen, "保存");
        assertEquals("已保存「Plan」", ShadowToast.getTextOfLatestToast());

        screen = open(NoteListActivity.class);
        assertTrue(screen.texts().contains("Plan"));
        tap(screen, "更多");
        tap(screen, "分享");
        // Sharing a note is gated behind an ad, so the chooser only starts after watchAd.
        watchAd(screen);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the title, a blank line, then the content.
        assertEquals("Plan\n\nmeet at noon", send.getStringExtra(Intent.EXTRA_TEXT));

        tap(screen, "更多");
        tap(screen, "删除");
        // The second tap on the same label confirms the delete in the dialog the first tap opens.
        tap(screen, "删除");
        assertTrue(NoteStorage.listNotes(RuntimeEnvironment.getApplication()).isEmpty());
        assertTrue(screen.texts().contains("暂无私密笔记，点击右上角新建"));
    }

    /** A gesture-protected member's vault holding one document, backed up under this password. */
    static Screen backUp(String password) throws Exception {
        // The gesture lock and the membership are set before opening the backup screen.
        setGesture(GESTURE);
        payLifetime();
        File plan = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plan.txt");
        Files.write(plan.toPath(), "meet at noon".getBytes(StandardCharsets.UTF_8));
        assertNotNull(VaultFs.storeNewFile("doc", "", plan, "plan.txt"));
        Screen screen = open(BackupActivity.class);
        tap(screen, "备份全部数据");
        // The password is asked for twice, once to enter it and once to confirm it.
        enterPassword(screen, password);
        enterPassword(screen, password);
        awaitToast("备份完成(1个文件)");
        return screen;
    }

    @Test
    public void s36_backUp() throws Exception {
        backUp("2468");
        // backUp writes into Download under external storage, so that folder exists here and holds
        // exactly this backup.
        File[] backups = new File(Environment.getExternalStorageDirectory(), "Download").listFiles();
        assertEquals(1, backups.length);
        // The name holds two digit groups, 8 digits and then 6, between "vault_backup_" and
        // ".vbak".
        assertTrue(backups[0].getName().matches("vault_backup_\\d{8}_\\d{6}\\.vbak"));
        assertTrue(VaultBackup.isValidBackup(backups[0], "2468"));
        // The same file fails the check under any other password, as the one shown here does.
        assertFalse(VaultBackup.isValidBackup(backups[0], "1357"));
    }

    @Test
    public void s36_backUpCountsOnlyTheFilesItHolds() throws Exception {
        File draft = new File(RuntimeEnvironment.getApplication().getCacheDir(), "draft.txt");
        Files.write(draft.toPath(), "draft".getBytes(StandardCharsets.UTF_8));
        // a stored file that no longer decrypts is left out of the backup and its count
        Files.write(VaultFs.storeNewFile("doc", "", draft, "draft.txt").file.toPath(), new byte[]{1, 2, 3});
        // Two documents are now stored, yet the expected toast inside backUp still reports 1 file.
        backUp("2468");
    }

    @Test
    public void s37_restore() throws Exception {
        Screen screen = backUp("2468");
        // Moving every document into the bin and then emptying the bin leaves nothing to restore
        // except the backup.
        VaultFs.importList(VaultFs.listAll("doc"));
        RecycleBin.clearAll(RuntimeEnvironment.getApplication());
        assertTrue(VaultFs.listAll("doc").isEmpty());

        tap(screen, "恢复");
        tap(screen, "输入密码");
        // A wrong password ends in the failure toast and leaves the dialog flow ready to be opened
        // again.
        enterPassword(screen, "1357");
        awaitToast("恢复失败，请检查备份密码是否正确");
        tap(screen, "恢复");
        tap(screen, "输入密码");
        enterPassword(screen, "2468");
        awaitToast("恢复完成，共还原 1 个文件");
        VaultItem doc = VaultFs.listAll("doc").get(0);
        assertEquals("plan.txt", doc.name);
        // The restored document is decrypted to a temporary file to prove that its content, not
        // only its name, came back.
        assertEquals("meet at noon", new String(Files.readAllBytes(VaultFs.decryptToTemp(doc).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void s38_deleteBackup() throws Exception {
        Screen screen = backUp("2468");
        tap(screen, "删除");
        tap(screen, RuntimeEnvironment.getApplication().getString(R.string.C0));
        awaitToast("下载目录中暂无备份文件");
        assertEquals(0, new File(Environment.getExternalStorageDirectory(), "Download").listFiles().length);
    }

    /** A document of the vault, imported from a file with this text. */
    static VaultItem store(String name, String text) throws Exception {
        // The name serves both for the source file in the cache and for the document's name in the
        // vault.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        VaultItem item = VaultFs.storeNewFile("doc", "", file, name);
        assertNotNull(item);
        return item;
    }

    @Test
    public void s39_recycleBin() throws Exception {
        // Both documents go straight into the recycle bin, and the vault stays empty.
        VaultFs.importList(Arrays.asList(store("a.txt", "A"), store("b.txt", "B")));
        Screen screen = open(RecycleBinActivity.class);
        assertTrue(screen.texts().contains("回收站文件保留7天"));
        RecyclerView list = ((RecycleBinActivity) screen.top()).binding.recyclerView;
        // The name is taken before the tap because row 0 is expected to show the bin's first item.
        String restored = RecycleBin.loadItems().get(0).name;
        Screen.tap(list.getChildAt(0).findViewById(R.id.L1));
        tap(screen, "恢复");
        awaitToast("已恢复到原位置");
        assertEquals(restored, VaultFs.listAll("doc").get(0).name);
        // Settling lets the list rebind after the restore, so row 0 then shows the remaining item.
        screen.settle();
        Screen.tap(list.getChildAt(0).findViewById(R.id.G1));
        tap(screen, "彻底删除");
        awaitToast("已彻底删除");
        assertTrue(RecycleBin.loadItems().isEmpty());
        // The one document left in the vault is the restored one, since the other was deleted from
        // the bin for good.
        assertEquals(1, VaultFs.listAll("doc").size());
    }

    /** Deleted items stay 7 days, 30 for VIP members, then the start's clean-up drops them. */
    @Test
    public void recycleRetention() throws Exception {
        // One day in milliseconds: 24 × 60 × 60 × 1000.
        long day = 86400000L;
        recycled("old.txt", 8 * day);
        recycled("new.txt", 2 * day);
        // The key is removed before each cleanExpired call so that both calls start from the same
        // state of it.
        KeyValueStore.remove("recycle_last_clean");
        RecycleBin.cleanExpired();
        // Without a membership the limit is 7 days, so the 8-day item goes and the 2-day item
        // stays.
        assertEquals(Arrays.asList("new.txt"), names(RecycleBin.loadItems()));

        payLifetime();
        recycled("month.txt", 31 * day);
        recycled("old.txt", 8 * day);
        KeyValueStore.remove("recycle_last_clean");
        RecycleBin.cleanExpired();
        // With the membership the limit becomes 30 days: the 31-day item goes, and the 8-day item
        // along with the earlier 2-day one stays.
        assertEquals(Arrays.asList("new.txt", "old.txt"), names(RecycleBin.loadItems()));
    }

    static void recycled(String name, long age) throws Exception {
        VaultFs.importList(Arrays.asList(store(name, name)));
        List<RecycleItem> items = RecycleBin.loadItems();
        // The item is taken out and added back with a backdated delete time, which is the way to
        // make it look this old.
        RecycleBin.removeFromList(items.get(0));
        // This relies on the item just recycled being listed first.
        items.get(0).deleteTime = System.currentTimeMillis() - age;
        RecycleBin.addItem(items.get(0));
    }

    static List<String> names(List<RecycleItem> items) {
        List<String> names = new ArrayList<>();
        for (RecycleItem item : items) {
            names.add(item.name);
        }
        return names;
    }

    @Test
    public void s40_quotaCenter() throws Exception {
        store("a.txt", "A");
        Screen screen = open(QuotaCenterActivity.class);
        QuotaCenterActivity quota = (QuotaCenterActivity) screen.top();
        // The free limit shows as 2.0GB.
        assertEquals("2.0GB", quota.binding.capacityLimitText.getText().toString());
        assertTrue(screen.texts().contains("已存 1 个"));
        tap(screen, "扩充容量");
        watchAd(screen);
        tap(screen, "我知道了");
        assertEquals("3.0GB", quota.binding.capacityLimitText.getText().toString());
        // Watching the ad raises it to 3 × 1024³ = 3221225472 bytes.
        assertEquals(3221225472L, FeatureGate.getStorageLimit());
    }

    /** Imports past a free quota go through the gate: more than 30 at once, or past the storage limit; an ad bonus lets one import through. */
    @Test
    public void quotaGates() throws Exception {
        // 30 files at once pass, 31 do not, and the result codes differ by which limit was hit.
        assertEquals(0, VaultFs.checkQuota(30, 1024));
        assertEquals(20, VaultFs.checkQuota(31, 1024));
        // 2147483649 is 2 × 1024³ + 1, one byte past the 2.0GB free limit.
        assertEquals(18, VaultFs.checkQuota(1, 2147483649L));
        FeatureGate.markRewardPending();
        // The pending reward lets exactly one check pass, and the next one below is refused again.
        assertEquals(0, VaultFs.checkQuota(31, 1024));
        assertEquals(20, VaultFs.checkQuota(31, 1024));
        payLifetime();
        // The membership lifts both limits, here 100 files and 4 × 1024³ bytes.
        assertEquals(0, VaultFs.checkQuota(100, 4294967296L));
    }

    @Test
    public void s41_storage() throws Exception {
        store("a.txt", "A");
        // "a.txt" stays in the vault while "b.txt" goes to the bin, giving one of each.
        VaultFs.importList(Arrays.asList(store("b.txt", "B")));
        Screen screen = open(StorageActivity.class);
        StorageActivity storage = (StorageActivity) screen.top();
        // The total of 2 counts the vault document together with the recycled one.
        assertEquals("共 2 个文件", storage.binding.label9.getText().toString());
        assertTrue(storage.binding.label7.getText().toString().startsWith("1 项"));
        tap(screen, "清空回收站");
        // The clear action asks for confirmation before it empties the bin.
        tap(screen, "清空");
        assertEquals("回收站已清空", ShadowToast.getTextOfLatestToast());
        assertTrue(RecycleBin.loadItems().isEmpty());
        // Emptying the bin leaves the vault's document alone.
        assertEquals(1, VaultFs.listAll("doc").size());
    }

    @Test
    public void s42_cleanCache() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File temp = new File(context.getCacheDir(), "vault_tmp/a.txt");
        File image = new File(context.getCacheDir(), "image_manager_disk_cache/b.0");
        temp.getParentFile().mkdirs();
        image.getParentFile().mkdirs();
        Files.write(temp.toPath(), new byte[2048]);
        // One 2048-byte file among the decrypted temporary files and one 4096-byte file in the
        // image cache, so each clean can be told apart by what it removes.
        Files.write(image.toPath(), new byte[4096]);
        Screen screen = open(CacheCleanActivity.class);
        CacheCleanActivity clean = (CacheCleanActivity) screen.top();
        tap(screen, "清理解密临时文件");
        // The expected toast is that string resource filled with 2048 bytes in the platform's
        // short format, so only the temporary file counted.
        assertEquals(context.getString(R.string.J0, Formatter.formatShortFileSize(context, 2048)), awaitToast("已清理"));
        assertFalse(temp.exists());
        assertTrue(image.exists());
        tap(screen, "一键清理");
        tap(screen, "清理");
        awaitToast("共清理");
        // The full clean, confirmed in its dialog, also removes the image cache file that the
        // first clean left.
        assertFalse(image.exists());
    }
}
