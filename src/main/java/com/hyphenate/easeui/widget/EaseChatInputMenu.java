package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;
import com.hyphenate.easeui.model.EaseDefaultEmojiconDatas;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat's input bar: a text field with an emoji button and a "+" button that turns into a send
 * button while the field holds text, over two panels that toggle (one shown at most): the emoji
 * menu (starting with the default emojis) and the extend menu. A normal emoji goes into the text;
 * a big expression and the sent text go to the listener.
 */
public class EaseChatInputMenu extends LinearLayout {

    public interface ChatInputMenuListener {
        void onSendMessage(String content);

        void onBigExpressionClicked(EaseEmojicon emojicon);
    }

    private final EditText editText;
    private final Button moreButton;
    private final Button sendButton;
    private final EaseEmojiconMenu emojiconMenu;
    private final EaseChatExtendMenu extendMenu;
    private ChatInputMenuListener listener;

    public EaseChatInputMenu(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#F5F5F5"));

        LinearLayout primary = new LinearLayout(context);
        primary.setOrientation(HORIZONTAL);
        primary.setGravity(Gravity.CENTER_VERTICAL);
        int pad = EaseCommonUtils.dip2px(context, 4);
        primary.setPadding(pad, pad, pad, pad);

        editText = new EditText(context);
        editText.setMaxLines(4);
        // A width of 0 with weight 1 lets the text field take whatever width the buttons leave.
        primary.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        Button faceButton = new Button(context);
        faceButton.setText("表情");
        primary.addView(faceButton);
        moreButton = new Button(context);
        moreButton.setText("+");
        primary.addView(moreButton);
        sendButton = new Button(context);
        sendButton.setText("发送");
        // The send button starts hidden. The text watcher swaps it with "+" so that exactly one of
        // the two shows.
        sendButton.setVisibility(GONE);
        primary.addView(sendButton);
        addView(primary, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        int panelHeight = EaseCommonUtils.dip2px(context, 220);
        emojiconMenu = new EaseEmojiconMenu(context);
        emojiconMenu.setVisibility(GONE);
        // Both panels share the 220dp height and start hidden.
        addView(emojiconMenu, new LayoutParams(LayoutParams.MATCH_PARENT, panelHeight));
        extendMenu = new EaseChatExtendMenu(context);
        extendMenu.setVisibility(GONE);
        addView(extendMenu, new LayoutParams(LayoutParams.MATCH_PARENT, panelHeight));

        List<EaseEmojicon> defaults = new ArrayList<EaseEmojicon>();
        for (int i = 0; i < EaseDefaultEmojiconDatas.emojis.length; i++) {
            defaults.add(new EaseEmojicon(EaseDefaultEmojiconDatas.icons[i], EaseDefaultEmojiconDatas.emojis[i],
                    EaseEmojicon.Type.NORMAL));
        }
        // The first default icon serves as the group's tab icon, so this needs at least one
        // default emoji.
        emojiconMenu.addEmojiconGroup(new EaseEmojiconGroupEntity(EaseDefaultEmojiconDatas.icons[0], defaults,
                EaseEmojicon.Type.NORMAL));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on every change, including the setText("") after a send, which brings
                // "+" back.
                boolean hasText = !TextUtils.isEmpty(s);
                sendButton.setVisibility(hasText ? VISIBLE : GONE);
                moreButton.setVisibility(hasText ? GONE : VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field closes both panels so they do not sit under the keyboard.
                emojiconMenu.setVisibility(GONE);
                extendMenu.setVisibility(GONE);
            }
        });
        faceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is hidden and the other panel closed first, so at most one panel
                // ever shows.
                hideKeyboard();
                extendMenu.setVisibility(GONE);
                emojiconMenu.setVisibility(emojiconMenu.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                emojiconMenu.setVisibility(GONE);
                extendMenu.setVisibility(extendMenu.getVisibility() == VISIBLE ? GONE : VISIBLE);
            }
        });
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is not trimmed: whitespace-only content is sent. The string keeps the
                // emoji keys, not the images.
                String content = editText.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    return;
                }
                // The field is cleared before the listener runs, so a listener that reads
                // getEditText sees "".
                editText.setText("");
                if (listener != null) {
                    listener.onSendMessage(content);
                }
            }
        });
        emojiconMenu.setEmojiconMenuListener(new EaseEmojiconMenu.EaseEmojiconMenuListener() {
            @Override
            public void onExpressionClicked(EaseEmojicon emojicon) {
                if (emojicon.getType() == EaseEmojicon.Type.BIG_EXPRESSION) {
                    if (listener != null) {
                        listener.onBigExpressionClicked(emojicon);
                    }
                } else if (emojicon.getEmojiText() != null) {
                    // With no selection the ends may be -1, so both are clamped to 0. Min and max
                    // also order a backward selection, so the emoji replaces the selected text or
                    // goes in at the cursor.
                    int start = Math.max(Math.min(editText.getSelectionStart(), editText.getSelectionEnd()), 0);
                    int end = Math.max(Math.max(editText.getSelectionStart(), editText.getSelectionEnd()), 0);
                    // The key goes in as a spannable with its image span, so the field shows the
                    // image while its text holds the key.
                    editText.getText().replace(start, end,
                            EaseSmileUtils.getSmiledText(getContext(), emojicon.getEmojiText()));
                }
            }

            @Override
            public void onDeleteImageClicked() {
                if (!TextUtils.isEmpty(editText.getText())) {
                    // A DEL key-down deletes the way the keyboard would, including one inserted
                    // emoji key. Nothing is sent when the field is already empty.
                    editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                }
            }
        });
    }

    public void setChatInputMenuListener(ChatInputMenuListener listener) {
        this.listener = listener;
    }

    public EditText getEditText() {
        return editText;
    }

    public EaseEmojiconMenu getEmojiconMenu() {
        return emojiconMenu;
    }

    /**
     * Adds an item to the extend menu; a click on it calls listener.onClick(itemId, view).
     */
    public void registerExtendMenuItem(String name, int drawableRes, int itemId,
                                       EaseChatExtendMenu.EaseChatExtendMenuItemClickListener listener) {
        extendMenu.registerMenuItem(name, drawableRes, itemId, listener);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
