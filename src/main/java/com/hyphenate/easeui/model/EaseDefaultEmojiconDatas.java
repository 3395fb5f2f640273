package com.hyphenate.easeui.model;

import com.hyphenate.easeui.R;

/**
 * The default emoji set: the key written into a message's text and, at the same index, the
 * drawable it is shown as.
 */
public class EaseDefaultEmojiconDatas {

    /**
     * Entry i here pairs with icons[i], and both arrays hold 27 entries. These keys are written
     * into sent messages, so changing one stops older messages from showing that emoji.
     */
    public static final String[] emojis = new String[]{
            "[):]", "[:D]", "[;)]", "[:-o]", "[:p]", "[(H)]", "[:@]", "[:s]", "[:$]",
            "[:(]", "[:'(]", "[:|]", "[(a)]", "[8o|]", "[8-|]", "[+o(]", "[<o)]", "[|-)]",
            "[*-)]", "[:-#]", "[:-*]", "[^o)]", "[8-)]", "[(|)]", "[(u)]", "[(S)]", "[(*)]"
    };

    public static final int[] icons = new int[]{
            R.drawable.e1, R.drawable.e2, R.drawable.e3, R.drawable.e4, R.drawable.e5,
            R.drawable.e6, R.drawable.e7, R.drawable.e8, R.drawable.e9, R.drawable.e10,
            R.drawable.e11, R.drawable.e12, R.drawable.e13, R.drawable.e14, R.drawable.e15,
            R.drawable.e16, R.drawable.e17, R.drawable.e18, R.drawable.e19, R.drawable.e20,
            R.drawable.e21, R.drawable.e22, R.drawable.e23, R.drawable.e24, R.drawable.e25,
            R.drawable.e26, R.drawable.e27
    };
}
