/*
 * Builds a three-level picker: an expandable list on the left with a letter side bar, a middle
 * list panel that slides in from the right when a left child is tapped, and an optional third
 * expandable panel that slides in when a middle row is tapped. Callers supply the three adapters,
 * the side bar letters and an ExSideItemClickListener, which is told the indices of each tap.
 * Panel state is tracked in isLeftSideVisible and isThirdSideVisible, so opening animates only a
 * closed panel, and scrolling a list closes panels to its right.
 */
package com.norrevo.carsourcecompile.common.view.brandview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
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
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 功能描述：可以展示左边，中间和右边第三级的类似菜单控件
 */

public class NewExSideView extends LinearLayout implements SideBar.OnTouchingLetterChangedListener {
    private ExpandableListView expandable_elv;
    private ListView ex_lv;
    private ExpandableListView ex_third_elv;
    private SideBar sideBar;
    private TextView letter_tv;
    /**
     * Receives each tap; the click handlers call it without a null check, so it must be set before
     * the user can click an item.
     */
    private ExSideItemClickListener exSideItemClickListener;
    /**
     * When false, taps on children of group 0 are still reported but do not open the middle panel.
     */
    public boolean isShowLeft = true;
    private Context mContext;
    private View view;
    private RelativeLayout ex_side_rl;
    private RelativeLayout ex_third_side_rl;

    //从右边进入的动画效果
    private Animation inFromRight;
    //从右边出来的动画效果
    private Animation outToRight;
    //是否需要展示第三级
    private boolean isNeedThirdSide;

    /**
     * isLeftSideVisible tracks the middle panel ex_side_rl and isThirdSideVisible the third panel
     * ex_third_side_rl, so open animations run only on a closed panel and close animations only on
     * an open one.
     */
    private boolean isLeftSideVisible;
    private boolean isThirdSideVisible;
    //记录第二级所在位置
    private int exSideItemIndex;

