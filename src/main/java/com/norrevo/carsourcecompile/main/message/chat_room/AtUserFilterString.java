/*
 * Extracts digit-only mentions: each match of @, digits and one whitespace is trimmed and stripped
 * of its @, and the results are joined with commas, e.g. "@12 hi @34 " gives "12,34", while text
 * without matches gives "".
 */
package com.norrevo.carsourcecompile.main.message.chat_room;

import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AtUserFilterString implements IAtUserFilter<String> {

    @Override
    public String filterName(String str) {
        StringBuilder sb = new StringBuilder();
        Pattern pt = Pattern.compile("@\\d+?\\s");
        Matcher mt = pt.matcher(str);

        while (mt.find()) {

            String name = mt.group().trim();
            Log.e("sj", "String filterName:" + name);
            sb.append("," + name.substring(1, name.length()));
        }

        // Removes the leading comma that each append adds, and only when at least one id was
        // found.
        if (sb.length() > 0) {
            sb.deleteCharAt(0);
        }

        return sb.toString();
    }

}
