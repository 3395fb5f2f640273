/*
 * Lists the cars for the auction hall named by the "hall_id" argument and binds each row. A row
 * shows the image, a failed-auction badge, a description and a report link. Clicking a row opens
 * PublishAuctionCar_MoreDescFragment with the car's ids, but only while the "car_num" argument is
 * non-zero. mCallBack is told to change the title after that. When the list is empty, an
 * explanation with a hotline number is shown instead, and tapping it opens a dial dialog.
 * get_SERVICE_NO fetches the hotline number from the server and overwrites phone_num. If the empty
 * view exists, it also rewrites that view's text.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.publishauctioncar.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norrevo.carsourcecompile.common.base.baselistfragment.BaseListFragment;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.DateUtils;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.publishauctioncar.fragment.model.NetAuctionCarModel;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.publishauctioncar.intefacer.ChangeTitleCallBack;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.activity.CheckReportActivity;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PublishAuctionCar_ChoseCarFragment extends BaseListFragment<NetAuctionCarModel> {


    /**
     * Starting hotline number shown until get_SERVICE_NO succeeds. The empty-view text and the
     * dial dialog both read this field when they run, so a fetched number takes effect for both.
     */
    private String phone_num="010-55550100";
    /**
     * Null until noData inflates the empty view. The service-number callback checks for null
     * before rewriting it.
     */
    private FontTextView textView;

    @Override
    public String getUrl() {
        return "/auctionhall/v1/detect_car_list";
    }

    @Override
    public HashMap<String, Object> getParams() {
        HashMap<String, Object> params = new HashMap<>();
        // getArguments() must be non-null here. A missing "hall_id" is put into the map as null.
        String hall_id = getArguments().getString("hall_id");
        params.put("auction_hall_id", hall_id);
        Log.e("ws", "---hall_id---" + hall_id);
        return params;
    }

    @Override
    public int getLayoutId() {
        return R.layout.it_anction_chose_car_layout;
    }

    @Override
    public String getKey() {
        return "detect_car_list";
    }

    /**
     * Binds one list row. Each branch below sets the badge visibility and the link state outright,
     * so no value from an earlier bind is left on the view.
     */
    @Override
    public void setValueToView(View view, NetAuctionCarModel netAuctionCarModel) {

        NetworkImageView car_img = (NetworkImageView) view.findViewById(R.id.car_img);
        car_img.setDefaultImageResId(R.drawable.leibiaomorentu);
        String head_image=netAuctionCarModel.getHead_image();
        // A null or empty head_image loads a bundled drawable URI instead of a network image.
        if (TextUtils.isEmpty(head_image)){
            NetWorking.getInstance(getActivity()).img("drawable://2130838085", car_img);
        }else{
            NetWorking.getInstance(getActivity()).img(head_image, car_img);
        }
        ImageView imageView=(ImageView) view.findViewById(R.id.liupai);
        String is_auction_fail=netAuctionCarModel.getIs_auction_fail();
        // Only the string "1" shows the failed-auction badge. "0", null and any other value hide
        // it.
        if (TextUtils.equals("0",is_auction_fail)){
            imageView.setVisibility(View.GONE);
        }else if(TextUtils.equals("1",is_auction_fail)){
            imageView.setVisibility(View.VISIBLE);
        }else{
            imageView.setVisibility(View.GONE);
        }

        FontTextView car_name = (FontTextView) view.findViewById(R.id.car_name);
        String car = netAuctionCarModel.getTitle();
        car_name.setText(car);

        FontTextView car_desc = (FontTextView) view.findViewById(R.id.car_desc);
        String city = netAuctionCarModel.getCity();
        String licence_year = netAuctionCarModel.getLicence_year();
        String mileage = netAuctionCarModel.getMileage();
        // For example, city "A", licence_year "2015" and mileage "3.5" give "A\r2015/3.5万公里". Null
        // parts print as "null".
        car_desc.setText(city + "\r" + licence_year + "/" + mileage + "万公里");

        FontTextView car_time = (FontTextView) view.findViewById(R.id.car_time);
        String time = netAuctionCarModel.getT1();
        car_time.setText(DateUtils.get_TimeString(time));
        final int detect_id = netAuctionCarModel.getDetect_id();
        FontTextView car_gov = (FontTextView) view.findViewById(R.id.car_gov);
        // Only a positive detect_id makes the report link blue and clickable. Otherwise the link
        // stays grey and any earlier listener is cleared.
        if (detect_id > 0) {
            car_gov.setTextColor(getResources().getColor(com.norrevo.extend.R.color.main_bule));
            car_gov.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    Intent intent = new Intent(getActivity(), CheckReportActivity.class);
                    // The int id travels as a string. "vin" is sent empty.
                    intent.putExtra("detect_id", detect_id + "");
                    intent.putExtra("vin", "");
                    startActivity(intent);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        } else {
            car_gov.setTextColor(getResources().getColor(R.color.color_9));
            car_gov.setOnClickListener(null);
            car_gov.setClickable(false);
        }
    }


    //重写无数据显示
    @Override
    protected void noData(FrameLayout frag) {
        // Inflates against a throwaway LinearLayout with attachToRoot false, so layout params are
        // built without attaching; the view is then added to frag.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.no_carchose_view, new LinearLayout(getActivity()), false);
        textView = (FontTextView) view.findViewById(R.id.text_yanchebao);
        // Same markup that get_SERVICE_NO rebuilds after a successful fetch, with the number in
        // blue between two grey sentences.
        textView.setText(Html.fromHtml("<font color='#666666'>群主拨打电话：</font><font color='#1081e0'>"+phone_num+"</font><font color='#666666'>申请验车宝账号——平台开通验车宝账号——群主通过验车宝发布车辆。</font>"));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                openPhoneDialog(getActivity(),phone_num);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        frag.addView(view);
        super.noData(frag);
        // Each time the empty view is built, the hotline number is requested again.
        get_SERVICE_NO();
    }
    /**
     * 拨打电话界面
     */
    private void openPhoneDialog(Context mContext,final String phone) {
        // Builds a confirm dialog with the number, a cancel button and a "呼叫" button. The
        // contact-name line is filled in but then hidden.
        final Dialog myDialog = new Dialog(mContext, R.style.dialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.contacts_dialog_layout_new, new LinearLayout(mContext), false);
        myDialog.setContentView(view);
        FontTextView cancelTex = (FontTextView) myDialog.findViewById(R.id.cancel_out);
        FontTextView callOutTex = (FontTextView) myDialog.findViewById(R.id.que_ren);
        FontTextView contactName = (FontTextView) myDialog.findViewById(R.id.contact_name);
        FontTextView contactPhone = (FontTextView) myDialog.findViewById(R.id.contact_phone);
        contactName.setText("联系人：" + "车小二");
        contactName.setVisibility(View.GONE);
        contactPhone.setText(phone);
        callOutTex.setText("呼叫");
        cancelTex.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                myDialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        callOutTex.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // ACTION_DIAL opens the dialer with the number filled in. The user still places
                // the call. The dialog is dismissed afterwards.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(intent);
                myDialog.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // myDialog is declared as a non-null Dialog, so this test is false and the dialog is shown
        // through VdsAgent.showDialog.
        if (!(myDialog instanceof Dialog)) {
            myDialog.show();
        } else {
            VdsAgent.showDialog((Dialog) myDialog);
        }
    }


    @Override
    protected void clickItem(NetAuctionCarModel model) {
        // "car_num" must be a numeric string. Null or non-numeric text makes parseInt throw
        // NumberFormatException.
        String car_num=getArguments().getString("car_num");
        Integer carNum=Integer.parseInt(car_num);
        // Only zero blocks publishing and shows a toast. Any other value, including a negative
        // one, opens the detail fragment.
        if (carNum==0){
            showToast("您可发布的车为0辆");
        }else{
            addFragment(model);
        }
    }

    /**
     * Must be set through setChangeTitle before any row is clicked, because addFragment calls it
     * without a null check.
     */
    private ChangeTitleCallBack mCallBack;

    public void setChangeTitle(ChangeTitleCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Packs the clicked car's fields into a Bundle for PublishAuctionCar_MoreDescFragment. The
     * fragment then replaces the container.
     */
    private void addFragment(final NetAuctionCarModel model) {

        //组合车辆信息：城市、车龄、公里数
        String city = model.getCity();
        String licence_year = model.getLicence_year();
        String mileage = model.getMileage();
        // Same city/year/mileage format as the row's car_desc text.
        String desc = city + "\r" + licence_year + "/" + mileage + "万公里";

        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        PublishAuctionCar_MoreDescFragment fragment = new PublishAuctionCar_MoreDescFragment();
        Bundle bundle = new Bundle();
        //detect_id、auction_id、auction_car_id、auction_hall_id、车图、车名和车的描述
        bundle.putString("is_auction_fail",model.getIs_auction_fail());
        // The int detect_id is turned into a string, so the detail fragment reads every value as a
        // String.
        bundle.putString("detect_id", model.getDetect_id()+"");
        bundle.putString("auction_id", model.getAuction_id());
        bundle.putString("auction_car_id", model.getAuction_car_id());
        bundle.putString("auction_hall_id", model.getAuction_hall_id());
        bundle.putString("car_img", model.getHead_image());
        bundle.putString("title", model.getTitle());
        bundle.putString("desc", desc);

        fragment.setArguments(bundle);
        Log.e("ws", "auction_id---" + model.getAuction_id()+"--auction_car_i--"+model.getAuction_car_id());
        // Tagged "TWO" so the fragment can be looked up in the FragmentManager.
        tx.replace(R.ViewIds.container_frag,  fragment,"TWO");
        // Adding to the back stack makes Back return to this list instead of removing the
        // container's content.
        tx.addToBackStack(null);
        tx.commit();

        //通知标题栏变更
        mCallBack.changeTitle();
    }

    //请求接口获取群主服务热线
    private void get_SERVICE_NO(){
        // isDialogShow returns false, so no progress dialog is shown during this request.
        NetWorking.getInstance(getActivity()).get(Urls.getUrl("/auctionhall/v1/service_no", null), new CarSourceCompileListener(getActivity()) {
            @Override
            public boolean isDialogShow() {
                return false;
            }

            @Override
            public void success(String result) {
                super.success(result);
                JSONObject jsonObject = null;
                try {
                    // An empty result leaves phone_num unchanged. A response without "service_no"
                    // sets phone_num to "", because optString returns an empty string for a
                    // missing key.
                    if (!TextUtils.isEmpty(result)) {
                        jsonObject = NBSJSONObjectInstrumentation.init(result);
                        phone_num=jsonObject.optString("service_no");
                        Log.e("ws","----objexct-"+jsonObject);
                        // textView is null if the empty view has not been built yet. In that case
                        // only phone_num changes, and the next noData shows the new number.
                        if (textView!=null){
                            textView.setText(Html.fromHtml("<font color='#666666'>群主拨打电话：</font><font color='#1081e0'>"+phone_num+"</font><font color='#666666'>申请验车宝账号——平台开通验车宝账号——群主通过验车宝发布车辆。</font>"));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
