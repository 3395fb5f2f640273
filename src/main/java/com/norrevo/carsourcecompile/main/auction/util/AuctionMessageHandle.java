/*
 * Keeps a single shared set of auction hall ids and tells registered listeners after each change.
 * Every change method calls each listener with the live set itself, not a copy, so a listener sees
 * later changes and anything it does to the set changes the shared state. The set is created only
 * by addHall or addMessageChangeListener; until one of them runs, the other change methods add
 * nothing and pass null to listeners.
 */
package com.norrevo.carsourcecompile.main.auction.util;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 竞价的竞价大厅消息处理类
 */
public class AuctionMessageHandle {
    /**
     * Created on the first getInstance call and reused for the life of the process.
     */
    private static AuctionMessageHandle mMessageHandle;
    /**
     * Stays null until addHall or addMessageChangeListener creates it.
     */
    private Set<String> mAuctionHall;
    private List<MessageChangeListener> mListeners = new ArrayList<>();

    private AuctionMessageHandle() {
    }

    public static AuctionMessageHandle getInstance() {
        if (mMessageHandle == null) {
            mMessageHandle = new AuctionMessageHandle();
        }
        return mMessageHandle;
    }

    /**
     * mListeners is created with the instance, so this may be called before any listener
     * is added.
     */
    public void addHall(String hall_id) {
        if (mAuctionHall == null) {
            mAuctionHall = new HashSet<>();
        }
        mAuctionHall.add(hall_id);
        for (MessageChangeListener lis : mListeners) {
            // Listeners run in the order they were added, and they are notified even if the id was
            // already present.
            lis.messageChange(mAuctionHall);
        }
    }

    public void addMoreHall(Set<String> set) {
        // When the set does not exist yet, the given ids are dropped, and listeners still run with
        // null.
        if (mAuctionHall != null) {
            mAuctionHall.addAll(set);
        }
        for (MessageChangeListener lis : mListeners) {
            lis.messageChange(mAuctionHall);
        }
    }

    public void removeHall(String hall_id) {
        // Removing an id that is not present changes nothing, but listeners are still notified.
        if (mAuctionHall != null)
            mAuctionHall.remove(hall_id);
        for (MessageChangeListener lis : mListeners) {
            lis.messageChange(mAuctionHall);
        }
    }

    public void clearHall() {
        if (mAuctionHall != null)
            mAuctionHall.clear();
        for (MessageChangeListener lis : mListeners) {
            lis.messageChange(mAuctionHall);
        }
    }

    /**
     * Creating the set here lets addMoreHall, removeHall and clearHall work after the first
     * listener is added. Adding the same listener twice makes it run twice per change.
     */
    public void addMessageChangeListener(MessageChangeListener listener) {
        if (mAuctionHall == null) {
            mAuctionHall = new HashSet<>();
        }
        if (mListeners == null) {
            mListeners = new ArrayList<>();
        }
        mListeners.add(listener);
    }

    public interface MessageChangeListener {
        void messageChange(Set<String> set);
    }
}
