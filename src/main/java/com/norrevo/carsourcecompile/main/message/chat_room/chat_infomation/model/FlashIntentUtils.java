/*
 * Keeps one object in a process-wide singleton so one screen can hand it to another. The sender
 * calls putExtra. The receiver reads it back with getExtra(), which empties the slot, or with
 * getExtra(String), which leaves it in place. There is only one slot, so a second putExtra before
 * a read replaces the first.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.chat_infomation.model;

/**
 * 在页面之间传递一个对象
 */
public class FlashIntentUtils implements Cloneable {
    private static volatile FlashIntentUtils instance = null;
    private Object object;

    public static FlashIntentUtils getInstance() {
        if (instance == null) {
            synchronized (FlashIntentUtils.class) {
                // Checked again under the lock so two threads that both saw null still create only
                // one instance.
                if (instance == null) {
                    instance = new FlashIntentUtils();
                }
            }
        }

        return instance;
    }

    public void putExtra(Object o) {
      object = o;
    }


    // 取出后清空
    public Object getExtra() {
        Object object = this.object;
        this.object = null;
        return object;
    }

    // 取出但不清空
    public Object getExtra(String key) {
        Object object = this.object;
        return object;
    }

    @Override
    public FlashIntentUtils clone() {
        FlashIntentUtils flashIntentUtils = null;
        try {
            flashIntentUtils = (FlashIntentUtils)super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return flashIntentUtils;
    }

}
