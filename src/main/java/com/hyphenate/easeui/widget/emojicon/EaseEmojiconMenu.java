package com.hyphenate.easeui.widget.emojicon;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.hyphenate.easeui.R;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;
import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The emoji panel under the chat input: a grid of the current group's emojicons over a row of
 * group tabs. A group of normal emojis ends with a delete key.
 */
public class EaseEmojiconMenu extends LinearLayout {

    public interface EaseEmojiconMenuListener {
        void onExpressionClicked(EaseEmojicon emojicon);

        void onDeleteImageClicked();
    }

    private final List<EaseEmojiconGroupEntity> groups = new ArrayList<EaseEmojiconGroupEntity>();
    private final GridView gridView;
    private final LinearLayout tabBar;
    private EaseEmojiconMenuListener listener;

    public EaseEmojiconMenu(Context context) {
        super(context);
        setOrientation(VERTICAL);
        gridView = new GridView(context);
        int pad = EaseCommonUtils.dip2px(context, 6);
        gridView.setPadding(pad, pad, pad, pad);
        gridView.setVerticalSpacing(pad);
        // Height 0 with weight 1 lets the grid take all the height the tab bar leaves.
        addView(gridView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        tabBar = new LinearLayout(context);
        tabBar.setOrientation(HORIZONTAL);
        tabBar.setBackgroundColor(Color.parseColor("#EEEEEE"));
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, EaseCommonUtils.dip2px(context, 40)));
    }

    public void setEmojiconMenuListener(EaseEmojiconMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Adds the group as a new tab; the first group added is shown.
     */
    public void addEmojiconGroup(EaseEmojiconGroupEntity group) {
        groups.add(group);
        // The tab keeps its index in groups. Groups are only ever added, so the index stays valid.
        final int index = groups.size() - 1;
        ImageView tab = new ImageView(getContext());
        int pad = EaseCommonUtils.dip2px(getContext(), 6);
        tab.setPadding(pad, pad, pad, pad);
        tab.setImageResource(group.getIcon());
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showGroup(index);
            }
        });
        tabBar.addView(tab, new LayoutParams(EaseCommonUtils.dip2px(getContext(), 56), LayoutParams.MATCH_PARENT));
        // Only the first group is shown when it is added; later tabs wait for a tap.
        if (index == 0) {
            showGroup(0);
        }
    }

    private void showGroup(int index) {
        EaseEmojiconGroupEntity group = groups.get(index);
        // Big expressions get 4 columns and no delete key. Other groups get 7 columns with the
        // delete key last.
        boolean big = group.getType() == EaseEmojicon.Type.BIG_EXPRESSION;
        gridView.setNumColumns(big ? 4 : 7);
        gridView.setAdapter(new EmojiconAdapter(group.getEmojiconList(), !big));
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            tabBar.getChildAt(i).setBackgroundColor(i == index ? Color.WHITE : Color.TRANSPARENT);
        }
    }

    private class EmojiconAdapter extends BaseAdapter {
        private final List<EaseEmojicon> emojicons;
        private final boolean withDelete;

        EmojiconAdapter(List<EaseEmojicon> emojicons, boolean withDelete) {
            // A group with a null list shows an empty grid, plus the delete key for normal groups.
            this.emojicons = emojicons == null ? new ArrayList<EaseEmojicon>() : emojicons;
            this.withDelete = withDelete;
        }

        @Override
        public int getCount() {
            // For example, 20 emojis give 21 cells, the last one being the delete key.
            return emojicons.size() + (withDelete ? 1 : 0);
        }

        @Override
        public EaseEmojicon getItem(int position) {
            // Positions past the list, which is only the delete cell, return null.
            return position < emojicons.size() ? emojicons.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The size is set only when the view is created. The adapter is replaced for each
            // group, so one adapter's cells all share one size.
            ImageView view = (ImageView) convertView;
            if (view == null) {
                view = new ImageView(parent.getContext());
                boolean big = !withDelete;
                // Cells are 64 dp for big expressions and 32 dp for normal ones.
                int size = EaseCommonUtils.dip2px(parent.getContext(), big ? 64 : 32);
                view.setLayoutParams(new AbsListView.LayoutParams(size, size));
            }
            final EaseEmojicon emojicon = getItem(position);
            view.setImageResource(emojicon != null ? emojicon.getIcon() : R.drawable.ease_delete_expression);
            // The listener is set again for each position, so a recycled view reports its current
            // cell.
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener == null) {
                        return;
                    }
                    if (emojicon == null) {
                        listener.onDeleteImageClicked();
                    } else {
                        listener.onExpressionClicked(emojicon);
                    }
                }
            });
            return view;
        }
    }
}
