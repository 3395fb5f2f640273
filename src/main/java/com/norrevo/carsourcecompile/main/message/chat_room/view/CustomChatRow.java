/*
 * Shows a text message that carries a non-zero share_key as a card with a network image and a
 * description, using a send or receive layout by direction. Setup reads the share type, loads the
 * image with a default picture, and fills the text. It then either shows the send status or
 * acknowledges a received message. A bubble tap opens car detail, the user's own shop, or another
 * user's shop, depending on the share type. The public constants are the message attribute keys
 * and share-type values, which CustomChatRowProvider also reads.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.main.home.friend_car_res.activity.HeShopActivity;
import com.norrevo.carsourcecompile.main.home.myshop.MyShopActivity;
import com.norrevo.carsourcecompile.main.message.chat_room.ChatCarDetailActivity;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.exceptions.HyphenateException;

public class CustomChatRow extends EaseChatRow {
    /**
     * Attribute holding the share type: 110 car, 111 own shop, 112 friend's shop. It is read
     * either as an int or as a numeric string.
     */
    public static final String SHARE_KEY = "share_key";
    public static final int SHARED_CAR = 110;
    public static final int SHARE_MY_SHOP = 111;
    public static final int SHARE_FRIEND_SHOP = 112;
    public static final String IMAGE_PATH = "img_path";
    public static final String LINK_PATH = "link+path";
    public static final String DESC = "desc";
    public static final String CAR_ID = "car_id";
    public static final String HE_SHOP_MOBILE = "mobile";
    private NetworkImageView mImage;
    private TextView mContent;

    public CustomChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        // Received messages use the receiver card and everything else uses the send card.
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.chat_custom_receiver_item :
                R.layout.chat_custom_send_item, this);
    }

    @Override
    protected void onFindViewById() {
        mImage = (NetworkImageView) findViewById(R.id.pic);
        mContent = (TextView) findViewById(com.easemob.redpacketui.R.id.tv_chatcontent);
    }

    @Override
    protected void onUpdateView() {
        adapter.notifyDataSetChanged();
    }

    /**
     * For sent messages it registers the send callback and sets the spinner and status icon from
     * the status. For received messages it sends a read ack.
     */
    protected void handleTextMessage() {
        if (message.direct() == EMMessage.Direct.SEND) {
            setMessageSendCallback();
            switch (message.status()) {
                case CREATE:
                    // A created or failed message shows the status icon without the spinner;
                    // INPROGRESS shows only the spinner, and SUCCESS shows neither.
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case SUCCESS:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.GONE);
                    break;
                case FAIL:
                    progressBar.setVisibility(View.GONE);
                    statusView.setVisibility(View.VISIBLE);
                    break;
                case INPROGRESS:
                    progressBar.setVisibility(View.VISIBLE);
                    statusView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        } else {
            // send msg ack
            if (!message.isAcked() && message.getChatType() == EMMessage.ChatType.Chat) {
                try {
                    // The ack is sent only for single chats not yet acked; a HyphenateException is
                    // printed and the row still renders.
                    EMClient.getInstance().chatManager().ackMessageRead(message.getFrom(), message.getMsgId());
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onSetUpView() {
        // Int attribute first, then a string fallback. For example, a string "110" gives 0 from
        // the int read, then parses to 110. A non-numeric string throws NumberFormatException
        // here, outside the try.
        int share_key = message.getIntAttribute(SHARE_KEY, 0);
        if (share_key == 0) {
            String share_keyStr = message.getStringAttribute(SHARE_KEY, "0");
            share_key = Integer.parseInt(share_keyStr);
        }
        // With share_key 0 the image and text are left untouched and only status handling runs.
        if (share_key != 0) {
            try {
                // The no-default getters can throw HyphenateException. If the image path throws,
                // desc is not read and the card text is left as it was.
                String imgPath = message.getStringAttribute(IMAGE_PATH);
                String desc = message.getStringAttribute(DESC);

                // The default picture is set before loading, so an empty path or the literal
                // "null" still shows it.
                mImage.setDefaultImageResId(R.drawable.morentu);
                if (!TextUtils.isEmpty(imgPath) && !TextUtils.equals("null", imgPath)) {
                    try {
                        NetWorking.getInstance(context).img(imgPath, mImage);
                    } catch (Exception ex) {
                        // If the network load throws, it falls back to loading a fixed drawable
                        // URI into the same view.
                        NetWorking.getInstance(context).img("drawable://2130838111", mImage);
                    }
                }
                if (!TextUtils.isEmpty(desc)) {
                    mContent.setText(desc);
                } else {
                    // An empty or missing description sets empty text rather than keeping the old
                    // value.
                    mContent.setText("");
                }
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }
        // Runs for every message, whether or not the share fields were filled.
        handleTextMessage();
    }

    @Override
    protected void onBubbleClick() {
        Intent intent = new Intent();
        try {
            // Same lookup as onSetUpView; the catch below covers only HyphenateException, so a
            // non-numeric share_key string still throws NumberFormatException.
            int type = message.getIntAttribute(SHARE_KEY, 0);
            if (type == 0) {
                String share_keyStr = message.getStringAttribute(SHARE_KEY, "0");
                type = Integer.parseInt(share_keyStr);
            }
            // SHARE_MY_SHOP and any other value set no target class, so nothing is started for
            // them.
            switch (type) {
                case SHARED_CAR:
                    // Passes the car id on under the same "car_id" key.
                    intent.putExtra(CAR_ID, message.getStringAttribute(CAR_ID));
                    intent.setClass(context, ChatCarDetailActivity.class);
                    break;
                case SHARE_FRIEND_SHOP://商家详情
                    String mobile = message.getStringAttribute(HE_SHOP_MOBILE);
                    // The sharer's mobile is compared with the logged-in mobile stored in the
                    // app's shared preferences. For example, a user tapping a share of their own
                    // shop gets MyShopActivity, while anyone else gets HeShopActivity with that
                    // mobile as an extra.
                    String currentUser = CarSourceApplication.getApplication().getShare().getString("mobile", "");
                    if (TextUtils.equals(currentUser, mobile)) {
                        intent.setClass(context, MyShopActivity.class);
                    } else {
                        intent.setClass(context, HeShopActivity.class);
                        intent.putExtra(HE_SHOP_MOBILE, message.getStringAttribute(HE_SHOP_MOBILE));
                    }
                    break;
            }
            // The component stays null unless a case called setClass, so unmatched types start
            // nothing.
            if (intent.getComponent() != null) {
                context.startActivity(intent);
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
    }
}
