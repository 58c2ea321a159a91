/*
 * Builds an id from a four-character date prefix, an underscore and a random UUID with its dashes
 * removed. The prefix comes from looking up digits of the date in three fixed character tables.
 */
package com.obsavel.enjoystatisticssdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * 按日期规则生成带前缀的 id
 */

public final class DateUuidGenerator {

    /**
     * Indexed by a single year digit from 0 to 9, so it needs exactly ten entries, as monthTable
     * needs twelve and dayTable thirty-one.
     */
    private static final String[] firstTable = {
            "8", "v", "j", "r", "2", "t", "o", "5", "b", "q"
    };
    private static final String[] monthTable = {
            "u", "t", "w", "6", "x", "c", "i", "7", "s", "a", "3", "f"
    };
    private static final String[] dayTable = {
            "m", "1", "n", "3", "b", "7", "v", "9", "c", "0", "x", "2", "k", "8", "l", "j",
            "5", "g", "6", "h", "d", "y", "q", "i", "o", "a", "r", "s", "e", "u", "z"
    };

    /**
     * timeFormat must give eight digits (yyyyMMdd) once dashes are removed, and null means today.
     * For "2024-03-05", year digits 2 and 4 give "j" and "2", month 3 gives "w" and day 5 gives
     * "b", so the id is "j2wb_" plus 32 hex characters. A month or day of 0 or beyond its table
     * throws ArrayIndexOutOfBoundsException, and non-digits throw NumberFormatException.
     */
    public static String createId(String timeFormat) {
        StringBuilder prefixBuilder = new StringBuilder();

        String currentYMD = "";
        if (timeFormat == null) {
            currentYMD = new SimpleDateFormat("yyyyMMdd")
                    .format(new Date());
        } else {
            currentYMD = timeFormat.replace("-", "");
        }

        //  年份 第三位 数字
        final int last_1 = Integer.valueOf(currentYMD.substring(2, 3));
        //  年份 第四位 数字
        final int last_2 = Integer.valueOf(currentYMD.substring(3, 4));

        final int month = Integer.valueOf(currentYMD.substring(4, 6));
        final int dayOfMonth = Integer.valueOf(currentYMD.substring(6, 8));

        //  月份下标减一
        final int tt = month - 1;

        String prefix = new StringBuffer("")
                .append(firstTable[last_1])
                .append(firstTable[last_2])		//  第二位数字
                .append(monthTable[tt])   		//  第三位 字母  月份
                .append(dayTable[dayOfMonth - 1])      //  第四位 字母 日子

                .toString();

        prefixBuilder.append(prefix);

        prefixBuilder.append("_")
                .append(UUID.randomUUID().toString().replace("-", ""));
        return prefixBuilder.toString();
    }
}
