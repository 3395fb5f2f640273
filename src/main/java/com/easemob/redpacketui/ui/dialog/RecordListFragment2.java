/*
 * Shows the user's red packet records in a list with a header row and loads further pages by
 * offset. `initViews` builds the adapter and scroll listener and requests the first page; results
 * come back through the `RecordCallback` methods. The paging fields and `loadingMore` are
 * package-private because `RecordScrollListener2` and `RetryClickListener` read and change them
 * directly. Each load-more step moves `offset` by 12 and `currentPage` by 1, and a failure rolls
 * both back.
 */
package com.easemob.redpacketui.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.easemob.redpacketsdk.bean.PageInfo;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.callback.RecordCallback;
import com.easemob.redpacketsdk.presenter.impl.RecordListPresenter;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.adapter.RecordAdapter2;
import com.easemob.redpacketui.recyclerview.widget.LinearLayoutManager;
import com.easemob.redpacketui.recyclerview.widget.RecyclerView;
import com.easemob.redpacketui.ui.activity.RPRecordActivity;
import com.easemob.redpacketui.ui.base.BaseFragment2;
import com.easemob.redpacketui.utils.PageCalculator;

import java.util.ArrayList;

/**
 * 红包记录列表页面
 */
public class RecordListFragment2 extends BaseFragment2 implements RecordCallback {
    /**
     * `currentPage` counts from 1 and is compared with `totalCount`, which holds a number of
     * pages, not items. `offset` advances by 12 per page.
     */
    int currentPage = 1;
    int offset = 0;
    int pageSize = 12;
    int totalCount = 0;

    private String userName;
    private String userAvatar;

    RecordListPresenter presenter;
    RecordAdapter2 adapter;
    LinearLayoutManager layoutManager;
    /**
     * True only while a placeholder "loading more" row sits at the end of the adapter; it blocks
     * further scroll-triggered loads.
     */
    boolean loadingMore;

    public static RecordListFragment2 newInstance(String userName, String userAvatar) {
        RecordListFragment2 fragment = new RecordListFragment2();
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userName);
        bundle.putString("user_avatar", userAvatar);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_record_fragment;
    }

    @Override
    protected View getTargetView() {
        // `getView` is non-null only after the fragment's view has been created.
        return getView().findViewById(R.id.target_layout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            userName = getArguments().getString("user_name");
            userAvatar = getArguments().getString("user_avatar");
        }
    }

    @Override
    protected void initViews(View mBody, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) mBody.findViewById(R.id.record_list);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        adapter = new RecordAdapter2(context, userName, userAvatar);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecordScrollListener2(this));
        recyclerView.setAdapter(adapter);

        presenter = new RecordListPresenter(context, this, 0);
        // The first request uses code 20; `onLoadError` treats error code "20" as a full-screen
        // failure with a retry button.
        presenter.loadListData(20, offset, pageSize);  //加载第一页
        showLoading();
    }

    @Override
    public void onLoadError(String code, String error) {
        hideLoading();
        if (getActivity() != null) {
            ((RPRecordActivity) getActivity()).hideLoadingView();
        }
        // A code of "20" shows the network error view, plus a toast only when the message is the
        // "not connected" text. Any other code undoes a pending load-more step so the next scroll
        // asks for the same page again.
        if (code.equals(String.valueOf(20))) {
            showNetworkError(true, "", new RetryClickListener(this));
            if (TextUtils.equals(getString(R.string.error_not_net_connect), error)) {
                showToast(error);
            }
        } else {
            if (loadingMore) {
                // The last item is the placeholder row added by the scroll listener.
                adapter.removeItem(adapter.getItemCount() - 1);
                currentPage--;
                // Mirrors the +12 applied in `RecordScrollListener2`, putting `offset` back where
                // it was.
                offset -= 12;
                loadingMore = false;
            }
            if (!TextUtils.isEmpty(error)) {
                showToast(error);
            }
        }
    }

    @Override
    public void refreshListData(ArrayList<RedPacketInfo> infos, RedPacketInfo info, PageInfo pageInfo) {
        hideLoading();
        if (getActivity() != null) {
            ((RPRecordActivity) getActivity()).hideLoadingView();
        }
        adapter.setHeaderInfo(info);
        adapter.addData(infos);
        // The server's page info replaces the local `pageSize` and `offset`.
        pageSize = pageInfo.length;
        offset = pageInfo.offset;
        // `totalCount` becomes a page count, which the scroll listener compares with `currentPage`
        // to detect the last page.
        totalCount = PageCalculator.getInstance().getPageCount(info.totalCount);  //计算数据分成几页
    }

    @Override
    public void addMoreListData(ArrayList<RedPacketInfo> infos, PageInfo pageInfo) {
        pageSize = pageInfo.length;
        offset = pageInfo.offset;
        // Without a pending load there is no placeholder, so the rows are appended directly;
        // otherwise the placeholder is removed first.
        if (!loadingMore) {
            adapter.addData(infos);
        } else {
            adapter.removeItem(adapter.getItemCount() - 1);
            adapter.addData(infos);
        }
        loadingMore = false;
    }
}
