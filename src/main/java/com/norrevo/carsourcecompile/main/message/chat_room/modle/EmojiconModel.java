package com.norrevo.carsourcecompile.main.message.chat_room.modle;

/**
 * One key of the chat's emoji keyboard: the drawable it shows and the text it writes into the
 * input (EmojiconInputView.DELE_KEY for the delete key).
 */
public class EmojiconModel {
    private final int icon;
    /**
     * Final: a key never changes after it is built.
     */
    private final String emojiText;

    public EmojiconModel(int icon, String emojiText) {
        this.icon = icon;
        this.emojiText = emojiText;
    }

    public int getIcon() {
        return icon;
    }

    public String getEmojiText() {
        return emojiText;
    }
}
