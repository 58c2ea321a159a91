/*
 * Base64-encodes text in the given charset and forces the result to exactly 24 characters. The
 * text must be non-null. Only an unsupported charset is caught; it leaves an empty string, which
 * the padding step turns into 24 'X' characters.
 */
package com.obsavel.enjoystatisticssdk.encoding;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public final class Base64Codec {

    public static String encodePadded(String text, String charsetName) {
        String base64Src = "";
        try {
            base64Src = new String(Base64.encode(text.getBytes(charsetName), Base64.DEFAULT),
                    charsetName);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Base64.DEFAULT inserts line breaks, and removing them keeps the length checks below
        // counting only encoded characters.
        base64Src = base64Src.replace("\n", "");
        int minLen = 24;
        int currentLen;
        // Results shorter than 24 are padded with 'X', so "abc" gives "YWJj" followed by 20 X's.
        // Longer results keep their first 12 and last 12 characters.
        if (minLen > (currentLen = base64Src.length())) {
            while (currentLen < minLen) {
                base64Src = base64Src + "X";
                currentLen++;
            }
        } else if (minLen < currentLen) {
            String firstHalf = base64Src.substring(0, 12);
            String lastHalf = base64Src.substring(currentLen - 12);
            base64Src = firstHalf + lastHalf;
        }
        return base64Src;
    }
}
