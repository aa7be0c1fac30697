/*
 * Keeps an encrypted private file store: each imported file is encrypted by VaultCipher into a
 * store directory under a random id, while its names, sizes, directories and JPEG thumbnails live
 * in a VaultIndex database. Most public operations first call ensureInitialized, which runs init
 * once under lock, and then return an empty or failure value while VaultCipher reports restore
 * mode. Index changes call scheduleSnapshot, which debounces a copy of the index database to a
 * snapshot file on a dedicated handler thread; restoreIndexSnapshot and restoreSecureData bring
 * that copy and a password-protected recovery record back. Removed entries become RecycleItem
 * records in RecycleBin, and thumbnails are served through a shared memory-bounded LruCache. The
 * static fields ready, busy and appContext are shared between the calling thread and background
 * threads.
 */
package app.vault;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.LruCache;

import androidx.core.content.ContextCompat;

import com.fenmerio.sun.R;
import com.fenmerio.sun.bean.RecycleItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.util.FileUtils;
import app.util.KeyValueStore;
import app.util.RecycleBin;
import app.util.ToastUtil;
import app.util.VaultCipher;

import org.greenrobot.eventbus.EventBus;
import app.model.VaultItem;

/**
 * All members are static, so the class acts as process-wide shared state rather than a per-object
 * store.
 */
