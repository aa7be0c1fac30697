/*
 * Keeps an ordered list of encoders, each tied to a data class, and returns the encoder that
 * applies to a given class. Lookup scans in insertion order, and the first entry whose class is
 * the queried class or one of its supertypes wins.
 */
package app.registry;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.Encoder;

public class EncoderRegistry
{
    public final List entries = new ArrayList();

    public EncoderRegistry()
    {
    }

    public synchronized void add(Class dataClass, Encoder encoder)
    {
        entries.add(new EncoderEntry(dataClass, encoder));
    }

    public synchronized Encoder find(Class dataClass)
    {
        int len = entries.size();
        int i = 0;
        while (i < len)
        {
            EncoderEntry entry = (EncoderEntry) entries.get(i);
            // An entry for Object matches a String query, so an Object encoder registered first
            // hides any String encoder added later.
            if (entry.matches(dataClass)) {
                return entry.encoder;
            }
            i++;
        }
        // null means no registered class accepts the queried class.
        return null;
    }

    @SuppressWarnings("rawtypes")public static final class EncoderEntry
    {
        public final Class type;
        public final Encoder encoder;

        @SuppressWarnings("rawtypes")public EncoderEntry(Class type, Encoder encoder)
        {
            this.type = type;
            this.encoder = encoder;
        }

        public boolean matches(Class type)
        {
            // True when the stored type is the argument or a superclass or interface of it.
            return this.type.isAssignableFrom(type);
        }
    }
}
