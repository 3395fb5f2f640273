/*
 * Orders SeriesEntity objects by series name using the default locale's collation rather than raw
 * character codes.
 */
package com.norrevo.carsourcecompile.common.view.brandview;

import com.norrevo.carsourcecompile.common.db.carbrand.model.SeriesEntity;

import java.text.CollationKey;
import java.text.Collator;
import java.util.Comparator;

public class SeriesCompare implements Comparator{
    //比较车系名称
    @Override
    public int compare(Object o, Object t1) {
        // Arguments that are not SeriesEntity fail the cast with ClassCastException; a collator
        // and two keys are built for each comparison.
        Collator collator = Collator.getInstance();
        String firstStr=((SeriesEntity)o).getSeries();
        String nextStr=((SeriesEntity)t1).getSeries();
        CollationKey key1 = collator.getCollationKey(firstStr);
        CollationKey key2 = collator.getCollationKey(nextStr);
        return key1.compareTo(key2);
    }
}
