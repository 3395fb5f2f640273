/*
 * Loads the next page of records when the list is scrolled to its end. `onScrolled` acts only when
 * no load is pending, the last visible item is the adapter's last item, and the vertical movement
 * dominates (`dy * dy > dx * dx`). For example, dx = 3 and dy = -10 gives 100 > 9, so either
 * scroll direction counts. It then advances the page and offset, appends a placeholder row and
 * requests the data, rolling all of this back at once if the device is offline.
 */
package com.easemob.redpacketui.ui.dialog;

import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.netstatus.NetStatusUtil;
import com.easemob.redpacketui.recyclerview.widget.RecyclerView;

/**
 * 页面滚动监听
 */

class RecordScrollListener2 extends RecyclerView.OnScrollListener {
    final RecordListFragment2 fragment;

    RecordScrollListener2(RecordListFragment2 instance) {
        fragment = instance;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // The `loadingMore` guard stops repeated scroll events from stacking placeholders and
        // duplicate requests.
        if (!fragment.loadingMore) {
            //当前最后一个可见item
            int lastVisibleItem = fragment.layoutManager.findLastVisibleItemPosition();
            //底部，且纵向滑动大于横向滑动，加载更多
            if ((lastVisibleItem == fragment.adapter.getItemCount() - 1) && (dy * dy > dx * dx)) {
                //是否最后一页
                boolean isLastPage = fragment.currentPage >= fragment.totalCount;
                // With `currentPage` 2 and `totalCount` 2, `isLastPage` is true and nothing is
                // loaded.
                if (!isLastPage) {
                    fragment.currentPage++;
                    // A fixed step of 12, independent of the server-supplied `pageSize`.
                    fragment.offset = fragment.offset + 12;
                    RedPacketInfo loadMoreInfo = new RedPacketInfo();  //item类型是加载更多
                    loadMoreInfo.itemType = 2;
                    fragment.adapter.addItem(loadMoreInfo);
                    fragment.loadingMore = true;

                    if (NetStatusUtil.isNetworkConnected(fragment.context)) {
                        fragment.presenter.loadListData(30, fragment.offset, fragment.pageSize);
                    } else {
                        fragment.showToast(fragment.getString(R.string.no_network_connected));
                        fragment.adapter.removeItem(fragment.adapter.getItemCount() - 1);
                        fragment.currentPage--;
                        fragment.offset = fragment.offset - 12;
                        fragment.loadingMore = false;
                    }
                }
            }
        }
    }
}
