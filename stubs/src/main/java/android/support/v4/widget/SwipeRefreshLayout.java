/*
 * Stand-in for android.support.v4.widget.SwipeRefreshLayout, which the served support-v4 r7 does
 * not have and no registry serves with it. A compact working version: it holds one child, and
 * pulling that child down while it is scrolled to its top (past a threshold) starts a refresh.
 */
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;

/**
 * Pull-to-refresh container. Its first child is the scrolling content; a pull-down gesture on it
 * at the top moves it down, and releasing past the threshold calls
 * {@link OnRefreshListener#onRefresh()} and shows a strip in the scheme colours at the top until
 * {@link #setRefreshing(boolean) setRefreshing(false)}.
 */
public class SwipeRefreshLayout extends ViewGroup {

    /** Told when the user's pull-down gesture starts a refresh. */
    public interface OnRefreshListener {
        void onRefresh();
    }

    private static final float DRAG_RATE = 0.5f;
    private static final int TRIGGER_DP = 64;
    private static final int STRIP_DP = 4;

    private final int touchSlop;
    private final float triggerDistance;
    private final float stripHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private OnRefreshListener listener;
    private boolean refreshing;
    private int[] colors = {0xB3000000, 0x80000000, 0x4D000000, 0x1A000000};

    private float initialY;
    private boolean beingDragged;
    private int dragOffset;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = context.getResources().getDisplayMetrics().density;
        triggerDistance = TRIGGER_DP * density;
        stripHeight = STRIP_DP * density;
        setWillNotDraw(false);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    /** Shows or hides the refreshing state; does not call the listener. */
    public void setRefreshing(boolean refreshing) {
        if (this.refreshing != refreshing) {
            this.refreshing = refreshing;
            dragOffset = 0;
            requestLayout();
            invalidate();
        }
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Colours of the refresh strip. */
    public void setColorSchemeColors(int... colors) {
        if (colors != null && colors.length > 0) {
            this.colors = colors.clone();
            invalidate();
        }
    }

    private View getTarget() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /** Whether the content can still scroll up, in which case a pull-down scrolls it instead. */
    private boolean canChildScrollUp() {
        View target = getTarget();
        if (target == null) {
            return false;
        }
        if (target instanceof AbsListView) {
            AbsListView list = (AbsListView) target;
            return list.getChildCount() > 0 && (list.getFirstVisiblePosition() > 0
                    || list.getChildAt(0).getTop() < list.getPaddingTop());
        }
        return target.canScrollVertically(-1) || target.getScrollY() > 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        View target = getTarget();
        if (target != null) {
            target.measure(
                    MeasureSpec.makeMeasureSpec(Math.max(0, width - getPaddingLeft() - getPaddingRight()), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, height - getPaddingTop() - getPaddingBottom()), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View target = getTarget();
        if (target == null) {
            return;
        }
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop() + dragOffset;
        target.layout(childLeft, childTop, childLeft + target.getMeasuredWidth(), childTop + target.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing || canChildScrollUp()) {
            beingDragged = false;
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - initialY > touchSlop) {
                    beingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
            default:
                break;
        }
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || refreshing) {
            return false;
        }
        // Only the first pointer's Y is followed, and a second finger going down or up falls to
        // default. The support library's SwipeRefreshLayout instead switches to the pointer that
        // stays active.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = ev.getY();
                beingDragged = false;
                return !canChildScrollUp();
            case MotionEvent.ACTION_MOVE: {
                float dy = ev.getY() - initialY;
                if (!beingDragged && dy > touchSlop && !canChildScrollUp()) {
                    beingDragged = true;
                }
                if (beingDragged) {
                    setDragOffset((int) Math.min(triggerDistance * 2, Math.max(0, dy * DRAG_RATE)));
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                boolean trigger = beingDragged && dragOffset >= triggerDistance;
                beingDragged = false;
                setDragOffset(0);
                if (trigger) {
                    setRefreshing(true);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                setDragOffset(0);
                return true;
            default:
                return true;
        }
    }

    private void setDragOffset(int offset) {
        if (offset != dragOffset) {
            dragOffset = offset;
            requestLayout();
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int width = getWidth();
        if (refreshing) {
            // While the refresh runs, a strip across the top in the scheme colours, side by side.
            float segment = (float) width / colors.length;
            for (int i = 0; i < colors.length; i++) {
                paint.setColor(colors[i]);
                canvas.drawRect(i * segment, 0, (i + 1) * segment, stripHeight, paint);
            }
        } else if (dragOffset > 0) {
            // While pulling, the strip grows from the centre towards the trigger distance.
            float half = width / 2f * Math.min(1f, dragOffset / triggerDistance);
            paint.setColor(colors[0]);
            canvas.drawRect(width / 2f - half, 0, width / 2f + half, stripHeight, paint);
        }
    }
}
