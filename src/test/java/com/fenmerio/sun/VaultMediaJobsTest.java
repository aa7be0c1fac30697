/*
 * Drives the vault's photo, video and audio screens under Robolectric through helpers inherited
 * from VaultJobs, to check browsing, opening and importing. Browse tests put files in the vault
 * directly with VaultFs.storeNewFile, open a private list, tap rows and inspect the Intent the
 * list started, whose extras point at plaintext copies of the stored files. Import tests install
 * MediaStoreFake so the select screens find device files, then walk through the select dialog and
 * the import buttons. They poll VaultFs.listFiles because the import completes asynchronously.
 * Stored files are read both raw and through VaultFs.decryptToTemp, to tell encrypted content from
 * plain.
 */
package com.fenmerio.sun;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Intent;

import com.fenmerio.sun.ui.activity.AudioPreviewActivity;
import com.fenmerio.sun.ui.activity.AudioPrivateActivity;
import com.fenmerio.sun.ui.activity.AudioSelectActivity;
import com.fenmerio.sun.ui.activity.PhotoPreviewActivity;
import com.fenmerio.sun.ui.activity.PhotoPrivateActivity;
import com.fenmerio.sun.ui.activity.PhotoSelectActivity;
import com.fenmerio.sun.ui.activity.VideoPreviewActivity;
import com.fenmerio.sun.ui.activity.VideoPrivateActivity;
import com.fenmerio.sun.ui.activity.VideoSelectActivity;
import com.fenmerio.sun.ui.player.MusicService;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import app.model.VaultItem;
import app.vault.VaultFs;
import start.Screen;

/** Photos, videos and audio in the vault: browse, open and import (S10 to S15). */
@RunWith(RobolectricTestRunner.class)
public class VaultMediaJobsTest extends VaultJobs {

