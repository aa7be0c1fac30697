package app.util;

import android.content.Context;

import com.fenmerio.sun.bean.NoteItem;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Notes of the vault, one file each under the app's private "notes" folder, named after the
 * note's id. A file holds the note as JSON, encrypted with the vault key (VaultCipher), so notes
 * can only be read while the vault key is loaded.
 */
public final class NoteStorage {
    private static final String DIR = "notes";
    private static final String SUFFIX = ".note";

    private NoteStorage() {
    }

    public static File getNoteDir(Context context) {
        File dir = new File(context.getFilesDir(), DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static File fileFor(Context context, long id) {
        return new File(getNoteDir(context), id + SUFFIX);
    }

    /**
     * The note files, newest first by the time they were written.
     */
    public static List<File> listNoteFiles(Context context) {
        File[] files = getNoteDir(context).listFiles();
        List<File> list = new ArrayList<>();
        if (files == null) {
            return list;
        }
        for (File file : files) {
            if (file.isFile() && file.getName().endsWith(SUFFIX)) {
                list.add(file);
            }
        }
        Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return list;
    }

    /**
     * Every note that can be read, the one changed last first. Files that cannot be decrypted are
     * left out.
     */
    public static List<NoteItem> listNotes(Context context) {
        List<NoteItem> notes = new ArrayList<>();
        for (File file : listNoteFiles(context)) {
            NoteItem note = readNote(context, file);
            if (note != null) {
                notes.add(note);
            }
        }
        Collections.sort(notes, new Comparator<NoteItem>() {
            @Override
            public int compare(NoteItem a, NoteItem b) {
                return Long.compare(b.updateTime, a.updateTime);
            }
        });
        return notes;
    }

    /**
     * The note with this id, or null when it does not exist or cannot be read.
     */
    public static NoteItem loadNote(Context context, long id) {
        File file = fileFor(context, id);
        return file.isFile() ? readNote(context, file) : null;
    }

    /**
     * Writes the note under its id, replacing an earlier version. Returns false when it could not
     * be encrypted or written; the earlier version then stays.
     */
    public static boolean saveNote(Context context, NoteItem note) {
        if (note == null) {
            return false;
        }
        try {
            JSONObject json = new JSONObject();
            json.put("id", note.id);
            json.put("title", note.title == null ? "" : note.title);
            json.put("content", note.content == null ? "" : note.content);
            json.put("createTime", note.createTime);
            json.put("updateTime", note.updateTime);
            byte[] data = VaultCipher.encryptData(context, json.toString().getBytes(StandardCharsets.UTF_8));
            if (data == null) {
                return false;
            }
            File target = fileFor(context, note.id);
            File temp = new File(target.getPath() + ".tmp");
            VaultCipher.writeFile(temp, data);
            if (!temp.renameTo(target)) {
                temp.delete();
                return false;
            }
            return true;
        } catch (JSONException | IOException e) {
            return false;
        }
    }

    public static void delete(Context context, NoteItem note) {
        if (note != null) {
            fileFor(context, note.id).delete();
        }
    }

    private static NoteItem readNote(Context context, File file) {
        try {
            byte[] plain = VaultCipher.decryptData(context, VaultCipher.readFile(file));
            if (plain == null) {
                return null;
            }
            JSONObject json = new JSONObject(new String(plain, StandardCharsets.UTF_8));
            NoteItem note = new NoteItem();
            note.id = json.optLong("id");
            note.title = json.optString("title");
            note.content = json.optString("content");
            note.createTime = json.optLong("createTime");
            note.updateTime = json.optLong("updateTime");
            return note;
        } catch (JSONException | IOException e) {
            return null;
        }
    }
}
