/*
 * Decodes standard Base64 text into bytes through lookup tables filled once in the static block.
 * decode strips whitespace in place and requires whole four-character blocks. It checks each
 * character with isBase64Char and turns each block into three bytes via DECODE_TABLE. Only the
 * last block may carry '=' padding, which shortens the result. Rejected input yields null, and
 * ENCODE_TABLE holds the reverse mapping.
 */
package app.security;

public final class Base64Codec {
    /**
     * Maps a character code below 128 to its 6-bit value, or to -1 outside the alphabet.
     */
    public static final byte[] DECODE_TABLE;
    public static final char[] ENCODE_TABLE;

    static {
        DECODE_TABLE = new byte[128];
        ENCODE_TABLE = new char[64];

        int idx;
        for (idx = 0; idx < 128; idx++) {
            // Everything starts at -1 so only the 64 characters assigned below are accepted.
            DECODE_TABLE[idx] = -1;
        }

        // 'A'-'Z' map to 0-25, 'a'-'z' to 26-51, '0'-'9' to 52-61, '+' to 62 and '/' to 63.
        for (idx = 90; idx >= 65; idx--) {
            DECODE_TABLE[idx] = (byte) (idx - 65);
        }

        for (idx = 122; idx >= 97; idx--) {
            DECODE_TABLE[idx] = (byte) (idx - 97 + 26);
        }

        for (idx = 57; idx >= 48; idx--) {
            DECODE_TABLE[idx] = (byte) (idx - 48 + 52);
        }

        DECODE_TABLE[43] = (byte) 62;
        DECODE_TABLE[47] = (byte) 63;

        for (idx = 0; idx <= 25; idx++) {
            ENCODE_TABLE[idx] = (char) (idx + 65);
        }
        for (idx = 26; idx <= 51; idx++) {
            ENCODE_TABLE[idx] = (char) ((idx - 26) + 97);
        }
        for (idx = 52; idx <= 61; idx++) {
            ENCODE_TABLE[idx] = (char) ((idx - 52) + 48);
        }
        ENCODE_TABLE[62] = (char) 43;
        ENCODE_TABLE[63] = (char) 47;
    }

    // Compacts the array in place, dropping whitespace; returns the new length.
    public static int stripWhitespace(char[] data) {
        // Null counts as empty; chars past the returned length keep stale values, so only that
        // prefix is meaningful.
        if (data == null) {
            return 0;
        }
        int queue = 0;
        for (int idx = 0; idx < data.length; idx++) {
            if (!isWhitespace(data[idx])) {
                data[queue] = data[idx];
                queue++;
            }
        }
        return queue;
    }

    public static boolean isBase64Char(char c) {
        // The range test keeps chars of 128 and above from indexing past the end of the 128-entry
        // table.
        return c < '\u0080' && DECODE_TABLE[c] != -1;
    }

    public static boolean isPadding(char c) {
        return c == '=';
    }

    public static boolean isWhitespace(char c) {
        switch (c) {
            case '\t':
            case '\n':
            case '\r':
            case ' ':
                return true;
            default:
                return false;
        }
    }

    public static byte[] decode(String encoded) {
        byte[] raw = null;
        if (encoded == null) {
            return null;
        }
        char[] data = encoded.toCharArray();
        int size = stripWhitespace(data);
        // Unpadded text such as "TWE" fails here.
        if (size % 4 != 0) {
            return null;
        }
        int encodeblocks = size / 4;
        // Empty or all-whitespace input gives an empty array.
        if (encodeblocks == 0) {
            return new byte[0];
        }
        byte b1;
        byte b2;
        byte b3;
        byte b4;
        char c1;
        char c2;
        char c3;
        char c4;
        byte[] decoded = new byte[encodeblocks * 3];
        int queue = 0;
        int index = 0;
        int index2 = 0;
        // Every block but the last must hold four data characters
        for (; queue < encodeblocks - 1; queue++) {
            c1 = data[index++];
            if (!isBase64Char(c1)) {
                return null;
            }
            c2 = data[index++];
            if (!isBase64Char(c2)) {
                return null;
            }
            c3 = data[index++];
            if (!isBase64Char(c3)) {
                return null;
            }
            c4 = data[index++];
            if (!isBase64Char(c4)) {
                return null;
            }
            b1 = DECODE_TABLE[c1];
            b2 = DECODE_TABLE[c2];
            b3 = DECODE_TABLE[c3];
            b4 = DECODE_TABLE[c4];
            // The 24 bits of four 6-bit values split into three bytes: b1 plus b2's top two bits,
            // then b2's low four plus b3's top four, then b3's low two plus b4.
            decoded[index2++] = (byte) ((b1 << 2) | (b2 >> 4));
            decoded[index2++] = (byte) (((15 & b2) << 4) | (15 & (b3 >> 2)));
            decoded[index2++] = (byte) ((b3 << 6) | b4);
        }
        // The last block may end in one or two padding characters
        c1 = data[index++];
        if (isBase64Char(c1)) {
            c2 = data[index++];
            if (isBase64Char(c2)) {
                b1 = DECODE_TABLE[c1];
                b2 = DECODE_TABLE[c2];
                c3 = data[index++];
                c4 = data[index];
                if (isBase64Char(c3) && isBase64Char(c4)) {
                    b3 = DECODE_TABLE[c3];
                    b4 = DECODE_TABLE[c4];
                    decoded[index2++] = (byte) ((b1 << 2) | (b2 >> 4));
                    decoded[index2++] = (byte) (((15 & b2) << 4) | (15 & (b3 >> 2)));
                    decoded[index2] = (byte) (b4 | (b3 << 6));
                    return decoded;
                }
                // 'XY==' holds one byte: "TQ==" gives (19<<2)|(16>>4) = 77, and nonzero low four
                // bits in Y are rejected.
                if (isPadding(c3) && isPadding(c4)) {
                    if ((b2 & 15) != 0) {
                        return null;
                    }
                    byte[] shorter = new byte[queue * 3 + 1];
                    System.arraycopy(decoded, 0, shorter, 0, queue * 3);
                    shorter[index2] = (byte) ((b1 << 2) | (b2 >> 4));
                    return shorter;
                }
                // 'XYZ=' holds two bytes: "TWE=" with values 19, 22 and 4 gives 77 and (6<<4)|1 =
                // 97, and Z's low two bits must be zero.
                if (!isPadding(c3) && isPadding(c4)) {
                    b3 = DECODE_TABLE[c3];
                    if ((b3 & 3) != 0) {
                        return null;
                    }
                    raw = new byte[queue * 3 + 2];
                    System.arraycopy(decoded, 0, raw, 0, queue * 3);
                    raw[index2] = (byte) ((b1 << 2) | (b2 >> 4));
                    raw[index2 + 1] = (byte) ((15 & (b3 >> 2)) | ((15 & b2) << 4));
                }
            }
        }
        return raw;
    }
}
