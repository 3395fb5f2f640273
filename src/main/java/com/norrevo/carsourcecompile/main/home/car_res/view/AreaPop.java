/*
 * Full-screen popup for choosing a region, with three parts: a lettered, expandable province list,
 * a city list that slides out for provinces that have cities, and a grid of previously visited
 * cities. Each pick is recorded through StateSaveUtil and reported to the SelectedCityListener,
 * and then the popup dismisses. Index 0 of the visited-city list is a synthetic "all" entry that
 * setHotCityList inserts and that getCityIds skips. The delete button toggles the grid adapter
 * into a removal mode, in which a tap sends a delete request and drops the entry only when the
 * server reports success; onDismiss turns that mode off again.
 */
package com.norrevo.carsourcecompile.main.home.car_res.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.PopUtil;
import com.norrevo.carsourcecompile.common.utils.StateSaveUtil;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.home.car_res.CarSourceActivity;
import com.norrevo.carsourcecompile.main.home.car_res.adapter.AreaAdapter;
import com.norrevo.carsourcecompile.main.home.car_res.adapter.CityAdapter;
import com.norrevo.carsourcecompile.main.home.car_res.adapter.GridAdapter;
import com.norrevo.carsourcecompile.main.home.car_res.model.CityEntity;
import com.norrevo.carsourcecompile.main.home.car_res.model.ProvinceEntity;
import com.norrevo.extend.view.cyhzexpandlistview.CYHZ_BrandViewLayout;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.List;

/**
 * The popup registers itself for the delete-button click, the province/city selection callbacks
 * and its own dismissal, so all user input arrives through the methods below.
 */
