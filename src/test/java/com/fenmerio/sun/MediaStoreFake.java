/*
 * Answers media index queries on the "media" authority straight from the files on disk. query
 * turns the URI's path into one file extension, walk collects the matching files under external
 * storage, and value fills each requested column from a file. install must run before any resolver
 * query can reach it. Inserts, updates and deletes change nothing, so a test fills the index only
 * by creating files.
 */
package com.fenmerio.sun;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * The device's media index (MediaStore, authority "media"), which Robolectric lacks: lists the
 * files in shared storage whose kind matches the queried table (images, video, audio or files).
 */
public class MediaStoreFake extends ContentProvider {

    /**
     * Registers this class for the "media" authority, so resolver queries on media URIs land in
     * query below.
     */
    static void install() {
        Robolectric.setupContentProvider(MediaStoreFake.class, "media");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
        // The first matching path segment wins: "/images/" means .jpg, "/video/" means .mp4,
        // "/audio/" means .mp3, and any other table, such as files, means .txt.
        String kind = uri.getPath().contains("/images/") ? "jpg" : uri.getPath().contains("/video/") ? "mp4"
                : uri.getPath().contains("/audio/") ? "mp3" : "txt";
        List<File> files = new ArrayList<>();
        // The whole tree is rescanned on every query, so files a test writes just before querying
        // are listed.
        walk(Environment.getExternalStorageDirectory(), kind, files);
        // The cursor's columns are exactly the projection, so a caller has to name the columns it
        // wants.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            Object[] row = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                // Ids count from 1 in walk order, so a file's id can change when files are added
                // or removed between queries.
                row[c] = value(projection[c], i + 1, file);
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    private static Object value(String column, int id, File file) {
        switch (column) {
            case "_id":
                return id;
            case "_data":
                return file.getAbsolutePath();
            case "_display_name":
            case "title":
                return file.getName();
            case "_size":
                return file.length();
            case "date_modified":
                // The column holds seconds while lastModified gives milliseconds, so 5500 ms
                // becomes 5.
                return file.lastModified() / 1000;
            case "bucket_id":
                // Files in the same folder share a bucket id because it is the hash of the parent
                // path string.
                return file.getParent().hashCode();
            case "bucket_display_name":
                return file.getParentFile().getName();
            case "mime_type":
                return file.getName().endsWith(".jpg") ? "image/jpeg" : file.getName().endsWith(".mp4") ? "video/mp4"
                        : file.getName().endsWith(".mp3") ? "audio/mpeg" : "text/plain";
            case "resolution":
                return null;
            default:
                // Any column not named above reads as 0.
                return 0;
        }
    }

    private static void walk(File dir, String kind, List<File> out) {
        // listFiles gives null for a folder it cannot read or for a missing storage root, and that
        // branch is then skipped rather than failing.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    walk(file, kind, out);
                } else if (file.getName().endsWith("." + kind)) {
                    out.add(file);
                }
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        // Declares no MIME type for any URI, and the three write methods below report that nothing
        // was written.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
