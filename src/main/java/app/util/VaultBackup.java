/*
 * Packs the vault's decrypted files and notes into a password-encrypted backup, exports a single
 * item the same way, and restores or checks such backups. The writers derive an AES key from the
 * password and a random salt and write a plain header. They then stream a zip through a
 * CipherOutputStream, putting manifest.json first and then vault/ and notes/ entries.
 * restoreBackup and isValidBackup read the same header back, rebuild the key and walk the
 * decrypted zip, and restoreEntry routes each entry back into VaultFs or NoteStorage. Every
 * outcome is reported through ProgressListener on the calling thread, and no thread is started
 * here.
 */
package app.util;

import android.content.Context;
import android.os.Environment;

import com.fenmerio.sun.bean.FileEntry;
import com.fenmerio.sun.bean.NoteItem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import com.alibaba.fastjson.JSONObject;
import json.JsonUtil;
import app.model.VaultItem;
import app.vault.VaultFs;

public abstract class VaultBackup {
    // 备份文件格式：MAGIC_HEADER + 16 字节盐 + 16 字节 IV + AES 加密的 zip
    public static final byte[] MAGIC_HEADER = "VPBK2".getBytes();

    /**
     * Copies until read returns end of stream in 64 KiB chunks and leaves both streams open. When
     * the source is a ZipInputStream, the copy stops at the end of the current entry, not the
     * whole archive.
     */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[64 * 1024];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }

    /**
     * Walks depth-first so each directory is emptied before its own delete. Null or missing paths
     * return at once, and failed deletes are not reported.
     */
    public static void deleteRecursively(File f) {
        if (f == null || !f.exists()) return;
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                if (c.isDirectory()) {
                    deleteRecursively(c);
                } else {
                    c.delete();
                }
            }
        }
        // File.delete fails on a non-empty directory, so this runs only after the children loop
        // has removed them.
        f.delete();
    }

    /**
     * Runs PBKDF2-HMAC-SHA256 with 120000 iterations and a 256-bit length, giving a 32-byte key,
     * which selects AES-256. The same password and salt always give the same key, which is why the
     * salt is stored in the backup header.
     */
    public static byte[] deriveKey(String password, byte[] salt) throws NoSuchAlgorithmException, InvalidKeySpecException {
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 120000, 256);
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256");
        return factory.generateSecret(spec).getEncoded();
    }

    /**
     * Writes every vault item and note into one new .vbak file in the Download folder. It ends
     * with exactly one onFinished or onError call, except that the listener's own exceptions are
     * caught and turned into onError.
     */
    public static void backupAll(final Context ctx, final String password, final ProgressListener listener) {
                File outFile = null;
                FileOutputStream fos = null;
                File tmp = null;
                try {
                    VaultFs.ensureInitialized();

                    // Items are gathered in this fixed category order, so zip entries appear
                    // video, photo, audio, doc and then app, followed by notes.
                    List<VaultItem> vidItems = VaultFs.listAll("video");
                    List<VaultItem> picItems = VaultFs.listAll("photo");
                    List<VaultItem> audItems = VaultFs.listAll("audio");
                    List<VaultItem> docItems = VaultFs.listAll("doc");
                    List<VaultItem> appItems = VaultFs.listAll("app");
                    List<VaultItem> allItems = new ArrayList<VaultItem>();
                    allItems.addAll(vidItems);
                    allItems.addAll(picItems);
                    allItems.addAll(audItems);
                    allItems.addAll(docItems);
                    allItems.addAll(appItems);

                    List<NoteItem> allNotes = NoteStorage.listNotes(ctx);

                    // When there is nothing to write, it reports an error before creating any
                    // file.
                    if (allItems.isEmpty() && allNotes.isEmpty()) {
                        listener.onError("私密空间暂无可备份的文件");
                        return;
                    }

                    File outDir = new File(Environment.getExternalStorageDirectory(), "Download");
                    if (!outDir.exists()) { outDir.mkdirs(); }
                    String ts = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                    outFile = new File(outDir, "vault_backup_" + ts + ".vbak");

                    // A fresh salt and IV are drawn for each backup, so the same password yields a
                    // different key and ciphertext in every file.
                    byte[] salt = new byte[16];
                    new SecureRandom().nextBytes(salt);
                    byte[] iv = new byte[16];
                    new SecureRandom().nextBytes(iv);

                    byte[] key = deriveKey(password, salt);
                    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                    SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
                    cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv));

                    // The header is written unencrypted before the cipher stream wraps fos.
                    // Readers consume these same three fields in this order before decrypting.
                    fos = new FileOutputStream(outFile, false);
                    fos.write(MAGIC_HEADER);
                    fos.write(salt);
                    fos.write(iv);

                    CipherOutputStream cos = new CipherOutputStream(fos, cipher);
                    ZipOutputStream zos = new ZipOutputStream(cos);

                    // The manifest must be the first zip entry, because isValidBackup rejects a
                    // file whose first entry is not manifest.json with a version key.
                    JSONObject meta = new JSONObject();
                    meta.put("version", 2);
                    meta.put("createdAt", System.currentTimeMillis());
                    meta.put("fileCount", allItems.size());
                    meta.put("noteCount", allNotes.size());
                    String metaJson = meta.toJSONString();
                    zos.putNextEntry(new ZipEntry("manifest.json"));
                    byte[] metaBytes = metaJson.getBytes("UTF-8");
                    copyStream(new ByteArrayInputStream(metaBytes), zos);
                    zos.closeEntry();

                    // Items that fail to decrypt are skipped without advancing done, so done can
                    // end below total. onFinished receives done, the count actually written.
                    int total = allItems.size() + allNotes.size();
                    int done = 0;
                    listener.onProgress(done, total);

                    for (VaultItem item : allItems) {
                        // tmp is kept in the outer variable so the catch block can remove a
                        // decrypted copy left behind by a failed copy.
                        tmp = VaultFs.decryptToTemp(item);
                        if (tmp == null) {
                            new StringBuilder().append("备份条目解密失败,跳过: ").append(item.fileName);
                            continue;
                        }
                        // Example: folderType "photo", subFolder "trip", fileName "a.jpg" gives
                        // "vault/photo/trip/a.jpg". An empty or null subFolder gives
                        // "vault/photo/a.jpg", and restoreEntry splits these paths back apart.
                        String entryName = "vault/" + item.folderType + "/" + (item.subFolder != null && !item.subFolder.isEmpty() ? item.subFolder + "/" : "") + item.fileName;
                        zos.putNextEntry(new ZipEntry(entryName));
                        // The finally block closes the temp input even when copying into the zip
                        // throws.
                        FileInputStream tin = new FileInputStream(tmp);
                        try {
                            copyStream(tin, zos);
                        } finally {
                            tin.close();
                        }
                        zos.closeEntry();
                        tmp.delete();
                        done++;
                        listener.onProgress(done, total);
                    }

                    for (NoteItem note : allNotes) {
                        String entryName = "notes/" + note.id + ".json";
                        zos.putNextEntry(new ZipEntry(entryName));
                        String noteJson = JsonUtil.toJson(note);
                        copyStream(new ByteArrayInputStream(noteJson.getBytes("UTF-8")), zos);
                        zos.closeEntry();
                        done++;
                        listener.onProgress(done, total);
                    }

                    // finish and close push the last padded AES block through the cipher and close
                    // fos underneath. fos is then nulled so the catch block never deletes a
                    // completed file.
                    zos.finish();
                    zos.close();
                    fos = null;

                    listener.onFinished(outFile, done);
                } catch (Exception e) {
                    // A failure while fos is still open closes it and removes the partial output
                    // file.
                    if (fos != null) { try { fos.close(); } catch (IOException ignore) {} outFile.delete(); }
                    if (tmp != null) { tmp.delete(); }
                    listener.onError("导出失败：" + e.getMessage());
                }
    }

    /**
     * Writes one vault item or one note into its own .vbak using the same layout as backupAll.
     * Progress is reported as 0 of 1, then 1 of 1.
     */
    public static void exportItem(final VaultItem item,
                                  final NoteItem note,
                                  final String password,
                                  final ProgressListener listener) {
                File outFile = null;
                FileOutputStream fos = null;
                try {
                    // At least one of item or note is required, and the check runs before any file
                    // is created.
                    if (item == null && note == null) {
                        listener.onError("未选择要导出的文件");
                        return;
                    }

                    VaultFs.ensureInitialized();

                    File outDir = new File(Environment.getExternalStorageDirectory(), "Download");
                    if (!outDir.exists()) { outDir.mkdirs(); }
                    String ts = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                    outFile = new File(outDir, "vault_export_" + ts + ".vbak");

                    byte[] salt = new byte[16];
                    new SecureRandom().nextBytes(salt);
                    byte[] iv = new byte[16];
                    new SecureRandom().nextBytes(iv);

                    byte[] key = deriveKey(password, salt);
                    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                    SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
                    cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(iv));

                    fos = new FileOutputStream(outFile, false);
                    fos.write(MAGIC_HEADER);
                    fos.write(salt);
                    fos.write(iv);

                    CipherOutputStream cos = new CipherOutputStream(fos, cipher);
                    ZipOutputStream zos = new ZipOutputStream(cos);

                    JSONObject meta = new JSONObject();
                    meta.put("version", 2);
                    meta.put("createdAt", System.currentTimeMillis());
                    meta.put("fileCount", item != null ? 1 : 0);
                    meta.put("noteCount", note != null ? 1 : 0);
                    String metaJson = meta.toJSONString();
                    zos.putNextEntry(new ZipEntry("manifest.json"));
                    byte[] metaBytes = metaJson.getBytes("UTF-8");
                    copyStream(new ByteArrayInputStream(metaBytes), zos);
                    zos.closeEntry();

                    listener.onProgress(0, 1);

                    // item takes precedence, and the note is written only when item is null.
                    if (item != null) {
                        File tmp = VaultFs.decryptToTemp(item);
                        if (tmp == null) {
                            // Closing the zip chain closes fos, so nulling fos and then deleting
                            // outFile removes the unfinished file without a second close in the
                            // catch.
                            zos.finish();
                            zos.close();
                            fos = null;
                            outFile.delete();
                            listener.onError("文件解密失败，无法导出");
                            return;
                        }
                        String entryName = "vault/" + item.folderType + "/" + (item.subFolder != null && !item.subFolder.isEmpty() ? item.subFolder + "/" : "") + item.fileName;
                        zos.putNextEntry(new ZipEntry(entryName));
                        FileInputStream tin = new FileInputStream(tmp);
                        try {
                            copyStream(tin, zos);
                        } finally {
                            tin.close();
                        }
                        zos.closeEntry();
                        tmp.delete();
                    } else {
                        String entryName = "notes/" + note.id + ".json";
                        zos.putNextEntry(new ZipEntry(entryName));
                        String noteJson = JsonUtil.toJson(note);
                        copyStream(new ByteArrayInputStream(noteJson.getBytes("UTF-8")), zos);
                        zos.closeEntry();
                    }

                    zos.finish();
                    zos.close();
                    fos = null;

                    listener.onProgress(1, 1);
                    listener.onFinished(outFile, 1);
                } catch (Exception e) {
                    if (fos != null) { try { fos.close(); } catch (IOException ignore) {} outFile.delete(); }
                    listener.onError("导出失败：" + e.getMessage());
                }
    }

    /**
     * Decrypts a .vbak and feeds each entry back into the vault or notes. It calls onFinished with
     * a null file and the success count, or onError with a message.
     */
    public static void restoreBackup(final Context ctx, final File backupFile, final String password, final ProgressListener listener) {
                FileInputStream fis = null;
                File tmpDir = null;
                try {
                    if (!backupFile.exists()) {
                        listener.onError("备份文件不存在");
                        return;
                    }

                    VaultFs.ensureInitialized();

                    // 安全检查：存在待恢复的历史私密数据时，禁止导入备份
                    if (VaultFs.isLocked()) {
                        listener.onError("检测到本机存在待恢复的历史私密数据，请先进入私密空间完成恢复或放弃历史数据后，再导入备份文件");
                        return;
                    }

                    // A short read or a header that is not MAGIC_HEADER is rejected before any key
                    // derivation.
                    fis = new FileInputStream(backupFile);
                    byte[] header = new byte[MAGIC_HEADER.length];
                    int r = fis.read(header);
                    if (r != MAGIC_HEADER.length || !Arrays.equals(header, MAGIC_HEADER)) {
                        fis.close();
                        listener.onError("不是有效的备份文件");
                        return;
                    }

                    // Salt and IV are read in the order backupAll wrote them. A short read means
                    // the file ends inside the header.
                    byte[] salt = new byte[16];
                    r = fis.read(salt);
                    if (r != salt.length) {
                        fis.close();
                        listener.onError("备份文件已损坏");
                        return;
                    }
                    byte[] iv = new byte[16];
                    r = fis.read(iv);
                    if (r != iv.length) {
                        fis.close();
                        listener.onError("备份文件已损坏");
                        return;
                    }

                    // A wrong password still derives a key here. The failure only surfaces later,
                    // as garbage plaintext that the zip reader rejects or reads as having no
                    // entries.
                    byte[] key = deriveKey(password, salt);
                    Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                    SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
                    cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv));

                    CipherInputStream cis = new CipherInputStream(fis, cipher);
                    ZipInputStream zis = new ZipInputStream(cis);

                    // Restored files are staged under the app cache directory, and the directory
                    // is removed on both the success and the exception path.
                    tmpDir = new File(ctx.getCacheDir(), "vault_restore");
                    if (!tmpDir.exists()) { tmpDir.mkdirs(); }

                    int total = 0;
                    int success = 0;
                    int fail = 0;
                    // 记录 manifest 是否有效，用于区分密码错误与文件导入失败
                    boolean manifestParsed = false;

                    // No first entry is treated as a wrong password, because undecryptable data
                    // usually yields no zip header at all.
                    ZipEntry entry = zis.getNextEntry();
                    if (entry == null) {
                        zis.close();
                        listener.onError("恢复失败，请检查备份密码是否正确");
                        return;
                    }
                    while (entry != null) {
                        String name = entry.getName();
                        // The manifest is read but not counted in total, success or fail.
                        if (name != null && name.equals("manifest.json") && !entry.isDirectory()) {
                            // 清单
                            try {
                                byte[] json = readAllBytes(zis);
                                String js = new String(json, "UTF-8");
                                JSONObject mb = JsonUtil.parseObject(js);
                                manifestParsed = mb != null && mb.containsKey("version");
                            } catch (Exception ex) {
                                // 解析 JSON 失败，忽略
                            }
                        } else if (!entry.isDirectory() && name != null) {
                            total++;
                            // restoreEntry must consume the entry's bytes, and a false return
                            // counts as a failure without stopping the loop.
                            boolean ok = restoreEntry(ctx, zis, name, tmpDir);
                            if (ok) { success++; } else { fail++; }
                        }
                        zis.closeEntry();
                        entry = zis.getNextEntry();
                        // The entry count is not known in advance, so the denominator is kept one
                        // above done. After three good files, for example, the call is
                        // onProgress(3, 4).
                        listener.onProgress(success + fail, total + 1);
                    }

                    zis.close();
                    deleteRecursively(tmpDir);

                    // Only the all-failed case becomes an error. A parsed manifest shows the key
                    // was right, so the failures are blamed on storing rather than on the
                    // password.
                    if (success == 0 && fail > 0) {
                        // 全部导入失败：manifest 有效说明备份密码正确
                        if (manifestParsed) {
                            listener.onError("密码正确，但" + fail + "个文件导入失败，请重试或检查存储空间");
                        } else {
                            listener.onError("恢复失败，请检查备份密码是否正确");
                        }
                        return;
                    }

                    if (success > 0 && fail > 0) {
                        new StringBuilder().append("备份部分恢复:成功").append(success)
                                .append("个,失败").append(fail).append("个");
                    }
                    // Partial success still finishes normally with the success count. A backup
                    // holding only a manifest finishes with 0.
                    listener.onFinished(null, success);
                } catch (Exception e) {
                    // Any exception, including a bad-padding error from the cipher, ends in the
                    // same password message after the staging directory is cleaned up.
                    try { if (fis != null) fis.close(); } catch (IOException ignore) {}
                    deleteRecursively(tmpDir);
                    // 不做细节区分：统一报“恢复失败，请检查备份密码是否正确”
                    listener.onError("恢复失败，请检查备份密码是否正确");
                }
    }

    /**
     * Lists .vbak files from the Download folder, matching the extension case-insensitively. It
     * returns an empty list when the folder is missing or unreadable.
     */
    public static List<FileEntry> listBackupFiles() {
        List<FileEntry> files = new ArrayList<FileEntry>();
        File dir = new File(Environment.getExternalStorageDirectory(), "Download");
        File[] list = dir.listFiles();
        if (list == null) { return files; }
        for (File f : list) {
            if (f.isFile() && f.getName().toLowerCase(Locale.getDefault()).endsWith(".vbak")) {
                files.add(new FileEntry(f));
            }
        }
        // Sorted by lastModified with the newest first, because b is compared before a.
        Collections.sort(files, new Comparator<FileEntry>() {
            public int compare(FileEntry a, FileEntry b) {
                return Long.compare(b.lastModified, a.lastModified);
            }
        });
        return files;
    }

    /**
     * Buffers everything up to end of stream in memory. For a ZipInputStream that means only the
     * current entry.
     */
    public static byte[] readAllBytes(InputStream in) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        copyStream(in, bos);
        return bos.toByteArray();
    }

    /**
     * Loops because a single read may return fewer bytes than asked. It returns false if the
     * stream ends before buf is full, and true at once for an empty buf.
     */
    public static boolean readFully(InputStream in, byte[] buf) throws IOException {
        int total = 0;
        while (total < buf.length) {
            int n = in.read(buf, total, buf.length - total);
            if (n < 0) return false;
            total += n;
        }
        return true;
    }

    /**
     * Dispatches one zip entry by its path prefix. It returns true only when the entry was stored,
     * and unknown prefixes return false.
     */
    public static boolean restoreEntry(Context ctx, ZipInputStream zis, String name, File tmpDir) throws IOException {
        if (name.startsWith("notes/")) {
            byte[] content = readAllBytes(zis);
            String text = new String(content, "UTF-8");
            NoteItem note = JsonUtil.parseAs(text, NoteItem.class);
            // A note that does not parse returns false, and otherwise the result of saveNote is
            // returned.
            if (note != null) {
                return NoteStorage.saveNote(ctx, note);
            }
            return false;
        } else if (name.equals("manifest.json")) {
            return true;
        } else if (name.startsWith("vault/")) {
            // Example: "vault/photo/a/b/c.jpg" gives folderType "photo", relPath "a/b/c.jpg",
            // subFolder "a/b" and fileName "c.jpg". An entry with no slash after the category,
            // such as "vault/x", is rejected.
            String rest = name.substring("vault/".length());
            int idx = rest.indexOf('/');
            if (idx < 0) return false;
            String folderType = rest.substring(0, idx);
            String relPath = rest.substring(idx + 1);
            String subFolderName = "";
            int idx2 = relPath.lastIndexOf('/');
            String fileName = relPath;
            if (idx2 >= 0) {
                subFolderName = relPath.substring(0, idx2);
                fileName = relPath.substring(idx2 + 1);
            }
            // Only the five categories written by backupAll are accepted.
            if (!("video".equals(folderType) || "photo".equals(folderType) || "audio".equals(folderType) || "doc".equals(folderType) || "app".equals(folderType))) {
                return false;
            }
            // Rejects ".", ".." and empty names so entry paths cannot point outside their folder.
            // A subfolder such as "a/../b" fails through containsDotSegment.
            if (containsDotSegment(subFolderName) || fileName.isEmpty() || ".".equals(fileName) || "..".equals(fileName)) {
                return false;
            }
            // The timestamp prefix keeps staged names distinct between entries that share a
            // fileName.
            File tmp = new File(tmpDir, "restore_" + System.currentTimeMillis() + "_" + fileName);
            OutputStream os = new FileOutputStream(tmp, false);
            // Only the current entry is copied, and zis is left open because the restore loop
            // needs it for the next entry.
            copyStream(zis, os);
            os.close();
            // The staged copy is deleted whether or not storeNewFile returns an item.
            VaultItem item = VaultFs.storeNewFile(folderType, subFolderName, tmp, fileName);
            boolean ok = (item != null);
            tmp.delete();
            return ok;
        } else {
            return false;
        }
    }

    /**
     * Splits on both / and \ and reports whether any segment is exactly "." or "..". For example,
     * "a\\..\\b" is true, "..x" is false, and an empty path is false.
     */
    private static boolean containsDotSegment(String path) {
        for (String segment : path.split("[/\\\\]")) {
            if (".".equals(segment) || "..".equals(segment)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only when the header matches, the salt and IV are complete, and the first
     * decrypted entry is manifest.json whose JSON has a version key. Later entries are never read,
     * and nothing is written or reported.
     */
    public static boolean isValidBackup(File file, String password) {
        if (file == null) return false;
        FileInputStream fis = null;
        ZipInputStream zis = null;
        try {
            if (!file.exists()) return false;
            if (password == null) return false;

            fis = new FileInputStream(file);
            byte[] header = new byte[MAGIC_HEADER.length];
            if (!readFully(fis, header)) return false;
            if (!Arrays.equals(header, MAGIC_HEADER)) return false;

            byte[] salt = new byte[16];
            byte[] iv = new byte[16];
            if (!readFully(fis, salt)) return false;
            if (!readFully(fis, iv)) return false;

            byte[] key = deriveKey(password, salt);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec keySpec = new SecretKeySpec(key, "AES");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(iv));

            CipherInputStream cis = new CipherInputStream(fis, cipher);
            zis = new ZipInputStream(cis);

            ZipEntry first = zis.getNextEntry();
            if (first == null) return false;
            if (!"manifest.json".equals(first.getName())) return false;
            byte[] body = readAllBytes(zis);
            String js = new String(body, "UTF-8");
            JSONObject mb = JsonUtil.parseObject(js);
            if (mb == null || !mb.containsKey("version")) return false;
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            // Closing zis closes the whole chain down to fis, and the extra fis close is then a
            // no-op.
            try { if (zis != null) zis.close(); } catch (Exception ignore) {}
            try { if (fis != null) fis.close(); } catch (Exception ignore) {}
        }
    }

    /**
     * Callbacks for the backup and restore methods, all invoked on the thread that called them.
     */
    public interface ProgressListener {
        void onProgress(int done, int total);
        /**
         * outFile is the written .vbak for exports and null for restores, and count is the number
         * of entries actually written or restored.
         */
        void onFinished(File outFile, int count);
        void onError(String message);
    }
}
