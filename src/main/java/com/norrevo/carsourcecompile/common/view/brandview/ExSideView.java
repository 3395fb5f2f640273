/*
 * Three-column picker: a letter side bar and a fully expanded grouped list form the first column,
 * a plain list forms the second, and a third list can follow. Clicks in the first and second
 * columns slide the next column in from the right. Scrolling the first column hides both
 * right-hand columns, and scrolling the second hides the third. isLeftSideVisible and
 * isThirdSideVisible track what is on screen so each slide animation runs only on a change of
 * state. Click positions go to the ExSideItemClickListener, which the click handlers call without
 * a null check, so it must be set before the user can click. Vertical drags are reported to an
 * optional OnUpOrDownSlipListener.
 */
package com.norrevo.carsourcecompile.common.view.brandview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrevo.extend.R;
import com.example.zhihuangtongerqi.R.ViewIds;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 车型选取View（普通adapter适配使用）
 */
public class ExSideView extends LinearLayout implements SideBar.OnTouchingLetterChangedListener{

    /**
     * 用于定义和处理上下滑动
     */
    public static final int SLIP_UP = 0;
    /**
     * Values passed to OnUpOrDownSlipListener.upOrDownSlip to report drag direction.
     */
    public static final int SLIP_DOWN = 1;

    /**
     * Overlay that shows the letter currently touched on the side bar.
     */
    private TextView letter_tv;
    //左侧第一列车系ExpandableListView、第二列车系ListView
    private ExpandableListView expandable_elv;
    private ListView ex_lv;
    private SideBar sideBar;
    private View view;
    //当前点击的item的索引（用于动画展示列表）
    private int exSideItemIndex;
    //当前左侧第二列表是否显示（用于标识动画执行）
    private boolean isLeftSideVisible;
    //当前左侧第三列表是否显示（用于标识动画执行）
    private boolean isThirdSideVisible;
    //为false时点击第一组不展开第二列表
    public boolean isShowLeft = true;
    //是否需要第三列车型ListView
    private boolean isNeedThirdSide;

    //动画
    private Animation inFromRight;
    private Animation outToRight;

    /**
     * ex_side_rl and ex_third_side_rl are the containers that are animated and shown or hidden for
     * the second and third columns; ex_third_lv sits in the third.
     */
    private ListView ex_third_lv;
    private RelativeLayout ex_side_rl;
    private RelativeLayout ex_third_side_rl;
    /**
     * Optional listener; the touch handler checks it for null before each call.
     */
    private OnUpOrDownSlipListener mOnUpOrDownSlipListener;

    private ExSideItemClickListener exSideItemClickListener;

    private Context mContext;

    /**
     * All three constructors do the same setup. initView must come before initData, which attaches
     * listeners to the views initView finds.
     */
    public ExSideView(Context context) {
        super(context);
        this.setOrientation(LinearLayout.VERTICAL);
        mContext = context;
        initView();
        initData();
    }

