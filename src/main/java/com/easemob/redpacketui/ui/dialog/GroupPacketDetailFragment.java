/*
 * Shows a group red packet's details as a list: a header built from the packet, the claimed
 * entries, and extra rows at the end. Pages are loaded as the user scrolls. The first page arrives
 * through newInstance. Later pages are requested by ScrollLoadListener, which reads and writes
 * this fragment's package-private paging fields and adds a loading footer. The presenter answers
 * through showGroupPacketDetail, which swaps that footer for the new rows, or through
 * showDetailError, which undoes the page step. A closing row of type 3 is appended once the last
 * page is shown for a rand packet whose myAmount is set.
 */
package com.easemob.redpacketui.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.easemob.redpacketsdk.bean.PageInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.callback.PacketDetailCallback;
import com.easemob.redpacketsdk.presenter.impl.PacketDetailPresenter;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.adapter.PacketDetailAdapter;
import com.easemob.redpacketui.callback.RecyclerItemTouchListener;
import com.easemob.redpacketui.recyclerview.widget.LinearLayoutManager;
import com.easemob.redpacketui.recyclerview.widget.RecyclerView;
import com.easemob.redpacketui.ui.base.BaseFragment2;
import com.easemob.redpacketui.utils.PageCalculator;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 群红包详情页
 */
public class GroupPacketDetailFragment extends BaseFragment2 implements PacketDetailCallback {

    PacketDetailAdapter adapter;
    LinearLayoutManager layoutManager;
    RedPacketInfo redPacketInfo;
    /**
     * 1-based index of the last page shown; it is compared with pageCount to know when loading
     * must stop.
     */
    int currentPage = 1;

    int offset = 0;
    int pageLength = 12;

    int pageCount = 0;
    /**
     * True from the moment a loading footer is added until a response or error arrives. It blocks
     * a second request and tells the callbacks that a footer must be removed.
     */
    boolean loadingMore = false;
    private ArrayList<RedPacketInfo> detailList;
    private String msgDirect;
    String toNickname;
    String toAvatar;


    /**
     * Unpacks the map: head is the packet, page the paging info, list the first rows. A key
     * holding another type fails the cast, and a missing key stores null.
     */
    public static GroupPacketDetailFragment newInstance(HashMap<String, Object> bean, String msgDirect, String to_nickname, String to_user_avatar) {
        GroupPacketDetailFragment fragment = new GroupPacketDetailFragment();
        Bundle args = new Bundle();
        RedPacketInfo redPacketInfo = (RedPacketInfo) bean.get("head");
        PageInfo pageInfo = (PageInfo) bean.get("page");
        ArrayList<RedPacketInfo> redPacketInfos = (ArrayList<RedPacketInfo>) bean.get("list");
        args.putParcelable("money_detail", redPacketInfo);
        args.putParcelable("page_info", pageInfo);
        args.putParcelableArrayList("detail_list", redPacketInfos);
        args.putString("msg_direct", msgDirect);
        args.putString("to_nickname", to_nickname);
        args.putString("to_avatar", to_user_avatar);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {

        if (getArguments() != null) {
            redPacketInfo = getArguments().getParcelable("money_detail");
            detailList = getArguments().getParcelableArrayList("detail_list");
            msgDirect = getArguments().getString("msg_direct");
            toNickname = getArguments().getString("to_nickname");
            toAvatar = getArguments().getString("to_avatar");
            PageInfo pageInfo = getArguments().getParcelable("page_info");
            // Missing page info falls back to offset 0 and 12 rows per page, the same step used
            // when loading more.
            offset = pageInfo != null ? pageInfo.offset : 0;
            pageLength = pageInfo != null ? pageInfo.length : 12;
            // The receiver's name and avatar are copied into the packet so the header can show
            // them.
            redPacketInfo.toNickName = toNickname;
            redPacketInfo.toAvatarUrl = toAvatar;
        }
        // Computed from the packet's total rather than from the rows received. redPacketInfo must
        // already be set here, so the arguments are required.
        pageCount = PageCalculator.getInstance().calculatePageCount(redPacketInfo.totalCount);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.money_detail_list);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PacketDetailAdapter(context, msgDirect);
        adapter.setHeader(redPacketInfo);
        adapter.addDetailItems(detailList);
        // Example: if pageCount is 1, the first page is already the last, so the closing row is
        // added right away; otherwise it waits for showGroupPacketDetail.
        if (!TextUtils.isEmpty(redPacketInfo.myAmount) && currentPage == pageCount && redPacketInfo.groupMoneyType.equals("rand")) {
            RedPacketInfo bean = new RedPacketInfo();
            bean.itemType = 3;
            adapter.addItem(bean);
        }
        recyclerView.setAdapter(adapter);
        // The fragment is the presenter's callback, so its answers come back to the two show
        // methods below.
        final PacketDetailPresenter presenter = new PacketDetailPresenter(context, this);
        recyclerView.addOnScrollListener(new ScrollLoadListener(this, presenter));

        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(context,
                new ItemClickCallback(this)));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_fragment_group_packet_detail;
    }

    /**
     * Undoes a load-more step: the last item is the loading footer, and the page and offset move
     * back by one page of 12.
     */
    @Override
    public void showDetailError(String code, String message) {
        if (loadingMore) {
            adapter.removeItem(adapter.getItemCount() - 1);
            currentPage--;
            offset -= 12;
            loadingMore = false;
        }
        showToast(message);
    }

    @Override
    public void showSinglePacketDetail(RedPacketInfo data) {

    }

    @Override
    public void showGroupPacketDetail(HashMap<String, Object> bean, String balanceInfo, String nextHint, String bestInfo) {
        ArrayList<RedPacketInfo> detailList = (ArrayList<RedPacketInfo>) bean.get("list");
        PageInfo pageInfo = (PageInfo) bean.get("page");
        // Server paging values replace the ones ScrollLoadListener advanced.
        offset = pageInfo.offset;
        pageLength = pageInfo.length;
        if (!loadingMore) {
            adapter.addDetailItems(detailList);
        } else {
            // Drops the loading footer before adding the new rows, so the rows follow the earlier
            // entries directly.
            adapter.removeItem(adapter.getItemCount() - 1);
            adapter.addDetailItems(detailList);
        }
        loadingMore = false;
        if (!TextUtils.isEmpty(redPacketInfo.myAmount) && currentPage == pageCount && redPacketInfo.groupMoneyType.equals("rand")) {
            RedPacketInfo bean2 = new RedPacketInfo();
            bean2.itemType = 3;
            adapter.addItem(bean2);
        }
    }
}
