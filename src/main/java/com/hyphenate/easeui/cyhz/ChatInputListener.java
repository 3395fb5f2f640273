package com.hyphenate.easeui.cyhz;

import android.text.Editable;

/**
 * Hears the changes of the chat input field, as a TextWatcher would (the chat screen uses it to
 * open the member picker when "@" is typed in a group).
 */
public interface ChatInputListener {
    /**
     * Each method gets the arguments of the matching TextWatcher call on the chat input field,
     * unchanged.
     */
    void beforeTextChanged(CharSequence s, int start, int count, int after);

    void onTextChanged(CharSequence s, int start, int before, int count);

    void afterTextChanged(Editable s);
}
