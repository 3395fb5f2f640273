package com.norrevo.carsourcecompile.main.message.chat_room.emojicon_data;

import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;
import com.hyphenate.easeui.model.EaseDefaultEmojiconDatas;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat's big expression group (the second tab of the emoji menu): each big expression is one
 * of the default faces, sent as a message of its own and drawn large in the chat row. Its
 * identity code ("em" + number) is what the message carries and what ChatActivity looks it up by.
 */
public class EmojiconExampleGroupData {

    private static final String CODE_PREFIX = "em";
    private static final int CODE_BASE = 1001;

    private static EaseEmojiconGroupEntity sGroup;

    private EmojiconExampleGroupData() {
    }

    /**
     * The group, built once; the same entity is handed to every caller.
     */
    public static synchronized EaseEmojiconGroupEntity getData() {
        // Checked under the class lock, so concurrent first calls still build only one group.
        if (sGroup == null) {
            int[] icons = EaseDefaultEmojiconDatas.icons;
            List<EaseEmojicon> list = new ArrayList<EaseEmojicon>();
            for (int i = 0; i < icons.length; i++) {
                EaseEmojicon emojicon = new EaseEmojicon(icons[i], null, EaseEmojicon.Type.BIG_EXPRESSION);
                emojicon.setBigIcon(icons[i]);
                emojicon.setName("动态表情" + (i + 1));
                // Codes follow array order: index 0 gets em1001 and index 5 gets em1006.
                // Reordering the icons changes which face an old message's code finds.
                emojicon.setIdentityCode(CODE_PREFIX + (CODE_BASE + i));
                list.add(emojicon);
            }
            // icons[0] becomes the tab icon, so the icon array needs at least one entry.
            sGroup = new EaseEmojiconGroupEntity(icons[0], list, EaseEmojicon.Type.BIG_EXPRESSION);
        }
        return sGroup;
    }
}
