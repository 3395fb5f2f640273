/*
 * Triggers paging for GroupPacketDetailFragment. When the user scrolls to the last row and no load
 * is running, it advances the fragment's page state, appends a loading footer and asks the
 * presenter for the next 12 rows. Without a network it shows a message and rolls every change back
 * at once.
 */
package com.easemob.redpacketui.ui.dialog;

import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.presenter.impl.PacketDetailPresenter;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.netstatus.NetStatusUtil;
import com.easemob.redpacketui.recyclerview.widget.RecyclerView;

class ScrollLoadListener extends RecyclerView.OnScrollListener {
    final GroupPacketDetailFragment outerFragment;
    final PacketDetailPresenter presenter;

    ScrollLoadListener(GroupPacketDetailFragment groupPacketDetailFragment, PacketDetailPresenter presenter) {
        outerFragment = groupPacketDetailFragment;
        this.presenter = presenter;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

        // Fires only when no load is running, the last adapter item is visible and the motion is
        // mostly vertical in either direction; for example dx 3 and dy -10 pass, since 9 is less
        // than 100.
        if (!outerFragment.loadingMore &&
                outerFragment.layoutManager.findLastVisibleItemPosition() == outerFragment.adapter.getItemCount() - 1
                && dx * dx < dy * dy) {
            // No request is made once currentPage has reached pageCount.
            if (outerFragment.currentPage < outerFragment.pageCount) {
                outerFragment.currentPage++;
                outerFragment.offset += 12;//每次加载页面12条数据
                final RedPacketInfo footer = new RedPacketInfo();
                // Type 2 marks the loading footer that the fragment's callbacks remove again.
                footer.itemType = 2;
                outerFragment.adapter.addItem(footer);
                outerFragment.loadingMore = true;
                // The response returns through the fragment's showGroupPacketDetail or
                // showDetailError, each of which clears loadingMore.
                if (NetStatusUtil.isNetworkAvailable(outerFragment.context)) {
                    presenter.getMoneyDetail(outerFragment.redPacketInfo, outerFragment.offset, outerFragment.pageLength);
                } else {
                    outerFragment.showToast(outerFragment.getString(R.string.no_network_connected));
                    // Same rollback as showDetailError: the footer is dropped and page and offset
                    // step back, allowing another attempt.
                    outerFragment.adapter.removeItem(outerFragment.adapter.getItemCount() - 1);
                    outerFragment.currentPage--;
                    outerFragment.offset -= 12;
                    outerFragment.loadingMore = false;
                }
            }
        }
    }
}
