/*
 * Shows a list of batch car packages by filling in the hooks of BaseListFragment. It supplies the
 * endpoint path, an empty parameter map, the row layout and the "bagList" key. setValueToView
 * fills each row from a BatchCarSourceModel. A tap on a row opens PackageDetailActivity for that
 * package. When there is no data, a full-size message is shown, and tapping it reloads the list.
 */
package com.norrevo.carsourcecompile.main.home.batchcarsource;

import android.content.Intent;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.base.baselistfragment.BaseListFragment;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.RoundAngleImageView;
import com.norrevo.carsourcecompile.main.home.batchcarsource.model.BatchCarSourceModel;
import com.norrevo.carsourcecompile.main.home.batchcarsource.packagedetail.PackageDetailActivity;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;

public class BatchCarSourceFragment extends BaseListFragment<BatchCarSourceModel> {
    @Override
    public String getUrl() {
        return "/pAuction/v1/bag_list";
    }

    @Override
    public HashMap<String, Object> getParams() {
        // A new empty map on each call, so the request sends no extra parameters.
        return new HashMap<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.batch_car_package_item;
    }

    @Override
    public String getKey() {
        return "bagList";
    }

    @Override
    public void setValueToView(View view, BatchCarSourceModel obj) {

        //图片
        RoundAngleImageView imageView = (RoundAngleImageView) view.findViewById(com.norrevo.extend.R.id.image);
        String imageUrl = obj.getImage_url();
        // The default image is set before the load is started.
        imageView.setDefaultImageResId(R.drawable.auction_morentu);
        try {
            NetWorking.getInstance(getActivity()).img(imageUrl, imageView);
        } catch (Exception e) {
            // If the load throws, it retries with a drawable URI in place of the item's image URL.
            NetWorking.getInstance(getActivity()).img("drawable://2130837574", imageView);
        }

        //批量包名称
        FontTextView textViewName = (FontTextView) view.findViewById(R.id.package_name);
        String text1 = obj.getName();
        textViewName.setText(text1);

        //车辆数量
        FontTextView textViewCount = (FontTextView) view.findViewById(R.id.car_count);
        // The count and closing time are shown as the model returns them, after fixed labels.
        textViewCount.setText("车辆数量：" + obj.getCar_count());

        //报价截止时间

        FontTextView textViewTime = (FontTextView) view.findViewById(R.id.bid_time);
        textViewTime.setText("报价截止时间：" + obj.getClosing_time());
    }

    @Override
    protected void clickItem(BatchCarSourceModel obj) {
        Intent intent = new Intent(getActivity(), PackageDetailActivity.class);
        // The detail screen receives the package id under "bag_id" and its name under "name".
        intent.putExtra("bag_id", obj.getId());
        intent.putExtra("name", obj.getName());
        startActivity(intent);
    }

    @Override
    protected void noData(FrameLayout frag) {
        // The base version runs first; the message is added afterwards, and as a later FrameLayout
        // child it draws over anything the base added.
        super.noData(frag);
        TextView noData = new TextView(getActivity());
        noData.setText("暂无批量车源信息");
        noData.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        noData.setBackgroundColor(Color.parseColor("#f4f4f4"));
        noData.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.width16));
        noData.setTextColor(Color.parseColor("#666666"));
        noData.setGravity(Gravity.CENTER);

        noData.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Tapping the empty-state message reloads the list through the base class.
                refreshListView();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        frag.addView(noData);
    }
}
