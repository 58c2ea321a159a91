/*
 * Builds a 24-character key string from a username. Only encrypttype 3 encodes the username as
 * unwrapped Base64 in the given charset. Any other type starts from an empty string, and the
 * result is then padded or trimmed to exactly 24 characters.
 */
package com.obsavel.libenjoynet.interceptor;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class GeneratePrivateKey {
    public static void main(String[] args) {
        System.out.println(makePrivateKey("a", 1, "UTF-8").length());
        System.out.println(makePrivateKey("a", 2, "UTF-8").length());
        System.out.println(makePrivateKey("a", 3, "UTF-8").length());
        System.out.println(makePrivateKey("a", 4, "UTF-8").length());
        System.out.println(makePrivateKey("8964sawefrw", 2, "UTF-8"));
    }

    /**
     * 生成 Base64 私钥（24位）
     *
     * @param username    用户名
     * @param encrypttype 加密类型
     * @param charset     字符编码
     * @return Base64 私钥
     */
    public static String makePrivateKey(String username, int encrypttype, String charset) {

        String keystr = "";
        if (encrypttype == 3) {
            //BASE64
            try {
                keystr = new String(Base64.encode(username.getBytes(charset),Base64.NO_WRAP), charset);
            } catch (UnsupportedEncodingException e) {
                // On an unsupported charset the stack trace is printed and keystr stays empty, so
                // the result is 24 X characters.
                e.printStackTrace();
            }
        }
        //注意：需要控制在24位long
        int n = keystr.length();
        int x = 24;
        // Shorter strings are padded with X, so a 4-character encoding gains 20 X's.
        if (x > n) {
            for (int i = n; i < x; i++) {
                keystr += "X";
            }
        } else if (x < n) {//取前12位和后12位
            // For longer strings only the first and last 12 characters are kept, so a 32-character
            // encoding loses its middle 8.
            keystr = keystr.substring(0, 12) + keystr.substring(n - 12);
        }
        return keystr;

    }
}
