/*
 * Orders ContactEntity objects by first_letter with the default locale's Collator, so order
 * follows locale rules rather than raw char codes; for example "a" sorts before "B".
 */
package com.norrevo.carsourcecompile.main.address_list.model;

import java.text.CollationKey;
import java.text.Collator;
import java.util.Comparator;

/**
 * 按照first_letter比较
 */
public class ContactCompare implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        Collator     collator = Collator.getInstance();
        String firstStr = ((ContactEntity) lhs).getFirst_letter();
        String nextStr = ((ContactEntity) rhs).getFirst_letter();
        CollationKey key1  = collator.getCollationKey(firstStr);
        CollationKey key2  = collator.getCollationKey(nextStr);
        return key1.compareTo(key2);
    }
}
