/*
 * Orders UserInfoNetModel objects by user id compared as integers; any other argument type throws
 * ClassCastException.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.modle;

import com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model.UserInfoNetModel;

import java.text.Collator;
import java.util.Comparator;

public class ContactCompareID implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        Collator.getInstance();
        // Each id is turned into text and parsed, so a null or non-numeric id throws
        // NumberFormatException. For example, ids 9 and 12 give -1.
        String lhsId = UserInfoNetModel.class.cast(lhs).getUser_id() + "";
        String rhsId = UserInfoNetModel.class.cast(rhs).getUser_id() + "";
        int it1 = Integer.parseInt(lhsId);
        int it2 = Integer.parseInt(rhsId);
        return it1 > it2 ? 1 : (it1 < it2 ? -1 : 0);
    }
}