public abstract class VaultFs {
    /**
     * Sized in bytes: the capacity is the larger of 4 MiB and one sixteenth of the heap limit, so
     * a 256 MiB maxMemory gives 16 MiB while a 32 MiB heap still gets 4 MiB. Keys are item ids.
     */
    public static final LruCache<String, Bitmap> thumbCache = new LruCache<String, Bitmap>(
            (int) Math.max(4 * 1024 * 1024L, Runtime.getRuntime().maxMemory() / 16)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Measures each entry by its pixel byte count so the cap is a byte budget rather than
            // an entry count; a null value counts as zero.
            return value == null ? 0 : value.getByteCount();
        }
    };
    /**
     * Set by init from the given context's application context; ensureInitialized cannot set it,
     * so init(Context) must run first with a real context.
     */
    public static Context appContext;
    /**
     * Guards the one-time init sequence together with the double-checked ready flag.
     */
    public static final Object lock = new Object();
    /**
     * init sets this true even after most failures, so ensureInitialized does not retry; only a
     * missing storage permission leaves it false.
     */
    public static boolean ready = false;

    /**
     * Returns the cached bitmap for the item id, or decodes the stored JPEG bytes from the index
     * and caches them; a missing thumbnail, any error or restore mode yields null.
     */
    public static Bitmap loadThumb(VaultItem item) {

        if (item == null || item.id == null) return null;
        // The restore-mode check comes before the cache lookup, so even cached thumbnails are
        // hidden while locked.
        if (VaultCipher.isRestoreMode()) return null;
        Bitmap cached = thumbCache.get(item.id);
        if (cached != null) return cached;
        try {
            VaultIndex index = VaultIndex.getInstance(appContext);
            byte[] bytes = index.getThumb(appContext, item.id);
            if (bytes == null || bytes.length <= 0) return null;
            Bitmap bmp = android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // Only successful decodes are cached, so an item without a thumbnail is looked up in
            // the index again on every call.
            if (bmp != null) thumbCache.put(item.id, bmp);
            return bmp;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Marks the vault busy at once, then on a background thread writes the recovery record with a
     * null password and the raw recycle-bin JSON, clearing busy only after that save returns.
     */
    public static void startSyncAsync() {
        // busy is set before the key and restore-mode checks, so an early return leaves it true;
        // unlockAsync treats busy as a reason to write the recovery record with the user's
        // password.
        busy=true;
        if (!VaultCipher.isKeyLoaded()) return;
        if (VaultCipher.isRestoreMode()) return;
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Context ctx = getContext();
                    if (!FileUtils.hasStoragePermission(ctx)) return;
                    ensureInitialized();
                    // A null password is passed here; unlockAsync and restoreAsync pass the real
                    // one.
                    VaultCipher.saveRecoveryKey(null, RecycleBin.loadRawJson());
                    setBusy(false);
                } catch (Exception e) {
                }
            }
        }.start();
    }

    /**
     * Records an existing store file in the recycle bin without moving it: recyclePath points at
     * the file still inside the store. Returns false when no store file exists for the id.
     */
    public static boolean addRecycleItem(String id, String space, String dir,
                                         String name, String ext, long size){
        File file = fileFor(id);
        if (!file.exists()) return false;
        RecycleItem item = new RecycleItem();
        item.recyclePath = file.getAbsolutePath();
        // Example: space photo, dir trips and name a.jpg give photo/trips/a.jpg; an empty dir
        // gives photo/a.jpg.
        item.originalPath = space + "/" + (dir.isEmpty() ? "" : dir + "/") + name;
        item.name = name;
        item.type = mediaTypeCode(space);
        item.size = size;
        item.deleteTime = System.currentTimeMillis();
        item.space = space;
        item.dir = dir;
        item.ext = ext == null ? "" : ext;
        RecycleBin.addItem(item);
        return true;
    }

    /**
     * Yields 32 hex characters, a random UUID with its four hyphens removed; used both as the
     * store file name and as the index key.
     */
    public static String newRandomId() {
        return java.util.UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * One shared Runnable instance, so scheduleSnapshot can cancel a pending run with
     * removeCallbacks before posting again.
     */
    public static final Runnable snapshotTask = VaultFs::saveSnapshot;

    /**
     * On a background thread, restores the vault from the recovery record when in restore mode,
     * and otherwise rewrites the recovery record under this password.
     */
    public static void restoreAsync(String password) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Context ctx = getContext();
                    if (!FileUtils.hasStoragePermission(ctx)) return;
                    ensureInitialized();
                    if (VaultCipher.isRestoreMode()) {
                        int r = restoreSecureData(password);
                        // Results 1 and 2 both show a message; 0 shows nothing.
                        if (r != 0) {
                            final boolean fullyRestored = (r == 1);
                            // Toasts are shown from the main looper, so the outcome is handed
                            // there from the worker thread.
                            new Handler(Looper.getMainLooper()).post(() -> showRestoreResult(fullyRestored));
                        }
                    } else {
                        // password must be non-null here, otherwise toCharArray throws and the
                        // exception is swallowed.
                        VaultCipher.saveRecoveryKey(password.toCharArray(), RecycleBin.loadRawJson());
                    }
                } catch (Exception e) {
                }
            }

            private void showRestoreResult(boolean fullyRestored) {
                if (fullyRestored) {
                    ToastUtil.showToast("已自动恢复历史私密数据");
                } else {
                    ToastUtil.showToast("历史数据密钥已还原，索引缺失，可从备份文件恢复");
                }
                // Posts the string media on the default EventBus after either outcome so
                // subscribers can reload.
                EventBus.getDefault().post("media");
            }
        }.start();
    }

    /**
     * Runs VaultCipher.clearRecoveryKey on a new background thread and does nothing else.
     */
    public static void readApkVersionAsync(){
        new Thread() {
            @Override
            public void run() {
                super.run();
                VaultCipher.clearRecoveryKey();
            }
        }.start();
    }

    /**
     * Reads the versionName of an APK archive through PackageManager without installing it;
     * returns null if the archive cannot be parsed or anything throws.
     */
    public static String readApkVersion(File apk) {
        try {
            PackageManager pm = appContext.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(apk.getAbsolutePath(), 0);
            return info == null ? null : info.versionName;
        } catch (Exception ignore) {
            return null;
        }
    }

    /**
     * Returns 1 when key and index were restored, 2 when only the key was restored, 0 on failure.
     */
    public static int restoreSecureData(String masterPassword) {
        if (!VaultCipher.isRestoreMode()) return 0;
        // Passwords shorter than four characters are refused, the same minimum unlockAsync
        // applies.
        if (masterPassword == null || masterPassword.length() < 4) return 0;
        try {
            VaultCipher.KeyRecord record = VaultCipher.loadRecoveryKey(masterPassword.toCharArray());
            // A null record means the recovery data could not be loaded with this password, and
            // nothing has been changed yet.
            if (record == null) return 0;
            // The snapshot is copied back before the master key is stored and the index reopened;
            // its result only feeds the log, because the later file count decides between 1 and 2.
            boolean indexRestored = restoreIndexSnapshot();
            clearTempDir();
            boolean keyStored = VaultCipher.restoreMasterKey(appContext, record.keyBytes);
            if (!keyStored) return 0;
            // The recycle-bin JSON travels in the same record and is restored alongside the key.
            RecycleBin.saveRawJson(record.recycleNote);
            // ready and busy are set directly so later calls skip init.
            ready = true;
            busy = false;
            int fileCount = 0;
            // A failing count is treated as zero, which leads to result 2.
            try { fileCount = VaultIndex.getInstance(appContext).countFiles(); } catch (Exception ignore) { }
            // Example: a restored index with 12 files logs that count, schedules a fresh snapshot
            // and returns 1; an empty or unreadable index returns 2.
            if (fileCount > 0) {
                scheduleSnapshot();
                android.util.Log.i("VAULT_SECURITY", "私密数据恢复完成(密钥/索引/回收站记录均已还原," + fileCount + "个条目)");
                return 1;
            }
            android.util.Log.w("VAULT_SECURITY", "私密数据仅密钥恢复(索引快照缺失或不可用,还原结果=" + indexRestored + ")");
            return 2;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Maps space names to the numeric type stored on RecycleItem: video 1, audio 2, doc 3, app 4;
     * photo, null and any other space map to 0.
     */
    public static int mediaTypeCode(String space) {
        if ("video".equals(space)) return 1;
        if ("audio".equals(space)) return 2;
        if ("doc".equals(space)) return 3;
        if ("app".equals(space)) return 4;
        return 0;
    }

    /**
     * Re-encrypts a source file over an existing item's store file, writing to id.tmp first so a
     * failed encryption leaves the previous store file untouched. Then updates the size,
     * regenerates the thumbnail and drops the cached bitmap.
     */
    public static boolean storeFile(VaultItem item, File sourceFile) {
        ensureInitialized();
        if (VaultCipher.isRestoreMode()) return false;
        try {
            File encryptedFile = fileFor(item.id);
            File tempFile = fileFor(item.id + ".tmp");
            boolean encResult = VaultCipher.encryptFile(appContext, sourceFile, tempFile);
            if (!encResult) {
                return false;
            }
            // If the rename fails the content is copied instead; the temp file is removed whether
            // or not that copy succeeds.
            if (!tempFile.renameTo(encryptedFile)) {
                boolean copyResult = FileUtils.copyFile(tempFile, encryptedFile);
                if (!copyResult) {
                    tempFile.delete();
                    return false;
                }
                tempFile.delete();
            }
            // The index records the encrypted length, not the source length.
            VaultIndex.getInstance(appContext).updateSize(item.id, encryptedFile.length());
            // The thumbnail is built from the plaintext source, not the encrypted file; if it
            // fails the old thumbnail stays in the index.
            byte[] thumbBytes = makeThumbnail(item.space, sourceFile, item.ext);
            if (thumbBytes != null) {
                VaultIndex.getInstance(appContext).putThumb(appContext, item.id, thumbBytes);
            }
            // Evicts the stale bitmap so loadThumb decodes the new one.
            thumbCache.remove(item.id);
            scheduleSnapshot();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Deletes the index database files, the whole encrypted store directory and the snapshot with
     * its temp file; errors are swallowed, so the wipe can stop partway.
     */
    public static void resetVaultStore() {
        try {
            VaultIndex.deleteIndexFiles(appContext);
            File store = storeDir();
            if (store != null && store.exists()) deleteRecursive(store);
            deleteSnapshot();
        } catch (Exception e) {
        }
    }

    /**
     * Copies the snapshot over the index database file, and refuses with false while the index is
     * open.
     */
    public static boolean restoreIndexSnapshot() {
        try {
            if (VaultIndex.isOpen()) return false;
            File snap = snapshotFile();
            // A missing snapshot counts as success, so callers rely on the index contents rather
            // than this result.
            if (!snap.exists()) return true;
            File dbFile = VaultIndex.getDatabaseFile(appContext);
            if (dbFile.getParentFile() != null && !dbFile.getParentFile().exists()) dbFile.getParentFile().mkdirs();
            File wal = new File(dbFile.getParentFile(), dbFile.getName() + "-wal");
            File shm = new File(dbFile.getParentFile(), dbFile.getName() + "-shm");
            // SQLite would replay a leftover write-ahead log onto the copied database, so the -wal
            // file and its -shm index are deleted before the copy.
            wal.delete();
            shm.delete();
            return FileUtils.copyFile(snap, dbFile);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Puts a recycled entry back into the index using the store file name as id, with a fresh
     * import time, zero duration and null extra; the encrypted file is not moved because it never
     * left the store.
     */
    public static boolean restoreFromRecycle(RecycleItem item) {
        ensureInitialized();
        if (VaultCipher.isRestoreMode()) return false;
        try {
            File recycleFile = new File(item.recyclePath);
            // Fails when the store file is gone, for example after resetVaultStore deleted the
            // store directory.
            if (!recycleFile.exists() || !recycleFile.isFile()) return false;
            String id = recycleFile.getName();
            VaultIndex.getInstance(appContext).putFile(appContext,
                    id, item.space, item.dir, item.name, item.ext,
                    recycleFile.length(), System.currentTimeMillis(), 0, null);
            RecycleBin.removeEntry(item);
            scheduleSnapshot();
            return true;
        } catch (Exception e) {
            android.util.Log.w("VAULT_SECURITY", "VaultFs恢复失败: " + item.name);
            return false;
        }
    }

    /**
     * Created lazily by ensureSnapshotThread and kept running; every snapshot write runs on this
     * one thread, so two snapshots never overlap.
     */
    public static HandlerThread snapshotThread;
    public static Handler snapshotHandler;

    /**
     * Shrinks a bitmap so its longer side equals maxLongSide, keeping the aspect ratio; bitmaps
     * already within the limit are returned unchanged.
     */
    public static Bitmap scaleBitmap(Bitmap src, int maxLongSide) {
        if (src == null) return null;
        try {
            int w = src.getWidth();
            int h = src.getHeight();
            int longSide = Math.max(w, h);
            if (longSide <= maxLongSide) return src;
            // Example: 4000x3000 with a limit of 720 gives ratio 0.18 and a 720x540 result; each
            // side is at least 1.
            float ratio = (float) maxLongSide / (float) longSide;
            int dw = Math.max(1, Math.round(w * ratio));
            int dh = Math.max(1, Math.round(h * ratio));
            Bitmap scaled = Bitmap.createScaledBitmap(src, dw, dh, true);
            // The source is recycled once a distinct scaled copy exists, so callers must not touch
            // src afterwards; if createScaledBitmap returns src itself it is kept.
            if (scaled != null && scaled != src) src.recycle();
            return scaled;
        } catch (Exception e) {
            // On failure the original bitmap is returned unscaled.
            return src;
        }
    }

    /**
     * Debounces snapshots: each call cancels the pending task and re-posts it 2000 ms later, so a
     * burst of changes spaced under two seconds apart yields one snapshot after the last.
     */
    public static void scheduleSnapshot() {
        if (VaultCipher.isRestoreMode()) return;
        ensureSnapshotThread();
        snapshotHandler.removeCallbacks(snapshotTask);
        snapshotHandler.postDelayed(snapshotTask, 2000);
    }

    /**
     * Path on shared external storage, .vault/index.db.snapshot; its temp sibling adds .tmp.
     */
    public static File snapshotFile() {
        return new File(Environment.getExternalStorageDirectory(),
                ".vault" + "/index.db.snapshot");
    }

    /**
     * Runs on the snapshot thread: checkpoints the index, copies the main database file to a temp
     * file and renames it over the snapshot, so an interrupted copy leaves the old snapshot
     * intact.
     */
    public static void saveSnapshot() {
        // Skips before init completes and in restore mode, so no snapshot is taken from a locked
        // vault by this method.
        if (!ready) return;
        if (VaultCipher.isRestoreMode()) return;
        Context ctx = getContext();
        if (!FileUtils.hasStoragePermission(ctx)) return;
        try {
            if (!VaultIndex.isOpen()) return;
            // Only the main database file is copied, not its -wal file, so walCheckpoint is called
            // first.
            VaultIndex.getInstance(ctx).walCheckpoint();
            File dbFile = VaultIndex.getDatabaseFile(ctx);
            if (dbFile == null || !dbFile.exists()) return;
            File snap = snapshotFile();
            File tmp = new File(snap.getParentFile(), snap.getName() + ".tmp");
            boolean ok = FileUtils.copyFile(dbFile, tmp);
            if (!ok) {
                tmp.delete();
                return;
            }
            // If the rename fails, the database is copied straight onto the snapshot path and the
            // temp file removed; that copy's result is not checked.
            if (!tmp.renameTo(snap)) {
                FileUtils.copyFile(dbFile, snap);
                tmp.delete();
            }
            android.util.Log.i("VAULT_SECURITY", "索引库快照已固化(" + snap.length() + "字节)");
        } catch (Exception e) {
            // Any failure only removes the temp file, leaving the previous snapshot as it was.
            try {
                File snap = snapshotFile();
                new File(snap.getParentFile(), snap.getName() + ".tmp").delete();
            } catch (Exception ignore) { }
        }
    }

    /**
     * Number of files in one space per the index; 0 in restore mode or on error.
     */
    public static int spaceFileCount(String space) {
        ensureInitialized();
        if (VaultCipher.isRestoreMode()) return 0;
        try { return VaultIndex.getInstance(appContext).countFilesInSpace(space); } catch (Exception e) { return 0; }
    }

    /**
     * Sum of stored sizes in one space, which are encrypted lengths; 0 in restore mode or on
     * error.
     */
    public static long totalSizeOf(String space) {
        ensureInitialized();
        if (VaultCipher.isRestoreMode()) return 0;
        try { return VaultIndex.getInstance(appContext).sumSizeInSpace(space); } catch (Exception e) { return 0; }
    }

    /**
     * Encrypted files sit here, each named by its id; the location comes from
     * FileUtils.getPrivateDir.
     */
    public static File storeDir() {
        return FileUtils.getPrivateDir(appContext, ".vault/store");
    }

    /**
     * Writes the recovery record under the given password in the background, but only when no
     * recovery key file exists yet or the vault is marked busy; busy is cleared afterwards.
     */
    public static void unlockAsync(String password){
        // Passwords under four characters are ignored before any thread starts.
        if (password == null || password.length() < 4) return;
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    if (VaultCipher.isRestoreMode()) return;
                    Context ctx = getContext();
                    if (!FileUtils.hasStoragePermission(ctx)) return;
                    ensureInitialized();
                    if (!VaultCipher.hasRecoveryKeyFile() || VaultFs.isBusy()) {
                        VaultCipher.saveRecoveryKey(password.toCharArray(), RecycleBin.loadRawJson());
                        setBusy(false);
                    }
                } catch (Exception e) {
                }
            }
        }.start();


    }

    /**
     * Decrypts an item into cacheDir/vault_tmp under id plus extension, reusing a non-empty
     * earlier copy without decrypting again. Returns null in restore mode, when decryption fails
     * or on error.
     */
    public static File decryptToTemp(VaultItem item) {
        ensureInitialized();
        if (VaultCipher.isRestoreMode()) return null;
        try {
            File tempDir = new File(appContext.getCacheDir(), "vault_tmp");
            if (!tempDir.exists()) tempDir.mkdirs();
            String name = tempFileName(item.id, item.ext);
            File tempFile = new File(tempDir, name);
            // A zero-length leftover is not reused; the item is decrypted onto it again.
            if (tempFile.exists() && tempFile.length() > 0) return tempFile;
            // Reads from item.file, the store path given when the item was built from its id.
            boolean result = VaultCipher.decryptFile(appContext, item.file, tempFile);
            if (result) return tempFile;
        } catch (Exception e) {
            android.util.Log.w("VAULT_SECURITY", "VaultFs临时解密失败: " + item.name);
        }
        return null;
    }

    /**
     * Example: id abc with ext mp4 gives abc.mp4; a null or empty ext gives just abc.
     */
    public static String tempFileName(String id, String ext) {
        return id + (ext != null && !ext.isEmpty() ? "." + ext : "");
    }

    /**
     * Runs the one-time thumbnail regeneration for photos, where only small existing thumbnails
     * are redone, then for audio, where only missing thumbnails are made.
     */
    public static void upgradeThumbnails() {
        upgradeThumbsOf("photo", "thumb_hd_upgraded", true);
        upgradeThumbsOf("audio", "thumb_audio_upgraded", false);
    }

    /**
     * Regenerates thumbnails for one space at most once per flag key, decrypting each entry to a
     * temp copy to read its content.
     */
    public static void upgradeThumbsOf(String space, String flagKey, boolean hdOnly) {
        if (KeyValueStore.getBoolean(flagKey, false)) return;
        ensureInitialized();
        if (!ready || VaultCipher.isRestoreMode()) return;
        // The flag is written before the loop, so an error or crash midway does not cause a retry
        // and unprocessed entries stay as they were.
        KeyValueStore.putBoolean(flagKey, true);
        try {
            VaultIndex index = VaultIndex.getInstance(appContext);
            int upgraded = 0;
            for (VaultIndex.FileEntry2 entry : index.listFilesInSpace(appContext, space)) {
                try {
                    // Photo mode leaves out anything shouldSkipHdUpgrade rejects.
                    if (hdOnly && shouldSkipHdUpgrade(index, entry.id)) continue;
                    if (!hdOnly) {
                        // Only entries without any thumbnail are regenerated
                        byte[] existing = index.getThumb(appContext, entry.id);
                        if (existing != null && existing.length > 0) continue;
                    }
                    VaultItem item = VaultItem.create(entry.space, entry.dir, entry.id,
                            entry.name, entry.ext, entry.size, entry.importTime,
                            entry.duration, fileFor(entry.id));
                    File cachedTemp = new File(new File(appContext.getCacheDir(), "vault_tmp"),
                            tempFileName(entry.id, entry.ext));
                    // Remembers whether a decrypted copy already existed, so only a temp file
                    // created by this loop is deleted and an earlier copy stays for decryptToTemp
                    // to reuse.
                    boolean hadTemp = cachedTemp.exists() && cachedTemp.length() > 0;
                    File temp = decryptToTemp(item);
                    if (temp == null) continue;
                    // makeThumbnail reads the plaintext temp copy, since the store file is
                    // encrypted.
                    byte[] thumbBytes = makeThumbnail(entry.space, temp, entry.ext);
                    if (!hadTemp) temp.delete();
                    if (thumbBytes != null) {
                        index.putThumb(appContext, entry.id, thumbBytes);
                        // Evicts the cached bitmap so the new thumbnail is decoded on next access.
                        thumbCache.remove(entry.id);
                        upgraded++;
                    }
                } catch (Exception e) {
                    android.util.Log.w("VAULT_SECURITY", "存量缩略图高清升级单条失败: " + entry.name);
                }
            }
            // A snapshot is scheduled only when at least one thumbnail changed.
            if (upgraded > 0) {
                android.util.Log.i("VAULT_SECURITY", "存量缩略图高清升级完成[" + space + "]: " + upgraded + "条");
                scheduleSnapshot();
            }
        } catch (Exception e) {
            android.util.Log.w("VAULT_SECURITY", "存量缩略图升级整体失败[" + space + "]");
        }
    }

    /**
     * Only an existing, decodable thumbnail whose long side is under 640px is upgraded;
     * everything else (missing, unreadable or already large) is skipped.
     */
    public static boolean shouldSkipHdUpgrade(VaultIndex index, String id) {
        try {
            byte[] old = index.getThumb(appContext, id);
            if (old == null || old.length == 0) return true;
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // A bounds-only decode fills width and height without allocating pixels.
            opt.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(old, 0, old.length, opt);
            if (opt.outWidth <= 0 || opt.outHeight <= 0) return true;
            // Example: a 480x360 thumbnail has long side 480, under 640, so it is upgraded; a
            // 720x540 one is skipped.
            return Math.max(opt.outWidth, opt.outHeight) >= 640;
        } catch (Exception ignore) {
            return true;
        }
    }

    /**
     * Total stored size across all spaces, which the index records as encrypted lengths.
     */
    public static long usedBytes() {
        ensureInitialized();
        if (VaultCipher.isRestoreMode()) return 0;
        try { return VaultIndex.getInstance(appContext).totalSize(); } catch (Exception e) { return 0; }
    }

    public static Context getContext() {
        return appContext;
    }

    public static boolean isBusy() {
        return busy;
    }

    /**
     * Returns the value just set.
     */
    public static boolean setBusy(boolean busy) {
        VaultFs.busy = busy;
        return busy;
    }

    /**
     * Builds the path only; the file may not exist. storeFile also passes id plus .tmp to get its
     * temp path.
     */
    public static File fileFor(String id) {
        return new File(storeDir(), id);
    }

    /**
     * Returns 0 to allow an import, otherwise a code: 20 for more than 30 files at once, 19 when
     * the file limit would be passed, 18 when the storage limit would be passed. Checks run in
     * that order, so only the first failing rule is reported.
     */
    public static int checkQuota(int fileCount, long estimatedBytes) {
        if (UserSession.getInstance().isVip()) return 0;
        // When consumeRewardPending returns true the limits are bypassed for this call.
        if (FeatureGate.consumeRewardPending()) return 0;
        if (fileCount > 30) return 20;
        // Example: 25 stored files, a limit of 30 and 6 new files give 31 > 30, so 19.
        if (usedCount() + fileCount > FeatureGate.getFileLimit()) return 19;
        if (usedBytes() + estimatedBytes > FeatureGate.getStorageLimit()) return 18;
        return 0;
    }

    /**
     * Deletes the .vault/recycle directory under external storage, swallowing errors.
     */
    public static void clearRecycle(){
        try {
            File file=new File(Environment.getExternalStorageDirectory(),".vault"+ "/recycle");
            deleteRecursive(file);
        }catch (Exception e){}
    }

    /**
     * Removes every decrypted plaintext copy made by decryptToTemp together with the directory
     * itself.
     */
    public static void clearTempDir() {
        deleteRecursive(new File(appContext.getCacheDir(), "vault_tmp"));
    }

    /**
     * Read and written from background threads, hence volatile; set by startSyncAsync and cleared
     * after a recovery record is saved or a restore or recovery completes.
     */
    public static volatile boolean busy=false;
    /**
     * Counts directories, not files, in a space via countDirs.
     */
    public static int countOf(String space) {
        ensureInitialized();
        if (VaultCipher.isRestoreMode()) return 0;
        try {
            return VaultIndex.getInstance(appContext).countDirs(space);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Creates a directory name under space/dir unless a directory of that name already exists
     * there; files of that name are not checked. Returns false for duplicates, in restore mode or
     * on error.
     */
    public static boolean addName(String space, String dir, String name) {
        ensureInitialized();
        if (VaultCipher.isRestoreMode()) return false;
        try {
            VaultIndex index = VaultIndex.getInstance(appContext);
            List<String> existing = index.listDirNames(appContext, space, dir);
            if (existing.contains(name)) return false;
            index.addDirectory(appContext, space, dir, name);
            scheduleSnapshot();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Depth-first: children go first because File.delete fails on a non-empty directory.
     */
    public static void deleteRecursive(File file) {
        if (file == null || !file.exists()) return;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) deleteRecursive(child);
                else child.delete();
            }
        }
        file.delete();
    }

    /**
     * Removes the snapshot and any leftover temp copy, ignoring errors.
     */
    public static void deleteSnapshot() {
        try {
            File snap = snapshotFile();
            snap.delete();
            new File(snap.getParentFile(), snap.getName() + ".tmp").delete();
        } catch (Exception ignore) { }
    }

    /**
     * Removes the items into the recycle bin through importItems without collecting temp names.
     */
    public static int importList(List<VaultItem> items){
        return importItems(items, null);
    }

    /**
     * Removes each item from the index and records it in the recycle bin, counting only entries
     * whose store file exists. When tempNames is given it receives the decrypted temp file name of
     * each recycled entry, so the caller can find those copies.
     */
    public static int importItems(List<VaultItem> items, List<String> tempNames){
        int count=0;
        ensureInitialized();
        if (VaultCipher.isRestoreMode()) return count;
        try {
            VaultIndex index = VaultIndex.getInstance(appContext);
            for(VaultItem vaultItem:items){
                // Type 1 items are directories: every file removed along with the directory is
                // recycled individually.
                if (vaultItem.type==1){
                    List<VaultIndex.FileEntry2> removed = index.removeDirectory(appContext, vaultItem.space, vaultItem.dir, vaultItem.name);
                    for (VaultIndex.FileEntry2 e : removed) {
                        if (addRecycleItem(e.id, e.space, e.dir, e.name, e.ext, e.size)) {
                            count++;
                            if (tempNames != null) {
                                tempNames.add(tempFileName(e.id, e.ext));
                            }
                        }
                    }
                }else {
                    // The index row is deleted before the recycle record is written, so an item
                    // whose store file is missing leaves the index without a recycle entry.
                    index.deleteFile(vaultItem.id);
                    if (addRecycleItem(vaultItem.id, vaultItem.space, vaultItem.dir, vaultItem.name, vaultItem.ext, vaultItem.size)) {
                        count++;
                        if (tempNames != null) {
                            tempNames.add(tempFileName(vaultItem.id, vaultItem.ext));
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        // An exception stops the loop, but entries already handled stay counted and still trigger
        // a snapshot.
        if (count > 0) scheduleSnapshot();
        return count;
    }

    /**
     * Double-checked: the unlocked check keeps the common path cheap, the locked one stops two
     * threads from both running init. Without a context from an earlier init call or without
     * storage permission it does nothing, leaving ready false so a later call retries.
     */
    public static void ensureInitialized() {
        if (ready) return;
        synchronized (lock) {
            if (ready) return;
            if (appContext == null) return;
            if (!FileUtils.hasStoragePermission(appContext)) return;
            init(appContext);
        }
    }

    /**
     * Lazily starts one named HandlerThread and binds a Handler to its looper, double-checked on
     * the class monitor so concurrent callers create only one.
     */
    public static void ensureSnapshotThread() {
        if (snapshotHandler != null) return;
        synchronized (VaultFs.class) {
            if (snapshotHandler != null) return;
            snapshotThread = new HandlerThread("vault_snapshot");
            snapshotThread.start();
            snapshotHandler = new Handler(snapshotThread.getLooper());
        }
    }

    /**
     * Number of files across all spaces, used by checkQuota.
     */
    public static int usedCount(){
        ensureInitialized();
        if (VaultCipher.isRestoreMode()) return 0;
        try {
            return VaultIndex.getInstance(appContext).countFiles();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Builds JPEG thumbnail bytes at quality 85 from images, a video frame, embedded audio art or
     * an APK icon; returns null for other spaces, when nothing could be drawn, or on any error.
     * Image and video results are capped at 720 px on the long side, audio art at 512 px.
     */
    public static byte[] makeThumbnail(String space, File file, String ext) {
        try {
            Bitmap bmp = null;
            // Images are recognised by space or by extension, so an image file stored in another
            // space still gets an image thumbnail.
            if ("photo".equals(space) || isImageExt(ext)) {
                BitmapFactory.Options opt = new BitmapFactory.Options();
                opt.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(file.getAbsolutePath(), opt);
                int shortSize = 360 * 2;
                int sample = 1;
                // Picks the largest power-of-two sample that keeps the long side at least 720.
                // Example: 4000 px gives 2000 then 1000, both at least 720, and stops at 500, so
                // sample 4 decodes 1000 px which scaleBitmap cuts to 720. A failed bounds decode
                // leaves sample 1.
                while (Math.max(opt.outWidth, opt.outHeight) / (sample * 2) >= shortSize) {
                    sample *= 2;
                }
                BitmapFactory.Options decodeOpt = new BitmapFactory.Options();
                decodeOpt.inSampleSize = sample;
                Bitmap raw = BitmapFactory.decodeFile(file.getAbsolutePath(), decodeOpt);
                bmp = scaleBitmap(raw, 360 * 2);
            } else if ("video".equals(space)) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(file.getAbsolutePath());
                    // Takes the sync frame closest to the start rather than an exact frame.
                    Bitmap frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    bmp = scaleBitmap(frame, 360 * 2);
                } finally {
                    try {
                        // The retriever is released in finally so its resources are freed even
                        // when extraction throws.
                        retriever.release();
                    } catch (Exception ignore) { }
                }
            } else if ("audio".equals(space)) {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(file.getAbsolutePath());
                    byte[] art = retriever.getEmbeddedPicture();
                    if (art != null && art.length > 0) {
                        bmp = BitmapFactory.decodeByteArray(art, 0, art.length);
                        bmp = scaleBitmap(bmp, 256 * 2);
                    }
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignore) { }
                }
            } else if ("app".equals(space)) {
                PackageManager pm = appContext.getPackageManager();
                PackageInfo info = pm.getPackageArchiveInfo(file.getAbsolutePath(), 0);
                if (info != null && info.applicationInfo != null) {
                    // Pointing sourceDir and publicSourceDir at the archive lets loadIcon read
                    // resources from an uninstalled APK.
                    info.applicationInfo.sourceDir = file.getAbsolutePath();
                    info.applicationInfo.publicSourceDir = file.getAbsolutePath();
                    Drawable icon = info.applicationInfo.loadIcon(pm);
                    // The canvas matches the icon's intrinsic size, at least 1x1, and is filled
                    // with a background color first because JPEG has no transparency.
                    bmp = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()),
                            Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bmp);
                    canvas.drawColor(ContextCompat.getColor(appContext,
                            R.color.thumb_background));
                    icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    icon.draw(canvas);
                }
            }
            if (bmp != null) {
                java.io.ByteArrayOutputStream bos = new java.io.ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.JPEG, 85, bos);
                // The bitmap is recycled once compressed; scaleBitmap has already recycled any
                // larger original.
                if (!bmp.isRecycled()) bmp.recycle();
                return bos.toByteArray();
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Only in restore mode: discards the recovery key, snapshot, index, encrypted store, recycle
     * directory and recycle records, then resets the cipher, loads a new key and opens a new
     * index.
     */
    public static void recoverIfLocked() {
        if (!VaultCipher.isRestoreMode()) return;
        try {
            VaultCipher.clearRecoveryKey();
            deleteSnapshot();
            VaultIndex.deleteIndexFiles(appContext);
            File store = storeDir();
            if (store != null && store.exists()) deleteRecursive(store);
            clearRecycle();
            RecycleBin.clearAll(appContext);
            VaultCipher.resetVault(appContext);
            VaultCipher.preloadKey(appContext);
            VaultIndex.getInstance(appContext);
            clearTempDir();
            ready = true;
            busy = false;
        } catch (Exception e) {
            // On failure ready is still set, so init is not retried, while busy keeps its value.
            ready = true;
        }
    }

    /**
     * Imports a plaintext file as a new item: picks a unique name in the directory, encrypts into
     * a fresh id, reads duration, thumbnail and per-space extra data from the source, then writes
     * the index row and thumbnail.
     */
    public static VaultItem storeNewFile(String space, String dir, File src, String name) {
        ensureInitialized();
        if (VaultCipher.isRestoreMode()) return null;
        try {
            VaultIndex index = VaultIndex.getInstance(appContext);
            String finalName = name;
            int n = 1;
            // Example: if a.jpg exists it tries a(1).jpg, a(2).jpg and so on, inserting before the
            // last dot; .nomedia becomes .nomedia(1) because a leading dot is not treated as an
            // extension.
            while (index.hasFile(appContext, space, dir, finalName)) {
                int dot = name.lastIndexOf('.');
                String base = dot > 0 ? name.substring(0, dot) : name;
                String extPart = dot > 0 ? name.substring(dot) : "";
                finalName = base + "(" + n + ")" + extPart;
                n++;
            }
            String id = newRandomId();
            File encryptedFile = fileFor(id);
            // Unlike storeFile, encryption writes straight to the final path; on failure null is
            // returned before any index row is written.
            boolean encResult = VaultCipher.encryptFile(appContext, src, encryptedFile);
            if (!encResult) {
                return null;
            }
            // The extension comes from the unique name and is lowercased, which the exact matches
            // in isImageExt depend on.
            String ext = FileUtils.getExtension(finalName).toLowerCase(Locale.getDefault());
            long duration = ("video".equals(space) || "audio".equals(space))
                    ? FileUtils.getMediaDuration(src) : 0;
            byte[] thumbBytes = makeThumbnail(space, src, ext);
            // extra holds the APK version for apps, the media title for audio, and null otherwise;
            // the list methods hand it back through setExtra.
            String extra = "app".equals(space) ? readApkVersion(src)
                    : "audio".equals(space) ? FileUtils.readMediaTitle(src) : null;
            long time = System.currentTimeMillis();
            index.putFile(appContext, id, space, dir, finalName, ext,
                    encryptedFile.length(), time, duration, extra);
            if (thumbBytes != null) {
                index.putThumb(appContext, id, thumbBytes);
            }
            scheduleSnapshot();
            return VaultItem.create(space, dir, id, finalName, ext,
                    encryptedFile.length(), time, duration, encryptedFile);
        } catch (Exception e) {
            android.util.Log.w("VAULT_SECURITY", "VaultFs导入失败: " + name);
            return null;
        }
    }

    /**
     * Exact, case-sensitive match; storeNewFile passes lowercased extensions.
     */
    public static boolean isImageExt(String ext) {
        return "jpg".equals(ext) || "jpeg".equals(ext) || "png".equals(ext)
                || "gif".equals(ext) || "bmp".equals(ext) || "webp".equals(ext);
    }

    /**
     * Loads the key and opens the index under lock, then clears stale decrypted copies. In restore
     * mode the index is left unopened but ready is still set.
     */
    public static void init(Context context) {
        if (ready) return;
        synchronized (lock) {
            if (ready) return;
            try {
                appContext = context.getApplicationContext();
                VaultCipher.preloadKey(appContext);
                if (!VaultCipher.isRestoreMode()) {
                    VaultIndex.getInstance(appContext);
                    clearTempDir();
                    ready = true;
                } else {
                    ready = true;
                }
            } catch (Exception e) {
                // Without storage permission ready stays false, so ensureInitialized retries
                // later.
                if (!FileUtils.hasStoragePermission(context)) {
                    ready = false;
                } else if (VaultCipher.isKeyRotated()) {
                    // Key changed: wipe the old store and rebuild the vault
                    resetVaultStore();
                    try {
                        VaultCipher.preloadKey(appContext);
                        VaultIndex.getInstance(appContext);
                        clearTempDir();
                        ready = true;
                    } catch (Exception ignore) {
                        // Even a failed rebuild marks the vault ready, so init is not attempted
                        // again.
                        ready = true;
                    }
                } else {
                    // Other failures also mark the vault ready, without opening the index.
                    ready = true;
                }
            }
        }
    }

    /**
     * The vault counts as locked exactly while VaultCipher reports restore mode.
     */
    public static boolean isLocked() {
        return VaultCipher.isRestoreMode();
    }

    /**
     * Linear scan of file names in one directory; directory names are not checked, and an index
     * error reports no duplicate.
     */
    public static boolean hasDuplicate(String space, String dir, String name) {
        ensureInitialized();
        if (VaultCipher.isRestoreMode()) return false;
        try {
            VaultIndex index = VaultIndex.getInstance(appContext);
            for (VaultIndex.FileEntry2 entry : index.listFilesInDir(appContext, space, dir)) {
                if (name.equals(entry.name)) return true;
            }
        } catch (Exception e) {
            android.util.Log.w("VAULT_SECURITY", "VaultFs重复导入查询失败: " + space + "/" + dir + "/" + name);
        }
        return false;
    }

    /**
     * Directories come first in the returned list, then files; both come from the index, so
     * nothing is decrypted.
     */
    public static List<VaultItem> listFiles(String space, String dir) {
        ensureInitialized();
        List<VaultItem> list = new ArrayList<>();
        if (VaultCipher.isRestoreMode()) return list;
        try {
            VaultIndex index = VaultIndex.getInstance(appContext);
            List<String> emptyDirs = index.listDirNames(appContext, space, dir);
            for (String name : emptyDirs) {
                list.add(VaultItem.fromName(space, dir, name));
            }
            for (VaultIndex.FileEntry2 entry : index.listFilesInDir(appContext, space, dir)) {
                VaultItem item = VaultItem.create(entry.space, entry.dir, entry.id,
                        entry.name, entry.ext, entry.size, entry.importTime,
                        entry.duration, fileFor(entry.id));
                // Carries the APK version or audio title stored at import.
                item.setExtra(entry.extra);
                list.add(item);
            }
        } catch (Exception e) {
            android.util.Log.w("VAULT_SECURITY", "VaultFs列表读取失败: " + space + "/" + dir);
        }
        return list;
    }

    /**
     * Every file in a space across all its directories, without directory entries.
     */
    public static List<VaultItem> listAll(String space) {
        ensureInitialized();
        List<VaultItem> list = new ArrayList<>();
        if (VaultCipher.isRestoreMode()) return list;
        try {
            VaultIndex index = VaultIndex.getInstance(appContext);
            for (VaultIndex.FileEntry2 entry : index.listFilesInSpace(appContext, space)) {
                VaultItem item = VaultItem.create(entry.space, entry.dir, entry.id,
                        entry.name, entry.ext, entry.size, entry.importTime,
                        entry.duration, fileFor(entry.id));
                item.setExtra(entry.extra);
                list.add(item);
            }
        } catch (Exception e) {
            android.util.Log.w("VAULT_SECURITY", "VaultFs全量查询失败: " + space);
        }
        return list;
    }

}