    /**
     * All three constructors use the same order: initView must run before initData, because
     * initData attaches listeners to the views initView looks up and then adds the inflated
     * layout.
     */
    public NewExSideView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        mContext = context;
        initView();
        initData();
    }

    public NewExSideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mContext = context;
        initView();
        initData();
    }

    public NewExSideView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mContext = context;
        initView();
        initData();
    }

    @Override
    protected void attachViewToParent(View child, int index, ViewGroup.LayoutParams params) {
        super.attachViewToParent(child, index, params);
    }

    /**
     * 子列表的点击事件
     */
    public interface ExSideItemClickListener {
        /**
         * Called with the group and child index of a tapped child in the left list.
         */
        void getExSideItemImdex(int groupPositon, int childPosition);

        /**
         * Called with the child index last tapped in the left list and the index of the tapped
         * middle row.
         */
        void getRightSideItemIndex(int exSideItemIndex, int childPosition);

        /**
         * Called with the group and child index tapped in the third panel.
         */
        void getThirdSideItemIndex(int outPosition, int innerPosition);
    }

    public void setExSideItemClickListener(ExSideItemClickListener exSideItemClickListener) {
        this.exSideItemClickListener = exSideItemClickListener;
    }

    /**
     * 上下滑动监听
     */
    public interface OnUpOrDownSlipListener {
        void upOrDownSlip(int displayState);
    }

    /**
     * 设置输入值
     */
    public void setExpandableSideAdapter(BaseExpandableListAdapter myExSideAdapter) {
        expandable_elv.setAdapter(myExSideAdapter);
        // Group indicator arrows are removed, and each group present at this moment is expanded
        // once; groups added to the adapter later are not expanded by this call.
        expandable_elv.setGroupIndicator(null);
        // 展开所有group

        for (int i = 0, count = myExSideAdapter.getGroupCount(); i < count; i++) {
            expandable_elv.expandGroup(i);

        }
    }

    public void setRightSideAdapter(BaseAdapter mainChildViewAdapter) {
        ex_lv.setAdapter(mainChildViewAdapter);
    }

    public void setThirdSideAdapter(BaseExpandableListAdapter myExSideAdapter) {
        ex_third_elv.setAdapter(myExSideAdapter);
        // Same treatment as the left list: no indicator, and all current groups are expanded.
        ex_third_elv.setGroupIndicator(null);
        // 展开所有group

        for (int i = 0, count = myExSideAdapter.getGroupCount(); i < count; i++) {
            ex_third_elv.expandGroup(i);

        }
    }


    /**
     * 设置sideBar的所有值
     */
    public void setSideBar(List<String> allGropList) {
        // The letters' order must match the left adapter's groups, since onTouchingLetterChanged
        // uses the touched position directly as a group index.
        sideBar.setCharList(allGropList);
        // getDimension returns pixels as a float; the cast truncates it to whole pixels.
        sideBar.setSideTextSize((int) getResources().getDimension(R.dimen.width14));
        sideBar.setPaintColor("#1081e0");
    }

    /**
     * 设置是否需要第三级
     *
     * @param needThirdSide
     */
    public void setThirdSidesetVisibility(boolean needThirdSide) {
        // Read only when a middle row is tapped; it does not hide a third panel that is already
        // open.
        isNeedThirdSide = needThirdSide;
    }


    /**
     * 展开指定的位置
     *
     * @param children
     */
    public void leftViewScrollTo(int parent, int children) {
        // 选中指定的子项并展开其所在group
        expandable_elv.setSelectedChild(parent, children, true);
        // Shows the middle panel without animation and records it, so the next left tap does not
        // replay the slide-in.
        ex_side_rl.setVisibility(VISIBLE);
        isLeftSideVisible = true;
    }

    public void middleViewScrollTo(int positon) {
        // Scrolls the middle list to the row and shows the third panel without animation, whatever
        // isNeedThirdSide holds.
        ex_lv.setSelection(positon);
        ex_third_side_rl.setVisibility(VISIBLE);
        isThirdSideVisible = true;
    }

    public void setSecondVisibility(boolean isShow) {
        // Changes only the flag, not the panel's visibility: false makes the next left tap animate
        // the middle panel in, true suppresses that.
        isLeftSideVisible = isShow;
    }


    private void initView() {
        // The throwaway LinearLayout only supplies layout params for inflation; attachToRoot is
        // false, and the view is added to this layout at the end of initData.
        view = LayoutInflater.from(mContext).inflate(com.example.zhihuangtongerqi.R.layout.new_ex_side_view_layout, new LinearLayout(mContext), false);
        expandable_elv = (ExpandableListView) view.findViewById(com.example.zhihuangtongerqi.R.ViewIds.expandable_elv);
        ex_lv = (ListView) view.findViewById(com.example.zhihuangtongerqi.R.ViewIds.ex_lv);
        ex_third_elv = (ExpandableListView) view.findViewById(com.example.zhihuangtongerqi.R.ViewIds.ex_third_elv);
        sideBar = (SideBar) view.findViewById(com.example.zhihuangtongerqi.R.ViewIds.side_bar);
        letter_tv = (TextView) view.findViewById(com.example.zhihuangtongerqi.R.ViewIds.letter_tv);
        ex_side_rl = (RelativeLayout) view.findViewById(com.example.zhihuangtongerqi.R.ViewIds.ex_side_rl);
        ex_third_side_rl = (RelativeLayout) view.findViewById(com.example.zhihuangtongerqi.R.ViewIds.ex_third_side_rl);
        sideBar.setOnTouchingLetterChangedListener(this);
        // Starts one parent width to the right (x = +1.0 relative to parent) and slides to its
        // resting x over 500 ms, decelerating; outToRight runs the same path in reverse.
        inFromRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, +1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        inFromRight.setDuration(500);
        inFromRight.setInterpolator(new DecelerateInterpolator());
        outToRight = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, +1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        outToRight.setDuration(500);
        outToRight.setInterpolator(new DecelerateInterpolator());
    }

    private void initData() {
        //左侧列表的点击事件监听
        expandable_elv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            @Instrumented
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition,
                                        long l) {
                // The instrumentation calls only report the click; the method returns false on
                // both branches, so the list's default child-click handling still runs.
                VdsAgent.onChildClick(this, expandableListView, view, groupPosition, childPosition, l);
                exSideItemClickListener.getExSideItemImdex(groupPosition, childPosition);
                // Only the child index is kept, not the group, so getRightSideItemIndex later
                // receives a child index within whichever group was tapped.
                exSideItemIndex = childPosition;
                // With isShowLeft false, a tap in group 0 leaves the middle panel as it is; any
                // other tap opens it if it is closed.
                if (groupPosition == 0 & !isShowLeft) {
                    VdsAgent.handleClickResult(new Boolean(false));
                } else {
                    if (!isLeftSideVisible){
                        ex_side_rl.startAnimation(inFromRight);
                        ex_side_rl.setVisibility(VISIBLE);
                        isLeftSideVisible = true;
                    }
                    VdsAgent.handleClickResult(new Boolean(false));
                }
                return false;
            }
        });
        expandable_elv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Any scroll-state change, including the start of a scroll, closes an open middle
                // panel; the third panel is closed only inside this branch, so here only when the
                // middle one was open too.
                if (isLeftSideVisible) {
                    ex_side_rl.startAnimation(outToRight);
                    ex_side_rl.setVisibility(GONE);
                    isLeftSideVisible = false;
                    if (isThirdSideVisible) {
                        ex_third_side_rl.startAnimation(outToRight);
                        ex_third_side_rl.setVisibility(GONE);
                        isThirdSideVisible = false;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

        ex_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                VdsAgent.onItemClick(this, adapterView, view, i, l);
                NBSEventTraceEngine.onItemClickEnter(view, i, this);
                // The third panel opens only when enabled through setThirdSidesetVisibility(true)
                // and currently closed; the listener is notified either way.
                if (isNeedThirdSide && !isThirdSideVisible) {
                    ex_third_side_rl.startAnimation(inFromRight);
                    ex_third_side_rl.setVisibility(VISIBLE);
                    isThirdSideVisible = true;
                }
                exSideItemClickListener.getRightSideItemIndex(exSideItemIndex, i);
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        ex_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Scrolling the middle list closes only the third panel.
                if (isThirdSideVisible) {
                    ex_third_side_rl.startAnimation(outToRight);
                    ex_third_side_rl.setVisibility(GONE);
                    isThirdSideVisible = false;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

        ex_third_elv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            @Instrumented
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition,
                                        long l) {
                VdsAgent.onChildClick(this, expandableListView, view, groupPosition, childPosition, l);
                exSideItemClickListener.getThirdSideItemIndex(groupPosition, childPosition);
                VdsAgent.handleClickResult(new Boolean(false));
                return false;
            }
        });
        // The inflated layout is added only after every listener above is attached.
        addView(view);
    }


    /**
     * sideBar触摸监听
     *
     * @param position
     * @param s
     */
    @Override
    public void onTouchingLetterChanged(int position, String s) {
        // Shows the touched letter in the overlay and jumps the left list to the group at the same
        // index.
        letter_tv.setVisibility(VISIBLE);
        letter_tv.setText(s);
        expandable_elv.setSelectedGroup(position);
    }

    @Override
    public void onComplete() {
        // Hides the letter overlay that onTouchingLetterChanged showed.
        letter_tv.setVisibility(GONE);
    }

    /**
     * Closes the middle panel with animation even if it is already closed, and leaves the third
     * panel untouched.
     */
    public void hideLeftView() {
        ex_side_rl.startAnimation(outToRight);
        ex_side_rl.setVisibility(GONE);
        isLeftSideVisible = false;
    }
}
