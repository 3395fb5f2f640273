/*
 * Orders ContactEntity objects by friend_name_py with the default locale's Collator, building
 * fresh collation keys per call; arguments of any other type throw ClassCastException.
 */
package com.norrevo.carsourcecompile.main.address_list.model;

import java.text.CollationKey;
import java.text.Collator;
import java.util.Comparator;

/**
 * 按照拼音比较
 */
public class ContactCompareByPingYin implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        Collator     collator = Collator.getInstance();
        String firstStr = ((ContactEntity) lhs).getFriend_name_py();
        String nextStr = ((ContactEntity) rhs).getFriend_name_py();
        CollationKey key1  = collator.getCollationKey(firstStr);
        CollationKey key2  = collator.getCollationKey(nextStr);
        return key1.compareTo(key2);
    }
}