    public ExSideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(LinearLayout.VERTICAL);
        mContext = context;
        initView();
        initData();
    }

    public ExSideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setOrientation(LinearLayout.VERTICAL);
        mContext = context;
        initView();
        initData();
    }

    @Override
    protected void attachViewToParent(View child, int index, ViewGroup.LayoutParams params) {
        super.attachViewToParent(child, index, params);
    }

    /**
     * Callbacks for clicks in the three columns. Here the third column reports a single position.
     */
    public interface ExSideItemClickListener {
        /**
         * 点击第一列车系item的索引
         * @param exSideGroupPosition 点击第一列车系item的group索引
         * @param exSideChildPosition 点击第一列车系item的child索引
         */
        public void getExSideItemImdex(int exSideGroupPosition, int exSideChildPosition);
        /**
         * 点击第二列表item的索引
         * @param exSidePosition 点击第一列车系item的索引
         * @param rightPosition 点击第二列表item的索引
         */
        public void getRightSideItemIndex(int exSidePosition, int rightPosition);
        /**
         * 点击第三列表item的索引
         * @param thirdSidePosition
         */
        public void getThirdSideItemIndex(int thirdSidePosition);
    }

    public void setExSideItemClickListener(ExSideItemClickListener exSideItemClickListener) {
        this.exSideItemClickListener = exSideItemClickListener;
    }

    public interface OnUpOrDownSlipListener {
        public void upOrDownSlip(int status);
    }

    public void setOnUpOrDownSlipListener(OnUpOrDownSlipListener mOnUpOrDownSlipListener) {
        this.mOnUpOrDownSlipListener = mOnUpOrDownSlipListener;
    }

    /**
     * 设置第二列车系数据适配器
     * @param adapter
     */
    public void setRightSideAdapter(BaseAdapter adapter) {
        ex_lv.setAdapter(adapter);
    }

    public void setThirdSideAdapter(BaseAdapter adapter) {
        ex_third_lv.setAdapter(adapter);
    }

    /**
     * Every group is expanded right after the adapter is set, so the first column shows all brands
     * and tapping a header has no expand or collapse effect to rely on.
     */
    public void setExpandableSideAdapter(BaseExpandableListAdapter adapter) {
        expandable_elv.setAdapter(adapter);
        //去掉ExpendableListView自带的箭头
        expandable_elv.setGroupIndicator(null);
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandable_elv.expandGroup(i);
        }
    }

    /**
     * 侧边栏设置
     * @param list
     */
    public void setSideBar(List<String> list) {
        sideBar.setCharList(list);
        // Side bar text size comes from a dimension resource, and its letter colour is a fixed hex
        // string.
        sideBar.setSideTextSize((int)getResources().getDimension(R.dimen.width14));
        sideBar.setPaintColor("#1081e0");
    }

    /**
     * Stored only; it is read when a second-column item is clicked to decide whether the third
     * column slides in.
     */
    public void setThirdSidesetVisibility(boolean isNeedThirdSide){
        this.isNeedThirdSide = isNeedThirdSide;
    }

    /**
     * Changes only the flag, not the view. Passing true stops the next first-column click from
     * running the slide-in animation.
     */
    public void setSecondVisibility(boolean show) {
        isLeftSideVisible = show;
    }

    /**
     * 组装View
     */
    private void initView() {
        //添加布局
        view = LayoutInflater.from(mContext).inflate(com.example.zhihuangtongerqi.R.layout.ex_side_view_layout, new LinearLayout(mContext), false);

        // Views are looked up in the inflated layout, which is added to this view at the end of
        // initData.
        expandable_elv = view.findViewById(ViewIds.expandable_elv);
        ex_lv = view.findViewById(ViewIds.ex_lv);
        ex_third_lv = view.findViewById(ViewIds.ex_third_lv);
        sideBar = view.findViewById(ViewIds.side_bar);
        letter_tv = view.findViewById(ViewIds.letter_tv);
        ex_side_rl = view.findViewById(ViewIds.ex_side_rl);
        ex_third_side_rl = view.findViewById(ViewIds.ex_third_side_rl);
        // This view handles the letter touches, so onTouchingLetterChanged and onComplete drive
        // the overlay and the jump to a group.
        sideBar.setOnTouchingLetterChangedListener(this);
        //初始化动画(向右划出/从右划入)
        inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, +1.0f, Animation.RELATIVE_TO_PARENT,
                0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
        // inFromRight moves from one parent width to the right back to position 0 over 500 ms,
        // slowing at the end; outToRight does the reverse. Both objects are reused for both
        // columns.
        inFromRight.setDuration(500);
        inFromRight.setInterpolator(new DecelerateInterpolator());
        outToRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT,
                +1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,Animation.RELATIVE_TO_PARENT, 0.0f);
        outToRight.setDuration(500);
        outToRight.setInterpolator(new DecelerateInterpolator());
    }

    /**
     * 初始化数据「以及对应的【点击、滑动、刷新】的响应」
     */
    private void initData() {
        expandable_elv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            @Instrumented
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                VdsAgent.onChildClick(this, parent, v, groupPosition, childPosition, id);
                // The listener is told about the click before any animation. exSideItemIndex keeps
                // only the child index, not the group, and is passed on with later second-column
                // clicks.
                exSideItemClickListener.getExSideItemImdex(groupPosition, childPosition);
                exSideItemIndex = childPosition;
                // With isShowLeft false, children of group 0 are reported but do not open the
                // second column.
                if (groupPosition == 0 && !isShowLeft) {
                    VdsAgent.handleClickResult(new Boolean(false));
                    return false;
                } else {
                    // The slide-in runs only when the second column is hidden, so repeated brand
                    // clicks just refresh its data.
                    if (!isLeftSideVisible) {
                        ex_side_rl.startAnimation(inFromRight);
                        ex_side_rl.setVisibility(View.VISIBLE);
                        isLeftSideVisible = true;
                    }
                    VdsAgent.handleClickResult(new Boolean(false));
                    // Returning false leaves the click to the list's default handling.
                    return false;
                }
            }
        });

        expandable_elv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll-state change, including the start of a scroll, hides the second
                // column and also hides the third. The third is hidden this way only while the
                // second is showing.
                if (isLeftSideVisible) {
                    ex_side_rl.startAnimation(outToRight);
                    ex_side_rl.setVisibility(View.GONE);
                    ex_third_side_rl.startAnimation(outToRight);
                    ex_third_side_rl.setVisibility(View.GONE);
                    isThirdSideVisible = false;
                    isLeftSideVisible = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        expandable_elv.setOnTouchListener(new OnTouchListener() {
            // Holds the raw Y of the last ACTION_DOWN for this list.
            float y = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float my = 0;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        y = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        break;
                    case MotionEvent.ACTION_MOVE:
                        my = event.getRawY();
                        // Each move is compared with the down position, not the previous move. For
                        // example, down at 500, then a move to 520 reports SLIP_DOWN, and a later
                        // move to 490 reports SLIP_UP. The report repeats on every move event.
                        if (my - y > 0) {
                            //向下滑动
                            if (mOnUpOrDownSlipListener != null) {
                                mOnUpOrDownSlipListener.upOrDownSlip(SLIP_DOWN);
                            }
                        } else if (my - y < 0) {
                            //向上滑动
                            if (mOnUpOrDownSlipListener != null) {
                                mOnUpOrDownSlipListener.upOrDownSlip(SLIP_UP);
                            }
                        }
                        break;
                }
                // Returning false lets the list go on scrolling and clicking normally.
                return false;
            }
        });

        ex_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // The third column slides in only in three-column mode and only when it is not
                // already showing.
                if (isNeedThirdSide && !isThirdSideVisible) {
                    ex_third_side_rl.startAnimation(inFromRight);
                    ex_third_side_rl.setVisibility(View.VISIBLE);
                    isThirdSideVisible = true;
                }
                // Passes the remembered first-column child index together with this series
                // position.
                exSideItemClickListener.getRightSideItemIndex(exSideItemIndex, position);
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        ex_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Scrolling the series list hides the third column if it is showing, so its
                // contents do not stay visible.
                if (isThirdSideVisible) {
                    ex_third_side_rl.startAnimation(outToRight);
                    ex_third_side_rl.setVisibility(View.GONE);
                    isThirdSideVisible = false;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        ex_third_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // Third-column clicks pass only the position; the listener resolves it against its
                // own data.
                exSideItemClickListener.getThirdSideItemIndex(position);
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        //添加View
        addView(view);

    }

    /**
     * 执行侧边栏+删选窗刷新动作
     * @param s
     * @param position
     */
    @Override
    public void onTouchingLetterChanged(int position, String s) {
        // Shows the touched letter and jumps the first column to the group at that side-bar
        // position, which relies on side-bar letters and list groups being in the same order.
        letter_tv.setVisibility(VISIBLE);
        letter_tv.setText(s);
        expandable_elv.setSelectedGroup(position);
    }
    @Override
    public void onComplete() {
        // Called when the side-bar touch ends; it hides the letter overlay.
        letter_tv.setVisibility(GONE);
    }

    /**
     * 隐藏第二车系列表
     */
    public void hideLeftView() {
        // Hides only the second column; the third column's view and flag are not changed here.
        ex_side_rl.startAnimation(outToRight);
        ex_side_rl.setVisibility(View.GONE);
        isLeftSideVisible = false;
    }
}
