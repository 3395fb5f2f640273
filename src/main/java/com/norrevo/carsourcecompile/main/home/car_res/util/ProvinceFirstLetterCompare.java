/*
 * Orders ProvinceEntity objects by their first_letter strings, using the default-locale Collator
 * for alphabetical province sorting.
 */
package com.norrevo.carsourcecompile.main.home.car_res.util;

import com.norrevo.carsourcecompile.main.home.car_res.model.ProvinceEntity;

import java.text.CollationKey;
import java.text.Collator;
import java.util.Comparator;

/**
 * 根据省份首字母进行排序的工具类
 */
public class ProvinceFirstLetterCompare implements Comparator {
    @Override
    public int compare(Object o, Object t1) {
        // A new Collator and two CollationKeys are built on every comparison. Any argument that is
        // not a ProvinceEntity throws ClassCastException.
        Collator collator = Collator.getInstance();
        String firstStr = ((ProvinceEntity) o).getFirst_letter();
        String nextStr = ((ProvinceEntity) t1).getFirst_letter();
        CollationKey key1= collator.getCollationKey(firstStr);
        CollationKey key2 = collator.getCollationKey(nextStr);
        return key1.compareTo(key2);
    }
}
