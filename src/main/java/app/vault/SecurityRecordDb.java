/*
 * Keeps a log of attempt records, each a type code and a millisecond timestamp, in a
 * SQLCipher-encrypted SQLite database reached through a lazily built singleton. getInstance loads
 * the native library, derives the passphrase, opens the database file or deletes and recreates it,
 * and then moves timestamps from a legacy key-value entry inside one transaction. Every static
 * accessor goes through getInstance and catches exceptions, so callers get 0 or an empty list
 * instead of an error. addRecord trims the table to the 200 newest rows by time after each insert.
 */
package app.vault;

import android.content.Context;
import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SupportFactory;

import json.JsonUtil;
import app.util.KeyValueStore;
import app.util.VaultCipher;

/**
 * 安全记录数据库（SQLCipher 加密）- 单例
 */
public final class SecurityRecordDb {

    /**
     * Volatile is needed for the double-checked locking in getInstance, so a thread that sees a
     * non-null value also sees its assigned database.
     */
    public static volatile SecurityRecordDb instance;

    public final SupportSQLiteDatabase database;

    public SecurityRecordDb(SupportSQLiteDatabase database) {
        this.database = database;
    }

    /** 单例获取；首次调用时完成数据库打开与可能的旧数据迁移 */
    public static SecurityRecordDb getInstance(Context context) {
        // The outer check skips the lock once the singleton exists, and the inner check stops a
        // thread that waited on the lock from opening the file a second time.
        if (instance == null) {
            synchronized (SecurityRecordDb.class) {
                if (instance == null) {
                    // 提前加载 native 库并获取数据库密钥，异常统一封装
                    byte[] passphrase;
                    try {
                        // The native library must be loaded before SupportFactory opens anything,
                        // and a failure here or in key derivation is rethrown as
                        // IllegalStateException with the cause kept.
                        System.loadLibrary("sqlcipher");
                        passphrase = VaultCipher.deriveSessionKey(context);
                    } catch (Exception e) {
                        throw new IllegalStateException("安全记录数据库打开失败:" + e.getMessage(), e);
                    }

                    // The derived bytes key the database, so an existing file that cannot be
                    // opened with this key fails at the first open and goes down the
                    // delete-and-recreate path.
                    SupportFactory factory = new SupportFactory(passphrase);
                    SupportSQLiteOpenHelper.Configuration config = SupportSQLiteOpenHelper.Configuration.builder(context)
                            .name("security_records.db")
                            .callback(new SupportSQLiteOpenHelper.Callback(1) {
                                @Override
                                public void onCreate(SupportSQLiteDatabase db) {
                                    db.execSQL("CREATE TABLE IF NOT EXISTS attempt_record("
                                            + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                                            + "type INTEGER NOT NULL,"
                                            + "time INTEGER NOT NULL)");
                                    // The index on time serves the ORDER BY time and MAX(time)
                                    // queries below.
                                    db.execSQL("CREATE INDEX IF NOT EXISTS idx_attempt_time ON attempt_record(time)");
                                }

                                @Override
                                public void onUpgrade(SupportSQLiteDatabase db, int oldVersion, int newVersion) {
                                }
                            })
                            .build();

                    SecurityRecordDb opened;
                    try {
                        // getWritableDatabase is where the file is actually opened and onCreate
                        // runs.
                        opened = new SecurityRecordDb(factory.create(config).getWritableDatabase());
                    } catch (Exception ex) {
                        try {
                            // 打开失败则删除重建(丢弃旧尝试记录)
                            context.deleteDatabase("security_records.db");
                            // If the retry also fails, the exception propagates and instance stays
                            // null, so the next call tries the whole open again.
                            opened = new SecurityRecordDb(factory.create(config).getWritableDatabase());
                        } catch (Exception e) {
                            throw new IllegalStateException("安全记录数据库打开失败:" + e.getMessage(), e);
                        }
                    }

                    // Runs once, under the class lock, after a successful open. It must follow the
                    // assignment because it reads instance.database. The transaction holds back
                    // writes from other threads until the migration has finished.
                    opened.database.beginTransaction();
                    try {
                        instance = opened;
                        // migrateLegacyRecords reads the static instance, so it can only run after
                        // the assignment on the line above.
                        migrateLegacyRecords(context);
                        opened.database.setTransactionSuccessful();
                    } finally {
                        opened.database.endTransaction();
                    }
                }
            }
        }
        return instance;
    }

