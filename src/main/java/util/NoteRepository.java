/*
 * The note list screen's access to the notes kept by NoteStorage.
 */
package util;

import android.content.Context;

import com.fenmerio.sun.bean.NoteItem;

import java.util.List;

import app.util.NoteStorage;

public final class NoteRepository {

    private NoteRepository() {
    }

    public static List<NoteItem> listNotes(Context context) {
        return NoteStorage.listNotes(context);
    }

    /**
     * Returns whether the note is gone afterwards.
     */
    public static boolean delete(Context context, NoteItem note) {
        NoteStorage.delete(context, note);
        return NoteStorage.loadNote(context, note.id) == null;
    }
}
