/*
 * Groups decoder entries into named buckets and answers which decoders, or which handler classes,
 * apply to a pair of classes. keys holds the bucket names in priority order, and entries maps each
 * name to its list. add creates a bucket on first use. Both finders walk the buckets in keys order
 * and the entries inside each bucket in insertion order, and reorder changes that priority. Every
 * method synchronizes on the registry.
 */
package app.registry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.load.ResourceDecoder;

public class ModelRegistry
{
    /**
     * Bucket names in search order. getOrCreateBucket appends a name only when it is absent.
     */
    public final List keys = new ArrayList();
    /**
     * Maps each bucket name to its list of ModelEntry.
     */
    public final Map entries = new HashMap();

    @SuppressWarnings("rawtypes")public synchronized void add(String bucket, ResourceDecoder handler, Class dataClass, Class handlerClass)
    {
        List list = getOrCreateBucket(bucket);
        list.add(new ModelEntry(dataClass, handlerClass, handler));
    }

    @SuppressWarnings("rawtypes")public final synchronized List getOrCreateBucket(String bucket)
    {
        if (!keys.contains(bucket)) {
            keys.add(bucket);
        }
        // A name can already be in keys without a list, because reorder adds names that were never
        // registered. The list is created here in that case.
        List list = (List) entries.get(bucket);
        if (list == null) {
            list = new ArrayList();
            entries.put(bucket, list);
        }
        return list;
    }

    @SuppressWarnings("rawtypes")public synchronized List findHandlers(Class dataClass, Class transcodeClass)
    {
        List result = new ArrayList();
        Iterator outer = keys.iterator();
        while (outer.hasNext())
        {
            String key = (String) outer.next();
            List list = (List) entries.get(key);
            // Skips names that reorder placed in keys but that have no registered entries.
            if (list == null) {
                continue;
            }
            Iterator inner = list.iterator();
            while (inner.hasNext())
            {
                ModelEntry entry = (ModelEntry) inner.next();
                if (entry.matches(dataClass, transcodeClass)) {
                    // Duplicates are kept, so a decoder registered twice appears twice.
                    result.add(entry.handler);
                }
            }
        }
        return result;
    }

    @SuppressWarnings("rawtypes")public synchronized List findTypes(Class dataClass, Class transcodeClass)
    {
        List result = new ArrayList();
        Iterator outer = keys.iterator();
        while (outer.hasNext())
        {
            String key = (String) outer.next();
            List list = (List) entries.get(key);
            if (list == null) {
                continue;
            }
            Iterator inner = list.iterator();
            while (inner.hasNext())
            {
                ModelEntry entry = (ModelEntry) inner.next();
                // Unlike findHandlers, each handler class is listed once, at its first match.
                // Matching entries for class X in buckets "a" and "b" give [X].
                if (entry.matches(dataClass, transcodeClass) && !result.contains(entry.handlerClass)) {
                    result.add(entry.handlerClass);
                }
            }
        }
        return result;
    }

    public synchronized void reorder(List order)
    {
        // Copies the keys before clearing them, so names left out of the order can be appended
        // afterwards.
        List previousKeys = new ArrayList(keys);
        keys.clear();
        int i = 0;
        for (int len = order.size(); i < len; i++) {
            String key = (String) order.get(i);
            // Names in the order come first, even names that were never registered.
            keys.add(key);
        }
        Iterator outer = previousKeys.iterator();
        while (outer.hasNext())
        {
            String key = (String) outer.next();
            // The remaining names keep their previous relative order. With keys [a, b, c] and
            // order [c], the result is [c, a, b].
            if (!order.contains(key)) {
                keys.add(key);
            }
        }
    }

    @SuppressWarnings("rawtypes")public static class ModelEntry
    {
        public final Class dataClass;
        public final Class handlerClass;
        public final ResourceDecoder handler;

        @SuppressWarnings("rawtypes")public ModelEntry(Class dataClass, Class handlerClass, ResourceDecoder handler)
        {
            this.dataClass = dataClass;
            this.handlerClass = handlerClass;
            this.handler = handler;
        }

        public boolean matches(Class dataClass, Class handlerClass)
        {
            // The two checks run in opposite directions. The stored data class must be a supertype
            // of the queried one, while the queried class must be a supertype of the stored
            // handler class. An entry (Object, String) matches the query (InputStream,
            // CharSequence).
            return this.dataClass.isAssignableFrom(dataClass)
                    && handlerClass.isAssignableFrom(this.handlerClass);
        }
    }
}
