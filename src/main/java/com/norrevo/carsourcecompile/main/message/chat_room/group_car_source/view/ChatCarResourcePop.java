/*
 * Brand filter popup for the chat-room car-source screen. It reuses Brand_Pop's brand and series
 * lists and callback, but inflates its own layout at a fixed width and full height. The series
 * header and grid stay hidden, and the base class's key handling on the content view is removed.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.group_car_source.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.norrevo.carsourcecompile.common.db.carbrand.model.BrandEntity;
import com.norrevo.carsourcecompile.common.db.carbrand.model.SeriesEntity;
import com.norrevo.carsourcecompile.common.utils.PopUtil;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.brandview.ExSideView;
import com.norrevo.carsourcecompile.main.home.car_res.view.Brand_Pop;
import com.norrevo.extend.R;

import java.util.List;

/**
 * 车源界面的筛选
 */
public class ChatCarResourcePop extends Brand_Pop {

    public ChatCarResourcePop(Context context, List<BrandEntity> brandList, List<SeriesEntity> list,
                              BrandSeriesModelIdCallBack brandModelIdCallBack) {
        // mView is dereferenced right after super() returns, so the base constructor must already
        // have built the content view.
        super(context, brandList, list, brandModelIdCallBack);
        /*取消响应返回键*/
        mView.setOnKeyListener(null);
    }

    @Override
    protected void initView() {

        // Fixed width from a dimension resource and full parent height, so the popup covers the
        // screen's height as a side panel.
        setWidth(mContext.getResources().getDimensionPixelSize(R.dimen.width327));
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(com.example.zhihuangtongerqi.R.style.PopupWindowAnimation);
        setFocusable(true);
        setOutsideTouchable(true);
        PopUtil.setPopupWindowTouchModal(this, false);
        mView = LayoutInflater.from(mContext).inflate(com.example.zhihuangtongerqi.R.layout.brand_layout_chat, null);
        exSideView = (ExSideView) mView.findViewById(com.example.zhihuangtongerqi.R.ViewIds.brand_list);
        exSideView.setOnUpOrDownSlipListener(this);
        mGridView = (GridView) mView.findViewById(com.example.zhihuangtongerqi.R.ViewIds.brand_grid);
        mBrandCountTex = (FontTextView) mView.findViewById(com.example.zhihuangtongerqi.R.ViewIds.brand_count);
        mDeleteImg = (ImageView) mView.findViewById(com.example.zhihuangtongerqi.R.ViewIds.delete_btn);
        //车系 pop
        mHeadContainer = (FrameLayout) mView.findViewById(com.example.zhihuangtongerqi.R.ViewIds.head_container);
        // The series header and grid start hidden, leaving only the brand side list and count
        // visible.
        mHeadContainer.setVisibility(View.GONE);
        mGridView.setVisibility(View.GONE);
        // The popup is its own delete-click and dismiss listener, so these rely on interfaces
        // Brand_Pop implements.
        mDeleteImg.setOnClickListener(this);
        setOnDismissListener(this);
        // The content view is set last, after every child lookup and listener is wired.
        setContentView(mView);


    }

    /**
     * Replaces the base reaction to side-list slides: any slide, whatever upOrDown holds, hides
     * the series header and grid again.
     */
    @Override
    public void upOrDownSlip(int upOrDown) {
        mHeadContainer.setVisibility(View.GONE);
        mGridView.setVisibility(View.GONE);
    }
}
