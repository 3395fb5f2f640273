package com.easemob.redpacketui.recyclerview.widget;

import android.content.Context;

/**
 * Lays the rows of a RecyclerView out in a vertical list.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {

    /**
     * The context is not used; rows are always laid out vertically.
     */
    public LinearLayoutManager(Context context) {
    }

    /** Position of the last row on screen, or RecyclerView.NO_POSITION. */
    public int findLastVisibleItemPosition() {
        // recyclerView is set only by setLayoutManager; before that, or with no rows on screen,
        // the answer is NO_POSITION.
        if (recyclerView == null || recyclerView.getChildCount() == 0) {
            return RecyclerView.NO_POSITION;
        }
        return recyclerView.getLastVisiblePosition();
    }
}
