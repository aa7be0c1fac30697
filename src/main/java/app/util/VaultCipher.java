/*
 * Manages one 32-byte AES data key and uses it for AES-GCM encryption of byte arrays and of files
 * split into chunks. The data key is wrapped by an AES-256 GCM key in the Android Keystore and
 * stored in the app's private files directory. getOrCreateKey loads or creates it once under a
 * shared lock and caches it in masterKey, and every encrypt, decrypt and derive method gets the
 * key through it. A second copy on external storage is encrypted under a PBKDF2 key derived from a
 * password. When the wrapped key can't be read but that copy exists, restoreMode is set, the data
 * methods refuse to run, and restoreMasterKey must be called with the recovered key before they
 * work again.
 */
package app.util;

import android.content.Context;
import android.os.Environment;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.alibaba.fastjson.JSONObject;
import json.JsonUtil;

/**
 * 全盘加密引擎
 * - 数据密钥由 Android Keystore 中的密钥加密,磁盘只存加密后的 .k 文件
 * - recovery.key 保存数据密钥副本,由用户口令 PBKDF2 派生的密钥加密
 * - 文件加密:AES-256-GCM + AAD,存储格式 [VPF1 4B][nonce 8B][origLen 8B]{[clen 4B][iv 12B][ct]}...
 * - 全程流式,按 256KB 分块处理
 */
public abstract class VaultCipher {

    // ==================== 常量 ====================
    private static final String KEYSTORE = "AndroidKeyStore";
    /**
     * Alias of the Keystore entry that wraps the data key; if loadMasterKey has to delete and
     * regenerate this entry, any existing .k blob can no longer be unwrapped.
     */
    private static final String KEY_ALIAS = "vault_master_v1";
    /**
     * Written into every recovery file, but loadRecoveryKey skips the stored value and derives
     * with this constant, so changing it makes existing recovery files fail to open.
     */
    private static final int PBKDF2_ITER = 120_000;

    /**
     * Every encrypted file starts with these 4 bytes; decryptFile compares them before reading any
     * chunk.
     */
    public static final byte[] FILE_MAGIC = "VPF1".getBytes(StandardCharsets.US_ASCII);
    /**
     * The 5-byte prefix that loadRecoveryKey and readSalt require before they trust the salt that
     * follows.
     */
    public static final byte[] RECOVERY_MAGIC = "VPRK1".getBytes(StandardCharsets.US_ASCII);

    // ==================== 运行时状态 ====================
    public static volatile byte[] masterKey;
    /**
     * Guards key creation, restoreMasterKey and resetVault so that masterKey, restoreMode and the
     * key files change together.
     */
    public static final Object lock = new Object();
    /**
     * Set when getOrCreateKey generated a fresh data key because an existing or legacy key could
     * not be used, meaning data encrypted before can't be read; restoreMasterKey clears it.
     */
    public static volatile boolean keyRotated = false;
    /**
     * While true, the data methods return null or false and deriveSessionKey throws; only
     * restoreMasterKey and resetVault clear it.
     */
    public static volatile boolean restoreMode = false;

