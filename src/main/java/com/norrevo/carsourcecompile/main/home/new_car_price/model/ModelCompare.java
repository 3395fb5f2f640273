/*
 * Orders NetModelEntity objects by model name with the default-locale Collator, putting the
 * greater name first, so sorting a list with it gives descending order.
 */
package com.norrevo.carsourcecompile.main.home.new_car_price.model;

import com.norrevo.carsourcecompile.common.db.carbrand.model.NetModelEntity;

import java.text.CollationKey;
import java.text.Collator;
import java.util.Comparator;

public class ModelCompare implements Comparator {
	  @Override   
	    public int compare(Object first, Object second) {   
	        // A Collator is fetched on every call, and the casts below throw ClassCastException if
	        // either argument is not a NetModelEntity.
	        Collator cmp = Collator.getInstance();   
	        String model1 = ((NetModelEntity)first).getModel_name();
	        String model2 = ((NetModelEntity)second).getModel_name();
	        
	        CollationKey firstKey = cmp.getCollationKey(model1);   
	        CollationKey secondKey = cmp.getCollationKey(model2);   
	        // Swapping the arguments inverts the result: "Audi" against "BMW" returns a positive
	        // number, so "BMW" comes first.
	        return secondKey.compareTo(firstKey);   //按字母降序排列
	    } 
}