    @Test
    public void s10_browseAndViewPhotos() throws Exception {
        // The bytes written here are what the preview must later show unchanged.
        File photo = picture("a.jpg", 800);
        // Creates the folder Trip at the photo root (empty parent path), so the list's first row
        // is that folder and not the file.
        VaultFs.addName("photo", "", "Trip");
        VaultFs.storeNewFile("photo", "Trip", photo, "a.jpg");
        PhotoPrivateActivity screen = open(PhotoPrivateActivity.class, null);
        assertTrue(texts(screen.getWindow().getDecorView()).contains("Trip"));
        // The first tap on row 0 opens the folder, after which row 0 of the same adapter is the
        // stored photo.
        tapRow(list(screen), 0);
        assertEquals("a.jpg", screen.adapter.getItem(0).name);
        // The second tap on row 0, now the photo, starts the preview.
        tapRow(list(screen), 0);
        Intent preview = started(PhotoPreviewActivity.class);
        // With one photo the paths extra holds a single path, so it is used as a File directly,
        // and its bytes must match the original.
        File shown = new File(preview.getStringExtra("paths"));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(shown.toPath()));
        assertEquals(1, open(PhotoPreviewActivity.class, preview).imagePaths.size());
    }

    @Test
    public void s11_importPhotos() throws Exception {
        MediaStoreFake.install();
        File first = picture("b.jpg", 400);
        File second = picture("c.jpg", 400);
        // An empty targetDir imports into the photo root, which is where listFiles("photo", "")
        // looks below.
        PhotoSelectActivity select = open(PhotoSelectActivity.class, new Intent(app, PhotoSelectActivity.class).putExtra("targetDir", ""));
        assertTrue(texts(select.getWindow().getDecorView()).contains("2个图片"));
        tapRow(list(select), 0);
        Screen.tap(dialog().findViewById(R.id.i9));
        // The button label carries the selection count, 2 here.
        tap("导入(2)");
        tap("导入并删除原文件");
        // Polls for two stored entries; settle then lets the result toast post before it is read.
        await(() -> VaultFs.listFiles("photo", "").size() == 2);
        settle();
        assertEquals("成功导入2个", ShadowToast.getTextOfLatestToast());
        // The delete-originals answer must remove both source files; either one remaining fails
        // the check.
        assertFalse(first.exists() || second.exists());
        PhotoPrivateActivity screen = open(PhotoPrivateActivity.class, null);
        assertEquals(2, screen.adapter.getData().size());
    }

    @Test
    public void s12_browseAndPlayVideos() throws Exception {
        // Stored straight into the video root, so row 0 of the list is the clip itself.
        VaultFs.storeNewFile("video", "", file("Movies/clip.mp4", "video bytes"), "clip.mp4");
        VideoPrivateActivity screen = open(VideoPrivateActivity.class, null);
        tapRow(list(screen), 0);
        Intent play = started(VideoPreviewActivity.class);
        assertEquals("clip.mp4", play.getStringExtra("title"));
        // Reading the path extra gives the plaintext written above, so the player receives a
        // decrypted copy.
        assertEquals("video bytes", read(new File(play.getStringExtra("path"))));
        VideoPreviewActivity player = open(VideoPreviewActivity.class, play);
        // The player must stay open for a valid path and show the title extra in its views.
        assertFalse(player.isFinishing());
        assertTrue(texts(player.getWindow().getDecorView()).contains("clip.mp4"));
    }

    @Test
    public void s13_importVideos() throws Exception {
        File clip = file("DCIM/Camera/v.mp4", "clip");
        // Keeps the originals this time and imports into Films, one level below the video root.
        importAll(VideoSelectActivity.class, "Films", "导入并保留原文件");
        await(() -> VaultFs.listFiles("video", "Films").size() == 1);
        assertTrue(clip.exists());
        // decryptToTemp on the stored item returns the original text.
        assertEquals("clip", read(VaultFs.decryptToTemp(VaultFs.listFiles("video", "Films").get(0))));
    }

    @Test
    public void s15_importAudio() throws Exception {
        File song = file("Music/s.mp3", "song");
        importAll(AudioSelectActivity.class, "", "导入并删除原文件");
        await(() -> VaultFs.listFiles("audio", "").size() == 1);
        assertFalse(song.exists());
        VaultItem stored = VaultFs.listFiles("audio", "").get(0);
        assertEquals("s.mp3", stored.name);
        // The raw stored file must not contain the plaintext while decryptToTemp restores it, so
        // audio is kept encrypted under its original name.
        assertFalse(read(stored.file).contains("song"));
        assertEquals("song", read(VaultFs.decryptToTemp(stored)));
    }

    @Test
    public void s15_audioImportWithoutStorageAsksForIt() {
        // Sets the all-files-access app op to errored for this package, so the select screen sees
        // no storage access and offers to ask for it.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ERRORED);
        open(AudioSelectActivity.class, null);
        tap("去授权");
        Intent asked = shadowOf(app).getNextStartedActivity();
        // String.valueOf turns a null action into "null", so the check fails rather than throws;
        // endsWith accepts both the per-app and the general all-files settings actions.
        assertTrue(String.valueOf(asked.getAction()).endsWith("ALL_FILES_ACCESS_PERMISSION"));
    }

    /** Opens the select screen, taps the first folder, selects all (one file), imports and answers the originals question. */
    void importAll(Class<? extends android.app.Activity> select, String dir, String originals) {
        MediaStoreFake.install();
        // dir is passed through as targetDir unchanged; an empty value means the type's root.
        tapRow(list(open(select, new Intent(app, select).putExtra("targetDir", dir))), 0);
        Screen.tap(dialog().findViewById(R.id.i9));
        // Every caller here selects one file, so the label shows 1.
        tap("导入(1)");
        tap(originals);
    }

    @Test
    public void s14_browseAndPlayAudio() throws Exception {
        VaultFs.storeNewFile("audio", "", file("Music/one.mp3", "first"), "one.mp3");
        VaultFs.storeNewFile("audio", "", file("Music/two.mp3", "second"), "two.mp3");
        AudioPrivateActivity screen = open(AudioPrivateActivity.class, null);
        // Reads the name at row 1 instead of assuming the adapter's order, and uses it to choose
        // the expected content.
        String tapped = ((VaultItem) screen.adapter.getItem(1)).name;
        tapRow(list(screen), 1);
        Intent play = started(AudioPreviewActivity.class);
        // paths is one comma-joined string of both copies; position indexes into it, and its -1
        // default would throw if the extra were missing.
        String[] paths = play.getStringExtra("paths").split(",");
        assertEquals(2, paths.length);
        assertEquals(tapped.equals("two.mp3") ? "second" : "first", read(new File(paths[play.getIntExtra("position", -1)])));
        // the player's controls reach the music service the screen starts
        AudioPreviewActivity player = open(AudioPreviewActivity.class, play);
        tap("不允许");
        // Robolectric records started services without running them, so the test builds
        // MusicService from that intent and runs create and startCommand, letting the player bind
        // to it.
        ServiceController<MusicService> music = Robolectric.buildService(MusicService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // Waits until the player's service field is set by the connection.
        await(() -> player.service != null);
        tap("下一首");
        // With two tracks next wraps: position 0 gives index 1 and position 1 gives 0, hence 1 -
        // position.
        assertEquals(1 - play.getIntExtra("position", -1), player.service.getCurrentIndex());
        // Destroying the service keeps it from outliving this test.
        music.destroy();
    }
}
