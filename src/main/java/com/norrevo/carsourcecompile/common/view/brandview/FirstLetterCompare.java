/*
 * Orders BrandEntity objects by their first-letter field using locale-aware collation, so a brand
 * list can be sorted before group lists are built from it.
 */
package com.norrevo.carsourcecompile.common.view.brandview;

import com.norrevo.carsourcecompile.common.db.carbrand.model.BrandEntity;

import java.text.CollationKey;
import java.text.Collator;
import java.util.Comparator;

public class FirstLetterCompare implements Comparator {
    //比较首字母
    @Override
    public int compare(Object o, Object t1) {
        // Uses the default locale's collator, and builds a new collator and two keys on every
        // comparison; arguments that are not BrandEntity fail the cast.
        Collator collator = Collator.getInstance();
        String firstStr = ((BrandEntity) o).getFirst_letter();
        String nextStr = ((BrandEntity) t1).getFirst_letter();
        CollationKey key1 = collator.getCollationKey(firstStr);
        CollationKey key2 = collator.getCollationKey(nextStr);
        return key1.compareTo(key2);
    }
}
