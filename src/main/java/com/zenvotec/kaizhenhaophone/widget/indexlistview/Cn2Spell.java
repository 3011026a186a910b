package com.zenvotec.kaizhenhaophone.widget.indexlistview;

import java.nio.charset.Charset;

/**
 * Chinese to pinyin initials, enough to sort and index names. The common hanzi (GB2312 level 1,
 * 3755 characters) are stored in pinyin order, so a character's initial follows from its
 * area-position code lying between the first characters of two letters. Letters and digits are
 * kept (lower-cased); rarer hanzi and other characters are kept as they are.
 */
public class Cn2Spell {

    /** Area-position codes of the first hanzi of each initial: 啊 芭 擦 搭 蛾 发 噶 哈 击 ... 匝. */
    private static final int[] BOUNDS = {1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787, 3106, 3212,
            3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5590};
    private static final char[] LETTERS = "abcdefghjklmnopqrstwxyz".toCharArray();
    private static final Charset GBK = Charset.forName("GBK");

    /** One character per input character, e.g. "张三abc" gives "zsabc". */
    public static String getPinYin(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            sb.append(c < 0x80 ? Character.toLowerCase(c) : initial(c));
        }
        return sb.toString();
    }

    private static char initial(char c) {
        byte[] bytes = String.valueOf(c).getBytes(GBK);
        // GBK's own additions (outside GB2312) have a first or second byte below 0xA1.
        if (bytes.length != 2 || (bytes[0] & 0xff) < 0xa1 || (bytes[1] & 0xff) < 0xa1) {
            return c;
        }
        int code = ((bytes[0] & 0xff) - 0xa0) * 100 + ((bytes[1] & 0xff) - 0xa0);
        if (code < BOUNDS[0] || code >= BOUNDS[BOUNDS.length - 1]) {
            return c;
        }
        for (int i = LETTERS.length - 1; i >= 0; i--) {
            if (code >= BOUNDS[i]) {
                return LETTERS[i];
            }
        }
        return c;
    }
}
