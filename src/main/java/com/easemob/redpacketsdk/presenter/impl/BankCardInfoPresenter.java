package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.BankInfo;
import com.easemob.redpacketsdk.callback.BankInfoCallback;
import com.easemob.redpacketsdk.request.base.JsonCallback;
import com.easemob.redpacketsdk.request.base.RPRequest;
import com.easemob.redpacketsdk.utils.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads the provinces ("/bank/provinces"), the cities of a province ("/bank/cities") and the
 * branches of a bank in a city ("/bank/branches") for completing a withdraw card.
 */
public class BankCardInfoPresenter {
    private final Context context;
    private final BankInfoCallback callback;

    public BankCardInfoPresenter(Context context, BankInfoCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * reqCode is only logged. It does not change the request or the result.
     */
    public void loadBankProvince(int reqCode) {
        Logger2.debug("BankCardInfoPresenter", "load provinces, request " + reqCode);
        RPRequest.get("/bank/provinces", null, listRequest(new RPValueCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                ArrayList<BankInfo> list = new ArrayList<BankInfo>();
                JSONArray items = data.optJSONArray("List");
                // A missing List gives an empty list, not an error.
                for (int i = 0; items != null && i < items.length(); i++) {
                    JSONObject item = items.optJSONObject(i);
                    BankInfo info = new BankInfo();
                    // Only the province fields are set on each entry. The other BankInfo fields
                    // are left untouched.
                    info.provinceNo = item.optString("ProvinceNo");
                    info.province = item.optString("Province");
                    list.add(info);
                }
                callback.showProvinceList(list);
            }

            @Override
            public void onError(String code, String message) {
                callback.onBankInfoError(code, message);
            }
        }));
    }

    /**
     * reqCode is only logged here as well.
     */
    public void loadBankCity(String provinceNo, int reqCode) {
        Logger2.debug("BankCardInfoPresenter", "load cities, request " + reqCode);
        Map<String, String> params = new HashMap<String, String>();
        params.put("province_no", provinceNo);
        RPRequest.get("/bank/cities", params, listRequest(new RPValueCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                ArrayList<BankInfo> list = new ArrayList<BankInfo>();
                JSONArray items = data.optJSONArray("List");
                for (int i = 0; items != null && i < items.length(); i++) {
                    JSONObject item = items.optJSONObject(i);
                    BankInfo info = new BankInfo();
                    // Each entry carries only the city number and name.
                    info.cityNo = item.optString("CityNo");
                    info.city = item.optString("City");
                    list.add(info);
                }
                callback.showCityList(list);
            }

            @Override
            public void onError(String code, String message) {
                callback.onBankInfoError(code, message);
            }
        }));
    }

    /**
     * Both bankNo and bankName are sent, because branches are listed per bank within a city.
     */
    public void loadBankBranch(String cityNo, String bankNo, String bankName, int reqCode) {
        Logger2.debug("BankCardInfoPresenter", "load branches, request " + reqCode);
        Map<String, String> params = new HashMap<String, String>();
        params.put("city_no", cityNo);
        params.put("bank_no", bankNo);
        params.put("bank_name", bankName);
        RPRequest.get("/bank/branches", params, listRequest(new RPValueCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject data) {
                ArrayList<BankInfo> list = new ArrayList<BankInfo>();
                JSONArray items = data.optJSONArray("List");
                for (int i = 0; items != null && i < items.length(); i++) {
                    JSONObject item = items.optJSONObject(i);
                    BankInfo info = new BankInfo();
                    info.branchCode = item.optString("BranchCode");
                    info.branchName = item.optString("BranchName");
                    list.add(info);
                }
                // Prefix travels alongside the list. It is an empty string when the reply has
                // none.
                callback.showBankBranchList(list, data.optString("Prefix"));
            }

            @Override
            public void onError(String code, String message) {
                callback.onBankInfoError(code, message);
            }
        }));
    }

    /**
     * This reply check is shared by the three list loads. Only code "0000" with a data object
     * passes data on as success. Anything else goes to onFailure with the server's code and
     * message.
     */
    private JsonCallback<JSONObject> listRequest(RPValueCallback<JSONObject> result) {
        JsonCallback<JSONObject> request = new JsonCallback<JSONObject>(context) {
            @Override
            protected void parseResponse(JSONObject response) {
                JSONObject data = response.optJSONObject("data");
                if ("0000".equals(response.optString("code")) && data != null) {
                    onSuccess(data);
                } else {
                    onFailure(response.optString("code"), response.optString("message"));
                }
            }
        };
        request.setCallback(result);
        return request;
    }
}
