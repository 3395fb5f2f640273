package com.easemob.redpacketui.gridpasswordview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of six boxes for a pay password or an SMS code. The digits are typed into a transparent
 * EditText lying over the boxes; each box shows its digit, or a dot while the password is hidden.
 * Listeners hear every change and the moment all six digits are in.
 */
public class GridPasswordView extends FrameLayout {
    /**
     * Both the number of boxes and the longest text the input accepts.
     */
    private static final int LENGTH = 6;
    private final EditText input;
    private final TextView[] cells = new TextView[LENGTH];
    private boolean passwordVisible;
    /**
     * Two listener kinds, one of each. Both are called when set, and each setter replaces its own
     * kind.
     */
    private a changedListener;
    private PasswordListener passwordListener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable frame = new GradientDrawable();
        frame.setColor(Color.WHITE);
        // Frame and dividers share one colour, so the six boxes look like a single grid.
        frame.setStroke(dp(1), Color.parseColor("#D9D9D9"));
        row.setBackgroundDrawable(frame);
        for (int i = 0; i < LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.BLACK);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            // Width 0 with weight 1 gives all six cells equal widths.
            row.addView(cell, new LinearLayout.LayoutParams(0, dp(46), 1f));
            // Dividers go only between cells: five for six cells.
            if (i < LENGTH - 1) {
                View divider = new View(context);
                divider.setBackgroundColor(Color.parseColor("#D9D9D9"));
                row.addView(divider, new LinearLayout.LayoutParams(dp(1), dp(46)));
            }
            cells[i] = cell;
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Longer input, pasted text included, is cut to six characters, so the text is never
        // longer than LENGTH.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        // Text, background and cursor are invisible, so only the cells show the digits while the
        // EditText still takes taps and keys.
        input.setTextColor(Color.TRANSPARENT);
        input.setBackgroundColor(Color.TRANSPARENT);
        input.setCursorVisible(false);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                onPasswordChanged(s.toString());
            }
        });
        // Added after the row, so it lies on top and gets the taps. Its 46 dp height matches the
        // cells.
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, dp(46)));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Order per change: boxes redrawn, then both change listeners, then, at six digits, both
     * completion listeners.
     */
    private void onPasswordChanged(String password) {
        showCells(password);
        if (changedListener != null) {
            changedListener.a(password);
        }
        if (passwordListener != null) {
            passwordListener.onInputChanged(password);
        }
        // Fires on every change that leaves six digits, so setting six digits again fires it
        // again.
        if (password.length() == LENGTH) {
            if (changedListener != null) {
                changedListener.b(password);
            }
            if (passwordListener != null) {
                passwordListener.onInputComplete(password);
            }
        }
    }

    /**
     * For example, "123" fills boxes 0 to 2 and empties boxes 3 to 5.
     */
    private void showCells(String password) {
        for (int i = 0; i < LENGTH; i++) {
            if (i < password.length()) {
                cells[i].setText(passwordVisible ? String.valueOf(password.charAt(i)) : "●");
            } else {
                cells[i].setText("");
            }
        }
    }

    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        // Focus goes to the invisible EditText, so the keyboard types into it.
        return input.requestFocus(direction, previouslyFocusedRect);
    }

    /** True shows the digits (SMS codes), false shows dots (passwords). */
    public void setPasswordVisibility(boolean visible) {
        passwordVisible = visible;
        // Redraws at once with the current text, without telling the listeners.
        showCells(getPassword());
    }

    private String getPassword() {
        return input.getText().toString();
    }

    public void clearPassword() {
        // Goes through the TextWatcher, so the listeners hear "" as well.
        input.setText("");
    }

    /** Clears the boxes after a failed attempt. */
    public void b() {
        clearPassword();
    }

    public void setOnPasswordChangedListener(a listener) {
        changedListener = listener;
    }

    public void setOnPasswordChangedListener(PasswordListener listener) {
        passwordListener = listener;
    }

    /** Hears the password: a on every change, b once all six digits are in. */
    public interface a {
        void a(String password);

        void b(String password);
    }

    /** Hears the typed code: every change, and the moment all six digits are in. */
    public interface PasswordListener {
        void onInputChanged(String password);

        void onInputComplete(String password);
    }
}
