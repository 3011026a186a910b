/*
 * Translates an integer code into a second integer code through one fixed lookup table and keeps
 * no state. Codes 5 through 10, 31, 33, 35 and 36 come back unchanged, codes 34 and 37 through 49
 * are remapped, and any other input, including 32, yields -1.
 */
package com.zenvotec.kaizhenhaophone.good.util;

public class EcoUtil {

    /**
     * The mapping is not one-to-one: 34 and 37 both return 62, so the input cannot be recovered
     * from the result. Callers can test for -1 to detect a code outside the table.
     */
    public static int getEcoType(int eco) {
        int ecoType;
        switch (eco) {
            case 31:
                ecoType = 31;
                break;
            case 33:
                ecoType = 33;
                break;
            case 34:
                ecoType = 62;
                break;
            case 35:
                ecoType = 35;
                break;
            case 36:
                ecoType = 36;
                break;
            case 37:
                ecoType = 62;
                break;
            case 38:
                ecoType = 63;
                break;
            case 39:
                ecoType = 64;
                break;
            case 40:
                ecoType = 65;
                break;
            case 41:
                ecoType = 66;
                break;
            case 42:
                ecoType = 67;
                break;
            // The remapped values do not follow a fixed offset. 42 gives 67, 43 jumps to 70, and
            // 46 drops back to 68, so each case has to be read from the table.
            case 43:
                ecoType = 70;
                break;
            case 44:
                ecoType = 71;
                break;
            case 45:
                ecoType = 73;
                break;
            case 46:
                ecoType = 68;
                break;
            case 47:
                ecoType = 74;
                break;
            case 48:
                ecoType = 75;
                break;
            case 49:
                ecoType = 76;
                break;
            case 5:
                ecoType = 5;
                break;
            case 6:
                ecoType = 6;
                break;
            case 7:
                ecoType = 7;
                break;
            case 8:
                ecoType = 8;
                break;
            case 9:
                ecoType = 9;
                break;
            case 10:
                ecoType = 10;
                break;
            // Every value not listed above ends here, for example 0, 32 or 50.
            default:
                ecoType = -1;
                break;
        }
        return ecoType;
    }
}
