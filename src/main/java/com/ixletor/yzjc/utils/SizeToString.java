/*
 * Formats a byte count with two decimals and a unit, recursing up one unit while size is above
 * 1024 to the power of type.
 */
package com.ixletor.yzjc.utils;

import java.math.BigDecimal;

public class SizeToString {

    public static String sizeToString(long size, int type) {

        double num = 1;
        for (int i = 0; i < type; i++) {
            num = num * 1024;
        }
        if (size > num) {
            return sizeToString(size, type + 1);
        }
        // For example, 2048 from type 1 recurses once and returns 2.0kb.
        return new BigDecimal((size / num) * 1024).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()
                + (type == 1 ? "b" : type == 2 ? "kb" : type == 3 ? "mb" : type == 4 ? "gb" : type == 5 ? "tb" : "pb");
    }

}
