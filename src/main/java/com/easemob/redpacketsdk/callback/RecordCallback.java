package com.easemob.redpacketsdk.callback;

import com.easemob.redpacketsdk.bean.PageInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;

import java.util.ArrayList;

/**
 * Pages of the user's sent or received red packet records.
 */
public interface RecordCallback {
    /** First page, with the summary head. */
    void refreshListData(ArrayList<RedPacketInfo> data, RedPacketInfo head, PageInfo pageInfo);

    /**
     * Later pages: append data after the rows already shown. pageInfo.offset tells where it
     * starts.
     */
    void addMoreListData(ArrayList<RedPacketInfo> data, PageInfo pageInfo);

    /** code is the load type passed to loadListData ("20" first page, "30" more). */
    void onLoadError(String code, String message);
}
