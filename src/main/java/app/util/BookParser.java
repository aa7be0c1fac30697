/*
 * Turns a book file into a Book, which is an ordered list of Chapters of trimmed, non-empty text
 * lines. parseBook sends EPUB files to parseEpub and every other format to parseTxt. parseEpub
 * reads the OPF package named by the container file and follows its spine order. Each spine
 * document goes through parseHtmlChapter, which strips markup and decodes entities. parseTxt
 * decodes raw bytes by byte-order mark, then strict UTF-8, then GBK. It splits chapters on heading
 * lines that match chapterPattern. Every helper is static and stateless; the only shared state is
 * the compiled chapterPattern.
 */
package app.util;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public abstract class BookParser {
    /**
     * Matches a whole trimmed line that starts with a numbered heading or with one of a fixed set
     * of front/back-matter words, followed by at most 40 more characters. For example, "第十二章 归来"
     * and "Chapter 7 The Road" match, but "Chapter seven" does not.
     */
    public static final Pattern chapterPattern;

    public static class Book {
        public List<Chapter> chapters = new ArrayList<>();
        public String format = "txt";
        public String author = "";
    }

    public static class Chapter {
        public final List<String> lines = new ArrayList<>();
        public String title;

        public Chapter(String title) {
            this.title = title;
        }

        // Characters including one per line break, at least 1.
        public int charCount() {
            // Worked example: lines "ab" and "cde" give 3 + 4 = 7. An empty chapter gives 0, which
            // is raised to 1, so callers can divide by the result.
            int total = 0;
            for (String line : lines) {
                total += line.length() + 1;
            }
            return Math.max(total, 1);
        }
    }

    static {
        chapterPattern = Pattern.compile("^\\s*(第\\s*[0-9〇零一二两三四五六七八九十百千万]+\\s*[章节卷回集部篇话]|Chapter\\s+\\d+|CHAPTER\\s+\\d+|序章|序言|楔子|引子|前言|后记|尾声|终章|番外).{0,40}$");
    }

    public static boolean hasReplacementChar(String text) {
        // 65533 is U+FFFD, the replacement character that lenient decoders insert for bytes they
        // cannot decode.
        return text.indexOf(65533) >= 0;
    }

    public static String decodeHtmlEntities(String text) {
        // Quick exit: text with no ampersand cannot contain an entity, so it is returned
        // unchanged.
        if (!text.contains("&")) {
            return text;
        }
        String result = text.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&ldquo;", "“").replace("&rdquo;", "”").replace("&lsquo;", "‘").replace("&rsquo;", "’").replace("&mdash;", "—").replace("&hellip;", "…").replace("&middot;", "·").replace("&copy;", "©");
        // Numeric references, decimal "&#8212;" or hex "&#x2014;", are handled after the named
        // ones; "&amp;" is decoded last of all.
        Matcher matcher = Pattern.compile("&#(x?)([0-9a-fA-F]+);").matcher(result);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            try {
                // Group 1 is "x" for hex references and empty for decimal ones. For example,
                // "&#x2014;" parses 2014 in base 16 to 0x2014, which becomes an em dash.
                boolean hex = !matcher.group(1).isEmpty();
                int code = hex ? Integer.parseInt(matcher.group(2), 16) : Integer.parseInt(matcher.group(2));
                matcher.appendReplacement(sb, Matcher.quoteReplacement(new String(Character.toChars(code))));
            } catch (Exception e) {
                // A code that overflows int or is not a valid code point makes parseInt or toChars
                // throw. The reference text is then put back unchanged.
                matcher.appendReplacement(sb, Matcher.quoteReplacement(matcher.group()));
            }
        }
        matcher.appendTail(sb);
        // Decoding "&amp;" only now keeps double-escaped input escaped once. For example,
        // "&amp;lt;" becomes "&lt;", not "<".
        return sb.toString().replace("&amp;", "&");
    }

    public static String decodeUtf8Strict(byte[] bytes, Charset utf8) {
        CharsetDecoder decoder = utf8.newDecoder();
        decoder.onMalformedInput(CodingErrorAction.REPORT);
        decoder.onUnmappableCharacter(CodingErrorAction.REPORT);
        try {
            // A decoder set to REPORT throws on the first malformed or unmappable sequence,
            // instead of inserting U+FFFD.
            CharBuffer junk = decoder.decode(ByteBuffer.wrap(bytes));
            return junk.toString();
        } catch (Exception e) {
            // On failure, decodes again leniently. If any replacement character appears, the bytes
            // are treated as not UTF-8 and an exception is thrown, which readTextDecoded catches
            // to try GBK next.
            String lossy = new String(bytes, utf8);
            if (hasReplacementChar(lossy)) {
                throw new IllegalArgumentException("非法UTF-8序列");
            }
            return lossy;
        }
    }

    public static String getAttribute(String tag, String attr) {
        // Passes the attribute name as targetTag and null as attribute. getAttributeInTag then
        // searches for name="value" anywhere in the string, with no tag filter.
        return getAttributeInTag(tag, attr, null);
    }

    public static String getAttributeInTag(String html, String targetTag, String attribute) {
        String attr = attribute != null ? attribute : targetTag;
        // With both a tag and an attribute, the regex requires the attribute inside an opening tag
        // of that name. For example, targetTag "rootfile" and attribute "full-path" give
        // <rootfile\s[^>]*full-path="([^"]*)". Only double-quoted values are matched, and the
        // first match wins; no match gives "".
        String tagFilter = (targetTag == null || attribute == null) ? attr + "=\"([^\"]*)\"" : "<" + targetTag + "\\s[^>]*" + attr + "=\"([^\"]*)\"";
        Matcher matcher = Pattern.compile(tagFilter).matcher(html);
        return matcher.find() ? matcher.group(1) : "";
    }

    public static String stripTags(String html) {
        // Null input gives "". The (?is) flags let a tag span lines and match in any case.
        return html != null ? html.replaceAll("(?is)<[^>]+>", "").trim() : "";
    }

    public static Chapter parseHtmlChapter(String html) {
        String title = "";
        // Style, script and head blocks are removed with their contents, so CSS, code and head
        // metadata never become text lines.
        String cleaned = html.replaceAll("(?is)<style[^>]*>.*?</style>", "").replaceAll("(?is)<script[^>]*>.*?</script>", "").replaceAll("(?is)<head[^>]*>.*?</head>", "");
        // The title is searched in the original html, because <title> lives inside <head>, which
        // the cleaned copy no longer has.
        Matcher titleMat = Pattern.compile("(?is)<title[^>]*>(.*?)</title>").matcher(html);
        if (titleMat.find()) {
            title = stripTags(titleMat.group(1)).trim();
        }
        boolean titleMissing = TextUtils.isEmpty(title);
        if (titleMissing) {
            Matcher hMatcher = Pattern.compile("(?is)<h[1-6][^>]*>(.*?)</h[1-6]>").matcher(cleaned);
            if (hMatcher.find()) {
                title = stripTags(hMatcher.group(1)).trim();
            }
        }
        // Line breaks and closing block tags become newlines before all other tags are dropped;
        // without this, paragraphs would run together into one line.
        String text = cleaned.replaceAll("(?is)<(br|br/|br\\s*)[^>]*>", "\n");
        text = text.replaceAll("(?is)</(p|div|h[1-6]|li|blockquote|tr)>", "\n");
        text = text.replaceAll("(?is)<[^>]+>", "");
        // Entities are decoded only after tags are stripped, so an escaped "&lt;p&gt;" stays as
        // literal text instead of being removed as a tag.
        text = decodeHtmlEntities(text);
        Chapter chapter = new Chapter(title);
        // The -1 limit keeps trailing empty pieces. They are trimmed and skipped below anyway,
        // along with lines that begin with "<?" or "<!".
        for (String rawLine : text.split("\n", -1)) {
            String line = rawLine.trim();
            if (!line.isEmpty() && !line.startsWith("<?") && !line.startsWith("<!")) {
                chapter.lines.add(line);
            }
        }
        if (TextUtils.isEmpty(chapter.title) && !chapter.lines.isEmpty()) {
            String first = (String) chapter.lines.get(0);
            // Last fallback when there is neither a <title> nor a heading: the first 12 characters
            // of the first line.
            chapter.title = first.length() > 12 ? first.substring(0, 12) : first;
        }
        return chapter;
    }

    public static Book parseBook(String filePath, String format) {
        try {
            // Any format other than "epub" is parsed as plain text. Any exception from either path
            // is turned into a null result.
            if ("epub".equals(format)) {
                Book epubBook = parseEpub(filePath);
                if (epubBook == null || epubBook.chapters.isEmpty()) {
                    return null;
                }
                epubBook.format = "epub";
                return epubBook;
            }
            return parseTxt(filePath);
        } catch (Exception e) {
            return null;
        }
    }

    public static Book parseEpub(String epubPath) {
        String opfPath;
        byte[] containerBytes = readZipEntry(epubPath, "META-INF/container.xml");
        // The container file gives the OPF path through the full-path attribute of its rootfile
        // tag. A missing entry or an empty path ends parsing with null.
        if (containerBytes == null || (opfPath = getAttributeInTag(new String(containerBytes, Charset.forName("UTF-8")), "rootfile", "full-path")).isEmpty()) {
            return null;
        }
        byte[] opfBytes = readZipEntry(epubPath, opfPath);
        if (opfBytes == null) {
            return null;
        }
        String opfXml = new String(opfBytes, Charset.forName("UTF-8"));
        // hrefs in the OPF are relative to its folder. For example, "OEBPS/content.opf" gives the
        // prefix "OEBPS/"; an OPF at the archive root gives "". 47 is '/'.
        String dir = opfPath.contains("/") ? opfPath.substring(0, opfPath.lastIndexOf(47) + 1) : "";
        HashMap idToHref = new HashMap();
        // Manifest items whose media type mentions html are mapped from id to href. Images, styles
        // and other resources are left out, so spine references to them are skipped.
        Matcher item = Pattern.compile("<item\\s[^>]*>").matcher(opfXml);
        while (item.find()) {
            String itemTag = item.group();
            String id = getAttribute(itemTag, "id");
            String href = getAttribute(itemTag, "href");
            String mediaType = getAttribute(itemTag, "media-type");
            if (!id.isEmpty() && !href.isEmpty() && (mediaType != null
                    && (mediaType.contains("xhtml") || mediaType.contains("html"))
                    || mediaType == null && (href.endsWith(".xhtml") || href.endsWith(".html") || href.endsWith(".htm")))) {
                idToHref.put(id, href);
            }
        }
        java.util.List<String> spine = new ArrayList<>();
        // Itemrefs are visited in document order, so chapters follow the spine sequence. An idref
        // with no html manifest entry is skipped.
        Matcher itemRef = Pattern.compile("<itemref\\s[^>]*>").matcher(opfXml);
        while (itemRef.find()) {
            String href2 = (String) idToHref.get(getAttribute(itemRef.group(), "idref"));
            if (!TextUtils.isEmpty(href2)) {
                spine.add(dir + href2);
            }
        }
        if (spine.isEmpty()) {
            return null;
        }
        Book epubBook = new Book();
        epubBook.format = "epub";
        Matcher creator = Pattern.compile("(?is)<dc:creator[^>]*>(.*?)</dc:creator>").matcher(opfXml);
        if (creator.find()) {
            epubBook.author = stripTags(creator.group(1)).trim();
        }
        for (String entryPath : spine) {
            // readZipEntry reopens and scans the archive for each spine entry. An entry that
            // cannot be found or read is skipped, not treated as fatal.
            byte[] content = readZipEntry(epubPath, entryPath);
            if (content != null) {
                Chapter chapter = parseHtmlChapter(new String(content, Charset.forName("UTF-8")));
                // Documents with no text lines, such as cover pages that hold only an image, are
                // not added as chapters.
                if (chapter != null && !chapter.lines.isEmpty()) {
                    epubBook.chapters.add(chapter);
                }
            }
        }
        return epubBook.chapters.isEmpty() ? null : epubBook;
    }

    public static Book parseTxt(String filePath) {
        String text = readTextDecoded(filePath);
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        Book book = new Book();
        book.format = "txt";
        Chapter current = null;
        for (String rawLine : text.split("\n", -1)) {
            String line = rawLine.trim();
            // A heading line closes the current chapter and starts a new one titled with that
            // line. A heading followed by no text before the next heading is discarded, because
            // only chapters with lines are added.
            if (chapterPattern.matcher(line).matches()) {
                if (current != null && !current.lines.isEmpty()) {
                    book.chapters.add(current);
                }
                current = new Chapter(line);
            } else if (!line.isEmpty()) {
                // Text that appears before the first heading goes into a chapter with a default
                // first-chapter title.
                if (current == null) {
                    current = new Chapter("第1章");
                }
                current.lines.add(line);
            }
        }
        if (current != null && !current.lines.isEmpty()) {
            book.chapters.add(current);
        }
        if (book.chapters.isEmpty()) {
            return null;
        }
        // A single oversized chapter is split into parts of about 20000 characters.
        if (book.chapters.size() == 1 && ((Chapter) book.chapters.get(0)).charCount() > 20000) {
            // The split happens only when exactly one chapter was found and its charCount exceeds
            // 20000. Files with several chapters keep them as they are, whatever their size.
            book.chapters = splitChapter((Chapter) book.chapters.get(0), 20000);
        }
        for (int i = 0; i < book.chapters.size(); i++) {
            Chapter chapter = (Chapter) book.chapters.get(i);
            // Any chapter still without a title is numbered by its 1-based position in the final
            // list.
            if (TextUtils.isEmpty(chapter.title)) {
                StringBuilder builder = new StringBuilder();
                builder.append("第");
                builder.append(i + 1);
                builder.append("章");
                chapter.title = builder.toString();
            }
        }
        return book;
    }

    // Reads at most the first 20 MB of the file.
    public static byte[] readFileBytes(String path) {
        FileInputStream fis = null;
        byte[] bArray;
        try {
            fis = new FileInputStream(path);
            File file = new File(path);
            // Caps the buffer size at 20971520 bytes, so a larger file yields only its first 20
            // MB, and the int casts below cannot overflow.
            long fileLen = Math.min(file.length(), 20971520L);
            java.io.ByteArrayOutputStream baos = new ByteArrayOutputStream((int) fileLen);
            byte[] buffer = new byte[8192];
            int remaining = (int) fileLen;
            while (remaining > 0) {
                int n = fis.read(buffer, 0, Math.min(8192, remaining));
                // The loop also stops early at end of stream, for example if the file shrank after
                // its length was read.
                if (n == -1) {
                    break;
                }
                baos.write(buffer, 0, n);
                remaining -= n;
            }
            bArray = baos.toByteArray();
        } catch (Exception e) {
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e2) {
                }
            }
        }
        return bArray;
    }

    public static String readTextDecoded(String path) {
        byte[] data = readFileBytes(path);
        // A missing, unreadable or empty file gives "", which parseTxt treats as no book.
        if (data == null || data.length == 0) {
            return "";
        }
        // Byte-order marks are checked first and removed from the text: EF BB BF means UTF-8, FF
        // FE means UTF-16LE, and FE FF means UTF-16BE.
        if (data.length >= 3 && (data[0] & 255) == 239 && (data[1] & 255) == 187 && (data[2] & 255) == 191) {
            return new String(data, 3, data.length - 3, Charset.forName("UTF-8"));
        }
        if (data.length >= 2 && (data[0] & 255) == 255 && (data[1] & 255) == 254) {
            return new String(data, 2, data.length - 2, Charset.forName("UTF-16LE"));
        }
        if (data.length >= 2 && (data[0] & 255) == 254 && (data[1] & 255) == 255) {
            return new String(data, 2, data.length - 2, Charset.forName("UTF-16BE"));
        }
        // Without a BOM, strict UTF-8 is tried first. If it is rejected, GBK is used, and if that
        // charset is unavailable, the platform default is used.
        try {
            return decodeUtf8Strict(data, Charset.forName("UTF-8"));
        } catch (Exception e) {
            try {
                return new String(data, Charset.forName("GBK"));
            } catch (Exception e2) {
                return new String(data);
            }
        }
    }

    public static byte[] readZipEntry(String zipPath, String targetEntry) {
        ZipInputStream zis = null;
        byte[] output = null;
        try {
            // Entries are read in stream order, and names are decoded as UTF-8.
            zis = new ZipInputStream(new FileInputStream(zipPath), Charset.forName("UTF-8"));
            while (true) {
                ZipEntry entry = zis.getNextEntry();
                if (entry == null) {
                    // Reaching the end of the entries without a match returns null, because output
                    // is still unset.
                    return output;
                }
                // Names are compared without regard to case, so an href "Text/Ch1.xhtml" finds the
                // entry "text/ch1.xhtml". The first matching file entry wins.
                if (entry.isDirectory() || !targetEntry.equalsIgnoreCase(entry.getName())) {
                    continue;
                } else {
                    ByteArrayOutputStream baos2 = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    while (true) {
                        int n = zis.read(buffer);
                        if (n == -1) {
                            break;
                        }
                        baos2.write(buffer, 0, n);
                    }
                    output = baos2.toByteArray();
                    return output;
                }
            }
        } catch (Exception e) {
            // An I/O or zip format error also gives null, so callers cannot tell it apart from a
            // missing entry.
            return null;
        } finally {
            if (zis != null) {
                try {
                    zis.close();
                } catch (Exception e2) {
                }
            }
        }
    }

    /**
     * Splits a chapter's lines, in order, into numbered parts. A part closes as soon as its
     * counted characters, with one per line break, reach maxChars. A single long line can
     * therefore push a part past the limit. For example, with maxChars 20000 and lines of 9999
     * characters each, every part holds two lines (20000 counted). A trailing partial part is
     * kept, and a chapter with no lines gives an empty list.
     */
    public static java.util.List<Chapter> splitChapter(Chapter chapter, int maxChars) {
        java.util.List<Chapter> parts = new ArrayList<>();
        Chapter current = new Chapter("第1部分");
        int chars = 0;
        int part = 1;
        for (String line : chapter.lines) {
            current.lines.add(line);
            chars += line.length() + 1;
            if (chars >= maxChars) {
                parts.add(current);
                current = new Chapter("第" + (part + 1) + "部分");
                part++;
                chars = 0;
            }
        }
        if (!current.lines.isEmpty()) {
            parts.add(current);
        }
        return parts;
    }
}
