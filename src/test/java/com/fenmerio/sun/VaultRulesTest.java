/*
 * Checks the VaultFs rules the media tests rely on, under Robolectric. The tests cover how
 * checkQuota answers for a free user as files build up and after FeatureGate grants, how deleting
 * a folder moves its files to RecycleBin, how cleanExpired drops entries by age, and how
 * VaultCipher handles round trips and damaged files. Source files come from the inherited file
 * helper and enter the vault through VaultFs.storeNewFile.
 */
package com.fenmerio.sun;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fenmerio.sun.bean.RecycleItem;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.model.VaultItem;
import app.util.KeyValueStore;
import app.util.RecycleBin;
import app.util.VaultCipher;
import app.vault.FeatureGate;
import app.vault.VaultFs;
import json.JsonUtil;

/** The rules the media jobs rest on: import quotas, the recycle bin and the file cipher. */
@RunWith(RobolectricTestRunner.class)
public class VaultRulesTest extends VaultJobs {

    @Test
    public void importQuotasForAFreeUser() throws Exception {
        for (int i = 0; i < 21; i++) {
            VaultFs.storeNewFile("doc", "", file("Download/n.txt", "n"), "n.txt");
        }
        // With 21 files stored, a request for 29 more returns 0 (21 + 29 = 50) and one for 30
        // returns 19 (21 + 30 = 51); 31 returns 20.
        assertEquals(20, VaultFs.checkQuota(31, 0));
        assertEquals(0, VaultFs.checkQuota(29, 0));
        assertEquals(19, VaultFs.checkQuota(30, 0));
        // The second argument is a size: 2L << 30 is 2147483648 bytes, 2 GiB, which gives 18 even
        // for a single file.
        assertEquals(18, VaultFs.checkQuota(1, 2L << 30));
        FeatureGate.grantExtraFileQuota();
        // After the extra quota grant, the 30-file request that gave 19 returns 0.
        assertEquals(0, VaultFs.checkQuota(30, 0));
        FeatureGate.markRewardPending();
        // A pending reward lets the next over-limit check return 0; the repeated call gives 20
        // again, so one check uses the reward up.
        assertEquals(0, VaultFs.checkQuota(31, 0));
        assertEquals(20, VaultFs.checkQuota(31, 0));
    }

    @Test
    public void deletingAFolderRecyclesItsFiles() throws Exception {
        VaultFs.addName("photo", "", "a_b");
        VaultFs.addName("photo", "a_b", "x");
        VaultFs.storeNewFile("photo", "a_b", file("Download/a.txt", "a"), "a.txt");
        VaultFs.storeNewFile("photo", "a_b/x", file("Download/b.txt", "b"), "b.txt");
        // A sibling whose name the deleted one would match as a LIKE pattern keeps its files.
        VaultFs.addName("photo", "", "aXb");
        VaultFs.addName("photo", "aXb", "x");
        VaultFs.storeNewFile("photo", "aXb/x", file("Download/c.txt", "c"), "c.txt");
        // importList on the folder item returns 2, one for each file under a_b including its
        // subfolder.
        assertEquals(2, VaultFs.importList(Collections.singletonList(VaultItem.fromName("photo", "", "a_b"))));
        // Only the aXb folder entry is left at the photo root.
        assertEquals(1, VaultFs.listFiles("photo", "").size());
        assertEquals(1, VaultFs.listFiles("photo", "aXb/x").size());
        // The bin holds exactly the two files from a_b.
        assertEquals(2, RecycleBin.loadItems().size());
    }

    @Test
    public void recycleBinKeepsItemsSevenDaysForAFreeUser() throws Exception {
        // Each file is stored and at once passed to importList, putting two items in the recycle
        // bin.
        VaultFs.importList(Collections.singletonList(VaultFs.storeNewFile("photo", "", file("Download/old.txt", "o"), "old.txt")));
        VaultFs.importList(Collections.singletonList(VaultFs.storeNewFile("photo", "", file("Download/new.txt", "n"), "new.txt")));
        List<RecycleItem> items = RecycleBin.loadItems();
        long day = 86400000L;
        for (RecycleItem item : items) {
            // Backdates old.txt by 8 days and new.txt by 6, either side of a free user's seven
            // days.
            item.deleteTime = System.currentTimeMillis() - (item.name.equals("old.txt") ? 8 : 6) * day;
        }
        // Writing the edited list back under recycle_items is what lets the bin see the new times.
        KeyValueStore.putString("recycle_items", JsonUtil.toJson(items));
        // The last-clean mark is set four days back before cleaning.
        KeyValueStore.putLong("recycle_last_clean", System.currentTimeMillis() - 4 * day);
        RecycleBin.cleanExpired();
        List<RecycleItem> left = RecycleBin.loadItems();
        assertEquals(1, left.size());
        assertEquals("new.txt", left.get(0).name);
        for (RecycleItem item : items) {
            // The copy on disk goes with its entry: only new.txt's recyclePath still exists.
            assertEquals(item.name.equals("new.txt"), new File(item.recyclePath).exists());
        }
    }

    @Test
    public void cipherRoundTripAndTamperedFiles() throws Exception {
        // 600 KiB of random bytes from the fixed seed 7, so every run encrypts the same data.
        byte[] plain = new byte[600 * 1024];
        new Random(7).nextBytes(plain);
        File src = new File(app.getCacheDir(), "plain");
        File enc = new File(app.getCacheDir(), "enc");
        File out = new File(app.getCacheDir(), "out");
        Files.write(src.toPath(), plain);
        assertTrue(VaultCipher.encryptFile(app, src, enc));
        assertTrue(VaultCipher.decryptFile(app, enc, out));
        // Encrypting then decrypting must give back the input byte for byte.
        assertArrayEquals(plain, Files.readAllBytes(out.toPath()));
        try (RandomAccessFile file = new RandomAccessFile(enc, "rw")) {
            // Reads the byte 20 from the end, which moves the file pointer on, and writes it with
            // its lowest bit flipped at the following position.
            file.seek(file.length() - 20);
            file.write(file.read() ^ 1);
        }
        assertFalse(VaultCipher.decryptFile(app, enc, out));
        // Decrypting the changed file fails and leaves no output file behind.
        assertFalse(out.exists());
        try (RandomAccessFile file = new RandomAccessFile(enc, "rw")) {
            // Cutting the file to half its length is also caught, again with no output file left.
            file.setLength(file.length() / 2);
        }
        assertFalse(VaultCipher.decryptFile(app, enc, out));
        assertFalse(out.exists());
    }
}