    // ==================== 初始化(幂等,线程安全) ====================
    public static byte[] getOrCreateKey(Context ctx) {
        // masterKey is volatile, so this unlocked check followed by a second check inside the lock
        // lets later callers skip synchronization once the key is cached.
        if (masterKey != null) return masterKey;
        synchronized (lock) {
            if (masterKey != null) return masterKey;
            try {
                // The Keystore key is fetched first because both the unwrap of an existing .k and
                // the wrap of a new one need it.
                SecretKey aesKey = loadMasterKey();
                File keyFile = getKeyFile(ctx);
                boolean rotated = false;

                // With no private key file, a key file left under external storage is moved in; if
                // that move fails, a new key is generated below and flagged as rotated.
                if (!keyFile.exists()) {
                    File legacy = getLegacyKeyFile();
                    if (legacy.exists()) rotated = !migrateFile(legacy, keyFile);
                }

                // Key file present: a blob shorter than 28 bytes or one that fails GCM
                // authentication falls through to the recovery and backup handling below.
                if (keyFile.exists()) {
                    byte[] blob = readFile(keyFile);
                    // 不足 28 字节(12 字节 IV + 16 字节 tag)视为损坏
                    if (blob == null || blob.length < 28) {
                        new StringBuilder().append("数据密钥密文损坏(长度:").append(blob == null ? -1 : blob.length).append("),自愈重置");
                    } else {
                        try {
                            masterKey = decryptWithKey(blob, aesKey);
                            return masterKey;
                        } catch (Exception ignored) {}
                    }

                    // A recovery file may still hold the real key, so restore mode is entered and
                    // null returned instead of replacing the key, which keeps existing encrypted
                    // data recoverable.
                    if (hasRecoveryKeyFile()) {
                        enterRestoreMode();
                        return null;
                    }
                    // Without a recovery file, the unreadable blob is kept as .k.bak, replacing
                    // any earlier backup, and a new key is generated.
                    File bak = new File(keyFile.getParentFile(), ".k.bak");
                    bak.delete();
                    keyFile.renameTo(bak);
                    rotated = true;
                }

                // No key file but a recovery file exists: existing data under .vault means the
                // user must restore; with no such data the recovery file describes nothing and is
                // deleted.
                if (!keyFile.exists() && hasRecoveryKeyFile()) {
                    // hasLegacyData needs external storage, so without permission initialization
                    // throws rather than wrongly concluding there is no data.
                    if (!FileUtils.hasStoragePermission(ctx)) {
                        throw new IllegalStateException("外部存储权限未授予,加密引擎延迟初始化");
                    }
                    if (hasLegacyData()) {
                        enterRestoreMode();
                        return null;
                    }
                    getRecoveryKeyFile().delete();
                }

                // The new key is wrapped and written before it is published in masterKey, so a
                // failed write throws and leaves masterKey null.
                byte[] mk = new byte[32];
                new SecureRandom().nextBytes(mk);
                byte[] encMk = encryptWithKey(mk, aesKey);
                writeFile(keyFile, encMk);
                masterKey = mk;
                if (rotated) keyRotated = true;
            } catch (Exception e) {
                // Every failure becomes an IllegalStateException; encryptData and the other data
                // methods catch it and return null or false.
                throw new IllegalStateException("加密引擎初始化失败:" + e.getMessage(), e);
            }
        }
        return masterKey;
    }

    /**
     * Runs initialization ahead of time; unlike the data methods, its exceptions reach the caller.
     */
    public static void preloadKey(Context ctx) {
        getOrCreateKey(ctx);
    }