public class AreaPop extends PopupWindow implements View.OnClickListener, CYHZ_BrandViewLayout.OnSelectedListener,
        PopupWindow.OnDismissListener {

    private View mView;
    private Context mContext;

    private AreaAdapter mAreaAdapter;
    private CityAdapter mCityAdapter;

    private TextView mAreaCountTex;
    private GridView mGridView;

    private GridAdapter mGridAdapter;

    private CYHZ_BrandViewLayout mProvinceView;

    private List<String> mGroupList;
    /**
     * Province entries grouped to match mGroupList, indexed [groupPosition][childPosition] in
     * onChildClick.
     */
    private List<List<ProvinceEntity>> mLists;
    /**
     * The caller's list is stored, not copied, and setHotCityList and removeHotCity change it in
     * place, so the caller sees those changes.
     */
    private List<CityEntity> mCityEntityList;

    private SelectedCityListener mSelectedListener;
    /**
     * Set by every onChildClick and read later by onItemClick, so a city pick is reported together
     * with the last province tapped.
     */
    private String mProvinceId;
    private String mProvinceName;
    private String mCityId;
    private String mCityName;
    private FrameLayout mHeadContainer;
    /**
     * Raw Y of the last ACTION_DOWN on the province list, compared against ACTION_MOVE positions
     * to detect drag direction.
     */
    private float mY;
    private ImageView mDeleteBtn;

    /**
     * Grid entry flags: default entries can be removed in delete mode, index 0 is kept in the
     * delete state, and selected marks the current pick.
     */
    private static final int CITY_DEFAULT_STATE = 0;
    private static final int CITY_DELETE_STATE = 1;
    private static final int CITY_SELECTED_STATE = 2;

    public AreaPop(Context context, List<String> groupList, List<List<ProvinceEntity>> lists,
                   List<CityEntity> HotCityList, SelectedCityListener selectedListener) {
        mSelectedListener = selectedListener;
        mGroupList = groupList;
        mLists = lists;
        mCityEntityList = HotCityList;
        mContext = context;

        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setAnimationStyle(R.style.PopupWindowAnimation);
        setFocusable(true);
        setOutsideTouchable(true);
        PopUtil.setPopupWindowTouchModal(this, false);
        // The content view must be inflated and set before findView, because every lookup there
        // searches mView.
        mView = LayoutInflater.from(context).inflate(R.layout.area_layout, null);
        setOnDismissListener(this);
        setContentView(mView);
        findView();
    }

    private void findView() {

        mAreaCountTex = (FontTextView) mView.findViewById(R.id.area_count);
        mGridView = (ExGridView) mView.findViewById(R.id.area_grid);
        mProvinceView = (CYHZ_BrandViewLayout) mView.findViewById(R.id.city_list);
        mDeleteBtn = (ImageView) mView.findViewById(R.id.delete_btn);
        mHeadContainer = (FrameLayout) mView.findViewById(R.id.head_container);

        mDeleteBtn.setOnClickListener(this);

        init();
    }

    private void init() {

        mAreaAdapter = new AreaAdapter(mContext, mGroupList, mLists);
        // The sidebar letters come from the same group list the AreaAdapter groups by, so a letter
        // lines up with its group.
        mProvinceView.setSideBarData(mGroupList,
                mContext.getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.width14));
        mProvinceView.setExpandableListViewAdapter(mAreaAdapter);
        mProvinceView.expand(true);
        mProvinceView.setListViewWidth(mContext.getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.width160));
        mProvinceView.setSelectedListener(this);
        // A drag of more than 20 px shows or hides the header and grid: DOWN at 500 then MOVE to
        // 525 gives 25 and shows them, while MOVE to 475 hides them. Returning false lets the list
        // scroll normally.
        mProvinceView.getExpandableListView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float moveY = event.getRawY();
                        if (moveY - mY > 20F) {
                            mHeadContainer.setVisibility(View.VISIBLE);
                            mGridView.setVisibility(View.VISIBLE);
                        } else if (mY - moveY > 20F) {
                            mHeadContainer.setVisibility(View.GONE);
                            mGridView.setVisibility(View.GONE);
                        }
                        break;
                }
                return false;
            }
        });

        mCityAdapter = new CityAdapter(mContext, R.layout.city_item_layout);
        mGridAdapter = new GridAdapter(mContext, mCityEntityList);
        mGridView.setAdapter(mGridAdapter);
        // Minus one excludes the synthetic entry at index 0, so a list of 6 entries shows 5.
        mAreaCountTex.setText("访问过的地区 (" + (mCityEntityList.size() - 1) + ")");
        // 初始化右侧的列表数据
        mProvinceView.setLisViewAdapter(mCityAdapter);
        mGridView.setSelector(new ColorDrawable(0));
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @Instrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VdsAgent.onItemClick(this, parent, view, position, id);
                NBSEventTraceEngine.onItemClickEnter(view, position, this);
                // In delete mode only entries in the default state are removed, so the index-0
                // entry and a selected entry are ignored.
                if (mGridAdapter.getFlag()) {
                    int flag = mCityEntityList.get(position).getFlag();
                    if (flag == CITY_DEFAULT_STATE) {
                        CityEntity entity = mCityEntityList.get(position);
                        String cityId = entity.getCityId();
                        removeHotCity(cityId, position);
                    }
                } else {
                    // All flags are reset first so that exactly the tapped entry ends up marked
                    // selected.
                    gridDefaultState();
                    CityEntity entity = mCityEntityList.get(position);
                    entity.setFlag(CITY_SELECTED_STATE);
                    mCityAdapter.notifyDataSetChanged();
                    if (mSelectedListener != null) {
                        // Position 0 reports every visited city id joined by commas, for example
                        // ids "a" and "b" give "a,b", with the label used as the city name.
                        if (position == 0) {
                            mSelectedListener.select("", getCityIds(mCityEntityList), "", "地区");

                            // Type "8" is cleared before the visited-city value is written under
                            // type "16", so only the grid pick stays recorded for tag "0".
                            StateSaveUtil.clearTag("0", "8");
                            StateSaveUtil.replaceUnit("0", "16", "city_geo_codes", getCityIds(mCityEntityList), entity.getCityName());
                        } else {

                            StateSaveUtil.clearTag("0", "8");
                            StateSaveUtil.replaceUnit("0", "16", "city_geo_codes", entity.getCityId(), entity.getCityName());

                            mSelectedListener.select("", entity.getCityId(), "", entity.getCityName());
                        }
                    }
                    dismiss();
                }
                NBSEventTraceEngine.onItemClickExit();
            }
        });

        mView.setFocusable(true);
        mView.setFocusableInTouchMode(true);
        // Back press closes the popup and restores the activity's tab state. This casts mContext,
        // so the popup must be created with a CarSourceActivity. Returning false lets the key
        // event keep propagating.
        mView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                Log.e("sj", "pop keyListener");
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    Log.e("sj", "pop keyListener");

                    dismiss();

                    ((CarSourceActivity) mContext).tabDefaultState();
                }
                return false;
            }
        });
    }

    /**
     * Rebuilds the shared list in place: the synthetic "all" entry comes first, then the new
     * cities, and then saved selections are marked again.
     */
    public void setHotCityList(List<CityEntity> HotCityList) {
        mCityEntityList.clear();

        CityEntity E = new CityEntity();
        E.setCityName("全部访问过的地区");
        E.setCityId("");
        E.setFlag(CITY_DELETE_STATE);
        mCityEntityList.add(E);
        mCityEntityList.addAll(HotCityList);
        mAreaCountTex.setText("访问过的地区 (" + (mCityEntityList.size() - 1) + ")");


        // For each saved unit, the scan marks the first entry whose id equals the saved value. If
        // the saved alias is the "all" label, the scan marks index 0, because index 0 is reached
        // first.
        List<StateSaveUtil.UnitData> unitDatas = StateSaveUtil.fetchUnitsForTagOrtype("0", "16");

        for (int i = 0; i < unitDatas.size(); i++) {
            String saveValue = unitDatas.get(i).getValue();
            String alias = unitDatas.get(i).getAlias();
            for (int j = 0; j < mCityEntityList.size(); j++) {
                CityEntity cityEntity = mCityEntityList.get(j);
                String value = cityEntity.getCityId();

                // The synthetic entry has an empty id, so a saved unit whose value is empty also
                // marks index 0.
                if (TextUtils.equals(saveValue, value)) {
                    cityEntity.setFlag(CITY_SELECTED_STATE);
                    break;
                }

                if (TextUtils.equals(alias, "全部访问过的地区")) {
                    cityEntity.setFlag(CITY_SELECTED_STATE);
                    break;
                }
            }
        }

        mGridAdapter.notifyDataSetChanged();
    }

    /**
     * Joins the ids of every entry after index 0 with commas and trims the trailing comma. A list
     * holding only the synthetic entry yields "".
     */
    private String getCityIds(List<CityEntity> cityEntityList) {
        StringBuffer sb = new StringBuffer();
        int size = cityEntityList.size();
        for (int i = 0; i < size; i++) {
            if (i != 0) {
                CityEntity entity = cityEntityList.get(i);
                String mCityId = entity.getCityId();

                sb.append(mCityId + ",");
            }
        }
        if (sb.length() > 0) {
            sb.delete(sb.length() - 1, sb.length());
        }
        Log.e("sj", "getCityIds:" + sb);
        return sb.toString();
    }

    /**
     * Index 0 is put back into the delete state rather than the default one, which keeps it out of
     * removal in delete mode.
     */
    public void gridDefaultState() {
        int size = mCityEntityList.size();
        for (int i = 0; i < size; i++) {
            CityEntity cityEntity = mCityEntityList.get(i);
            cityEntity.setFlag(CITY_DEFAULT_STATE);
            if (i == 0) {
                cityEntity.setFlag(CITY_DELETE_STATE);
            }
        }
    }

    /**
     * The entry is removed locally only after the server reports success. The entry at the given
     * position is captured now and removed by identity then, so later list changes do not matter.
     */
    private void removeHotCity(String cityId, final int position) {
        final CityEntity removedEntity = mCityEntityList.get(position);
        // The credentials default to empty strings when nothing is stored, and the request is
        // still sent.
        final SharedPreferences mShare = CarSourceApplication.getApplication().getShare();
        String user_id = mShare.getString("user_id", "");
        String auth_code = mShare.getString("auth_code", "");

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", user_id);
        params.put("auth_code", auth_code);
        params.put("geo_cods", cityId);

        // Only success is overridden here, so on any other outcome the list and the count stay as
        // they were.
        NetWorking.getInstance(mContext).post(Urls.BASE_URL + "/recommend/delete_cities", params,
                new CarSourceCompileListener(mContext) {

                    @Override
                    public void success(String result) {
                        mCityEntityList.remove(removedEntity);
                        mGridAdapter.notifyDataSetChanged();

                        mAreaCountTex.setText("访问过的地区 (" + (mCityEntityList.size() - 1) + ")");
                    }
                });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // delete_btn is the only view wired to this listener; each press flips the grid adapter
        // between delete mode and normal mode.
        switch (v.getId()) {
            case R.id.delete_btn:
                if (mGridAdapter.getFlag()) {
                    mGridAdapter.setFlag(false);
                } else {
                    mGridAdapter.setFlag(true);
                }
                break;

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    // 左侧列表被点击
    @Override
    public void onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition,
                             long id) {
        Log.e("sj", "-------->" + groupPosition + "============>>" + childPosition);
        // The tapped province's city list decides the branch: a province with cities opens the
        // city list, while a province without cities is reported as the final pick.
        List<CityEntity> list = mLists.get(groupPosition).get(childPosition).getCityEntities();
        mProvinceName = mLists.get(groupPosition).get(childPosition).getProvinceName();
        mProvinceId = mLists.get(groupPosition).get(childPosition).getProvinceId();
        if (null != list && list.size() > 0) {
            // 二级菜单被点击，只有里面有子菜单才执行方法
            mProvinceView.slideOut();
            // The adapter's current items are cleared before the new ones are set, so cities from
            // a previously opened province do not remain.
            mCityAdapter.getItems().clear();
            mCityAdapter.setItems(list);
            mCityAdapter.notifyDataSetChanged();

            StateSaveUtil.clearTag("0", "16");
            // Only the province is saved at this point, after clearing type "16". The city is
            // added to the record when onItemClick runs.
            StateSaveUtil.saveUnit("0", "8", "province_geo_code", mProvinceId, mProvinceName);

        } else {
            // The popup dismisses even when no listener is set, but the choice is saved and
            // reported only when one is present.
            if (null != mSelectedListener) {
                mProvinceView.slideIn();

                StateSaveUtil.clearTag("0", "16");
                StateSaveUtil.clearTag("0", "8");
                StateSaveUtil.saveUnit("0", "8", "province_geo_code", mProvinceId, mProvinceName);

                // A province-only pick passes empty strings for the city id and city name.
                mSelectedListener.select(mProvinceId, "", mProvinceName, "");
            }
            dismiss();
        }
    }

    /**
     * 右侧listView点击回调
     *
     */
    @Override
    @Instrumented
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        VdsAgent.onItemClick(this, adapterView, view, position, id);
        NBSEventTraceEngine.onItemClickEnter(view, position, this);

        // The position indexes the city adapter's current items, which are the cities of the last
        // province opened in onChildClick.
        List<CityEntity> list = mCityAdapter.getItems();
        CityEntity entity = list.get(position);

        if (null != mSelectedListener) {
            StateSaveUtil.clearTag("0", "16");
            // Clears type "16" and saves the city under type "8", beside the province unit that
            // onChildClick saved.
            StateSaveUtil.saveUnit("0", "8", "city_geo_codes", entity.getCityId(), entity.getCityName());

            mSelectedListener.select(mProvinceId, entity.getCityId(), mProvinceName, entity.getCityName());
        }
        dismiss();
        NBSEventTraceEngine.onItemClickExit();
    }

    /**
     * Callers receive empty strings for any level that was not chosen: a province pick leaves the
     * city fields empty, and a visited-city pick leaves the province fields empty.
     */
    public interface SelectedCityListener {
        void select(String provinceId, String cityId, String provinceName, String cityName);
    }

    @Override
    public void onDismiss() {
        // Delete mode is turned off each time the popup closes, so a reopened popup starts in
        // normal selection mode.
        mGridAdapter.setFlag(false);
    }
}
