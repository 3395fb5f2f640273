/*
 * Backs a list of message rows of two kinds, time-stamp rows and content rows, chosen by each
 * entity's type. getView inflates a layout per kind, caches its views in a tagged holder, and
 * binds either the push time or the description and link text. Tapping a content row calls
 * goActivity, which switches on the numeric push type, reads keys from the entity's JSON data and
 * opens the matching screen. readMessage then posts the message id, with login fields from the
 * application's shared preferences, to the server's read endpoint.
 */
package com.norrevo.carsourcecompile.main.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.RoundAngleImageView;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionmembers.GroupAuctionMembers_Activity;
import com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionowner.GroupAuctionOwner_Activity;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.home.first_page.CheckBaoXianWebViewActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.activity.HeShopActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.cardetail.FriendCarDetailActivity;
import com.norrevo.carsourcecompile.main.home.merchant_car_res.cardetail.MerchantCarDetailActivity;
import com.norrevo.carsourcecompile.main.home.repair_inquire.CarCareActivity;
import com.norrevo.carsourcecompile.main.home.repair_inquire.RepairRecordInquiryActivity;
import com.norrevo.carsourcecompile.main.home.vehicle_purchase.VehiclePurchaseActivity;
import com.norrevo.carsourcecompile.main.message.model.MessageEntity;
import com.norrevo.carsourcecompile.main.message.service.ServiceActivity;
import com.norrevo.carsourcecompile.main.personal_center.my_integration.New_My_Integration;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.My_Apply_Activity;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.activity.CheckReportActivity;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so setData rewrites the caller's list in place.
     */
    private List<MessageEntity> mMessageList;

    private Context mContext;

    /**
     * Both constants are the values getItemViewType returns, so they must stay within 0 to
     * getViewTypeCount() - 1.
     */
    public static final int TIME_TYPE = 0;

    public static final int MESSAGE_TYPE = 1;

    public MessageAdapter(Context context, List<MessageEntity> list) {
        mContext = context;
        mMessageList = list;
    }

    /**
     * Empties the held list, copies the new entries into it and then redraws; an empty argument
     * leaves the list showing no rows.
     */
    public void setData(List<MessageEntity> list) {
        mMessageList.clear();
        mMessageList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mMessageList.size();
    }

    @Override
    public Object getItem(int position) {
        return mMessageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setData calls.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two row kinds, TIME_TYPE and MESSAGE_TYPE; every entity type must be one of these or the
        // list's view recycling breaks.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The entity's own type field drives the layout choice, e.g. type 0 gives a time row and
        // type 1 a content row.
        return mMessageList.get(position).getType();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MessageViewHolder viewHolder = null;
        TimeViewHolder timeViewHolder = null;
        // The list only hands back a recycled convertView of the same view type, which is what
        // makes the tag casts below match the row kind.
        if (convertView == null) {
            if (getItemViewType(position) == TIME_TYPE) {
                timeViewHolder = new TimeViewHolder();
                // Inflating with a null parent means the root's XML layout parameters are not
                // applied.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.message_item_layout, null);
                timeViewHolder.messageTimeTxt = (FontTextView) convertView.findViewById(R.id.message_time);
                convertView.setTag(timeViewHolder);
            } else {
                viewHolder = new MessageViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.message_content_item, null);
                viewHolder.headImg = (RoundAngleImageView) convertView.findViewById(R.id.message_head_img);
                viewHolder.messageContentTxt = (FontTextView) convertView.findViewById(R.id.message_content_txt);
                viewHolder.linkTxt = (FontTextView) convertView.findViewById(R.id.bule_link);
                viewHolder.message_content_lin = (LinearLayout) convertView.findViewById(R.id.message_content_lin);
                convertView.setTag(viewHolder);
            }
        } else {
            // Reuses the holder stored on the recycled view instead of searching the view tree
            // again.
            if (getItemViewType(position) == MESSAGE_TYPE) {
                viewHolder = (MessageViewHolder) convertView.getTag();
            } else {
                timeViewHolder = (TimeViewHolder) convertView.getTag();
            }
        }

        // Exactly one of the two holders is non-null here, matching this position's type.
        if (getItemViewType(position) == TIME_TYPE) {
            timeViewHolder.messageTimeTxt.setText(mMessageList.get(position).getPush_time());
        } else {
            final MessageEntity entity = mMessageList.get(position);
            setMessageContent(entity, viewHolder);
        }
        return convertView;
    }

    /**
     * Rebinds every field and replaces the click listener on each call, so a recycled row always
     * opens and marks the entity it now shows.
     */
    private void setMessageContent(final MessageEntity entity, final MessageViewHolder viewHolder) {
        // Sets the default avatar only; no remote image is loaded here.
        viewHolder.headImg.setDefaultImageResId(com.hyphenate.easeui.R.drawable.ic_launcher);
        viewHolder.messageContentTxt.setText(entity.getDesc());
        viewHolder.linkTxt.setText(entity.getLinker());
        viewHolder.message_content_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Navigation runs first; if it throws, readMessage below is not reached and the
                // message stays unread.
                goActivity(entity);
                readMessage(entity.getMsg_id());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * push_type must be a numeric string, since parseInt throws NumberFormatException otherwise
     * and nothing here catches it. A type with no matching case launches nothing, though the
     * caller still marks the message read.
     */
    private void goActivity(MessageEntity entity) {
        String push_type = entity.getPush_type();
        int pushType = Integer.parseInt(push_type);
        String json = entity.getData();
        // Stays null if the data fails to parse; the cases that read keys then rely on their catch
        // clauses.
        JSONObject jsonObject = null;
        try {
            jsonObject = NBSJSONObjectInstrumentation.init(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();

        switch (pushType){
            // Type 1 and type 2 both forward the car_id value; they differ only in the detail
            // screen they open.
            case 1:
                try {
                    String car_id = jsonObject.getString("car_id");
                    intent.setClass(mContext, FriendCarDetailActivity.class);
                    intent.putExtra("car_id", car_id);
                    mContext.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                try {
                    String car_id = jsonObject.getString("car_id");
                    intent.setClass(mContext, MerchantCarDetailActivity.class);
                    intent.putExtra("car_id", car_id);
                    mContext.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // This case catches any Exception, so a missing "mobile" key or an unparsed payload
            // just skips the launch.
            case 3:
                try {
                    String mobile = jsonObject.getString("mobile");
                    intent.setClass(mContext, HeShopActivity.class);
                    intent.putExtra("mobile", mobile);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Type 4 needs no payload and opens the screen with no extras.
            case 4:
                intent.setClass(mContext, RepairRecordInquiryActivity.class);
                mContext.startActivity(intent);
                break;
            // Types 8 and 9 open the same screen and differ only in the "fragment_type" value
            // passed in the "bundle" extra, "0" here and "1" for type 9.
            case 8:
                Bundle bundle = new Bundle();
                intent.putExtra("bundle", bundle);
                bundle.putString("fragment_type", "0");
                intent.setClass(mContext, VehiclePurchaseActivity.class);
                mContext.startActivity(intent);
                break;
            case 9:
                Bundle b = new Bundle();
                intent.putExtra("bundle", b);
                b.putString("fragment_type", "1");
                intent.setClass(mContext, VehiclePurchaseActivity.class);
                mContext.startActivity(intent);
                break;
            // Type 10 forwards the vin and always passes an empty detect_id.
            case 10:
                try {
                    String vin = jsonObject.getString("vin");
                    intent.putExtra("vin", vin);
                    intent.putExtra("detect_id", "");
                    intent.setClass(mContext, CheckReportActivity.class);
                    mContext.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            // Types 17, 19 and 23 ignore the payload and open their screens with no extras.
            case 17:
                intent.setClass(mContext, CheckBaoXianWebViewActivity.class);
                mContext.startActivity(intent);
                break;
            case 19:
                intent.setClass(mContext, New_My_Integration.class);
                mContext.startActivity(intent);
                break;
            // All three keys must be present; if any is missing, getString throws before the
            // launch. The brand is passed under the key "title".
            case 22:
                try {
                    String order_id = jsonObject.getString("order_id");
                    String vin = jsonObject.getString("vin");
                    String brand = jsonObject.getString("brand");
                    intent.putExtra("order_id",order_id);
                    intent.putExtra("vin",vin);
                    intent.putExtra("title",brand);
                    intent.setClass(mContext,CarCareActivity.class);
                    mContext.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 23:
                intent.setClass(mContext, My_Apply_Activity.class);
                mContext.startActivity(intent);
                break;
            // Reads the payload key "hall_id" but passes it on as "auction_hall_id"; for example
            // data {"hall_id":"12"} yields auction_hall_id "12". A failure is swallowed silently.
            case 27:
                try {
                    Bundle bundle1 = new Bundle();
                    String auction_hall_id = jsonObject.getString("hall_id");
                    bundle1.putString("auction_hall_id", auction_hall_id);
                    intent.putExtra("bundle", bundle1);
                    intent.setClass(mContext, GroupAuctionOwner_Activity.class);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                }
                break;
            // Unlike type 27, the payload key here is already "auction_hall_id". Failures are
            // swallowed the same way.
            case 30:
                try {
                    Bundle bundle1 = new Bundle();
                    String auction_hall_id = jsonObject.getString("auction_hall_id");
                    bundle1.putString("auction_hall_id", auction_hall_id);
                    intent.putExtra("bundle", bundle1);
                    intent.setClass(mContext, GroupAuctionMembers_Activity.class);
                    mContext.startActivity(intent);
                } catch (Exception e) {
                }

                break;
            // Type 33 stores tab index 2, raises the static HomeActivity.isTransfer flag and
            // closes the hosting screen instead of starting one.
            case 33:
                SharedPreferences.Editor editor = CarSourceApplication.getApplication().getShare().edit();
                editor.putInt("tabIndex", 2);
                // commit writes synchronously, so the stored index is in place before the screen
                // finishes.
                editor.commit();
                HomeActivity.isTransfer = true;
                ((ServiceActivity) mContext).finish();
                break;

        }

    }

    /**
     * Marks the message read with a POST that does not wait for a result; a missing user_id or
     * auth_code is sent as an empty string.
     */
    private void readMessage(String messageId) {
        String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("auth_code", auth_code);
        params.put("msg_id", messageId);
        NetWorking.getInstance(mContext).post(Urls.BASE_URL + "/message/v1/read", params, new CarSourceCompileListener(mContext) {
            @Override
            public boolean isDialogShow() {
                return false;
            }
        });
    }

    /**
     * Caches the content row's views, found once at inflation and reused when the row is recycled.
     */
    class MessageViewHolder {
        RoundAngleImageView headImg;
        FontTextView messageContentTxt;
        FontTextView linkTxt;
        LinearLayout message_content_lin;
    }

    /**
     * Caches the time row's only text view.
     */
    class TimeViewHolder {
        FontTextView messageTimeTxt;
    }

}
