package com.easemob.redpacketui.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.easemob.redpacketsdk.bean.RPUserBean;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.base.BaseActivity;
import com.easemob.redpacketui.callback.GroupMemberCallback;
import com.easemob.redpacketui.callback.NotifyGroupMemberCallback;
import com.easemob.redpacketui.netstatus.NetStatusUtil;
import com.easemob.redpacketui.ui.base.RPBaseActivity;
import com.easemob.redpacketui.utils.AvatarTransformation;
import com.easemob.redpacketui.utils.RPGroupMemberUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks who may open a group red packet: everybody (the first row) or one member. The members
 * come in the "group_members" extra or are loaded through RPGroupMemberUtil's loader for
 * "group_id". The pick goes back with RESULT_OK as "group_member", with the member list as
 * "group_members".
 */
public class RPGroupMemberActivity extends RPBaseActivity implements GroupMemberCallback {
    private String groupId;
    private ArrayList<RPUserBean> members;
    /**
     * rows[0] is always the "everybody" entry, and the members follow in order. A list position is
     * therefore also an index into rows.
     */
    private final ArrayList<RPUserBean> rows = new ArrayList<RPUserBean>();
    private MemberAdapter adapter;
    private ScreenViews screen;

    @Override
    protected void readIntent(Bundle extras) {
        groupId = getIntent().getStringExtra("group_id");
        members = getIntent().getParcelableArrayListExtra("group_members");
    }

    @Override
    protected void onNetStatusChanged(NetStatusUtil.NetStatusCallback status) {
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        screen = new ScreenViews(this, "选择领取人");
        ListView listView = new ListView(this);
        listView.setId(R.id.list);
        listView.setBackgroundColor(Color.WHITE);
        adapter = new MemberAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // Position 0 returns the "everybody" entry built in showMembers, not a member.
                data.putExtra("group_member", rows.get(position));
                // members is null here if no list came in the extra and no loader result has
                // arrived yet.
                data.putParcelableArrayListExtra("group_members", members);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        screen.content.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        screen.show(this);
        // The "everybody" row shows at once. Loaded members join it when setGroupMember is called.
        // With no loader registered, only that row ever shows.
        if (members != null) {
            showMembers(members);
        } else {
            showMembers(new ArrayList<RPUserBean>());
            NotifyGroupMemberCallback loader = RPGroupMemberUtil.getInstance().getGroupMemberListener();
            if (loader != null) {
                showLoadingView();
                loader.getGroupMember(groupId, this);
            }
        }
    }

    /** Members loaded by the chat screen; each batch replaces the list shown. */
    @Override
    public void setGroupMember(List<RPUserBean> loaded) {
        hideLoadingView();
        // The list is copied, so later changes to the caller's list touch neither the rows nor the
        // result.
        members = new ArrayList<RPUserBean>(loaded);
        showMembers(members);
    }

    private void showMembers(List<RPUserBean> list) {
        // Clearing first makes each call replace the rows instead of appending a second
        // "everybody" entry.
        rows.clear();
        RPUserBean everybody = new RPUserBean();
        everybody.userId = "";
        everybody.userNickname = getString(R.string.tv_all_person);
        rows.add(everybody);
        rows.addAll(list);
        adapter.notifyDataSetChanged();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class MemberAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every row is built below with the avatar as child 0 and the name as child 1. That is
            // what makes the getChildAt casts hold for recycled rows.
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(RPGroupMemberActivity.this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(dp(15), dp(8), dp(15), dp(8));
                ImageView avatar = new ImageView(RPGroupMemberActivity.this);
                row.addView(avatar, new LinearLayout.LayoutParams(dp(40), dp(40)));
                TextView name = new TextView(RPGroupMemberActivity.this);
                name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                name.setTextColor(0xFF333333);
                name.setPadding(dp(12), 0, 0, 0);
                row.addView(name);
            }
            RPUserBean member = rows.get(position);
            ImageView avatar = (ImageView) row.getChildAt(0);
            TextView name = (TextView) row.getChildAt(1);
            name.setText(member.userNickname);
            // Rows are recycled, so visibility is set on both branches. The "everybody" row has no
            // avatar.
            if (position == 0) {
                avatar.setVisibility(View.GONE);
            } else {
                avatar.setVisibility(View.VISIBLE);
                // An empty avatar URL shows the default drawable without starting an image
                // request.
                if (TextUtils.isEmpty(member.userAvatar)) {
                    avatar.setImageResource(R.drawable.rp_avatar);
                } else {
                    Glide.with(RPGroupMemberActivity.this).load(member.userAvatar).placeholder(R.drawable.rp_avatar)
                            .error(R.drawable.rp_avatar).transform(new AvatarTransformation(RPGroupMemberActivity.this))
                            .into(avatar);
                }
            }
            return row;
        }
    }

    @Override
    protected View getTargetLayout() {
        return screen == null ? null : screen.content;
    }

    @Override
    protected void onLayoutReady() {
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return false;
    }

    @Override
    protected boolean isTranslucentStatus() {
        return false;
    }

    @Override
    protected BaseActivity.BackKeyCallback getBackKeyCallback() {
        return null;
    }
}
