package app.io;

import java.io.Closeable;
import java.io.IOException;

import kotlin.ExceptionsKt;

public abstract class IoUtils {

    /**
     * Closes the closeable; if a throwable is given, a failure while closing is
     * added to it instead of being thrown.
     */
    public static final void closeAndSuppress(Closeable closeable, Throwable throwable) throws IOException {
        if (closeable == null) return;
        if (throwable == null) {
            closeable.close();
        } else {
            try {
                closeable.close();
            } catch (Throwable e) {
                ExceptionsKt.addSuppressed(throwable, e);
            }
        }
    }
}
