package com.fenmerio.sun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenmerio.sun.ui.activity.BackupActivity;
import com.fenmerio.sun.ui.activity.NoteEditActivity;
import com.fenmerio.sun.ui.activity.NoteListActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.model.VaultItem;
import app.util.NoteStorage;
import app.util.RecycleBin;
import app.util.VaultBackup;
import app.vault.VaultFs;
import start.Screen;

/** The vault's data jobs: notes, backups, the recycle bin, quotas, storage and the cache. */
@RunWith(RobolectricTestRunner.class)
public class VaultDataJobsTest extends VaultJobs {

    @Test
    public void s23_notes() throws Exception {
        Screen screen = open(NoteListActivity.class);
        ViewGroup actions = ((NoteListActivity) screen.top()).binding.titleBar.binding.bodyLayout;
        actions.getChildAt(actions.getChildCount() - 1).performClick();
        tap(screen, "创建");
        NoteEditActivity edit = (NoteEditActivity) screen.top();
        edit.binding.titleEdit.setText("Plan");
        edit.binding.contentEdit.setText("meet at noon");
        tap(screen, R.id.saveButton);
        assertEquals("已保存「Plan」", ShadowToast.getTextOfLatestToast());

        screen = open(NoteListActivity.class);
        assertTrue(screen.texts().contains("Plan"));
        ((NoteListActivity) screen.top()).binding.recyclerView.getChildAt(0).findViewById(R.id.l1).performClick();
        tap(screen, R.id.Z8);
        watchAd(screen);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Plan\n\nmeet at noon", send.getStringExtra(Intent.EXTRA_TEXT));

        ((NoteListActivity) screen.top()).binding.recyclerView.getChildAt(0).findViewById(R.id.l1).performClick();
        tap(screen, R.id.R8);
        tap(screen, "删除");
        assertTrue(NoteStorage.listNotes(RuntimeEnvironment.getApplication()).isEmpty());
        assertTrue(screen.texts().contains("暂无私密笔记，点击右上角新建"));
    }

    /** A gesture-protected member's vault holding one document, backed up under this password. */
    static Screen backUp(String password) throws Exception {
        setGesture(GESTURE);
        payLifetime();
        File plan = new File(RuntimeEnvironment.getApplication().getCacheDir(), "plan.txt");
        Files.write(plan.toPath(), "meet at noon".getBytes(StandardCharsets.UTF_8));
        assertNotNull(VaultFs.storeNewFile("doc", "", plan, "plan.txt"));
        Screen screen = open(BackupActivity.class);
        tap(screen, ((BackupActivity) screen.top()).binding.headerText);
        enterPassword(screen, password);
        enterPassword(screen, password);
        awaitToast("备份完成(1个文件)");
        return screen;
    }

    @Test
    public void s36_backUp() throws Exception {
        backUp("2468");
        File[] backups = new File(Environment.getExternalStorageDirectory(), "Download").listFiles();
        assertEquals(1, backups.length);
        assertTrue(backups[0].getName().matches("vault_backup_\\d{8}_\\d{6}\\.vbak"));
        assertTrue(VaultBackup.isValidBackup(backups[0], "2468"));
        assertFalse(VaultBackup.isValidBackup(backups[0], "1357"));
    }

    @Test
    public void s37_restore() throws Exception {
        Screen screen = backUp("2468");
        VaultFs.importList(VaultFs.listAll("doc"));
        RecycleBin.clearAll(RuntimeEnvironment.getApplication());
        assertTrue(VaultFs.listAll("doc").isEmpty());

        RecyclerView list = ((BackupActivity) screen.top()).binding.itemList;
        tap(screen, list.getChildAt(0).findViewById(R.id.L1));
        tap(screen, "输入密码");
        enterPassword(screen, "1357");
        awaitToast("恢复失败，请检查备份密码是否正确");
        tap(screen, list.getChildAt(0).findViewById(R.id.L1));
        tap(screen, "输入密码");
        enterPassword(screen, "2468");
        awaitToast("恢复完成，共还原 1 个文件");
        VaultItem doc = VaultFs.listAll("doc").get(0);
        assertEquals("plan.txt", doc.name);
        assertEquals("meet at noon", new String(Files.readAllBytes(VaultFs.decryptToTemp(doc).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void s38_deleteBackup() throws Exception {
        Screen screen = backUp("2468");
        RecyclerView list = ((BackupActivity) screen.top()).binding.itemList;
        tap(screen, list.getChildAt(0).findViewById(R.id.Y0));
        tap(screen, RuntimeEnvironment.getApplication().getString(R.string.C0));
        awaitToast("下载目录中暂无备份文件");
        assertEquals(0, new File(Environment.getExternalStorageDirectory(), "Download").listFiles().length);
    }
}
