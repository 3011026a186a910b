package com.zenvotec.kaizhenhaophone.util;

/**
 * Reads the EXIF orientation straight from JPEG bytes (android.media.ExifInterface takes a
 * stream only from API 24).
 */
public class ExifUtil {

    /**
     * The clockwise rotation in degrees (0, 90, 180 or 270) that the JPEG's orientation tag asks
     * for; 0 when there is no tag or the data is not a JPEG.
     */
    public static int getOrientation(byte[] jpeg) {
        if (jpeg == null || jpeg.length < 4 || (jpeg[0] & 0xff) != 0xff || (jpeg[1] & 0xff) != 0xd8) {
            return 0;
        }
        int offset = 2;
        // Walk the segments up to the start of scan, looking for APP1 "Exif".
        while (offset + 4 <= jpeg.length && (jpeg[offset] & 0xff) == 0xff) {
            int marker = jpeg[offset + 1] & 0xff;
            int length = read(jpeg, offset + 2, 2, false);
            if (marker == 0xda || length < 2) {
                return 0;
            }
            if (marker == 0xe1 && length >= 8 && offset + 2 + length <= jpeg.length
                    && read(jpeg, offset + 4, 4, false) == 0x45786966 && read(jpeg, offset + 8, 2, false) == 0) {
                return fromTiff(jpeg, offset + 10, length - 8);
            }
            offset += 2 + length;
        }
        return 0;
    }

    private static int fromTiff(byte[] b, int start, int length) {
        int end = start + length;
        int order = read(b, start, 2, false);
        if (order != 0x4949 && order != 0x4d4d) {
            return 0;
        }
        boolean little = order == 0x4949;
        int ifd = start + read(b, start + 4, 4, little);
        if (ifd + 2 > end) {
            return 0;
        }
        int count = read(b, ifd, 2, little);
        for (int i = 0; i < count; i++) {
            int entry = ifd + 2 + i * 12;
            if (entry + 12 > end) {
                break;
            }
            if (read(b, entry, 2, little) == 0x0112) {
                switch (read(b, entry + 8, 2, little)) {
                    case 3:
                        return 180;
                    case 6:
                        return 90;
                    case 8:
                        return 270;
                    default:
                        return 0;
                }
            }
        }
        return 0;
    }

    private static int read(byte[] b, int offset, int size, boolean littleEndian) {
        int value = 0;
        for (int i = 0; i < size; i++) {
            int v = b[littleEndian ? offset + size - 1 - i : offset + i] & 0xff;
            value = (value << 8) | v;
        }
        return value;
    }
}
