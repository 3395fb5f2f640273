/*
 * Abstract base activity that keeps the search filters, paging cursor, loaded results and picked
 * user ids for adding people to an auction hall, and sends the matching server requests. The
 * filter setters replace a filter only when it changed, then empty the loaded rows and call the
 * subclass's startRefresh. refreshAction resets paging and requests the first page, while
 * moreAction derives the cursor from the rows already loaded and requests the next page. Each
 * response is appended to filterPersons and handed to showTable. selectItem toggles picked ids;
 * addMembersToGroup submits those ids, addMembersAllToGroup submits the current filters instead,
 * and both call addMembersToGroupOk on success.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.actiongroupdetail.addmembers;

import android.os.Bundle;
import android.text.TextUtils;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompile2Listener;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.net.network.NetWorking;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class AddmembersAc_data extends BaseActivity {
    public String mGroupId;
    /**
     * Paging cursor: the thrd of the last loaded person, empty for a first page.
     */
    private String thrd = "";
    /**
     * Comma list of ex_id values of loaded persons that share the last thrd, sent alongside thrd
     * when asking for more.
     */
    private String ex_ids = "";
    private String searchContent = "";
    /**
     * Sent as hall_id by the search, add_member and add_by_search requests.
     */
    public String mHall_id;

    private SelectedMemberModel mSelectedMemberModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Built before super.onCreate, so the model is non-null for any code that base creation
        // reaches.
        mSelectedMemberModel = new SelectedMemberModel();
        super.onCreate(savedInstanceState);
    }

    /**
     * Single holder for filters, picked ids, loaded rows and the reported total.
     */
    private class SelectedMemberModel {
        List<String> selectedCitys = new ArrayList<String>();
        List<String> priceRanges = new ArrayList<String>();
        Map<String, String> selectedBrands = new LinkedHashMap<String, String>();
        List<String> selectedPersionIds = new ArrayList<String>();
        List<AddmembersPersonModel> filterPersons = new ArrayList<AddmembersPersonModel>();
        /**
         * Zero means the total is not yet known; it is filled from the first response after a
         * reset.
         */
        int totalPerson;

        /**
         * Maps the low, middle, high and full price-band labels to codes 1, 3, 4 and 7; unknown
         * labels are dropped. For example, the low and full bands become ["1", "7"].
         */
        public List<String> pasrePriceRangeParam() {
            List<String> l = new ArrayList<String>();
            for (String ord : priceRanges) {
                if (ord.equals("低价位段")) {
                    l.add("1");
                } else if (ord.equals("中价位段")) {
                    l.add("3");
                } else if (ord.equals("高价位段")) {
                    l.add("4");
                } else if (ord.equals("全价位段")) {
                    l.add("7");
                }
            }
            return l;
        }

        /**
         * Returns the brand ids (map values) in the order they were put, since the map is a
         * LinkedHashMap; pasreBrandName returns the keys in that same order.
         */
        public List<String> pasreBrandParam() {
            List<String> l = new ArrayList<String>();
            Set<Entry<String, String>> entrySet = selectedBrands.entrySet();
            Iterator<Entry<String, String>> iterator = entrySet.iterator();
            while (iterator.hasNext()) {
                Entry<String, String> next = iterator.next();
                l.add(next.getValue());
            }
            return l;
        }

        public List<String> pasreBrandName() {
            List<String> l = new ArrayList<String>();
            Set<Entry<String, String>> entrySet = selectedBrands.entrySet();
            Iterator<Entry<String, String>> iterator = entrySet.iterator();
            while (iterator.hasNext()) {
                Entry<String, String> next = iterator.next();
                l.add(next.getKey());
            }
            return l;
        }
    }

    /**
     * Login values come from shared preferences, defaulting to empty strings; each list filter is
     * comma-joined, so an empty filter is sent as "".
     */
    private void request() {
        // 执行筛选网络请求
        Map<String, String> param = new HashMap<String, String>();
        String user_id = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        param.put("auth_code", auth_code);
        param.put("user_id", user_id);
        param.put("thrd", thrd);
        param.put("ex_ids", ex_ids);
        param.put("hall_id", mHall_id);
        param.put("key", searchContent);
        param.put("cities", mergeList(",", mSelectedMemberModel.selectedCitys));
        param.put("brand_ids", mergeList(",", mSelectedMemberModel.pasreBrandParam()));
        param.put("price_range", mergeList(",", mSelectedMemberModel.pasrePriceRangeParam()));

        NetWorking.getInstance(this).post(Urls.BASE_URL + "/auctionhall/v1/search", param, new CarSourceCompile2Listener<String>(
                this) {

            @Override
            public void success(String bean) {
                try {
                    // Each users entry carries its person as a JSON string under "info"; ex_id and
                    // thrd come from the outer entry and overwrite any values parsed from info.
                    JSONObject object = NBSJSONObjectInstrumentation.init(bean);
                    JSONArray json = object.getJSONArray("users");
                    for (int i = 0; i < json.length(); i++) {
                        JSONObject singeJsonObj = json.getJSONObject(i);
                        String info = singeJsonObj.getString("info");
                        AddmembersPersonModel m = AddmembersPersonModel.jsonTo(info);
                        m.ex_id = singeJsonObj.getString("ex_id");
                        m.thrd = singeJsonObj.getString("thrd");
                        // Rows are appended, not replaced, so successive pages accumulate until a
                        // refresh or filter change clears the list.
                        mSelectedMemberModel.filterPersons.add(m);
                    }
                    // The total is only taken while still zero, so later pages do not overwrite
                    // it.
                    if (mSelectedMemberModel.totalPerson == 0) {
                        mSelectedMemberModel.totalPerson = object.getInt("total_users");
                    }
                    String notDataPic = object.getString("empty_image");
                    // A non-empty empty_image URL means the server wants a placeholder image
                    // shown.
                    if (TextUtils.isEmpty(notDataPic)) {
                        hideSearchNotDataPic();
                    } else {
                        showSearchNotDataPic(notDataPic);
                    }
                } catch (JSONException e) {
                    // On a JSON error, rows parsed before the failure stay in the list and
                    // showTable still runs below.
                    e.printStackTrace();
                }
                showTable(mSelectedMemberModel.filterPersons, mSelectedMemberModel.totalPerson);
            }
        });
    }

    /**
     * With loaded rows whose thrd/ex_id are a/1, b/2, b/3, the cursor becomes thrd "b" and ex_ids
     * "2,3". With no rows, the previous cursor is left unchanged.
     */
    private void processMoreParam() {
        int size = mSelectedMemberModel.filterPersons.size();
        if (size != 0) {
            AddmembersPersonModel lastModel = mSelectedMemberModel.filterPersons.get(size - 1);
            List<String> ex_arr = new ArrayList<String>();

            for (AddmembersPersonModel each : mSelectedMemberModel.filterPersons) {
                if (each.thrd.equals(lastModel.thrd)) {
                    ex_arr.add(each.ex_id);
                }
            }

            ex_ids = mergeList(",", ex_arr);
            thrd = lastModel.thrd;
        }
    }

    public abstract void showTable(List<AddmembersPersonModel> l, int totalPersons);

    public abstract void showSearchNotDataPic(String imageUrl);

    public abstract void hideSearchNotDataPic();

    public final List<String> fetchTotalSelect() {
        return mSelectedMemberModel.selectedPersionIds;
    }

    /**
     * Toggles: an id already picked is removed, otherwise it is added.
     */
    public final void selectItem(String user_id) {
        if (mSelectedMemberModel.selectedPersionIds.contains(user_id)) {
            mSelectedMemberModel.selectedPersionIds.remove(user_id);
        } else {
            mSelectedMemberModel.selectedPersionIds.add(user_id);
        }
    }

    public final void refreshAction() {
        // Clears both cursor fields together, so the next request asks for a first page.
        thrd = ex_ids = "";
        mSelectedMemberModel.filterPersons.clear();
        mSelectedMemberModel.totalPerson = 0;
        request();
    }

    public final void moreAction() {
        processMoreParam();
        request();
    }

    /**
     * A new keyword clears the picked ids and every filter, unlike the filter setters, which keep
     * the picked ids.
     */
    public final void searchRequest(String key) {
        searchContent = key;
        mSelectedMemberModel.filterPersons.clear();
        mSelectedMemberModel.selectedPersionIds.clear();
        mSelectedMemberModel.selectedBrands.clear();
        mSelectedMemberModel.selectedCitys.clear();
        mSelectedMemberModel.priceRanges.clear();
        startRefresh();
    }

    public abstract void startRefresh();

    public final void setSelectCitys(List<String> citys) {
        int size = citys.size();
        int originalSize = mSelectedMemberModel.selectedCitys.size();
        // A filter counts as unchanged when the size matches and every new city is already
        // present, so [A, B] followed by [B, A] triggers no refresh.
        if (size != originalSize || !mSelectedMemberModel.selectedCitys.containsAll(citys)) {
            mSelectedMemberModel.selectedCitys.clear();
            mSelectedMemberModel.selectedCitys.addAll(citys);
            mSelectedMemberModel.filterPersons.clear();
            searchContent = "";
            startRefresh();
        }
    }

    public final List<String> getSelectCitys() {
        return mSelectedMemberModel.selectedCitys;
    }

    public final void setSelectBrands(Map<String, String> brands) {
        int size = brands.size();
        int totalSize = mSelectedMemberModel.selectedBrands.size();
        // Map equality ignores insertion order, so re-sending the same brand entries does nothing.
        if (size != totalSize || !mSelectedMemberModel.selectedBrands.equals(brands)) {
            mSelectedMemberModel.selectedBrands.clear();
            mSelectedMemberModel.selectedBrands.putAll(brands);
            mSelectedMemberModel.filterPersons.clear();
            searchContent = "";
            startRefresh();
        }
    }

    public final Map<String, String> getSelectBrands() {
        return mSelectedMemberModel.selectedBrands;
    }

    public final void setPrices(List<String> prices) {
        int size = prices.size();
        int totalSize = mSelectedMemberModel.priceRanges.size();
        if (size != totalSize || !mSelectedMemberModel.priceRanges.containsAll(prices)) {
            mSelectedMemberModel.priceRanges.clear();
            mSelectedMemberModel.priceRanges.addAll(prices);
            mSelectedMemberModel.filterPersons.clear();
            searchContent = "";
            startRefresh();
        }
    }

    public final List<String> getPrices() {
        return mSelectedMemberModel.priceRanges;
    }

    public String getKeyContent() {
        return searchContent;
    }

    /**
     * Resets the keyword and all filters but keeps the picked ids.
     */
    public final void clearCondition() {
        searchContent = "";
        mSelectedMemberModel.priceRanges.clear();
        mSelectedMemberModel.selectedBrands.clear();
        mSelectedMemberModel.selectedCitys.clear();
        startRefresh();
    }

    public abstract void addMembersToGroupOk();

    public final void addMembersToGroup() {
        // With no picked ids, only a "please choose people to add" toast is shown and no request
        // is sent.
        if (mSelectedMemberModel.selectedPersionIds.size() == 0) {
            showToast("请选择要加入的人");
            return;
        }
        Map<String, String> param = new HashMap<String, String>();
        param.put("hall_id", mHall_id);
        param.put("user_ids", mergeList(",", mSelectedMemberModel.selectedPersionIds));

        NetWorking.getInstance(AddmembersAc_data.this).post(Urls.getUrl("/auctionhall/v1/add_member"), param, new CarSourceCompileListener<String>(
                AddmembersAc_data.this) {

            @Override
            public void success(String bean) {
                addMembersToGroupOk();
            }
        });

    }

    /**
     * Asks the server to add everyone matching the current keyword and filters through
     * add_by_search instead of listing user ids; isDialogShow is overridden to return true for
     * this request.
     */
    public final void addMembersAllToGroup() {
        Map<String, String> param = new HashMap<String, String>();
        String selectCitys = mergeList(",", mSelectedMemberModel.selectedCitys);
        String selectBrands = mergeList(",", mSelectedMemberModel.pasreBrandParam());
        String selectPrices = mergeList(",", mSelectedMemberModel.pasrePriceRangeParam());
        String user_id = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        param.put("user_id", user_id);
        param.put("auth_code", auth_code);
        param.put("cities", selectCitys);
        param.put("brand_ids", selectBrands);
        param.put("price_range", selectPrices);
        param.put("hall_id", mHall_id);
        param.put("key", searchContent);

        NetWorking.getInstance(AddmembersAc_data.this).post(Urls.BASE_URL + "/auctionhall/v1/add_by_search", param, new CarSourceCompileListener<String>(
                AddmembersAc_data.this) {

            @Override
            public boolean isDialogShow() {
                return true;
            }

            @Override
            public void success(String bean) {
                addMembersToGroupOk();
            }
        });

    }

    /**
     * Joins items with a comma, with no leading comma and "" for an empty list; ["a", "b"] gives
     * "a,b".
     */
    private String mergeList(String separator, List<String> ar) {
        StringBuffer sb = new StringBuffer();
        for (String each : ar) {
            if (sb.length() == 0) {
                sb.append(each);
            } else {
                sb.append("," + each);
            }
        }
        return sb.toString();
    }
}
