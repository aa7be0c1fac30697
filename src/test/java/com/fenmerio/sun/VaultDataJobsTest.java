package com.fenmerio.sun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.fenmerio.sun.ui.activity.NoteEditActivity;
import com.fenmerio.sun.ui.activity.NoteListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.util.NoteStorage;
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
}
