/*
 * Caches lists of decode paths under the combination of data, resource and transcode classes, and
 * guards the map by locking the map itself. A lookup borrows one shared key from an atomic slot
 * and puts it back afterwards, so repeated lookups need not allocate. A put always stores a fresh
 * key.
 */
package app.registry;

import androidx.collection.ArrayMap;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import com.bumptech.glide.util.MultiClassKey;

public class DecodePathCache
{
    public final AtomicReference reusableKey = new AtomicReference();

    public final ArrayMap cache = new ArrayMap();

    public DecodePathCache()
    {
    }

    public List get(Class dataClass, Class resourceClass, Class transcodeClass)
    {
        // getAndSet(null) gives this caller sole use of the spare key, so a concurrent caller
        // finds the slot empty and builds its own key instead of changing this one.
        MultiClassKey key = (MultiClassKey) reusableKey.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey(dataClass, resourceClass, transcodeClass);
        } else {
            key.set(dataClass, resourceClass, transcodeClass);
        }
        List value;
        synchronized (cache) {
            // Returns null when nothing is stored for the three classes.
            value = (List) cache.get(key);
        }
        // The key is handed back only after the read, because the map compares keys by their
        // current classes.
        reusableKey.set(key);
        return value;
    }

    public void put(Class dataClass, Class resourceClass, Class transcodeClass, List decodePaths)
    {
        synchronized (cache) {
            // A new key is stored because the borrowed lookup key is overwritten by the next get.
            cache.put(new MultiClassKey(dataClass, resourceClass, transcodeClass), decodePaths);
        }
    }
}
