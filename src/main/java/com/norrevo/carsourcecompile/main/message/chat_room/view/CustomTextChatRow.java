/*
 * Renders a text chat message in a chat list row built on the chat library's base text row. The
 * body is turned into an emoji-aware spannable. If the message carries an "at" attribute, the
 * row's text view is handed to an asynchronous loader. Otherwise the text is passed through a
 * phone-number filter and set directly. It then installs a clickable link movement method, runs
 * the base text handling, and routes long presses to a globally registered listener.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norrevo.carsourcecompile.main.message.UserInfoLoaderforChat;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.easeui.cyhz.ContactMainHelper;
import com.hyphenate.easeui.cyhz.FilterPhoneNumberUtil;
import com.hyphenate.easeui.cyhz.LinkMovementClickMethod;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowText;

public class CustomTextChatRow extends EaseChatRowText {

    public CustomTextChatRow(Context context, EMMessage message,
                             int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    public void onSetUpView() {
        EMTextMessageBody txtBody = (EMTextMessageBody) message.getBody();
        Spannable span = EaseSmileUtils.getSmiledText(context, txtBody.getMessage());

        String at_content = message.getStringAttribute("at","");
        // The message id is stored as the view's tag before either branch writes text, and the
        // same id is handed to the loader in the "at" branch.
        contentView.setTag(message.getMsgId());
        Log.e("custom_row","-------------------------------------");
        // An absent attribute defaults to "" and takes the else branch. A non-empty one leaves
        // filling the text to the loader instead of this method.
        if(!TextUtils.isEmpty(at_content)){
            UserInfoLoaderforChat.getInstance().load(context, message.getMsgId(),contentView,at_content);
        }else{
            SpannableString spannableString =  FilterPhoneNumberUtil.handString(context,span.toString());
            // 设置内容
            contentView.setText(spannableString, TextView.BufferType.SPANNABLE);
        }

        contentView.setMovementMethod(LinkMovementClickMethod.getInstance());
        // 处理文字或者表情
        handleTextMessage();

        contentView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no listener registered, a long press only logs.
                if (ContactMainHelper.getInstance().getmLongClickListener()!=null)
                ContactMainHelper.getInstance().getmLongClickListener().onLongClickText(message);

                Log.e("longclick", "----------------");
                // Returning false leaves the long press unconsumed, so the view's own long-press
                // handling may still run.
                return false;
            }
        });
    }

}
