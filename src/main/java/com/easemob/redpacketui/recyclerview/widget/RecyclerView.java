package com.easemob.redpacketui.recyclerview.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A small vertical list with the RecyclerView API the red packet screens use: an Adapter that
 * creates and binds ViewHolders by view type, a LayoutManager, scroll listeners told of each
 * scroll step, and item touch listeners that see the touch events before the rows. It is built
 * on ListView, which does the scrolling and row recycling.
 */
public class RecyclerView extends ListView {
    public static final int NO_POSITION = -1;
    public static final long NO_ID = -1;
    /**
     * Same values as AbsListView's idle, touch-scroll and fling states, because ListView's state
     * is passed on unchanged.
     */
    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SETTLING = 2;

    private Adapter<?> adapter;
    private LayoutManager layoutManager;
    private ItemAnimator itemAnimator;
    private boolean hasFixedSize;
    private final List<OnScrollListener> scrollListeners = new ArrayList<OnScrollListener>();
    private final List<OnItemTouchListener> itemTouchListeners = new ArrayList<OnItemTouchListener>();
    /**
     * The listener that took the current gesture; it gets every event until the gesture's up or
     * cancel.
     */
    private OnItemTouchListener activeItemTouchListener;
    /**
     * -1 means no earlier position is known, so the next scroll step reports no movement.
     */
    private int lastFirstPosition = -1;
    private int lastFirstTop;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No dividers, no selection highlight, and a transparent cache hint, so the rows draw only
        // their own backgrounds.
        setDivider(null);
        setDividerHeight(0);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        setCacheColorHint(Color.TRANSPARENT);
        // This takes ListView's only scroll listener slot. Calling setOnScrollListener again would
        // replace it and stop onScrolled.
        super.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A copy is iterated, so a listener may add others during the callback.
                for (OnScrollListener listener : new ArrayList<OnScrollListener>(scrollListeners)) {
                    listener.onScrollStateChanged(RecyclerView.this, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                dispatchScrolled(firstVisibleItem);
            }
        });
    }

    /** Works out how far the rows moved since the last call and tells the scroll listeners. */
    private void dispatchScrolled(int firstVisible) {
        // When the same row is still first, dy is how far its top moved. For example, a top going
        // from 0 to -30 gives dy 30.
        View first = getChildCount() > 0 ? getChildAt(0) : null;
        int top = first == null ? 0 : first.getTop();
        int dy;
        if (lastFirstPosition < 0) {
            dy = 0;
        } else if (firstVisible == lastFirstPosition) {
            dy = lastFirstTop - top;
        } else {
            // The rows skipped are taken to be as tall as the new first row. For example, going
            // from row 3 at top -10 to row 4 at top -20, with a height of 100, gives dy = 1 * 100
            // + (-10) - (-20) = 110. The max keeps a row that is not laid out yet from counting as
            // 0.
            int rowHeight = first == null ? 1 : Math.max(first.getHeight(), 1);
            dy = (firstVisible - lastFirstPosition) * rowHeight + lastFirstTop - top;
        }
        lastFirstPosition = firstVisible;
        lastFirstTop = top;
        // Steps with no movement are not reported, and dx is always 0.
        if (dy != 0) {
            for (OnScrollListener listener : new ArrayList<OnScrollListener>(scrollListeners)) {
                listener.onScrolled(this, 0, dy);
            }
        }
    }

    public void setAdapter(Adapter<?> adapter) {
        this.adapter = adapter;
        // Reset, so the first scroll after a new adapter is not measured against the old rows.
        lastFirstPosition = -1;
        super.setAdapter(adapter == null ? null : new AdapterBridge(adapter));
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        if (layoutManager != null) {
            layoutManager.recyclerView = this;
        }
        this.layoutManager = layoutManager;
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    /** Kept for API compatibility; the rows are not animated. */
    public void setItemAnimator(ItemAnimator animator) {
        this.itemAnimator = animator;
    }

    public ItemAnimator getItemAnimator() {
        return itemAnimator;
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        this.hasFixedSize = hasFixedSize;
    }

    public boolean hasFixedSize() {
        return hasFixedSize;
    }

    public void addOnScrollListener(OnScrollListener listener) {
        scrollListeners.add(listener);
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        itemTouchListeners.add(listener);
    }

    /** The row under the point (in this view's coordinates), or null. */
    public View findChildViewUnder(float x, float y) {
        Rect frame = new Rect();
        // Searched from the last child down, so where rows overlap, the one drawn on top wins. Hit
        // rects are in this view's coordinates.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            child.getHitRect(frame);
            if (frame.contains((int) x, (int) y)) {
                return child;
            }
        }
        return null;
    }

    /** Adapter position of a row view, or NO_POSITION. */
    public int getChildAdapterPosition(View child) {
        int position = getPositionForView(child);
        // Header views are subtracted, so the position matches the adapter's.
        return position == INVALID_POSITION ? NO_POSITION : position - getHeaderViewsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (layoutManager != null && layoutManager.isAutoMeasureEnabled()
                && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // wrap all rows when the parent does not limit the height (e.g. inside a ScrollView)
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Item touch listeners are asked both here and in onTouchEvent, so they see the gesture
        // whether or not a row is handling it.
        if (dispatchItemTouch(e)) {
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (dispatchItemTouch(e)) {
            return true;
        }
        return super.onTouchEvent(e);
    }

    /**
     * An active listener gets every event until up or cancel, and the list gets none. Otherwise
     * the listeners are asked in the order they were added, and the first to return true wins.
     */
    private boolean dispatchItemTouch(MotionEvent e) {
        int action = e.getActionMasked();
        if (activeItemTouchListener != null) {
            activeItemTouchListener.onTouchEvent(this, e);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                activeItemTouchListener = null;
            }
            return true;
        }
        for (OnItemTouchListener listener : itemTouchListeners) {
            if (listener.onInterceptTouchEvent(this, e)) {
                // A gesture taken on its up or cancel is already over, so no listener is kept for
                // it.
                if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL) {
                    activeItemTouchListener = listener;
                }
                // the list itself stops tracking this gesture
                MotionEvent cancel = MotionEvent.obtain(e);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.onTouchEvent(cancel);
                // Only the copy is recycled; e goes on with its own action.
                cancel.recycle();
                return true;
            }
        }
        return false;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // Every listener hears it before ListView does.
        for (OnItemTouchListener listener : itemTouchListeners) {
            listener.onRequestDisallowInterceptTouchEvent(disallowIntercept);
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    /** Shows an Adapter through ListView's adapter interface. */
    private static class AdapterBridge extends BaseAdapter {
        /**
         * ListView needs a fixed type count. Adapter types beyond the first eight seen get
         * IGNORE_ITEM_VIEW_TYPE, and their views are not reused.
         */
        private static final int MAX_VIEW_TYPES = 8;
        private final Adapter<?> adapter;
        /**
         * Maps any adapter type to ListView's 0 to 7 in the order first seen. For example, types
         * 0, 1 and 2 become 0, 1 and 2, and a type 100 seen fourth becomes 3.
         */
        private final Map<Integer, Integer> typeIndexes = new HashMap<Integer, Integer>();
        /**
         * Weak keys let a holder go once ListView drops its view.
         */
        private final Map<View, ViewHolder> holders = new WeakHashMap<View, ViewHolder>();

        AdapterBridge(Adapter<?> adapter) {
            this.adapter = adapter;
            adapter.observers.add(this);
        }

        @Override
        public int getCount() {
            return adapter.getItemCount();
        }

        @Override
        public Object getItem(int position) {
            // Rows come only from adapter positions; no item object is exposed.
            return null;
        }

        @Override
        public long getItemId(int position) {
            long id = adapter.getItemId(position);
            // An adapter without stable ids falls back to the position.
            return id == NO_ID ? position : id;
        }

        @Override
        public int getViewTypeCount() {
            return MAX_VIEW_TYPES;
        }

        @Override
        public int getItemViewType(int position) {
            int type = adapter.getItemViewType(position);
            Integer index = typeIndexes.get(type);
            if (index == null) {
                if (typeIndexes.size() >= MAX_VIEW_TYPES) {
                    return IGNORE_ITEM_VIEW_TYPE;
                }
                index = typeIndexes.size();
                typeIndexes.put(type, index);
            }
            return index;
        }

        @Override
        @SuppressWarnings({"unchecked", "rawtypes"})
        public View getView(int position, View convertView, ViewGroup parent) {
            int type = adapter.getItemViewType(position);
            ViewHolder holder = convertView == null ? null : holders.get(convertView);
            // A reused view is kept only when its holder was made for the same adapter type;
            // otherwise a new holder is created.
            if (holder == null || holder.itemViewType != type) {
                holder = adapter.onCreateViewHolder(parent, type);
                holder.itemViewType = type;
                holders.put(holder.itemView, holder);
            }
            // Set before binding, so getAdapterPosition is already right inside onBindViewHolder.
            holder.position = position;
            ((Adapter) adapter).onBindViewHolder(holder, position);
            return holder.itemView;
        }
    }

    /**
     * Supplies the rows: creates a ViewHolder per view type and binds it to a position.
     */
    public abstract static class Adapter<VH extends ViewHolder> {
        /**
         * The bridges of the lists this adapter is set on; each notify refreshes all of them.
         */
        private final List<BaseAdapter> observers = new ArrayList<BaseAdapter>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_ID;
        }

        public final void notifyDataSetChanged() {
            for (BaseAdapter observer : observers) {
                observer.notifyDataSetChanged();
            }
        }

        /**
         * Every item notification is a full refresh; the positions and counts given are ignored.
         */
        public final void notifyItemInserted(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        public final void notifyItemRemoved(int position) {
            notifyDataSetChanged();
        }
    }

    /**
     * A row view and what an adapter keeps of it.
     */
    public abstract static class ViewHolder {
        public final View itemView;
        /**
         * Stays NO_POSITION until the holder is first bound.
         */
        int position = NO_POSITION;
        int itemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        /** Position of the row this holder was last bound to. */
        public final int getAdapterPosition() {
            // Not updated when items are inserted or removed; it changes only when the holder is
            // bound again.
            return position;
        }

        public final int getItemViewType() {
            return itemViewType;
        }
    }

    /**
     * Arranges the rows; this list always lays them out vertically.
     */
    public abstract static class LayoutManager {
        RecyclerView recyclerView;
        /**
         * False by default, so the list measures as a plain ListView.
         */
        private boolean autoMeasure;

        /** Let the list take the height of all its rows when its parent does not limit it. */
        public void setAutoMeasureEnabled(boolean enabled) {
            autoMeasure = enabled;
        }

        public boolean isAutoMeasureEnabled() {
            return autoMeasure;
        }
    }

    /** Animates row changes; rows of this list change without animation. */
    public abstract static class ItemAnimator {
    }

    /** Told when the list scrolls (dy > 0 towards the end) and when its scroll state changes. */
    public abstract static class OnScrollListener {
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }

        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }

    /** Sees touch events before the rows; returning true from onInterceptTouchEvent takes the gesture. */
    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e);

        void onTouchEvent(RecyclerView recyclerView, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }
}
