package com.norrevo.carsourcecompile.main.message.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.Adapter.SingleTypeAdapter;
import com.norrevo.carsourcecompile.main.message.ForRedPackUserInfoLoader;
import com.norrevo.carsourcecompile.main.message.UserInfoLoader;
import com.norrevo.carsourcecompile.main.message.UserNameLoader;
import com.norrevo.carsourcecompile.main.message.infoloader.GroupInfoLoader;
import com.norrevo.carsourcecompile.main.message.infoloader.UserInfoLoader2;
import com.norrevo.carsourcecompile.main.message.model.NewLocalMessageEntity;
import com.norrevo.carsourcecompile.main.message.util.HandleChatMessage;
import com.example.zhihuangtongerqi.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

import java.util.Collection;

/**
 * Conversation list adapter; keeps an id-to-item map in step with the base list so changeItem can
 * update rows in place.
 */
public class NewMessageAdapter extends SingleTypeAdapter<NewLocalMessageEntity> {

    public static final int SINGLE_CHAT = 0;
    public static final int GROUP_CHAT = 1;
    public static final int SERVICE_CHAT = 2;
    private Context mContext;

    public NewMessageAdapter(Activity activity, int resourceId) {
        super(activity.getLayoutInflater(), resourceId);
        mContext = activity;

    }

    public NewMessageAdapter(LayoutInflater inflater, int resourceId) {
        super(inflater, resourceId);

    }

    public NewMessageAdapter(Context context, int resourceId) {
        super(LayoutInflater.from(context), resourceId);
        mContext = context;
    }

    /**
     * Order matters: update refers to these views by index, for example 3 is the time, 5 the
     * unread count and 8 the muted flag.
     */
    @Override
    protected int[] getChildViewIds() {
        return new int[]{R.id.chat_head_img,
                R.id.chat_name, R.id.chat_content,
                R.id.chat_time,
                R.id.group_chat_head,
                R.id.unread_message,
                R.id.at_me,
                R.id.last_name,
                R.id.unread_message_flag
        };
    }

    /**
     * Copies only the changing fields onto the stored item and returns false if no item has that
     * id; the caller must refresh the list itself.
     */
    public boolean changeItem(NewLocalMessageEntity newItem) {
        boolean isChange = false;
        NewLocalMessageEntity oldItem = (NewLocalMessageEntity) getItemMap().get(newItem.getId());
        if (oldItem != null) {
            oldItem.setUnreadMessageNum(newItem.getUnreadMessageNum());
            oldItem.setTime(newItem.getTime());
            oldItem.setTimeLong(newItem.getTimeLong());
            oldItem.setMessage_content(newItem.getMessage_content());
            oldItem.setAtMe(newItem.isAtMe());
            oldItem.setHasAt(newItem.isHasAt());
            isChange = true;
        }
        return isChange;
    }

    @Override
    public void setItem(NewLocalMessageEntity item) {
        // Every add path also records the item in the map so changeItem can find it by id.
        super.setItem(item, false);
        getItemMap().put(item.getId(), item);
    }

    @Override
    public void setItems(Collection<NewLocalMessageEntity> items) {
        super.setItems(items);
        // Items sharing an id leave only the last one in the map.
        Object[] itemArr = items.toArray();
        NewLocalMessageEntity item;
        for (int i = 0; i < itemArr.length; i++) {
            item = (NewLocalMessageEntity) itemArr[i];
            getItemMap().put(item.getId(), item);
        }
    }

    @Override
    public void removeItem(NewLocalMessageEntity item) {
        super.removeItem(item);
        getItemMap().remove(item.getId());
    }

