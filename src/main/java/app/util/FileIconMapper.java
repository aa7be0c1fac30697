package app.util;

import com.fenmerio.sun.R;

import java.util.Locale;

/**
 * Icon of a document type in the document list: PDF, Word, Excel, PowerPoint, text and e-book
 * each have one; 0 for any other type, which the list shows as a text badge instead.
 */
public final class FileIconMapper {

    private FileIconMapper() {
    }

    public static int getIconRes(String extension) {
        if (extension == null) {
            return 0;
        }
        switch (extension.toLowerCase(Locale.ROOT)) {
            case "pdf":
                return R.drawable.sun_new_doc_pdf;
            case "doc":
            case "docx":
            case "wps":
            case "rtf":
                return R.drawable.sun_new_doc_word;
            case "xls":
            case "xlsx":
            case "csv":
                return R.drawable.sun_new_doc_excel;
            case "ppt":
            case "pptx":
                return R.drawable.sun_new_doc_ppt;
            case "txt":
            case "md":
            case "log":
                return R.drawable.sun_new_doc_text;
            case "epub":
                return R.drawable.sun_new_doc_book;
            default:
                return 0;
        }
    }
}
