package com.norrevo.extend.view.cyhzexpandlistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.view.brandview.SideBar;

import java.util.List;

/**
 * 两级选择布局（品牌-车系、省-市）：左边是按首字母分组的ExpandableListView，右侧一列字母索引条；
 * 点选一项后第二级列表从右边滑出，宽度由setListViewWidth决定。两级的点击都交给OnSelectedListener。
 */
public class CYHZ_BrandViewLayout extends FrameLayout implements SideBar.OnTouchingLetterChangedListener {

    /**
     * 两级列表的点击回调
     */
    public interface OnSelectedListener {
        /**
         * 第一级（分组列表）某一项被点击
         */
        public void onChildClick(ExpandableListView expandableListView, View view, int groupPosition,
                                 int childPosition, long id);

        /**
         * 第二级列表某一项被点击
         */
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id);
    }

    private final ExpandableListView mExpandableListView;
    private final ListView mListView;
    private final SideBar mSideBar;
    private final TextView mLetterView;
    private final Animation mInFromRight;
    private final Animation mOutToRight;
    private ExpandableListAdapter mExpandableAdapter;
    /**
     * When true, groups stay expanded. They are expanded again after data changes and adapter
     * swaps, and header taps do not fold them.
     */
    private boolean mExpandAll;
    private OnSelectedListener mSelectedListener;

    /**
     * Re-expands every group after the data changes while expand(true) is in force.
     */
    private final DataSetObserver mExpandObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            if (mExpandAll) {
                expandAllGroups();
            }
        }
    };

    public CYHZ_BrandViewLayout(Context context) {
        this(context, null);
    }

    public CYHZ_BrandViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        mExpandableListView = new ExpandableListView(context);
        mExpandableListView.setGroupIndicator(null);
        mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // Returning true consumes the click, so the list does no default handling of its
                // own.
                if (mSelectedListener != null) {
                    mSelectedListener.onChildClick(parent, v, groupPosition, childPosition, id);
                }
                return true;
            }
        });
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // While everything is expanded, a tap on a letter header does not fold its group.
                return mExpandAll;
            }
        });
        // Children are drawn in the order added: group list, side bar, letter bubble, then the
        // second-level list on top of all.
        addView(mExpandableListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mSideBar = new SideBar(context, null);
        mSideBar.setOnTouchingLetterChangedListener(this);
        mSideBar.setVisibility(View.GONE);
        // This is a 24 dp strip at the right edge. It stays hidden until setSideBarData is called.
        addView(mSideBar, new LayoutParams(dp(24), LayoutParams.MATCH_PARENT, Gravity.RIGHT));

        mLetterView = new TextView(context);
        mLetterView.setGravity(Gravity.CENTER);
        mLetterView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
        mLetterView.setTextColor(Color.WHITE);
        // The bubble has a translucent black background (alpha 0x99) behind the large letter.
        mLetterView.setBackgroundColor(0x99000000);
        mLetterView.setVisibility(View.GONE);
        addView(mLetterView, new LayoutParams(dp(70), dp(70), Gravity.CENTER));

        mListView = new ListView(context);
        mListView.setBackgroundColor(Color.WHITE);
        mListView.setVisibility(View.GONE);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mSelectedListener != null) {
                    mSelectedListener.onItemClick(parent, view, position, id);
                }
            }
        });
        // The list fills the layout until setListViewWidth narrows it. Gravity.RIGHT keeps a
        // narrower list against the right edge.
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
                Gravity.RIGHT));

        // The list starts one own width to the right, which is off-screen when it sits at the
        // right edge, and moves to its place in 300 ms.
        mInFromRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mInFromRight.setDuration(300);
        mInFromRight.setInterpolator(new DecelerateInterpolator());
        // This is the mirror of mInFromRight: it moves from place to one own width right.
        mOutToRight = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mOutToRight.setDuration(300);
        mOutToRight.setInterpolator(new DecelerateInterpolator());
    }

    private int dp(int value) {
        // This converts dp to px and truncates. For example, 24 dp at density 1.5 gives 36 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * 字母索引条的字母（与分组一一对应）和文字大小（px）
     */
    public void setSideBarData(List<String> letters, int textSize) {
        mSideBar.setCharList(letters);
        mSideBar.setSideTextSize(textSize);
        mSideBar.setPaintColor("#1081e0");
        mSideBar.setVisibility(View.VISIBLE);
    }

    /**
     * 第一级分组列表的适配器
     */
    public void setExpandableListViewAdapter(ExpandableListAdapter adapter) {
        // The observer is removed from the old adapter so that its changes stop expanding this
        // list.
        if (mExpandableAdapter != null) {
            mExpandableAdapter.unregisterDataSetObserver(mExpandObserver);
        }
        mExpandableAdapter = adapter;
        mExpandableListView.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(mExpandObserver);
            // A new adapter gets all its groups expanded when expand(true) is in force.
            if (mExpandAll) {
                expandAllGroups();
            }
        }
    }

    /**
     * true：展开全部分组并保持展开；false：收起全部分组
     */
    public void expand(boolean expandAll) {
        mExpandAll = expandAll;
        if (expandAll) {
            expandAllGroups();
        } else if (mExpandableAdapter != null) {
            // Only groups the current adapter has are collapsed. With no adapter, just the flag is
            // stored.
            for (int i = 0; i < mExpandableAdapter.getGroupCount(); i++) {
                mExpandableListView.collapseGroup(i);
            }
        }
    }

    private void expandAllGroups() {
        if (mExpandableAdapter == null) {
            return;
        }
        for (int i = 0; i < mExpandableAdapter.getGroupCount(); i++) {
            mExpandableListView.expandGroup(i);
        }
    }

    /**
     * 第二级列表（从右边滑出）的宽度，0为不显示
     */
    public void setListViewWidth(int width) {
        // The width is in px. It relies on the FrameLayout params set in the constructor.
        LayoutParams params = (LayoutParams) mListView.getLayoutParams();
        params.width = width;
        mListView.setLayoutParams(params);
    }

    /**
     * 第二级列表的适配器
     */
    public void setLisViewAdapter(ListAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    public void setSelectedListener(OnSelectedListener listener) {
        mSelectedListener = listener;
    }

    public ExpandableListView getExpandableListView() {
        return mExpandableListView;
    }

    /**
     * 第二级列表从右边滑出（已显示时不动）
     */
    public void slideOut() {
        if (mListView.getVisibility() != View.VISIBLE) {
            mListView.setVisibility(View.VISIBLE);
            mListView.startAnimation(mInFromRight);
        }
        // The list goes back to its first row on every call, even when already shown.
        mListView.setSelection(0);
    }

    /**
     * 第二级列表向右边收回（已隐藏时不动）
     */
    public void slideIn() {
        if (mListView.getVisibility() == View.VISIBLE) {
            mListView.startAnimation(mOutToRight);
            mListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTouchingLetterChanged(int position, String s) {
        mLetterView.setText(s);
        mLetterView.setVisibility(View.VISIBLE);
        // The side bar position is used as the group index, so the letters must be in the same
        // order as the groups.
        mExpandableListView.setSelectedGroup(position);
    }

    @Override
    public void onComplete() {
        // The bubble is shown only while a letter is being touched.
        mLetterView.setVisibility(View.GONE);
    }
}
