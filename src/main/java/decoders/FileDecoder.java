/*
 * Accepts every File. The Object overloads cast the source to File and pass it to the typed
 * methods. handles always returns true, and decode ignores width, height and options.
 */
package decoders;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.file.FileResource;

/**
 * A decoder that wraps a {@link File} into a resource holding the file itself.
 */
public class FileDecoder implements ResourceDecoder {
    public FileDecoder() {
    }

    @Override
    public Resource decode(@NonNull Object source, int width, int height, @NonNull Options options)
            throws IOException {
        // A source that is not a File throws ClassCastException here. It is not rejected through
        // handles.
        return decode((File) source, width, height, options);
    }

    public boolean handles(@NonNull File source, @NonNull Options options) {
        return true;
    }

    public Resource decode(@NonNull File source, int width, int height, @NonNull Options options) {
        return new FileResource(source);
    }

    @Override
    public boolean handles(@NonNull Object source, @NonNull Options options) throws IOException {
        // Casts the same way as decode, so a non-File source fails here before the typed method
        // always returns true.
        return handles((File) source, options);
    }
}
