package app.util;

import java.util.Locale;

/**
 * The document types the document import looks for on the device.
 */
public final class FileUtil {
    /** Extensions without the dot, lower case. */
    public static final String[] DOCUMENT_EXTENSIONS = {
            "txt", "epub", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx",
            "md", "log", "json", "xml", "csv", "html", "htm", "rtf", "wps"
    };

    private FileUtil() {
    }

    public static boolean isDocument(String fileName) {
        if (fileName == null) {
            return false;
        }
        int dot = fileName.lastIndexOf('.');
        if (dot < 0) {
            return false;
        }
        String ext = fileName.substring(dot + 1).toLowerCase(Locale.ROOT);
        for (String known : DOCUMENT_EXTENSIONS) {
            if (known.equals(ext)) {
                return true;
            }
        }
        return false;
    }
}
