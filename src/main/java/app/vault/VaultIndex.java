/*
 * Keeps an encrypted index of vault files, directories and thumbnails in a SQLCipher database
 * whose key comes from VaultCipher.deriveSessionKey. getInstance opens one shared handle, creates
 * the files, dirs and thumbs tables when the database is new, and rebuilds from an empty database
 * if an existing file fails to open. Names, extensions and extra text pass through encryptName
 * before storage and decryptName on reads. Ids, space, dir, sizes and times stay plain so SQL can
 * filter, sort and sum on them. Each instance method that runs SQL is synchronized on the
 * instance.
 */
package app.vault;

import android.content.Context;
import android.database.Cursor;
import android.util.Base64;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SupportFactory;

import app.util.VaultCipher;

/**
 * 加密索引库
 * 文件/目录的元数据(文件名/目录名/扩展名/扩展信息)加密后存储在 SQLCipher 加密的数据库中
 */
public final class VaultIndex {

    public final SupportSQLiteDatabase db;
    /**
     * Volatile so the unlocked read in getInstance sees a fully built instance once another thread
     * has set it.
     */
    public static volatile VaultIndex instance;

    public VaultIndex(SupportSQLiteDatabase db) {
        this.db = db;
    }

    /** 索引数据库文件 */
    public static File getDatabaseFile(Context context) {
        return context.getDatabasePath("vault_index.db");
    }

    /** 复用索引库句柄，避免重复打开数据库 */
    public static VaultIndex getInstance(Context context) {
        // The field is read once into a local, and a non-null value returns without locking.
        // Otherwise the lock is taken and the field is checked again, so only one thread opens the
        // database.
        VaultIndex i = instance;
        if (i != null) return i;
        synchronized (VaultIndex.class) {
            if (instance == null) {
                // 用 VaultCipher 提供的密钥加密数据库（SQLCipher）
                byte[] dbKey;
                // Any Exception from deriving the key or loading the native library is rethrown as
                // IllegalStateException, so callers see one exception type.
                try {
                    System.loadLibrary("sqlcipher");
                    dbKey = VaultCipher.deriveSessionKey(context);
                } catch (Exception e) {
                    throw new IllegalStateException("加密索引数据库打开失败:" + e.getMessage(), e);
                }
                // The derived key bytes become the database passphrase, so the same key must be
                // derived on every open to read an existing file.
                SupportFactory factory = new SupportFactory(dbKey);
                SupportSQLiteOpenHelper.Configuration config = SupportSQLiteOpenHelper.Configuration.builder(context)
                        .name("vault_index.db")
                        .callback(new SupportSQLiteOpenHelper.Callback(1) {
                            @Override
                            public void onCreate(SupportSQLiteDatabase db) {
                                // id is the primary key, so putFile's INSERT OR REPLACE keeps one
                                // row per id; the *_enc columns hold Base64 text from encryptName.
                                db.execSQL("CREATE TABLE IF NOT EXISTS files(" +
                                        "id TEXT PRIMARY KEY," +
                                        "space TEXT NOT NULL," +
                                        "dir TEXT NOT NULL," +
                                        "name_enc TEXT NOT NULL," +   // 加密的文件名
                                        "ext_enc TEXT," +             // 加密的扩展名
                                        "size INTEGER," +
                                        "time INTEGER," +
                                        "duration INTEGER," +
                                        "extra_enc TEXT)");
                                // Serves the space-and-dir filters in listFilesInDir and hasFile,
                                // and its leading space column helps the per-space counts and
                                // sums.
                                db.execSQL("CREATE INDEX IF NOT EXISTS idx_files_space_dir ON files(space, dir)");
                                // Each row links a parent path to one encrypted child name; the
                                // composite key makes addDirectory ignore repeats of the same
                                // space, parent and name.
                                db.execSQL("CREATE TABLE IF NOT EXISTS dirs(" +
                                        "space TEXT NOT NULL," +
                                        "dir TEXT NOT NULL," +
                                        "name_enc TEXT NOT NULL," +
                                        "PRIMARY KEY(space, dir, name_enc))");
                                // 缩略图以加密 Blob 存储
                                db.execSQL("CREATE TABLE IF NOT EXISTS thumbs(" +
                                        "id TEXT PRIMARY KEY," +
                                        "thumb_enc BLOB)");
                            }
                            @Override
                            public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {}
                        }).build();
                try {
                    instance = new VaultIndex(factory.create(config).getWritableDatabase());
                } catch (Exception e) {
                    // 打开失败 → 已有库文件时删除索引文件后重建
                    boolean rebuilt = false;
                    // The database is deleted and reopened only when its file already existed. If
                    // there was no file or the retry throws, the first exception e is what gets
                    // rethrown.
                    try {
                        File dbFile = context.getDatabasePath("vault_index.db");
                        if (dbFile.exists()) {
                            deleteIndexFiles(context);
                            instance = new VaultIndex(factory.create(config).getWritableDatabase());
                            rebuilt = true;
                        }
                    } catch (Exception ignored) {}
                    if (!rebuilt) {
                        throw new IllegalStateException("加密索引数据库打开失败:" + e.getMessage(), e);
                    }
                }
            }
            return instance;
        }
    }

