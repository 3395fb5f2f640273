/*
 * A full-screen filter popup for a car-source list: gearbox, displacement, model year, licence
 * year, colour and emission standard. Each selector writes straight into the live getParams_2()
 * map of the hosting CarSourceActivity as the user picks. Showing the popup snapshots that map
 * into mTempMap and restores grid highlights from StateSaveUtil entries under tag "4" and type
 * "8". The car-count button saves the chosen items and marks the session confirmed; any other
 * dismissal copies the snapshot back. The four grid setters must run before the popup is shown,
 * because showing, resetting and confirming all dereference every adapter.
 */
package com.norrevo.carsourcecompile.main.home.car_res.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.PopUtil;
import com.norrevo.carsourcecompile.common.utils.StateSaveUtil;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.home.car_res.CarSourceActivity;
import com.norrevo.carsourcecompile.main.home.car_res.adapter.ColorAdapter;
import com.norrevo.carsourcecompile.main.home.car_res.adapter.DischargeAdapter;
import com.norrevo.carsourcecompile.main.home.car_res.adapter.EmissionAdapter;
import com.norrevo.carsourcecompile.main.home.car_res.adapter.GearBoxAdapter;
import com.norrevo.carsourcecompile.main.home.car_res.model.MoreEntity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.model.FriendNetListModel;
import com.norrevo.carsourcecompile.main.home.merchant_car_res.model.MerchantNetListModel;
import com.norrevo.carsourcecompile.main.home.personal_car_res.model.NetListModel;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener and dismiss listener. The context passed in must be a
 * CarSourceActivity, since every handler casts it to reach the shared parameter map.
 */
public class MorePop extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {

    private Context mContext;
    private View mView;

    private ImageView mBackBtn;

    private ExGridView mGearBoxGri;
    private GearBoxAdapter mGearBoxAdapter;

    private ExGridView mDisChargeGri;
    private DischargeAdapter mDisChargeAdapter;

    private BothWaySildeBar mSelectYear;
    private BothWaySildeBar mSelectShangPaiYear;

    private ExGridView mEmissionGri;
    private EmissionAdapter mEmissionAdapter;

    private ExGridView mColorGri;
    private ColorAdapter mColorAdapter;

    private TextView mResetTex;
    private TextView mCarCountTex;

    /**
     * Copy of the activity parameters taken each time the popup is shown. onDismiss writes it back
     * unless the user confirmed, and reset clears it.
     */
    private Map<String, Object> mTempMap = new HashMap<>();
    /**
     * Becomes true only when the car-count button is pressed, and goes back to false on every
     * show. onDismiss uses it to decide whether to roll back edits.
     */
    private boolean isClickCount = false;


