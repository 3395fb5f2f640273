/*
 * A vertical compound view that wraps an expandable list of car brands with an alphabet side bar
 * and a floating letter label. Each constructor sets the orientation, inflates the layout, wires
 * the side bar to this view, registers a child-click handler and adds the inflated tree as a
 * child. Callers supply the adapter through setShowCarAdapter, the letters through setSideBar and
 * a ShowPopCarListener. Child clicks are forwarded to that listener as group and child positions,
 * and touching a letter jumps the list to the group at the same index.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.addmembers.view.acarciew;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.view.brandview.SideBar;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

public class CarListView extends LinearLayout implements SideBar.OnTouchingLetterChangedListener {
    private View view;
    private Context mContext;
    private ExpandableListView expandable_car;
    private TextView letter_tv;
    private com.norrevo.carsourcecompile.common.view.brandview.SideBar sideBar;
    private Animation inFromRight,outToRight;
    private ShowPopCarListener mCarListener;

    public CarListView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        this.mContext = context;
        // initView must run before initData, because initData attaches the click listener to
        // expandable_car and adds view, and initView creates both.
        initView();
        initData();
    }

    public CarListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        this.mContext = context;
        initView();
        initData();
    }

    public CarListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        this.mContext = context;
        initView();
        initData();
    }

    private void initView() {
        // The layout is inflated against a throwaway LinearLayout with attachToRoot false, so the
        // root gets LinearLayout layout params without being attached; initData adds it to this
        // view later.
        view = LayoutInflater.from(mContext).inflate(R.layout.car_name_listview_layout, new LinearLayout(mContext), false);
        expandable_car = (ExpandableListView) view.findViewById(R.ViewIds.expandable_car);
        letter_tv = (TextView) view.findViewById(R.ViewIds.letter_tv);
        sideBar = (SideBar) view.findViewById(R.ViewIds.side_bar);
        // This view receives letter-change and completion events from the side bar.
        sideBar.setOnTouchingLetterChangedListener(this);

        // Starts one parent width to the right (+1.0 relative to the parent) and ends in place,
        // with no vertical move, decelerating over 500 ms. outToRight runs the reverse path.
        inFromRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,+1.0f, Animation.RELATIVE_TO_PARENT,0.0f,
                Animation.RELATIVE_TO_PARENT,0.0f,Animation.RELATIVE_TO_PARENT,0.0f
        );
        inFromRight.setDuration(500);
        inFromRight.setInterpolator(new DecelerateInterpolator());

        outToRight = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT,0.0f,Animation.RELATIVE_TO_PARENT,+1.0f,
                Animation.RELATIVE_TO_PARENT,0.0f,Animation.RELATIVE_TO_PARENT,0.0f
        );
        outToRight.setDuration(500);
        outToRight.setInterpolator(new DecelerateInterpolator());

    }

    private void initData() {
        expandable_car.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            @Instrumented
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                VdsAgent.onChildClick(this, parent, v, groupPosition, childPosition, id);
                Log.e("CarSelect", "--groupPosition--" + groupPosition + "---childPosition-" + childPosition);
                // mCarListener starts null, so setShowCarPopListener has to be called before any
                // child can be clicked.
                mCarListener.getExSideItemImdex(groupPosition, childPosition);
                VdsAgent.handleClickResult(new Boolean(false));
                // Returning false leaves the click unconsumed, so the list's default handling
                // still runs.
                return false;
            }
        });
        addView(view);

    }

    @Override
    public void onTouchingLetterChanged(int paramInt, String s) {
        // The side bar index is used directly as a group position, so it only lands on the right
        // group when the side bar letters and the adapter's groups are in the same order.
        letter_tv.setVisibility(View.VISIBLE);
        letter_tv.setText(s);
        expandable_car.setSelectedGroup(paramInt);
    }

    @Override
    public void onComplete() {
        // Hides the letter overlay when the side bar reports that the touch is complete.
        letter_tv.setVisibility(View.GONE);
    }

    public void setShowCarPopListener(ShowPopCarListener listener) {
        mCarListener = listener;
    }

    public void setShowCarAdapter(BaseExpandableListAdapter adapter) {
        expandable_car.setAdapter(adapter);
        // Removes the default group arrow, then expands every group the adapter has at this
        // moment, so all children show. Groups added to the adapter later are not expanded by this
        // loop.
        expandable_car.setGroupIndicator(null);
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            expandable_car.expandGroup(i);
        }
    }

    public void setSideBar(List<String> groupList) {
        // The letter order should match the adapter's groups, because onTouchingLetterChanged
        // treats a letter's index as the group position.
        sideBar.setCharList(groupList);
        sideBar.setSideTextSize((int) getResources().getDimension(com.norrevo.extend.R.dimen.height14));
        sideBar.setPaintColor("#1081e0");

    }

    /**
     * Receives each child click as a group index and a child index within that group.
     */
    public interface ShowPopCarListener {
        void getExSideItemImdex(int exSideGroupPosition, int exSideChildPosition);
    }

}
