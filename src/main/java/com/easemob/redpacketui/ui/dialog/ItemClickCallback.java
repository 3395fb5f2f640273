package com.easemob.redpacketui.ui.dialog;

import android.content.Intent;
import android.view.View;

import com.easemob.redpacketui.callback.RecyclerItemTouchListener;
import com.easemob.redpacketui.ui.activity.RPRecordActivity;

/**
 * A tap on the closing row (itemType 3) of a group packet's details opens the user's records.
 */
class ItemClickCallback implements RecyclerItemTouchListener.OnItemClickListener {
    private static final int TYPE_CLOSING_ROW = 3;
    final GroupPacketDetailFragment fragment;

    ItemClickCallback(GroupPacketDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions past the adapter's items are ignored before the view type is read.
        if (position < fragment.adapter.getItemCount()
                && fragment.adapter.getItemViewType(position) == TYPE_CLOSING_ROW) {
            Intent intent = new Intent(fragment.context, RPRecordActivity.class);
            intent.putExtra("user_name", fragment.toNickname);
            intent.putExtra("user_to_avatar", fragment.toAvatar);
            fragment.startActivity(intent);
        }
    }
}
