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
        // code must not be null. Splits it into groups of four, each followed by a space:
        // "12345678901" gives "1234 5678 901 ". An empty string gives "".
        int aLen = 1;
        if (code.length() % 4 == 0) {
            aLen = code.length() / 4;
        } else {
            aLen = code.length() / 4 + 1;
        }
        String a[] = new String[aLen];
        for (int j = 0; j < aLen; j++) {
            a[j] = code.substring(j * 4, j * 4 + 4 > code.length() ? code.length() : j * 4 + 4);
        }
        String str = "";
        for (int k = 0; k < a.length; k++) {
            str = str + a[k] + " ";
        }
        return str;
    }
}
