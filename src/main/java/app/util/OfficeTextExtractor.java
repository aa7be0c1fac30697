/*
 * Opens the path as a zip archive and picks a branch by file extension. read loads one entry fully
 * into memory, numbered lists the slide or sheet entries in numeric order, and paragraphs walks
 * one XML part with a pull parser. For spreadsheets, sheets first builds the shared-string table
 * and then walks every cell of every sheet. Any I/O or XML error anywhere turns the whole result
 * into null, and the zip is closed on every path.
 */
package app.util;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Plain text of Office Open XML files, for the document preview: the paragraphs of a .docx, the
 * slides of a .pptx in order, and the sheets of a .xlsx as tab-separated rows. Layout, pictures
 * and formulas are left out. Returns null for other types or a file that cannot be read.
 */
public abstract class OfficeTextExtractor {
    /**
     * Matches only top-level slide parts such as "ppt/slides/slide3.xml", so
     * "ppt/slides/_rels/slide3.xml.rels" is skipped; group 1 is the slide number used for
     * ordering.
     */
    private static final Pattern SLIDE = Pattern.compile("ppt/slides/slide(\\d+)\\.xml");
    private static final Pattern SHEET = Pattern.compile("xl/worksheets/sheet(\\d+)\\.xml");

    public static String extractOfficeText(String path) {
        if (path == null) {
            return null;
        }
        // Root locale keeps the extension check case-insensitive ("A.DOCX" works) regardless of
        // the device language.
        String lower = path.toLowerCase(Locale.ROOT);
        ZipFile zip = null;
        try {
            // The zip is opened before the extension check, so a path that is not a zip archive
            // fails here with IOException and yields null even for unsupported types.
            zip = new ZipFile(path);
            String text;
            if (lower.endsWith(".docx")) {
                // A .docx without "word/document.xml" gives a null part, which paragraphs turns
                // into an empty string rather than null.
                text = paragraphs(read(zip, "word/document.xml"), "p", "t");
            } else if (lower.endsWith(".pptx")) {
                StringBuilder sb = new StringBuilder();
                for (String name : numbered(zip, SLIDE)) {
                    // One line break between slides and none before the first, so slides stay
                    // separated without a leading blank line.
                    if (sb.length() > 0) {
                        sb.append('\n');
                    }
                    sb.append(paragraphs(read(zip, name), "p", "t"));
                }
                text = sb.toString();
            } else if (lower.endsWith(".xlsx")) {
                text = sheets(zip);
            } else {
                return null;
            }
            // Trimming removes the line break that every paragraph and row leaves at the end, as
            // well as leading blank lines.
            return text == null ? null : text.trim();
        } catch (IOException | XmlPullParserException e) {
            return null;
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Returns null when the entry is absent; callers either check for null or only pass names
     * taken from the archive's own listing.
     */
    private static byte[] read(ZipFile zip, String name) throws IOException {
        ZipEntry entry = zip.getEntry(name);
        if (entry == null) {
            return null;
        }
        InputStream in = zip.getInputStream(entry);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            // Closes the entry stream even when reading fails part-way.
            in.close();
        }
    }

    /**
     * Entry names matching the pattern, ordered by the number in them (slide2 before slide10).
     */
    private static List<String> numbered(ZipFile zip, final Pattern pattern) {
        List<String> names = new ArrayList<>();
        for (java.util.Enumeration<? extends ZipEntry> e = zip.entries(); e.hasMoreElements(); ) {
            String name = e.nextElement().getName();
            if (pattern.matcher(name).matches()) {
                names.add(name);
            }
        }
        // Sorting by the parsed number rather than by string keeps slide2 before slide10, which a
        // plain text comparison would reverse.
        Collections.sort(names, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Integer.compare(number(pattern, a), number(pattern, b));
            }
        });
        return names;
    }

    private static int number(Pattern pattern, String name) {
        Matcher m = pattern.matcher(name);
        // Names reaching here come from numbered and already matched, so the 0 fallback applies
        // only to other input.
        return m.matches() ? Integer.parseInt(m.group(1)) : 0;
    }

    /**
     * Zero-based column of a cell reference such as "C5", or -1 when there is none.
     */
    private static int cellColumn(String ref) {
        if (ref == null) {
            return -1;
        }
        int column = 0;
        int i = 0;
        // Reads the leading letters as base 26 with A=1: "AB12" gives 1, then 1*26+2=28, and the
        // result is 27. "C5" gives 3-1=2, and "12" has no letters, so it returns -1.
        while (i < ref.length() && Character.isLetter(ref.charAt(i))) {
            column = column * 26 + (Character.toUpperCase(ref.charAt(i)) - 'A' + 1);
            i++;
        }
        return i == 0 ? -1 : column - 1;
    }

    private static XmlPullParser parser(byte[] xml) throws XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        // With namespaces on, getName gives the local name, so w:p in Word and a:p in PowerPoint
        // both match "p", and w:t and a:t both match "t".
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
        parser.setInput(new ByteArrayInputStream(xml), "UTF-8");
        return parser;
    }

    /**
     * Text of the run elements (local name textTag) with a line break after each paragraph
     * element (local name paragraphTag).
     */
    private static String paragraphs(byte[] xml, String paragraphTag, String textTag)
            throws XmlPullParserException, IOException {
        if (xml == null) {
            return "";
        }
        XmlPullParser parser = parser(xml);
        StringBuilder sb = new StringBuilder();
        boolean inText = false;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                // Every start tag resets the flag, so only character data directly after an
                // opening text tag is collected; text inside other elements is ignored.
                inText = textTag.equals(parser.getName());
                // A tab element inside a run becomes a real tab character.
                if ("tab".equals(parser.getName())) {
                    sb.append('\t');
                }
            } else if (event == XmlPullParser.TEXT && inText) {
                sb.append(parser.getText());
            } else if (event == XmlPullParser.END_TAG) {
                if (textTag.equals(parser.getName())) {
                    inText = false;
                } else if (paragraphTag.equals(parser.getName())) {
                    sb.append('\n');
                }
            }
        }
        return sb.toString();
    }

    private static String sheets(ZipFile zip) throws IOException, XmlPullParserException {
        List<String> shared = new ArrayList<>();
        // The shared-string part is optional; without it the list stays empty, and every "s" cell
        // resolves to "".
        byte[] sharedXml = read(zip, "xl/sharedStrings.xml");
        if (sharedXml != null) {
            XmlPullParser parser = parser(sharedXml);
            StringBuilder current = null;
            boolean inText = false;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    // Each si element is one shared string, and its position in the list is the
                    // index that cells refer to. Rich text split over several t runs is joined
                    // into one entry.
                    if ("si".equals(parser.getName())) {
                        current = new StringBuilder();
                    }
                    inText = "t".equals(parser.getName());
                } else if (event == XmlPullParser.TEXT && inText && current != null) {
                    current.append(parser.getText());
                } else if (event == XmlPullParser.END_TAG) {
                    if ("t".equals(parser.getName())) {
                        inText = false;
                    } else if ("si".equals(parser.getName()) && current != null) {
                        shared.add(current.toString());
                        current = null;
                    }
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        for (String name : numbered(zip, SHEET)) {
            XmlPullParser parser = parser(read(zip, name));
            String cellType = null;
            boolean inValue = false;
            boolean firstCell = true;
            // tabs counts the tabs already written in this row, so it equals the column the last
            // cell was placed in.
            int tabs = 0;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if ("row".equals(tag)) {
                        firstCell = true;
                        tabs = 0;
                    } else if ("c".equals(tag)) {
                        cellType = parser.getAttributeValue(null, "t");
                        // The column is the larger of the cell reference and the next free slot.
                        // In row A1, C1, the first cell lands at 0 with no tab; C1 then gets
                        // max(2, 1)=2, so two tabs are written. A cell with no "r" after A1 gets
                        // max(-1, 1)=1, so one tab.
                        int column = Math.max(cellColumn(parser.getAttributeValue(null, "r")),
                                firstCell ? 0 : tabs + 1);
                        while (tabs < column) {
                            sb.append('\t');
                            tabs++;
                        }
                        firstCell = false;
                    } else if ("v".equals(tag) || ("t".equals(tag) && "inlineStr".equals(cellType))) {
                        inValue = true;
                    }
                } else if (event == XmlPullParser.TEXT && inValue) {
                    String value = parser.getText();
                    if ("s".equals(cellType)) {
                        try {
                            // For type "s" the cell text is an index into the shared list; other
                            // types such as numbers, booleans or "str" results are appended as
                            // written.
                            int index = Integer.parseInt(value.trim());
                            // An index outside the list, or text that is not a number, yields an
                            // empty cell instead of an error.
                            value = index >= 0 && index < shared.size() ? shared.get(index) : "";
                        } catch (NumberFormatException e) {
                            value = "";
                        }
                    }
                    sb.append(value);
                } else if (event == XmlPullParser.END_TAG) {
                    String tag = parser.getName();
                    if ("v".equals(tag) || "t".equals(tag)) {
                        inValue = false;
                    } else if ("row".equals(tag)) {
                        // Each row ends its line; rows absent from the XML produce no blank lines.
                        sb.append('\n');
                    }
                }
            }
            // An extra break after each sheet leaves a blank line between sheets.
            sb.append('\n');
        }
        return sb.toString();
    }
}