    /** 索引库是否已打开 */
    public static boolean isOpen() {
        return instance != null;
    }

    /** 删除索引文件（数据库 + WAL + SHM），用于打开失败时重建 */
    public static void deleteIndexFiles(Context context) {
        // Every file in the databases directory whose name begins with "vault_index.db" is
        // removed, so sidecars such as "vault_index.db-wal" and "vault_index.db-shm" go with the
        // main file. Errors are ignored.
        try {
            File dbFile = context.getDatabasePath("vault_index.db");
            // 清掉 WAL/SHM 等辅助文件
            File dir = dbFile.getParentFile();
            if (dir != null) {
                File[] files = dir.listFiles();
                if (files != null) {
                    for (File f : files) {
                        if (f.getName().startsWith("vault_index.db")) {
                            f.delete();
                        }
                    }
                }
            }
        } catch (Exception ignored) {}
    }

    /** 把 WAL 日志合并回主库 */
    public synchronized void walCheckpoint() {
        try (Cursor c = db.query("PRAGMA wal_checkpoint(TRUNCATE)", null)) {
            c.moveToFirst();
        } catch (Exception ignored) {}
    }

    /** 加密后以 Base64 返回，空输入或加密失败返回空串 */
    public final String encryptName(Context context, String name) {
        // Null and empty both give "", and decryptName turns "" back into "", so a null extension
        // reads back as "".
        if (name == null || name.isEmpty()) return "";
        byte[] enc = VaultCipher.encryptDataStable(context, name.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the text on one line, so equal input gives a string that compares equal in
        // SQL lookups such as hasFile.
        return enc != null ? Base64.encodeToString(enc, Base64.NO_WRAP) : "";
    }

    public final String decryptName(Context context, String enc) {
        if (enc == null || enc.isEmpty()) return "";
        try {
            // A Base64 decode error or a failed decryption yields "" instead of an exception, so
            // one bad record cannot break a listing.
            byte[] data = Base64.decode(enc, Base64.NO_WRAP);
            byte[] plain = VaultCipher.decryptData(context, data);
            return plain != null ? new String(plain, StandardCharsets.UTF_8) : "";
        } catch (Exception e) { return ""; }
    }

    /**
     * The whole row for id is replaced, including time; the thumbs row for id is left alone.
     */
    public synchronized void putFile(Context context, String id, String space, String dir, String name, String ext,
                                     long size, long time, long duration, String extra) {
        db.execSQL("INSERT OR REPLACE INTO files(id,space,dir,name_enc,ext_enc,size,time,duration,extra_enc) " +
                        "VALUES(?,?,?,?,?,?,?,?,?)",
                new Object[]{id, space, dir, encryptName(context, name), encryptName(context, ext),
                        size, time, duration, encryptName(context, extra)});
    }

    public synchronized void updateSize(String id, long size) {
        // Only the size column changes; an unknown id matches no row and nothing happens.
        db.execSQL("UPDATE files SET size=? WHERE id=?", new Object[]{size, id});
    }

    public synchronized void addDirectory(Context context, String space, String parentDir, String dirName) {
        db.execSQL("INSERT OR IGNORE INTO dirs(space,dir,name_enc) VALUES(?,?,?)",
                new Object[]{space, parentDir, encryptName(context, dirName)});
    }

    /** 一条加密文件记录（读出后解密） */
    public static class FileEntry2 {
        public String id, space, dir, name, ext;
        public long size, time, duration;
        /** 导入时间，与 time 列同值 */
        public long importTime;
        public String extra;
    }

    public synchronized List<FileEntry2> listFilesInDir(Context context, String space, String dir) {
        List<FileEntry2> out = new ArrayList<>();
        // Columns must stay in the order readFileEntry reads by index; rows come newest first by
        // time.
        try (Cursor c = db.query("SELECT id,space,dir,name_enc,ext_enc,size,time,duration,extra_enc FROM files WHERE space=? AND dir=? ORDER BY time DESC",
                new Object[]{space, dir})) {
            while (c.moveToNext()) out.add(readFileEntry(context, c));
        }
        return out;
    }

    public synchronized List<FileEntry2> listFilesInSpace(Context context, String space) {
        List<FileEntry2> out = new ArrayList<>();
        // No ORDER BY, so the order of rows is not fixed.
        try (Cursor c = db.query("SELECT id,space,dir,name_enc,ext_enc,size,time,duration,extra_enc FROM files WHERE space=?",
                new Object[]{space})) {
            while (c.moveToNext()) out.add(readFileEntry(context, c));
        }
        return out;
    }

    /**
     * Reads positions 0 to 8, so the caller's SELECT must list id, space, dir, name_enc, ext_enc,
     * size, time, duration, extra_enc in that order.
     */
    public final FileEntry2 readFileEntry(Context context, Cursor c) {
        FileEntry2 e = new FileEntry2();
        e.id = c.getString(0);
        e.space = c.getString(1);
        e.dir = c.getString(2);
        e.name = decryptName(context, c.getString(3));
        e.ext = decryptName(context, c.getString(4));
        e.size = c.getLong(5);
        e.time = c.getLong(6);
        e.importTime = e.time;
        e.duration = c.getLong(7);
        e.extra = decryptName(context, c.getString(8));
        return e;
    }

    public synchronized List<String> listDirNames(Context context, String space, String parentDir) {
        List<String> out = new ArrayList<>();
        // Each name is decrypted, and an unreadable one appears as "".
        try (Cursor c = db.query("SELECT name_enc FROM dirs WHERE space=? AND dir=?",
                new Object[]{space, parentDir})) {
            while (c.moveToNext()) out.add(decryptName(context, c.getString(0)));
        }
        return out;
    }

    public synchronized void deleteFile(String id) {
        db.execSQL("DELETE FROM files WHERE id=?", new Object[]{id});
        // Removing the thumbnail with the record keeps thumbs free of rows for deleted ids.
        db.execSQL("DELETE FROM thumbs WHERE id=?", new Object[]{id});
    }

    public synchronized List<FileEntry2> removeDirectory(Context context, String space, String parentDir, String dirName) {
        // parentDir "" with dirName "a" gives "a"; parentDir "a" with dirName "b" gives "a/b".
        String full = parentDir.isEmpty() ? dirName : parentDir + "/" + dirName;
        List<FileEntry2> removed = new ArrayList<>();
        // Matches dir equal to full or starting with full + "/": for "a/b" this takes "a/b" and
        // "a/b/c" but not "a/bc".
        try (Cursor c = db.query("SELECT id,space,dir,name_enc,ext_enc,size,time,duration,extra_enc FROM files WHERE space=? AND (dir=? OR substr(dir,1,length(?))=?)",
                new Object[]{space, full, full + "/", full + "/"})) {
            while (c.moveToNext()) removed.add(readFileEntry(context, c));
        }
        // Entries are read before deleting so the returned list describes what was removed;
        // deleteFile reenters the same lock and also drops each thumbnail.
        for (FileEntry2 f : removed) deleteFile(f.id);
        // Removes the row naming this directory under its parent, rows for entries directly inside
        // it (dir equals full), and rows deeper under full + "/".
        db.execSQL("DELETE FROM dirs WHERE space=? AND ((dir=? AND name_enc=?) OR dir=? OR substr(dir,1,length(?))=?)",
                new Object[]{space, parentDir, encryptName(context, dirName), full, full + "/", full + "/"});
        return removed;
    }

    public synchronized void putThumb(Context context, String id, byte[] thumbPlain) {
        // When encryption returns null nothing is written, and any earlier thumbnail for id stays.
        byte[] enc = VaultCipher.encryptData(context, thumbPlain);
        if (enc != null) {
            db.execSQL("INSERT OR REPLACE INTO thumbs(id,thumb_enc) VALUES(?,?)", new Object[]{id, enc});
        }
    }

    public synchronized byte[] getThumb(Context context, String id) {
        try (Cursor c = db.query("SELECT thumb_enc FROM thumbs WHERE id=?", new Object[]{id})) {
            // Returns null when there is no row or the blob is NULL.
            if (c.moveToFirst() && !c.isNull(0)) {
                return VaultCipher.decryptData(context, c.getBlob(0));
            }
        }
        return null;
    }

    public synchronized long totalSize() {
        // SUM over no rows is NULL, so IFNULL makes an empty table give 0.
        try (Cursor c = db.query("SELECT IFNULL(SUM(size),0) FROM files", null)) {
            if (c.moveToFirst()) return c.getLong(0);
        }
        return 0;
    }

    /** 空间文件数 */
    public synchronized int countFilesInSpace(String space) {
        try (Cursor c = db.query("SELECT COUNT(*) FROM files WHERE space=?", new Object[]{space})) {
            if (c.moveToFirst()) return c.getInt(0);
        }
        return 0;
    }

    /** 空间总大小 */
    public synchronized long sumSizeInSpace(String space) {
        try (Cursor c = db.query("SELECT IFNULL(SUM(size),0) FROM files WHERE space=?", new Object[]{space})) {
            if (c.moveToFirst()) return c.getLong(0);
        }
        return 0;
    }

    /** 某目录是否已存在某文件名 */
    public synchronized boolean hasFile(Context context, String space, String dir, String name) {
        // Compares ciphertext, so a match needs encryptName to give the same text it gave when the
        // row was stored.
        try (Cursor c = db.query("SELECT COUNT(*) FROM files WHERE space=? AND dir=? AND name_enc=?",
                new Object[]{space, dir, encryptName(context, name)})) {
            if (c.moveToFirst()) return c.getInt(0) > 0;
        }
        return false;
    }

    /** 数据库总文件数 */
    public synchronized int countFiles() {
        try (Cursor c = db.query("SELECT COUNT(*) FROM files", null)) {
            if (c.moveToFirst()) return c.getInt(0);
        }
        return 0;
    }

    /** 库中最新文件时间，出错时返回 0 */
    public synchronized long getMaxTime() {
        // Unlike the other aggregates, errors here are caught and give 0.
        try (Cursor c = db.query("SELECT IFNULL(MAX(time),0) FROM files", null)) {
            if (c.moveToFirst()) return c.getLong(0);
        } catch (Exception ignored) {}
        return 0;
    }

    /** 某空间的目录总数 */
    public synchronized int countDirs(String space) {
        // Counts every dirs row in the space, at all nesting levels, not only top-level ones.
        try (Cursor c = db.query("SELECT COUNT(*) FROM dirs WHERE space=?", new Object[]{space})) {
            if (c.moveToFirst()) return c.getInt(0);
        }
        return 0;
    }
}