    /**
     * Fills the screen and is focusable and outside-touchable. A background drawable is set so
     * PopupWindow can dismiss on outside touches and the back key. findView wires the listeners,
     * but the grids have no adapters until the setters run.
     */
    public MorePop(Context context) {
        mContext = context;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.PopupWindowAnimation);
        setFocusable(true);
        setOutsideTouchable(true);
        PopUtil.setPopupWindowTouchModal(this, false);
        // Fully transparent, so the dimming or layout comes only from more_layout.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);
        mView = LayoutInflater.from(context).inflate(R.layout.more_layout, null);
        setContentView(mView);
        findView();
    }

    /**
     * 加载界面
     */
    private void findView() {
        mBackBtn = (ImageView) mView.findViewById(R.id.back_btn);
        mBackBtn.setOnClickListener(this);

        mGearBoxGri = (ExGridView) mView.findViewById(R.id.select_box);

        mDisChargeGri = (ExGridView) mView.findViewById(R.id.select_pailiang);

        mColorGri = (ExGridView) mView.findViewById(R.id.select_color);

        mSelectYear = (BothWaySildeBar) mView.findViewById(R.id.select_year_view);

        mSelectShangPaiYear = (BothWaySildeBar) mView.findViewById(R.id.select_shang_pai);

        mEmissionGri = (ExGridView) mView.findViewById(R.id.select_paifang);

        // The view is cast to FontTextView but kept as a plain TextView, since only setText and
        // click handling are used.
        mResetTex = (FontTextView) mView.findViewById(R.id.reset);
        mResetTex.setOnClickListener(this);

        mCarCountTex = (FontTextView) mView.findViewById(R.id.car_count);
        mCarCountTex.setOnClickListener(this);

        // Registering here sends every dismissal path (back button, outside touch, confirm)
        // through onDismiss.
        setOnDismissListener(this);
    }

    /**
     * 变速箱集合
     */
    public MorePop setGearBoxData(List<MoreEntity> moreEntities) {
        // Builds a fresh adapter on each call, replacing any earlier one. Returns this so the
        // setters can be chained before showing.
        mGearBoxAdapter = new GearBoxAdapter(mContext, R.layout.more_item_layout);
        mGearBoxAdapter.setItems(moreEntities);
        mGearBoxGri.setAdapter(mGearBoxAdapter);
        mGearBoxGri.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // Clearing all flags before setting one keeps the grid single-choice. The chosen
                // item's server value is then written under "gearbox" at once.
                mGearBoxAdapter.resetState();
                MoreEntity entity = mGearBoxAdapter.getItems().get(position);
                entity.setFlag(true);
                ((CarSourceActivity) mContext).getParams_2().put("gearbox", entity.getOptionServer());
                mGearBoxAdapter.notifyDataSetChanged();
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        return this;
    }

    /**
     * 排量集合
     */
    public MorePop setDischargeData(List<MoreEntity> moreEntities) {
        // Unlike the other grids, the map values come from the tapped position, not from the
        // entity. For example, tapping position 2 stores 1.3 and 1.6 as the bounds. This relies on
        // the item list order matching the switch below.
        mDisChargeAdapter = new DischargeAdapter(mContext, R.layout.more_item_layout);
        mDisChargeAdapter.setItems(moreEntities);
        mDisChargeGri.setAdapter(mDisChargeAdapter);
        mDisChargeGri.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                mDisChargeAdapter.resetState();
                MoreEntity entity = mDisChargeAdapter.getItems().get(position);
                entity.setFlag(true);

                mDisChargeAdapter.notifyDataSetChanged();

                // This is the activity's live map, so the change applies before the user confirms.
                // onDismiss can undo it from mTempMap.
                HashMap<String, Object> map = ((CarSourceActivity) mContext).getParams_2();

                // Position 0 blanks both bounds and position 6 leaves only the maximum blank; an
                // empty string means "no bound" here. Positions above 6 change the highlight but
                // leave the map untouched.
                switch (position) {
                    case 0: {
                        map.put("min_displacement", "");
                        map.put("max_displacement", "");
                    }
                    break;
                    case 1: {
                        map.put("min_displacement", 0);
                        map.put("max_displacement", 1.3);
                    }
                    break;
                    case 2: {
                        map.put("min_displacement", 1.3);
                        map.put("max_displacement", 1.6);
                    }
                    break;
                    case 3: {
                        map.put("min_displacement", 1.7);
                        map.put("max_displacement", 2.0);
                    }
                    break;
                    case 4: {
                        map.put("min_displacement", 2.1);
                        map.put("max_displacement", 3.0);
                    }
                    break;
                    case 5: {
                        map.put("min_displacement", 3.1);
                        map.put("max_displacement", 5.0);
                    }
                    break;
                    case 6: {
                        map.put("min_displacement", 5.0);
                        map.put("max_displacement", "");
                    }
                    break;
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        return this;
    }

    /**
     * 年份选择器
     */
    public MorePop setYearData(int minYear, int maxYear) {
        // Values are written only when the finger lifts off the bar, not while dragging. The bar's
        // current integer min and max go into min_model_year and max_model_year.
        mSelectYear.performForYear(minYear, maxYear, new BothWaySildeBar.SildeTouchUpObserver() {
            @Override
            public void sildeTouchUp() {
                int min = mSelectYear.getMin();
                int max = mSelectYear.getMax();

                Map<String, Object> map = new HashMap<>();

                // The new HashMap above is replaced at once by the activity's live map, so the
                // writes land in the shared parameters.
                map = ((CarSourceActivity) mContext).getParams_2();

                map.put("min_model_year", min);
                map.put("max_model_year", max);
            }
        });
        return this;
    }

    /**
     * 上牌年份
     */
    public MorePop setLicenseYear(int minYear, int maxYear) {
        // Same slider flow as setYearData, but it writes min_licence_year and max_licence_year.
        mSelectShangPaiYear.performForYear(minYear, maxYear, new BothWaySildeBar.SildeTouchUpObserver() {
            @Override
            public void sildeTouchUp() {
                int min = mSelectShangPaiYear.getMin();
                int max = mSelectShangPaiYear.getMax();

                Map<String, Object> map = new HashMap<>();

                map = ((CarSourceActivity) mContext).getParams_2();

                map.put("min_licence_year", min);
                map.put("max_licence_year", max);
            }
        });
        return this;
    }

    /**
     * 车源颜色
     */
    public MorePop setColorData(List<MoreEntity> list) {
        // Uses color_item_layout instead of the shared more_item_layout. The selection flow is the
        // same single-choice pattern, keyed "color".
        mColorAdapter = new ColorAdapter(mContext, R.layout.color_item_layout);
        mColorAdapter.setItems(list);
        mColorGri.setAdapter(mColorAdapter);
        mColorGri.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                mColorAdapter.resetState();
                MoreEntity entity = mColorAdapter.getItems().get(position);
                entity.setFlag(true);
                mColorAdapter.notifyDataSetChanged();

                ((CarSourceActivity) mContext).getParams_2().put("color", entity.getOptionServer());
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        return this;
    }

    /**
     * 排放标准
     */
    public MorePop setEmissionData(List<MoreEntity> list) {
        // Stores the selected option's server value under "min_emission_standard".
        mEmissionAdapter = new EmissionAdapter(mContext, R.layout.more_item_layout);
        mEmissionAdapter.setItems(list);
        mEmissionGri.setAdapter(mEmissionAdapter);
        mEmissionGri.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                mEmissionAdapter.resetState();
                MoreEntity entity = mEmissionAdapter.getItems().get(position);
                entity.setFlag(true);

                mEmissionAdapter.notifyDataSetChanged();

                ((CarSourceActivity) mContext).getParams_2().put("min_emission_standard", entity.getOptionServer());
                NBSEventTraceEngine.onItemClickExit();
            }
        });
        return this;
    }

    /**
     * 显示pop
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // The window is shown first, then its state is rebuilt. isClickCount is reset so that a
        // dismissal without confirming rolls back.
        super.showAtLocation(parent, gravity, x, y);

        isClickCount = false;

        // Taken after the window is shown and before any edits, so it holds the parameters as they
        // were when the popup opened.
        mTempMap.clear();
        mTempMap.putAll(((CarSourceActivity) mContext).getParams_2());

        // Only the first saved unit per key is used. The "4"/"8" pair must match the one used by
        // replaceUnit and clearTag in onClick.
        List<StateSaveUtil.UnitData> d1 = StateSaveUtil.fetchUnitsForTagOrtypeOrKey("4", "8", "gearbox");
        List<StateSaveUtil.UnitData> d2 = StateSaveUtil.fetchUnitsForTagOrtypeOrKey("4", "8", "min_displacement");
        List<StateSaveUtil.UnitData> d8 = StateSaveUtil.fetchUnitsForTagOrtypeOrKey("4", "8", "color");
        List<StateSaveUtil.UnitData> d9 = StateSaveUtil.fetchUnitsForTagOrtypeOrKey("4", "8", "min_emission_standard");


        // If no entity matches the saved value, resetState never runs and earlier flags remain.
        // With nothing saved, the adapter falls back to its default state.
        if (d1 != null && d1.size() > 0) {
            StateSaveUtil.UnitData data = d1.get(0);
            for (int i = 0; i < mGearBoxAdapter.getItems().size(); i++) {
                MoreEntity entity = mGearBoxAdapter.getItems().get(i);
                if (entity.getOptionServer().equals(data.getValue())) {
                    mGearBoxAdapter.resetState();
                    entity.setFlag(true);
                }
            }
            mGearBoxAdapter.notifyDataSetChanged();
        } else {
            mGearBoxAdapter.defaultState();
        }

        if (d2 != null && d2.size() > 0) {
            StateSaveUtil.UnitData data = d2.get(0);
            for (int i = 0; i < mDisChargeAdapter.getItems().size(); i++) {
                MoreEntity entity = mDisChargeAdapter.getItems().get(i);
                // Displacement matches on alias against the option name, because the saved value
                // is a numeric bound string such as "1.3" rather than an option server value.
                if (data.getAlias().equals(entity.getOptionName())) {
                    mDisChargeAdapter.resetState();
                    entity.setFlag(true);
                }
            }
            mDisChargeAdapter.notifyDataSetChanged();
        } else {
            mDisChargeAdapter.defaultState();
        }

        if (d8 != null && d8.size() > 0) {
            StateSaveUtil.UnitData data = d8.get(0);
            for (int i = 0; i < mColorAdapter.getItems().size(); i++) {
                MoreEntity entity = mColorAdapter.getItems().get(i);
                if (data.getValue().equals(entity.getOptionServer())) {
                    mColorAdapter.resetState();
                    entity.setFlag(true);
                }
            }
            mColorAdapter.notifyDataSetChanged();
        } else {
            mColorAdapter.defaultState();
        }

        if (d9 != null && d9.size() > 0) {
            StateSaveUtil.UnitData data = d9.get(0);
            for (int i = 0; i < mEmissionAdapter.getItems().size(); i++) {
                MoreEntity entity = mEmissionAdapter.getItems().get(i);
                if (data.getValue().equals(entity.getOptionServer())) {
                    mEmissionAdapter.resetState();
                    entity.setFlag(true);
                }
            }
            mEmissionAdapter.notifyDataSetChanged();
        } else {
            mEmissionAdapter.defaultState();
        }
    }

    /**
     * 各控件点击事件监听
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.back_btn:
                dismiss();
                break;
            case R.id.reset:
                // Clearing the snapshot means a later dismissal without confirming restores
                // nothing, so the blank parameters set by resetMoreParams remain.
                mTempMap.clear();
                StateSaveUtil.clearTag("4", "8");
                defaultState();
                resetMoreParams();
                break;
            case R.id.car_count:
                // Each flagged item is saved with its server value and display name as the alias.
                // showAtLocation reads these entries back on the next show.
                for (int i = 0; i < mGearBoxAdapter.getItems().size(); i++) {
                    MoreEntity entity = mGearBoxAdapter.getItems().get(i);
                    if (entity.isFlag()) {
                        StateSaveUtil.replaceUnit("4", "8", "gearbox", entity.getOptionServer(), entity.getOptionName());
                    }
                }

                for (int i = 0; i < mDisChargeAdapter.getItems().size(); i++) {
                    MoreEntity entity = mDisChargeAdapter.getItems().get(i);
                    if (entity.isFlag()) {
                        // String concatenation turns the stored Integer, Double or empty string
                        // into text, for example 1.3 becomes "1.3". Both bounds share the option
                        // name as alias, which showAtLocation matches.
                        String min = "" + ((CarSourceActivity) mContext).getParams_2().get("min_displacement");
                        String max = "" + ((CarSourceActivity) mContext).getParams_2().get("max_displacement");
                        StateSaveUtil.replaceUnit("4", "8", "min_displacement", min, entity.getOptionName());
                        StateSaveUtil.replaceUnit("4", "8", "max_displacement", max, entity.getOptionName());
                    }
                }

                // Model years are saved on every confirm, even if the slider was never moved. The
                // alias adds 年, so 2015 becomes "2015年".
                String minYEar = "" + ((CarSourceActivity) mContext).getParams_2().get("min_model_year");
                String maxYear = "" + ((CarSourceActivity) mContext).getParams_2().get("max_model_year");

                StateSaveUtil.replaceUnit("4", "8", "min_model_year", "" + minYEar, minYEar + "年");
                StateSaveUtil.replaceUnit("4", "8", "max_model_year", "" + maxYear, maxYear + "年");

                for (int i = 0; i < mColorAdapter.getItems().size(); i++) {
                    MoreEntity entity = mColorAdapter.getItems().get(i);
                    if (entity.isFlag()) {
                        StateSaveUtil.replaceUnit("4", "8", "color", entity.getOptionServer(), entity.getOptionName());
                    }
                }

                for (int i = 0; i < mEmissionAdapter.getItems().size(); i++) {
                    MoreEntity entity = mEmissionAdapter.getItems().get(i);
                    if (entity.isFlag()) {
                        StateSaveUtil.replaceUnit("4", "8", "min_emission_standard", entity.getOptionServer(), entity.getOptionName());
                    }
                }

                // Must be set before dismiss() below, which calls onDismiss. Otherwise the
                // snapshot would overwrite the confirmed choices.
                isClickCount = true;

                ((CarSourceActivity) mContext).resetParams();
                ((CarSourceActivity) mContext).tabDefaultState();

                dismiss();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 恢复默认状态
     */
    private void defaultState() {
        mGearBoxAdapter.defaultState();
        mDisChargeAdapter.defaultState();
        mSelectYear.rest();
        mColorAdapter.defaultState();
        mEmissionAdapter.defaultState();
    }

    /**
     * 重置参数
     */
    private void resetMoreParams() {
        // Writes empty strings instead of removing keys, matching the "no bound" value used by
        // displacement position 0.
        HashMap<String, Object> map = ((CarSourceActivity) mContext).getParams_2();
        map.put("gearbox", "");
        map.put("min_displacement", "");
        map.put("max_displacement", "");

        map.put("min_model_year", "");
        map.put("max_model_year", "");

        map.put("color", "");
        map.put("min_emission_standard", "");

    }

    private void requestPersonList() {
        // Copies the parameters so that with_total_size is sent only with this request and never
        // enters the activity map.
        HashMap<String, Object> params = new HashMap<>();
        params.putAll(((CarSourceActivity) mContext).getParams_2());
        params.put("with_total_size", "1");
        NetWorking
                .getInstance(mContext)
                .get(Urls.getUrl("/car/v1/personal/list", params),
                        new CarSourceCompileListener<NetListModel>(mContext) {
                            @Override
                            public void success(NetListModel netListModel) {
                                String total_size = netListModel.getTotal_size();
                                mCarCountTex.setText("点击查看" + total_size + "个车源");
                            }
                        });
    }

    private void requestMerchantList() {
        // Same count request as requestPersonList, sent to the merchant list endpoint.
        HashMap<String, Object> params = new HashMap<>();
        params.putAll(((CarSourceActivity) mContext).getParams_2());
        params.put("with_total_size", "1");
        NetWorking
                .getInstance(mContext)
                .get(Urls.getUrl("/car/v1/merchant/list", params),
                        new CarSourceCompileListener<MerchantNetListModel>(mContext) {
                            @Override
                            public void success(MerchantNetListModel netListModel) {
                                String total_size = netListModel.getTotal_size();
                                mCarCountTex.setText("点击查看" + total_size + "个车源");
                            }
                        });
    }

    private void requestFriendList() {
        // Same count request as requestPersonList, sent to the friend list endpoint.
        HashMap<String, Object> params = new HashMap<>();
        params.putAll(((CarSourceActivity) mContext).getParams_2());
        params.put("with_total_size", "1");
        NetWorking
                .getInstance(mContext)
                .get(Urls.getUrl("/car/v1/friend/list", params),
                        new CarSourceCompileListener<FriendNetListModel>(mContext) {
                            @Override
                            public void success(FriendNetListModel netListModel) {
                                String total_size = netListModel.getTotal_size();
                                mCarCountTex.setText("点击查看" + total_size + "个车源");
                            }
                        });
    }

    public void requestData() {
        // The activity flag picks the list: 1 personal, 2 friend, 3 merchant. Any other value
        // sends no request, and the button text stays unchanged.
        int flag = ((CarSourceActivity) mContext).getFlag();
        switch (flag) {
            case 1:
                requestPersonList();
                break;
            case 2:
                requestFriendList();
                break;
            case 3:
                requestMerchantList();
                break;
        }
    }

    @Override
    public void onDismiss() {
        ((CarSourceActivity) mContext).tabDefaultState();

        if (!isClickCount) {
            ((CarSourceActivity) mContext).getParams_2().putAll(mTempMap);

            Log.e("map...", ((CarSourceActivity) mContext).getParams_2().toString());
            Log.e("state...", StateSaveUtil.fetchUnits().toString());

            ((CarSourceActivity) mContext).resetParams();
        }
    }
}
