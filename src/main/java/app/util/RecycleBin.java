/*
 * Keeps the recycle bin as one JSON array of RecycleItem, stored under the key "recycle_items" in
 * KeyValueStore. Each change loads the whole list, edits it and writes it back. Most writes are
 * followed by VaultFs.startSyncAsync. Removal deletes the recycled file on disk as well as the
 * list entry. cleanExpired adds a time-based purge that is gated by a timestamp kept under a
 * separate key.
 */
package app.util;

import android.content.Context;

import com.fenmerio.sun.bean.RecycleItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import json.JsonUtil;
import app.vault.UserSession;
import app.vault.VaultFs;

public abstract class RecycleBin {
    public static void removeEntry(RecycleItem item) {
        removeFromList(item);
    }

    // Removes the item, falling back to a match by recycle path when no stored item equals it.
    public static void removeFromList(RecycleItem item) {
        boolean removed;
        List<RecycleItem> list = loadItems();
        // First tries equals-based removal. If no stored item equals the argument, a copy of the
        // list is scanned for the first item with the same non-null recyclePath.
        boolean removed2 = list.remove(item);
        if (removed2) {
            removed = removed2;
        } else {
            Iterator it = new ArrayList(list).iterator();
            while (true) {
                if (it.hasNext()) {
                    RecycleItem ri = (RecycleItem) it.next();
                    String str = ri.recyclePath;
                    if (str != null && str.equals(item.recyclePath)) {
                        list.remove(ri);
                        removed = true;
                        break;
                    }
                } else {
                    removed = removed2;
                    break;
                }
            }
        }
        // The list is written and a sync started only when something was removed, so removing an
        // unknown item leaves storage untouched.
        if (removed) {
            KeyValueStore.putString("recycle_items", JsonUtil.toJson(list));
            VaultFs.startSyncAsync();
        }
    }

    // Runs at most once every 3 days; VIP users keep items for 30 days, others for 7.
    public static void cleanExpired() {
        long retentionDays;
        long last = KeyValueStore.getLong("recycle_last_clean", 0L);
        long now = System.currentTimeMillis();
        // 259200000 ms is 3 days. The new timestamp is saved before any work, so even a run that
        // removes nothing delays the next one by 3 days.
        if (now - last < 259200000) {
            return;
        }
        KeyValueStore.putLong("recycle_last_clean", now);
        boolean isVip = UserSession.getInstance().isVip();
        if (isVip) {
            retentionDays = 30;
        } else {
            retentionDays = 7;
        }
        // retentionDays is a long, so the product is computed in long arithmetic. For a non-VIP
        // user this is 7 × 86400000 = 604800000 ms, and items deleted more than 7 days before now
        // are purged.
        long cutoffMs = 86400000 * retentionDays;
        long cutoffMs2 = now - cutoffMs;
        List<RecycleItem> items = loadItems();
        boolean changed = false;
        for (RecycleItem item : items) {
            if (item.deleteTime < cutoffMs2) {
                File f = new File(item.recyclePath);
                if (f.exists() && f.isFile()) {
                    f.delete();
                }
                // Each expired entry is removed through removeFromList. That method reloads and
                // rewrites the stored list, while this loop iterates its own earlier snapshot.
                removeFromList(item);
                changed = true;
            }
        }
        if (changed) {
            new StringBuilder().append("回收站自动清理完成(").append(retentionDays).append("天保留期),清理了过期条目");
            VaultFs.startSyncAsync();
        }
    }

    public static void clearAll(Context context) {
        for (RecycleItem item : loadItems()) {
            File f = new File(item.recyclePath);
            if (f.exists() && f.isFile()) {
                f.delete();
            }
        }
        // The files are deleted first, then the whole key is removed, so the list reads as empty
        // afterwards.
        KeyValueStore.remove("recycle_items");
        VaultFs.startSyncAsync();
    }

    public static void deleteItem(RecycleItem item) {
        if (item == null) {
            return;
        }
        File f = new File(item.recyclePath);
        // Unlike clearAll and cleanExpired, this calls delete whenever the path exists, without
        // checking that it is a file.
        if (f.exists()) {
            f.delete();
        }
        removeFromList(item);
    }

    public static List<RecycleItem> loadItems() {
        List<RecycleItem> out = new ArrayList<>();
        String json = KeyValueStore.getString("recycle_items", "");
        if (json != null && !json.isEmpty()) {
            try {
                // A null result or a parse exception gives an empty list, never null.
                List<RecycleItem> parsed = JsonUtil.parseList(json, RecycleItem.class);
                if (parsed != null) {
                    out.addAll(parsed);
                }
            } catch (Exception e) {
            }
        }
        // Sorted newest first by deleteTime. Because of this, addItem can append at the end and
        // the order is still restored on the next load.
        Collections.sort(out, new Comparator<RecycleItem>() {
            @Override
            public int compare(RecycleItem x, RecycleItem y) {
                return Long.compare(y.deleteTime, x.deleteTime);
            }
        });
        return out;
    }

    public static String loadRawJson() {
        return KeyValueStore.getString("recycle_items", "");
    }

    public static void saveRawJson(String json) {
        // Null or empty JSON is ignored, so this can never clear the stored list. No sync is
        // started here.
        if (json == null || json.isEmpty()) {
            return;
        }
        KeyValueStore.putString("recycle_items", json);
    }

    public static void addItem(RecycleItem item) {
        List<RecycleItem> items = loadItems();
        items.add(item);
        KeyValueStore.putString("recycle_items", JsonUtil.toJson(items));
        VaultFs.startSyncAsync();
    }
}
