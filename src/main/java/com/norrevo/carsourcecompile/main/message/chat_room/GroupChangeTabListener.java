/*
 * Declares four no-argument callbacks that an implementing class supplies; no behaviour lives
 * here.
 */
package com.norrevo.carsourcecompile.main.message.chat_room;

public interface GroupChangeTabListener {
    void changeToCarSource();

    void changeToNotice();

    void changeToGroupManagerTurf();

    void closeBombBox();
}
