package com.fenmerio.sun;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fenmerio.sun.ui.activity.AudioPreviewActivity;
import com.fenmerio.sun.ui.activity.AudioPrivateActivity;
import com.fenmerio.sun.ui.activity.PhotoPreviewActivity;
import com.fenmerio.sun.ui.activity.PhotoPrivateActivity;
import com.fenmerio.sun.ui.activity.VideoPreviewActivity;
import com.fenmerio.sun.ui.activity.VideoPrivateActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.model.VaultItem;
import app.vault.VaultFs;

/** Photos, videos and audio in the vault: browse, open and import (S10 to S15). */
@RunWith(RobolectricTestRunner.class)
public class VaultMediaJobsTest extends VaultJobs {

    @Test
    public void s10_browseAndViewPhotos() throws Exception {
        File photo = picture("a.jpg", 800);
        VaultFs.addName("photo", "", "Trip");
        VaultFs.storeNewFile("photo", "Trip", photo, "a.jpg");
        PhotoPrivateActivity screen = open(PhotoPrivateActivity.class, null);
        assertTrue(texts(screen.getWindow().getDecorView()).contains("Trip"));
        tapRow(list(screen), 0);
        assertEquals("a.jpg", screen.adapter.getItem(0).name);
        tapRow(list(screen), 0);
        Intent preview = started(PhotoPreviewActivity.class);
        File shown = new File(preview.getStringExtra("paths"));
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(shown.toPath()));
        assertEquals(1, open(PhotoPreviewActivity.class, preview).imagePaths.size());
    }

    @Test
    public void s12_browseAndPlayVideos() throws Exception {
        VaultFs.storeNewFile("video", "", file("Movies/clip.mp4", "video bytes"), "clip.mp4");
        VideoPrivateActivity screen = open(VideoPrivateActivity.class, null);
        tapRow(list(screen), 0);
        Intent play = started(VideoPreviewActivity.class);
        assertEquals("clip.mp4", play.getStringExtra("title"));
        assertEquals("video bytes", read(new File(play.getStringExtra("path"))));
        VideoPreviewActivity player = open(VideoPreviewActivity.class, play);
        assertFalse(player.isFinishing());
        assertTrue(texts(player.getWindow().getDecorView()).contains("clip.mp4"));
    }

    @Test
    public void s14_browseAndPlayAudio() throws Exception {
        VaultFs.storeNewFile("audio", "", file("Music/one.mp3", "first"), "one.mp3");
        VaultFs.storeNewFile("audio", "", file("Music/two.mp3", "second"), "two.mp3");
        AudioPrivateActivity screen = open(AudioPrivateActivity.class, null);
        String tapped = ((VaultItem) screen.adapter.getItem(1)).name;
        tapRow(list(screen), 1);
        Intent play = started(AudioPreviewActivity.class);
        String[] paths = play.getStringExtra("paths").split(",");
        assertEquals(2, paths.length);
        assertEquals(tapped.equals("two.mp3") ? "second" : "first", read(new File(paths[play.getIntExtra("position", -1)])));
    }
}
