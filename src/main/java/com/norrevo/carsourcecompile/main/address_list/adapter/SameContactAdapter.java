/*
 * Shows a flat list of shared contacts, one NetSameContactEntity per row, with subviews cached in
 * a ViewHolder kept in each row's tag. Each bind sets the name and avatar, applies the relation
 * code and attaches a click handler to the phone button. A tap first posts the number to the
 * server through callFriend with the stored user_id and auth_code, then starts a direct phone call
 * to the same number.
 */
package com.norrevo.carsourcecompile.main.address_list.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.main.address_list.model.NetSameContactEntity;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.HashMap;
import java.util.List;

/**
 * 与XXX相同的联系人
 */
public class SameContactAdapter extends BaseAdapter {

    private Context                        mContext;
    private List<NetSameContactEntity> mNetSameContactEntityList;

    public SameContactAdapter(Context mContext, List<NetSameContactEntity> mNetSameContactEntityList) {
        this.mContext = mContext;
        this.mNetSameContactEntityList = mNetSameContactEntityList;
    }

    @Override
    public int getCount() {
        return mNetSameContactEntityList.size();
    }

    @Override
    public Object getItem(int position) {
        return mNetSameContactEntityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
                // Passing parent with attachToRoot false gives the row its layout params while
                // leaving attachment to the list view.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.same_friend_child_item, parent, false);
            viewHolder.contact_iv = (NetworkImageView) convertView.findViewById(R.id.contact_iv);
            viewHolder.contact_name_tv = (TextView) convertView.findViewById(R.id.contact_name_tv);
            viewHolder.relation_iv = (ImageView) convertView.findViewById(R.id.relation_iv);
            viewHolder.take_phone_tv= (TextView) convertView.findViewById(R.id.take_phone_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final NetSameContactEntity netSameContactEntity = mNetSameContactEntityList.get(position);

        viewHolder.contact_name_tv.setText(netSameContactEntity.getFriend_name());
        viewHolder.contact_iv.setDefaultImageResId(R.drawable.morentouxiang);
        // A null or empty URL skips the network request and keeps the default avatar; otherwise
        // the image is loaded into the same view.
        if(TextUtils.isEmpty(netSameContactEntity.getHead_image())){
            viewHolder.contact_iv.setDefaultImageResId(R.drawable.morentouxiang);
        }else {
            NetWorking.getInstance(mContext).img(netSameContactEntity.getHead_image(), viewHolder.contact_iv);
        }
        //判断一度 二度
        switch (netSameContactEntity.getRelation()){
            case "0"://不显示
                viewHolder.relation_iv.setVisibility(View.GONE);
                break;
            case "1"://一度
                viewHolder.relation_iv.setBackgroundResource(R.drawable.yiduhaoyou);
                break;
            case "2"://二读
                viewHolder.relation_iv.setBackgroundResource(R.drawable.erduhaoyou);
                break;
        }
        viewHolder.relation_iv.setVisibility(View.GONE);
        // A new listener replaces the old one on every bind, so a recycled row always dials the
        // entity captured for its current position.
        viewHolder.take_phone_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Analytics and tracing hooks bracket the handler; the exit call comes last so the
                // traced span covers both the request and the call.
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                callFriend(netSameContactEntity.getFriend_mobile());
                // ACTION_CALL dials without user confirmation and needs the CALL_PHONE permission;
                // the mobile string is appended after the tel: scheme as it is.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + netSameContactEntity.getFriend_mobile()));
                mContext.startActivity(intent);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return convertView;
    }

    /**
     * Reads the session values from the application's shared preferences, falling back to empty
     * strings, and posts them with the dialed number; onClick starts the call right after this
     * returns, without waiting for the listener.
     */
    private void callFriend(String number) {
        String user_id = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("auth_code", auth_code);
        params.put("mobile", number);
        NetWorking.getInstance(mContext).post(Urls.BASE_URL+"/action/v1/call_friend", params, new CarSourceCompileListener(mContext) {
            @Override
            public boolean isDialogShow() {
                return false;
            }
        });
    }

    class ViewHolder {
        NetworkImageView contact_iv;
        ImageView       relation_iv;
        TextView        contact_name_tv;
        TextView take_phone_tv;
    }
}
