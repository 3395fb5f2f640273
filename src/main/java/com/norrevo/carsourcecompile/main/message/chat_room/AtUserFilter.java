/*
 * Collects every @-mention in the text: a lazy match takes @ plus non-space characters up to the
 * first whitespace, and the trimmed mention (keeping its @) becomes a map key with an empty value,
 * so repeated mentions collapse to one entry and a mention ending the text with no whitespace
 * after it is not matched.
 */
package com.norrevo.carsourcecompile.main.message.chat_room;

import android.util.Log;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AtUserFilter implements IAtUserFilter {

    @Override
    public HashMap<String, String> filterName(String str) {
        HashMap<String, String> map = new HashMap<>();
        Pattern pt = Pattern.compile("@\\S+?\\s");
        Matcher mt = pt.matcher(str);

        while (mt.find()) {

            String name = mt.group().trim();
            Log.e("sj", "name:" + name);
            // 不处理重复数据
            map.put(name, "");
        }
        return map;
    }

}
