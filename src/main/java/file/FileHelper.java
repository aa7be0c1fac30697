/*
 * Thin wrappers over java.io.File for building a file from a path and reading its state.
 */
package file;

import java.io.File;

public class FileHelper {
    public File get(String path) {
        return new File(path);
    }

    public boolean exists(File file) {
        return file.exists();
    }

    public long length(File file) {
        return file.length();
    }
}
