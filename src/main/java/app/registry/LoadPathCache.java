/*
 * Caches load paths under the combination of data, resource and transcode classes, including
 * misses. put stores the shared EMPTY sentinel in place of a null path, so get returns null only
 * for a combination never stored. Callers use isEmptyLoadPath to tell "known to have no path"
 * apart from a real path. The map is guarded by locking the map itself. Lookups borrow a reusable
 * key through obtainKey and hand it back once they have read the map.
 */
package app.registry;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import androidx.collection.ArrayMap;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import com.bumptech.glide.util.MultiClassKey;

public class LoadPathCache
{
    // Stored in place of a null path so that a miss can be cached too
    public static final LoadPath EMPTY
            = new LoadPath(
                    Object.class,
                    Object.class,
                    Object.class,
                    Collections.singletonList(new DecodePath(
                            Object.class,
                            Object.class,
                            Object.class,
                            Collections.emptyList(),
                            new UnitTranscoder(),
                            null
                    )),
                    null);

    /**
     * Maps each key to a real LoadPath or to EMPTY. It is read and written only while holding its
     * own monitor.
     */
    public final ArrayMap cache = new ArrayMap();
    // Lookup key kept between calls so that lookups do not allocate
    public final AtomicReference reusableKey = new AtomicReference();

    public LoadPath get(Class dataClass, Class resourceClass, Class transcodeClass)
    {
        MultiClassKey key = obtainKey(dataClass, resourceClass, transcodeClass);
        LoadPath result;
        synchronized(cache)
        {
            result = (LoadPath) cache.get(key);
        }
        // Returning the key lets the next get reuse it. If another thread put a key back in the
        // meantime, one of the two spare keys simply replaces the other.
        reusableKey.set(key);
        return result;
    }

    public boolean isEmptyLoadPath(LoadPath path)
    {
        // A path from get counts as a cached miss when it equals the sentinel that put stores for
        // null.
        return EMPTY.equals(path);
    }

    public void put(Class dataClass, Class resourceClass, Class transcodeClass, LoadPath path)
    {
        synchronized (cache)
        {
            // A fresh key is stored because the borrowed key is changed on the next lookup and
            // must not sit inside the map.
            cache.put(new MultiClassKey(dataClass, resourceClass, transcodeClass), path == null ? EMPTY: path);
        }
    }

    public final MultiClassKey obtainKey(Class dataClass, Class resourceClass, Class transcodeClass)
    {
        // Taking the key with getAndSet(null) means two threads never change the same key at once.
        // When the slot is empty, a new key is built.
        MultiClassKey result = (MultiClassKey) reusableKey.getAndSet(null);
        if (result == null) {
            result = new MultiClassKey();
        }
        // All three classes are overwritten, whether the key is new or reused.
        result.set(dataClass, resourceClass, transcodeClass);
        return result;
    }
}
