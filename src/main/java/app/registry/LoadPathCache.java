package app.registry;

import engine.DecodePath;
import engine.LoadPath;

import androidx.collection.ArrayMap;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import decoder.DefaultDecoder;

import key.ClassKey;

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
                            new DefaultDecoder(),
                            null
                    )),
                    null);

    public final ArrayMap cache = new ArrayMap();
    // Lookup key kept between calls so that lookups do not allocate
    public final AtomicReference reusableKey = new AtomicReference();

    public LoadPath get(Class dataClass, Class resourceClass, Class transcodeClass)
    {
        ClassKey key = obtainKey(dataClass, resourceClass, transcodeClass);
        LoadPath result;
        synchronized(cache)
        {
            result = (LoadPath) cache.get(key);
        }
        reusableKey.set(key);
        return result;
    }

    public boolean isEmptyLoadPath(LoadPath path)
    {
        return EMPTY.equals(path);
    }

    public void put(Class dataClass, Class resourceClass, Class transcodeClass, LoadPath path)
    {
        synchronized (cache)
        {
            cache.put(new ClassKey(dataClass, resourceClass, transcodeClass), path == null ? EMPTY: path);
        }
    }

    public final ClassKey obtainKey(Class dataClass, Class resourceClass, Class transcodeClass)
    {
        ClassKey result = (ClassKey) reusableKey.getAndSet(null);
        if (result == null) {
            result = new ClassKey();
        }
        result.set(dataClass, resourceClass, transcodeClass);
        return result;
    }
}
