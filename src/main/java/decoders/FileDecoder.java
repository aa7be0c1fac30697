/*
 * Accepts every File. The Object overloads cast the source to File and pass it to the typed
 * methods. handles always returns true, and decode ignores width, height and options.
 */
package decoders;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;

import v1.i_2;
import v1.k_2;

import x1.v_2;

/**
 * A decoder that wraps a {@link File} into a resource holding the file itself.
 */
public class FileDecoder implements k_2 {
    public FileDecoder() {
    }

    @Override
    public v_2 decode(@NonNull Object source, int width, int height, @NonNull i_2 options)
            throws IOException {
        // A source that is not a File throws ClassCastException here. It is not rejected through
        // handles.
        return decode((File) source, width, height, options);
    }

    public boolean handles(@NonNull File source, @NonNull i_2 options) {
        return true;
    }

    public v_2 decode(@NonNull File source, int width, int height, @NonNull i_2 options) {
        return new FileResource(source);
    }

    @Override
    public boolean handles(@NonNull Object source, @NonNull i_2 options) throws IOException {
        // Casts the same way as decode, so a non-File source fails here before the typed method
        // always returns true.
        return handles((File) source, options);
    }
}
