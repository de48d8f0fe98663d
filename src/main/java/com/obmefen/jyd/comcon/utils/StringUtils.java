/*
 * Formats a code string into space-separated groups of four characters.
 */
package com.obmefen.jyd.comcon.utils;

import android.support.annotation.NonNull;

public class StringUtils {

    /***
     * 卡密每4位添加一个空格
     *
     * @param code
     * @return
     */
    @NonNull
    public static String fourDivider(String code) {
        int groupCount = 1;
        // The group count is the length divided by four, rounded up. "123456789" gives 3 groups
        // and "1234 5678 9 ", with a space after every group. An empty string gives "".
        if (code.length() % 4 == 0) {
            groupCount = code.length() / 4;
        } else {
            groupCount = code.length() / 4 + 1;
        }
        String groups[] = new String[groupCount];
        for (int j = 0; j < groupCount; j++) {
            groups[j] = code.substring(j * 4, j * 4 + 4 > code.length() ? code.length() : j * 4 + 4);
        }
        String str = "";
        for (int k = 0; k < groups.length; k++) {
            str = str + groups[k] + " ";
        }
        return str;
    }
}
