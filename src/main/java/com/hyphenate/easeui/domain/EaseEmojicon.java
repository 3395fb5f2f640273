package com.hyphenate.easeui.domain;

/**
 * One emoji of the emoji menu. A NORMAL emoji is inserted into the text as its emojiText; a
 * BIG_EXPRESSION is sent on its own as a message that names it by identityCode.
 */
public class EaseEmojicon {

    public enum Type {
        NORMAL,
        BIG_EXPRESSION
    }

    /**
     * Icon, text and type are fixed when the emoji is made; bigIcon, name and identityCode are set
     * afterwards.
     */
    private final int icon;
    private final String emojiText;
    private final Type type;
    private int bigIcon;
    /**
     * For a big expression, EaseChatFragment sends this name in brackets as the message text.
     */
    private String name;
    /**
     * Sent as "em_expression_id" and looked up again through
     * EaseEmojiconInfoProvider.getEmojiconInfo.
     */
    private String identityCode;

    /**
     * @param icon      drawable shown in the menu (and in the text for a NORMAL emoji)
     * @param emojiText the key written into the text, e.g. "[):]"; may be null for a big expression
     */
    public EaseEmojicon(int icon, String emojiText, Type type) {
        this.icon = icon;
        this.emojiText = emojiText;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public String getEmojiText() {
        return emojiText;
    }

    public Type getType() {
        return type;
    }

    /**
     * Drawable shown in the chat row of a big expression; 0 means the icon is shown.
     */
    public int getBigIcon() {
        return bigIcon;
    }

    public void setBigIcon(int bigIcon) {
        this.bigIcon = bigIcon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdentityCode() {
        return identityCode;
    }

    public void setIdentityCode(String identityCode) {
        this.identityCode = identityCode;
    }
}
