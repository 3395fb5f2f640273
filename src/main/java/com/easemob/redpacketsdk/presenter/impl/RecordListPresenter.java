package com.easemob.redpacketsdk.presenter.impl;

import android.content.Context;

import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.PageInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.callback.RecordCallback;
import com.easemob.redpacketsdk.request.ReceivedRecordHelper;
import com.easemob.redpacketsdk.request.SendRecordHelper;
import com.easemob.redpacketsdk.request.base.JsonCallback;
import com.easemob.redpacketsdk.request.base.RPRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads pages of the user's red packet records: received ("/records/received", type 0) or sent
 * ("/records/sent", type 1).
 */
public class RecordListPresenter {
    /** loadListData type of the first page; any other type loads a further page. */
    private static final int LOAD_REFRESH = 20;
    private final Context context;
    private final RecordCallback callback;
    private final int recordType;

    public RecordListPresenter(Context context, RecordCallback callback, int recordType) {
        this.context = context;
        this.callback = callback;
        this.recordType = recordType;
    }

    public void loadListData(final int loadType, int offset, int length) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("offset", String.valueOf(offset));
        params.put("length", String.valueOf(length));
        RPValueCallback<Map<String, Object>> result = new RPValueCallback<Map<String, Object>>() {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Map<String, Object> map) {
                ArrayList<RedPacketInfo> list = new ArrayList<RedPacketInfo>((List<RedPacketInfo>) map.get("list"));
                PageInfo page = (PageInfo) map.get("page");
                if (loadType == LOAD_REFRESH) {
                    callback.refreshListData(list, (RedPacketInfo) map.get("head"), page);
                } else {
                    callback.addMoreListData(list, page);
                }
            }

            @Override
            public void onError(String code, String message) {
                callback.onLoadError(String.valueOf(loadType), message);
            }
        };
        JsonCallback<Map<String, Object>> helper;
        String path;
        if (recordType == 0) {
            helper = new ReceivedRecordHelper(context);
            path = "/records/received";
        } else {
            helper = new SendRecordHelper(context);
            path = "/records/sent";
        }
        helper.setCallback(result);
        RPRequest.get(path, params, helper);
    }
}
