/*
 * Shows a paged list of red packet records in a RecyclerView and loads more as the user scrolls.
 * initViews requests the first page and RecordScrollListener requests later ones, sharing page,
 * offset, pageSize and loading with this fragment. Results return through refreshListData, which
 * sets the header and the page count; addMoreListData, which replaces the loading row with new
 * items; and onLoadError, which offers a retry or rolls back a failed page.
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
import com.easemob.redpacketui.adapter.RecordAdapter;
import com.easemob.redpacketui.recyclerview.widget.LinearLayoutManager;
import com.easemob.redpacketui.recyclerview.widget.RecyclerView;
import com.easemob.redpacketui.ui.activity.RPRecordActivity;
import com.easemob.redpacketui.ui.base.BaseFragment2;
import com.easemob.redpacketui.utils.PageCalculator;

import java.util.ArrayList;

public class RecordListFragment extends BaseFragment2 implements RecordCallback {

    RecordAdapter adapter;
    RecordListPresenter presenter;
    boolean loading;
    LinearLayoutManager layoutManager;
    /**
     * page starts at 1 and is compared with totalPages, and offset moves by 12 per page. The
     * callbacks overwrite offset and pageSize with the values in the server's PageInfo.
     */
    int page = 1;
    int offset = 0;
    int pageSize = 12;
    int totalPages = 0;
    private String userName, userAvatar;


    public static RecordListFragment newInstance(String name, String avatar) {
        RecordListFragment fragment = new RecordListFragment();
        Bundle args = new Bundle();
        args.putString("user_name", name);
        args.putString("user_avatar", avatar);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected View getTargetView() {
        return getView().findViewById(R.id.target_layout);
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        RecyclerView recordsList = (RecyclerView) rootView.findViewById(R.id.record_list);
        recordsList.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(context);
        adapter = new RecordAdapter(context, userName, userAvatar);
        recordsList.setLayoutManager(layoutManager);
        recordsList.addOnScrollListener(new RecordScrollListener(this));
        recordsList.setAdapter(adapter);
        presenter = new RecordListPresenter(context, this, 1);
        // The first load passes 20, the same value that onLoadError checks before offering a
        // retry.
        presenter.loadListData(20, offset, pageSize);
        showLoading();
    }

    @Override
    public void addMoreListData(ArrayList<RedPacketInfo> data, PageInfo pageInfo) {
        // Paging values are taken from the reply instead of the local increments.
        pageSize = pageInfo.length;
        offset = pageInfo.offset;
        if (!loading) {
            adapter.addData(data);
        } else {//先移除底部的加载项
            adapter.removeItem(adapter.getItemCount() - 1);
            adapter.addData(data);
        }
        loading = false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_record_fragment;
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
    public void onLoadError(String errorCode, String msg) {
        hideLoading();
        if (getActivity() != null) {
            ((RPRecordActivity) getActivity()).hideProgress();
        }
        // Error code 20 shows a retry view that reloads from the current offset. Other errors undo
        // a pending scroll load by dropping the placeholder, stepping page back one and offset
        // back 12; for example, offset 24 returns to 12.
        if (errorCode.equals(String.valueOf(20))) {
            showRetry(true, "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading();
                    presenter.loadListData(20, offset, pageSize);
                }
            });
            if (TextUtils.equals(getString(R.string.error_not_net_connect), msg)) {
                showToast(msg);
            }
        } else {
            if (loading) {
                adapter.removeItem(adapter.getItemCount() - 1);
                page--;
                offset -= 12;
                loading = false;
            }
            if (!TextUtils.isEmpty(msg)) {
                showToast(msg);
            }
        }
    }

    @Override
    public void refreshListData(ArrayList<RedPacketInfo> data, RedPacketInfo redPacketInfo, PageInfo pageInfo) {
        hideLoading();

        if (getActivity() != null) {
            ((RPRecordActivity) getActivity()).hideProgress();
        }
        // The header comes from the summary packet, and the list rows are appended after it.
        adapter.setHeader(redPacketInfo);
        adapter.addData(data);
        pageSize = pageInfo.length;
        offset = pageInfo.offset;
        // The scroll listener stops requesting pages once page reaches this count.
        totalPages = PageCalculator.getInstance().calculatePages(redPacketInfo.totalCount);
    }//获取列表信息
}