    /** 旧版尝试记录从 KV 迁入 DB（仅在 DB 为空时执行，迁移前清除旧键） */
    public static void migrateLegacyRecords(Context context) {
        try {
            String json = KeyValueStore.getString("unlock_attempts", "");
            KeyValueStore.remove("unlock_attempts");
            if (json == null || json.isEmpty()) return;
            List<Long> timestamps = JsonUtil.parseList(json, Long.class);
            if (timestamps == null || timestamps.isEmpty()) return;

            SupportSQLiteDatabase db = instance.database;
            long count;
            try (SupportSQLiteStatement st = db.compileStatement("SELECT COUNT(*) FROM attempt_record")) {
                count = st.simpleQueryForLong();
            }
            // A non-empty table means records already exist, and the legacy list, already deleted
            // from the store, is dropped.
            if (count > 0) return;

            for (Long ts : timestamps) {
                if (ts == null) continue;
                db.execSQL("INSERT INTO attempt_record(type, time) VALUES(?, ?)", new Object[]{1, ts});
            }
            new StringBuilder().append("SecurityDb旧记录迁移完成:").append(timestamps.size()).append("条");
        } catch (Exception ignored) {
        }
    }

    /** 清空全部尝试记录 */
    public static void clearRecords(Context context) {
        try {
            getInstance(context).database.execSQL("DELETE FROM attempt_record");
        } catch (Exception ignored) {
        }
    }

    /** 统计尝试记录数量 */
    public static int countRecords(Context context) {
        try {
            try (SupportSQLiteStatement st = getInstance(context).database.compileStatement("SELECT COUNT(*) FROM attempt_record")) {
                // The count is narrowed to int, and any failure, including an open failure, reads
                // as 0.
                return (int) st.simpleQueryForLong();
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /** 新增一条尝试记录（仅保留最近 200 条） */
    public static void addRecord(Context context, int type) {
        try {
            SupportSQLiteDatabase db = getInstance(context).database;
            db.execSQL("INSERT INTO attempt_record(type, time) VALUES(?, ?)", new Object[]{type, System.currentTimeMillis()});
            // After the insert, keeps only the 200 rows with the largest time; with 201 rows, the
            // single oldest by time is deleted.
            db.execSQL("DELETE FROM attempt_record WHERE _id NOT IN (SELECT _id FROM attempt_record ORDER BY time DESC LIMIT 200)");
        } catch (Exception ignored) {
        }
    }

    /** 最后一次尝试时间，无记录返回 0 */
    public static long getLastRecordTime(Context context) {
        try {
            // MAX over an empty table yields NULL, which IFNULL turns into 0, the documented empty
            // result.
            try (SupportSQLiteStatement st = getInstance(context).database.compileStatement("SELECT IFNULL(MAX(time), 0) FROM attempt_record")) {
                return st.simpleQueryForLong();
            }
        } catch (Exception e) {
            return 0L;
        }
    }

    /** 查询全部尝试记录 */
    public static List<AttemptRecord> getRecords(Context context) {
        List<AttemptRecord> list = new ArrayList<>();
        try {
            // Rows come newest first, and on an exception the list keeps whatever rows were read
            // before it.
            Cursor c = getInstance(context).database.query("SELECT _id, type, time FROM attempt_record ORDER BY time DESC");
            while (c != null && c.moveToNext()) {
                AttemptRecord r = new AttemptRecord();
                r.id = c.getLong(0);
                r.type = c.getInt(1);
                r.time = c.getLong(2);
                list.add(r);
            }
            if (c != null) c.close();
        } catch (Exception ignored) {
        }
        return list;
    }

    /**
     * Plain holder filled column by column from the getRecords cursor.
     */
    public static class AttemptRecord {
        /** 主键 */
        public long id;
        /** 触发类型 */
        public int type;
        /** 毫秒时间戳 */
        public long time;
    }
}
