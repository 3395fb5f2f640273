/*
 * Callback for a long press on a text message row, which receives the pressed message.
 */
package com.hyphenate.easeui.cyhz;

import com.hyphenate.chat.EMMessage;

/**
 * 文本消息长按监听接口
 */
public interface TextChatRowLongClickListener {

    void onLongClickText(EMMessage message);
}
