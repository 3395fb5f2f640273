package com.hyphenate.easeui.domain;

import java.util.List;

/**
 * A group (one tab) of the emoji menu: its tab icon, its emojis and their type.
 */
public class EaseEmojiconGroupEntity {
    private final int icon;
    private final List<EaseEmojicon> emojiconList;
    /**
     * One type for every emoji in the group.
     */
    private final EaseEmojicon.Type type;

    public EaseEmojiconGroupEntity(int icon, List<EaseEmojicon> emojiconList, EaseEmojicon.Type type) {
        this.icon = icon;
        // The list is kept as given, so later changes by the caller show through getEmojiconList.
        this.emojiconList = emojiconList;
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public List<EaseEmojicon> getEmojiconList() {
        return emojiconList;
    }

    public EaseEmojicon.Type getType() {
        return type;
    }
}