    @Override
    protected void update(final int position, final NewLocalMessageEntity item) {
        textView(3).setText(item.getTime());
        Log.e("sj","ishasAt:"+item.isHasAt());
        // Assumes the bound model is an EMConversation with a last message; a null last message
        // throws at the attribute check.
        EMConversation conversation = (EMConversation) item.getBindModel();
        EMMessage msg = conversation.getLastMessage();

        if (msg.getBooleanAttribute("is_open_money_msg", false)) {
            // The tag is set before the async loaders run so they can tell if the view was reused
            // for another row.
            textView(2).setTag(msg.getMsgId());
            handRpMessage(msg, textView(2));
        } else {
            if (item.isHasAt() ){
                textView(2).setTag(item.getId());
                // Conversations with an @ mention have their text rebuilt by a loader keyed on the
                // conversation id, instead of shown as stored.
                UserInfoLoader.getInstance().load(mContext, item.getId(), textView(2), item.getMessage_content().toString());
            }
            else{
                textView(2).setText(item.getMessage_content(), TextView.BufferType.SPANNABLE);
            }
        }
        int unread = item.getUnreadMessageNum();
        Log.e("NewMessageAdapter", "conversionId:" + conversation.getUserName() + "   unread:" + unread + "    conversion count---->>>" + conversation.getUnreadMsgCount());
        if (unread == 0) {
            view(5).setVisibility(View.GONE);
            view(8).setVisibility(View.GONE);
        } else {
            if (!HandleChatMessage.getInstance().getIsDisturb(item.getId())) {
                view(5).setVisibility(View.VISIBLE);
                view(8).setVisibility(View.GONE);
                // Counts of 100 or more are shown as "99+".
                if (unread < 100) {
                    textView(5).setText(unread + "");
                } else {
                    textView(5).setText("99+");
                }
            } else {//显示免打扰的背景
                view(5).setVisibility(View.GONE);
                view(8).setVisibility(View.VISIBLE);
                textView(5).setText("");
            }
        }

        Log.e("lxl...log...load0", position + " " +item.getId());
        switch (item.getChatType()) {
            case SINGLE_CHAT:
                view(4).setVisibility(View.GONE);
                view(0).setVisibility(View.VISIBLE);
                textView(7).setVisibility(View.GONE);
                // The row root, parent of the head image, is passed so the loader can fill both
                // avatar and name.
                UserInfoLoader2.get(view(0).getContext()).load((View) ((View) view(0).getParent()), item.getId());
                break;
            case GROUP_CHAT:
                view(4).setVisibility(View.VISIBLE);
                view(0).setVisibility(View.GONE);
                Log.e("tag...show", item.getId());
                textView(7).setVisibility(View.VISIBLE);
                textView(7).setText(msg.getFrom()+"：");
                textView(7).setTag(item.getId());
                GroupInfoLoader.get(view(0).getContext()).load((View) ((View) view(0).getParent()), item.getId());
                // Messages from "admin" get no sender prefix; other senders have their names
                // resolved asynchronously.
                if (TextUtils.equals("admin", msg.getFrom())) {
                    textView(7).setVisibility(View.GONE);
                } else {
                    textView(7).setVisibility(View.VISIBLE);
                    Log.e("from", "message form:" + msg.getFrom());
                    UserNameLoader.getInstance().load(view(0).getContext(), item.getId(), textView(7), msg.getFrom());
                }
                break;
            case SERVICE_CHAT:
                break;
            default:
                break;
        }
        if (item.isAtMe()) {
            view(6).setVisibility(View.VISIBLE);
        } else {
            view(6).setVisibility(View.GONE);
        }
    }

    /**
     * Builds the red-packet text from the direction and chat type; the last argument to the loader
     * is 1 when this user took the packet and 2 when someone else took it.
     */
    private void handRpMessage(EMMessage msg, TextView tv) {
        String userName = EMClient.getInstance().getCurrentUser();
        String sendName = msg.getStringAttribute("money_sender", "");
        String msgFrom = msg.getStringAttribute("money_receiver", "");
        tv.setTag(msg.getMsgId());
        if (msg.direct() == EMMessage.Direct.SEND) {
            if (msg.getChatType().equals(EMMessage.ChatType.GroupChat)) {
                String senderId = msg.getStringAttribute("money_sender_id", "");
                ;// 谁发的红包
                String receiverId = msg.getStringAttribute("money_receiver_id", "");
                Log.e("redpack", "senderId:" + senderId + "   receiverId:" + receiverId);
                // In a group the sender id is compared with the logged-in user to tell taking
                // one's own packet from taking someone else's.
                if (senderId.equals(userName)) {// 是我发的红包  说 你抢了自己的红包
                    tv.setText(R.string.msg_take_red_packet);
                } else {// 不是我发的红包，谁发的
                    tv.setText(String.format(mContext.getResources().getString(
                            R.string.msg_take_someone_red_packet),
                            sendName));
                    ForRedPackUserInfoLoader.getInstance().load(mContext, senderId, msg, tv, 1);
                }

            } else {
                // In one-to-one chat the other party is the message recipient.
                String targetName = msg.getTo();
                tv.setText(String.format(mContext.getResources().getString(
                        R.string.msg_take_someone_red_packet),
                        sendName));
                ForRedPackUserInfoLoader.getInstance().load(mContext, targetName, msg, tv, 1);
            }

        } else {
            // For received messages the other party is the message sender.
            String targetName = msg.getFrom();
            tv.setText(String.format(mContext.getResources().getString(
                    R.string.msg_someone_take_red_packet),
                    msgFrom));
            ForRedPackUserInfoLoader.getInstance().load(mContext, targetName, msg, tv, 2);
        }
    }
}