    /** 写入外部提供的 32 字节数据密钥并退出待恢复模式 */
    public static boolean restoreMasterKey(Context ctx, byte[] key) {
        // Only exactly 32 bytes are accepted; the array is kept as given in masterKey.
        if (key == null || key.length != 32) return false;
        synchronized (lock) {
            try {
                SecretKey aesKey = loadMasterKey();
                // The key file is overwritten before memory state changes, so if wrapping or
                // writing fails, restore mode and the cached key stay as they were.
                writeFile(getKeyFile(ctx), encryptWithKey(key, aesKey));
                masterKey = key;
                restoreMode = false;
                keyRotated = false;
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    /**
     * 删除 recovery.key,并清除口令派生密钥缓存。
     */
    public static void clearRecoveryKey() {
        // Clearing the cached derived key and salt means the next saveRecoveryKey must be given
        // the password again.
        try { getRecoveryKeyFile().delete(); } catch (Exception ignored) {}
        derivedKey = null;
        salt = null;
    }

    // ==================== 数据流加解密 ====================
    public static byte[] encryptData(Context ctx, byte[] plain) {
        // Output is a 12-byte random nonce followed by the ciphertext and its 16-byte tag, so 5
        // input bytes give 33 bytes; restore mode or any failure gives null.
        if (restoreMode) return null;
        try {
            byte[] key = getOrCreateKey(ctx);
            byte[] nonce = new byte[12];
            new SecureRandom().nextBytes(nonce);
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
            byte[] ct = c.doFinal(plain);
            byte[] out = new byte[12 + ct.length];
            System.arraycopy(nonce, 0, out, 0, 12);
            System.arraycopy(ct, 0, out, 12, ct.length);
            return out;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same layout as encryptData, but the nonce is the first 12 bytes of HMAC-SHA256 of the input
     * under the data key, so equal input gives equal output (index names are looked up by their
     * encrypted text). decryptData reads it back.
     */
    public static byte[] encryptDataStable(Context ctx, byte[] plain) {
        // Also returns null in restore mode or on any failure.
        if (restoreMode) return null;
        try {
            byte[] key = getOrCreateKey(ctx);
            javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            // The first 12 bytes of the MAC become the nonce, so equal key and input always give
            // the same nonce and therefore the same output.
            byte[] nonce = Arrays.copyOf(mac.doFinal(plain), 12);
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
            byte[] ct = c.doFinal(plain);
            byte[] out = new byte[12 + ct.length];
            System.arraycopy(nonce, 0, out, 0, 12);
            System.arraycopy(ct, 0, out, 12, ct.length);
            return out;
        } catch (Exception e) {
            return null;
        }
    }

    public static byte[] decryptData(Context ctx, byte[] data) {
        // The input needs the 12-byte nonce plus at least one byte; a wrong key or altered data
        // fails the GCM tag check and returns null.
        if (data == null || data.length <= 12 || restoreMode) return null;
        try {
            byte[] key = getOrCreateKey(ctx);
            byte[] nonce = new byte[12];
            System.arraycopy(data, 0, nonce, 0, 12);
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
            return c.doFinal(data, 12, data.length - 12);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The session key is SHA-256 of the data key, 32 bytes; the restore-mode exception is thrown
     * inside the try, so callers see it wrapped with the generic message.
     */
    public static byte[] deriveSessionKey(Context ctx) {
        try {
            if (restoreMode) throw new IllegalStateException("待恢复模式,数据库口令暂不可用");
            byte[] key = getOrCreateKey(ctx);
            return MessageDigest.getInstance("SHA-256").digest(key);
        } catch (Exception e) {
            throw new IllegalStateException("数据库口令派生失败", e);
        }
    }

    // ==================== 文件加密 — 分块 GCM ====================
    // 文件格式:[VPF1 4B][oFNonce 8B][origLen 8B]{[clen 4B][iv 12B][ct]}...
    private static final int CHUNK = 256 * 1024;
    // GCM tag 固定 128 bit = 16 字节
    private static final int GCM_TAG = 16;

    /**
     * The 20-byte header holds the magic, 8 random bytes and the big-endian source length; each
     * chunk authenticates the whole header plus its index, so chunks can't be reordered or moved
     * between files.
     */
    public static boolean encryptFile(Context ctx, File src, File dst) {
        if (restoreMode) return false;
        try {
            byte[] key = getOrCreateKey(ctx);
            byte[] hdr = new byte[20];
            System.arraycopy(FILE_MAGIC, 0, hdr, 0, FILE_MAGIC.length);
            byte[] nonce = new byte[8];
            new SecureRandom().nextBytes(nonce);
            System.arraycopy(nonce, 0, hdr, FILE_MAGIC.length, 8);
            // The length is taken before reading, and decryptStream stops once that many plaintext
            // bytes have been produced.
            writeLong(hdr, FILE_MAGIC.length + 8, src.length());
            try (InputStream in = new FileInputStream(src);
                 OutputStream out = new FileOutputStream(dst, false)) {
                out.write(hdr);
                byte[] buf = new byte[CHUNK];
                int idx = 0, n;
                // Each read becomes its own chunk, so a short read yields a chunk under 256 KB; an
                // empty source writes only the header.
                while ((n = in.read(buf)) > 0) {
                    out.write(encryptChunk(key, hdr, idx, buf, n));
                    idx++;
                }
            }
            return true;
        } catch (Exception e) {
            new StringBuilder().append("VaultCipher加密文件失败: ").append(src.getName());
            // Partial output is removed on failure; an Error also removes it and is then rethrown.
            dst.delete();
            return false;
        } catch (Error e) {
            dst.delete();
            throw e;
        }
    }

    /**
     * dst survives only when decryptStream returns true; a short header, wrong magic or exception
     * deletes it.
     */
    public static boolean decryptFile(Context ctx, File src, File dst) {
        if (restoreMode) return false;
        boolean ok = false;
        try {
            byte[] key = getOrCreateKey(ctx);
            try (InputStream in = new FileInputStream(src)) {
                // The full 20-byte header is passed on unchanged because chunk decryption uses it
                // as the AAD base.
                byte[] hdr = new byte[FILE_MAGIC.length + 8 + 8];
                if (readFully(in, hdr) && Arrays.equals(Arrays.copyOfRange(hdr, 0, FILE_MAGIC.length), FILE_MAGIC)) {
                    ok = decryptStream(key, hdr, in, dst);
                }
            }
        } catch (Exception e) {
            new StringBuilder().append("VaultCipher解密文件失败: ").append(src.getName());
            if (!ok) dst.delete();
            return false;
        } catch (Error e) {
            if (!ok) dst.delete();
            throw e;
        }
        if (!ok) dst.delete();
        return ok;
    }

    /**
     * Each frame is a 4-byte length, a 12-byte IV and that many ciphertext bytes. For origLen
     * 300000, frames of 262160 and 37872 bytes give 262144 and 37856 plaintext bytes, leaving 0.
     * Any frame error returns false with dst left partial for the caller to delete.
     */
    public static boolean decryptStream(byte[] key, byte[] hdr, InputStream in, File dst) throws IOException {
        final int MAX_ENC = CHUNK + GCM_TAG;
        long remaining = readLong(hdr, FILE_MAGIC.length + 8);
        int idx = 0;
        try (OutputStream out = new FileOutputStream(dst, false)) {
            while (remaining > 0) {
                byte[] lenBuf = new byte[4];
                if (!readFully(in, lenBuf)) return false;
                int clen = readInt(lenBuf, 0);
                // A valid frame holds at least one plaintext byte plus the tag and at most a full
                // chunk plus the tag (262160 bytes); a negative length is rejected here too.
                if (clen <= GCM_TAG || clen > MAX_ENC) return false;
                byte[] iv = new byte[12];
                if (!readFully(in, iv)) return false;
                byte[] ct = new byte[clen];
                if (!readFully(in, ct)) return false;
                byte[] plain = decryptChunk(key, hdr, idx, iv, ct);
                if (plain == null) return false;
                out.write(plain);
                remaining -= plain.length;
                idx++;
            }
            // Success also needs the stream to end right after the last frame; a chunk
            // overshooting origLen makes remaining negative and fails.
            return remaining == 0 && in.read() == -1;
        }
    }

    /**
     * Returns a ready-to-write frame of 4 + 12 + len + 16 bytes, with a fresh random IV per chunk.
     */
    public static byte[] encryptChunk(byte[] key, byte[] hdr, int idx, byte[] buf, int len)
            throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        // The AAD is header plus big-endian index, e.g. 24 bytes ending 00 00 00 01 for the second
        // chunk.
        c.updateAAD(appendInt(hdr, idx));
        byte[] ct = c.doFinal(buf, 0, len);
        byte[] out = new byte[4 + 12 + ct.length];
        writeInt(out, 0, ct.length);
        System.arraycopy(iv, 0, out, 4, 12);
        System.arraycopy(ct, 0, out, 16, ct.length);
        return out;
    }

    /**
     * Any failure, including a tag mismatch from a wrong index or header, returns null.
     */
    public static byte[] decryptChunk(byte[] key, byte[] hdr, int idx, byte[] iv, byte[] ct) {
        try {
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
            c.updateAAD(appendInt(hdr, idx));
            return c.doFinal(ct);
        } catch (Exception e) {
            return null;
        }
    }

    // ==================== 状态查询 ====================
    public static boolean isKeyLoaded() { return derivedKey != null; }
    public static boolean isRestoreMode() { return restoreMode; }
    public static boolean isKeyRotated() { return keyRotated; }
    /**
     * Only sets the flag; the cached masterKey is left in memory.
     */
    public static void enterRestoreMode() { restoreMode = true; }

    /**
     * Clears memory state and deletes .k and .k.bak, but leaves the recovery file, so the next
     * getOrCreateKey may enter restore mode if .vault still holds data.
     */
    public static void resetVault(Context ctx) {
        synchronized (lock) {
            masterKey = null;
            restoreMode = false;
            derivedKey = null;
            salt = null;
            try {
                getKeyFile(ctx).delete();
                new File(getKeyFile(ctx).getParentFile(), ".k.bak").delete();
            } catch (Exception ignored) {}
        }
    }

    // ==================== 恢复密钥磁盘存储(口令派生密钥只缓存在内存) ====================
    public static volatile byte[] derivedKey;
    /**
     * Salt belonging to derivedKey; deriveKeyForSalt reuses derivedKey only when the requested
     * salt equals this one.
     */
    public static volatile byte[] salt;

    /**
     * The decoded contents of a recovery file: the data key and the stored recycle note.
     */
    public static class KeyRecord {
        public byte[] keyBytes;
        public String recycleNote;
    }

    /**
     * Record layout is magic 5, salt 16, iteration count 4 (skipped), IV 12, then the ciphertext;
     * the 37-byte minimum covers only the header. A wrong password fails the tag check and returns
     * null, and the password key and salt are cached only after a 32-byte key is found.
     */
    public static KeyRecord loadRecoveryKey(char[] password) {
        try {
            byte[] record = readFile(getRecoveryKeyFile());
            if (record == null || record.length < RECOVERY_MAGIC.length + 16 + 4 + 12) return null;
            if (!Arrays.equals(Arrays.copyOfRange(record, 0, RECOVERY_MAGIC.length), RECOVERY_MAGIC)) return null;
            int off = RECOVERY_MAGIC.length;
            byte[] saltBytes = Arrays.copyOfRange(record, off, off + 16);
            off += 16 + 4;
            byte[] iv = Arrays.copyOfRange(record, off, off + 12);
            off += 12;
            byte[] kek = deriveKeyFromPassword(password, saltBytes);
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(kek, "AES"), new GCMParameterSpec(128, iv));
            byte[] plain = c.doFinal(record, off, record.length - off);
            JSONObject json = JsonUtil.parse(new String(plain, StandardCharsets.UTF_8));
            KeyRecord kr = new KeyRecord();
            kr.keyBytes = Base64.decode(json.getString("key"), Base64.NO_WRAP);
            kr.recycleNote = json.getString("recycle");
            if (kr.keyBytes == null || kr.keyBytes.length != 32) return null;
            derivedKey = kek;
            salt = saltBytes;
            return kr;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Needs a loaded key outside restore mode. An existing file's salt is kept so that a null
     * password can reuse the cached derived key.
     */
    public static boolean saveRecoveryKey(char[] password, String recycleNote) {
        if (restoreMode || masterKey == null) return false;
        try {
            File kf = getRecoveryKeyFile();
            byte[] existingSalt = readSalt(kf);
            byte[] saltBytes;
            if (existingSalt != null) {
                saltBytes = existingSalt;
            } else {
                saltBytes = new byte[16];
                new SecureRandom().nextBytes(saltBytes);
            }
            // With a null password and no cached key for this salt, nothing is written.
            byte[] key = deriveKeyForSalt(saltBytes, password);
            if (key == null) return false;
            JSONObject json = new JSONObject();
            json.put("key", Base64.encodeToString(masterKey, Base64.NO_WRAP));
            json.put("recycle", recycleNote != null ? recycleNote : "");
            // The timestamp is stored but loadRecoveryKey does not read it.
            json.put("time", System.currentTimeMillis());
            byte[] plain = json.toJSONString().getBytes(StandardCharsets.UTF_8);
            byte[] nonce = new byte[12];
            new SecureRandom().nextBytes(nonce);
            Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
            byte[] ct = c.doFinal(plain);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bos.write(RECOVERY_MAGIC);
            bos.write(saltBytes);
            byte[] iterBuf = new byte[4];
            writeInt(iterBuf, 0, PBKDF2_ITER);
            bos.write(iterBuf);
            bos.write(nonce);
            bos.write(ct);
            // The record is written to a temp file and renamed over the target; if the rename
            // fails, the target is written directly and the temp removed.
            File tmp = new File(kf.getParentFile(), kf.getName() + ".tmp");
            writeFile(tmp, bos.toByteArray());
            if (!tmp.renameTo(kf)) {
                writeFile(kf, bos.toByteArray());
                tmp.delete();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hasRecoveryKeyFile() {
        return getRecoveryKeyFile().exists();
    }

    public static File getRecoveryKeyFile() {
        // Lives under .vault on external storage, next to the legacy key and the directories
        // hasLegacyData checks.
        return new File(Environment.getExternalStorageDirectory(), ".vault/recovery.key");
    }

    // ==================== 内部工具 ====================
    public static boolean isNonEmptyDir(File d) {
        // False for null, a non-directory, an unlistable directory or an empty one.
        if (d == null || !d.isDirectory()) return false;
        File[] fs = d.listFiles();
        return fs != null && fs.length > 0;
    }

    /** 外部存储 .vault 下是否已有存量数据(store、recycle 子目录、notes) */
    public static boolean hasLegacyData() {
        // True if store or notes is non-empty, or if any subdirectory of recycle is non-empty;
        // plain files directly inside recycle don't count.
        File root = Environment.getExternalStorageDirectory();
        if (isNonEmptyDir(new File(root, ".vault/store"))) return true;
        File recycle = new File(root, ".vault/recycle");
        File[] rs = recycle.listFiles();
        if (rs != null) for (File child : rs) if (isNonEmptyDir(child)) return true;
        if (isNonEmptyDir(new File(root, ".vault/notes"))) return true;
        return false;
    }

    /**
     * Old location of the wrapped key; getOrCreateKey moves it into app-private storage.
     */
    public static File getLegacyKeyFile() {
        return new File(Environment.getExternalStorageDirectory(), ".vault/.k");
    }
    /**
     * If the entry can't be read, it is deleted and a new one generated; a .k wrapped by the old
     * entry then fails to decrypt and is handled by getOrCreateKey.
     */
    public static SecretKey loadMasterKey() throws IOException, InvalidAlgorithmParameterException, KeyStoreException,
        NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException, CertificateException {
        try {
            return getOrCreateKeystoreKey();
        } catch (Exception e) {
            // 取不到时删除旧条目后重新生成
            try {
                KeyStore ks = KeyStore.getInstance(KEYSTORE);
                ks.load(null);
                ks.deleteEntry(KEY_ALIAS);
            } catch (Exception ignored) {
            }
            return getOrCreateKeystoreKey();
        }
    }
    /**
     * Reuses the stored secret key or generates an AES-256 GCM key with no padding; randomized
     * encryption is required, so the IV must come from the cipher, as in encryptWithKey.
     */
    public static SecretKey getOrCreateKeystoreKey() throws IOException, InvalidAlgorithmParameterException, KeyStoreException,
        NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException, CertificateException {
        KeyStore ks = KeyStore.getInstance(KEYSTORE);
        ks.load(null);
        KeyStore.Entry e = ks.getEntry(KEY_ALIAS, null);
        if (e instanceof KeyStore.SecretKeyEntry) {
            return ((KeyStore.SecretKeyEntry) e).getSecretKey();
        }
        KeyGenerator g = KeyGenerator.getInstance("AES", KEYSTORE);
        g.init(new KeyGenParameterSpec.Builder(KEY_ALIAS,
            KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
            .setBlockModes("GCM")
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(256)
            .setRandomizedEncryptionRequired(true)
            .build());
        return g.generateKey();
    }
    /**
     * Creates the vault directory as a side effect.
     */
    public static File getKeyFile(Context ctx) {
        File dir = new File(ctx.getFilesDir(), "vault");
        if (!dir.exists()) dir.mkdirs();
        return new File(dir, ".k");
    }
    /**
     * The provider picks the IV; output is that IV followed by the ciphertext and tag.
     */
    public static byte[] encryptWithKey(byte[] data, SecretKey k) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(Cipher.ENCRYPT_MODE, k);
        byte[] ct = c.doFinal(data);
        byte[] iv = c.getIV();
        byte[] out = new byte[iv.length + ct.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(ct, 0, out, iv.length, ct.length);
        return out;
    }
    /**
     * Assumes a 12-byte IV at the front; getOrCreateKey rejects blobs under 28 bytes before
     * calling this.
     */
    public static byte[] decryptWithKey(byte[] data, SecretKey k) throws InvalidAlgorithmParameterException, InvalidKeyException,
        NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] iv = new byte[12];
        System.arraycopy(data, 0, iv, 0, 12);
        Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
        c.init(Cipher.DECRYPT_MODE, k, new GCMParameterSpec(128, iv));
        return c.doFinal(data, 12, data.length - 12);
    }

    // ---- 原生字节工具 ----
    public static void writeLong(byte[] b, int off, long v) {
        // 大端(高字节在前)
        for (int i = 0; i < 8; i++) b[off + i] = (byte)(v >>> (56 - i * 8));
    }
    /**
     * Big-endian inverse of writeLong; bytes 00 00 00 00 00 00 01 00 give 256.
     */
    public static long readLong(byte[] b, int off) {
        long v = 0;
        for (int i = 0; i < 8; i++) v = (v << 8) | (b[off + i] & 0xFF);
        return v;
    }
    /**
     * Used for chunk lengths, chunk indices in the AAD and the stored iteration count.
     */
    public static void writeInt(byte[] b, int off, int v) {
        // 大端(高字节在前)
        b[off] = (byte)(v >>> 24); b[off+1] = (byte)(v >>> 16);
        b[off+2] = (byte)(v >>> 8); b[off+3] = (byte)v;
    }
    /**
     * Big-endian; bytes 00 04 00 10 give 262160, and a set top bit gives a negative value.
     */
    public static int readInt(byte[] b, int off) {
        return ((b[off] & 0xFF) << 24) | ((b[off+1] & 0xFF) << 16)
             | ((b[off+2] & 0xFF) << 8) | (b[off+3] & 0xFF);
    }
    /**
     * Returns a new array, leaving the header untouched, so the same header can be reused for
     * every chunk.
     */
    public static byte[] appendInt(byte[] arr, int v) {
        byte[] r = new byte[arr.length + 4];
        System.arraycopy(arr, 0, r, 0, arr.length);
        writeInt(r, arr.length, v);
        return r;
    }

    // ---- IO 工具 ----
    public static byte[] readFile(File f) throws IOException {
        // The buffer is sized from the file length read once; if the stream ends early, the
        // remaining bytes stay zero.
        try (FileInputStream fis = new FileInputStream(f)) {
            int size = (int) f.length();
            byte[] b = new byte[size];
            int pos = 0, rd;
            while (pos < size && (rd = fis.read(b, pos, size - pos)) >= 0) pos += rd;
            return b;
        }
    }

    /**
     * Creates missing parent directories and truncates any existing content.
     */
    public static void writeFile(File f, byte[] data) throws IOException {
        File parent = f.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        try (FileOutputStream fos = new FileOutputStream(f, false)) {
            fos.write(data);
        }
    }

    /**
     * Returns false when the stream ends before the buffer is full.
     */
    public static boolean readFully(InputStream in, byte[] buf) throws IOException {
        return readFullyRange(in, buf, 0, buf.length);
    }
    /**
     * Loops because one read may return fewer bytes than asked; a zero length returns true at
     * once.
     */
    public static boolean readFullyRange(InputStream in, byte[] buf, int off, int len) throws IOException {
        int n = off;
        while (n < off + len) {
            int r = in.read(buf, n, off + len - n);
            if (r < 0) return false;
            n += r;
        }
        return true;
    }

    // ==================== PBKDF2 恢复密钥 ====================
    public static boolean migrateFile(File src, File dst) {
        // Copies the bytes, then deletes the source; the result of the delete is ignored, so true
        // can be returned with the source still present.
        try {
            byte[] data = readFile(src);
            writeFile(dst, data);
            src.delete();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    /**
     * PBKDF2 with HMAC-SHA256, the fixed iteration count and a 256-bit output, used directly as an
     * AES key.
     */
    public static byte[] deriveKeyFromPassword(char[] password, byte[] salt) throws NoSuchAlgorithmException, InvalidKeySpecException {
        javax.crypto.spec.PBEKeySpec spec = new javax.crypto.spec.PBEKeySpec(password, salt, PBKDF2_ITER, 256);
        SecretKeyFactory f = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
        byte[] result = f.generateSecret(spec).getEncoded();
        return result;
    }
    /**
     * A non-null password derives a key and replaces the cache; a null password returns the cached
     * key only for the same salt, otherwise null.
     */
    public static byte[] deriveKeyForSalt(byte[] saltBytes, char[] password) throws NoSuchAlgorithmException, InvalidKeySpecException {
        if (password != null) {
            byte[] key = deriveKeyFromPassword(password, saltBytes);
            derivedKey = key;
            salt = saltBytes;
            return key;
        }
        if (derivedKey != null && salt != null && Arrays.equals(saltBytes, salt)) {
            return derivedKey;
        }
        return null;
    }
    /**
     * Returns the 16 salt bytes after the magic, or null when the file is missing, too short,
     * unreadable or has the wrong magic.
     */
    public static byte[] readSalt(File recoveryFile) {
        try {
            if (recoveryFile == null || !recoveryFile.exists()) return null;
            byte[] record = readFile(recoveryFile);
            if (record == null || record.length < RECOVERY_MAGIC.length + 16) return null;
            if (!Arrays.equals(Arrays.copyOfRange(record, 0, RECOVERY_MAGIC.length), RECOVERY_MAGIC)) return null;
            return Arrays.copyOfRange(record, RECOVERY_MAGIC.length, RECOVERY_MAGIC.length + 16);
        } catch (Exception e) { return null; }
    }
}
