/*
 * Requests the next page when the list is scrolled to its last row. It reads and changes the
 * fragment's paging fields directly and checks loading, so that scrolling never starts a second
 * page while one is pending.
 */
package com.easemob.redpacketui.ui.dialog;

import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.netstatus.NetStatusUtil;
import com.easemob.redpacketui.recyclerview.widget.RecyclerView;

class RecordScrollListener extends RecyclerView.OnScrollListener {
    final RecordListFragment owner;

    RecordScrollListener(RecordListFragment r) {
        this.owner = r;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!owner.loading) {
            if (owner.layoutManager.findLastVisibleItemPosition() == owner.adapter.getItemCount() - 1) {
                // Only mostly vertical scrolls count, and comparing squares ignores direction: dy
                // 10 and dx 3 give 100 > 9. Nothing loads once page reaches totalPages.
                if (dy * dy > dx * dx && owner.page < owner.totalPages) {
                    owner.page++;
                    owner.offset = owner.offset + 12;
                    // A RedPacketInfo with itemType 2 is added as the loading row; addMoreListData
                    // or onLoadError removes it later.
                    RedPacketInfo loadingState = new RedPacketInfo();
                    loadingState.itemType = 2;
                    owner.adapter.addItem(loadingState);
                    owner.loading = true;
                    if (NetStatusUtil.isNetworkAvailable(owner.context)) {
                        owner.presenter.loadListData(30, owner.offset, owner.pageSize);
                    } else {
                        // Offline, the placeholder, page and offset are rolled back at once, for
                        // example offset 12 back to 0, and loading is cleared so that a later
                        // scroll can try again.
                        owner.showToast(owner.getString(R.string.no_network_connected));
                        owner.adapter.removeItem(owner.adapter.getItemCount() - 1);
                        owner.page--;
                        owner.offset = owner.offset - 12;
                        owner.loading = false;
                    }
                }
            }
        }
    }
}
