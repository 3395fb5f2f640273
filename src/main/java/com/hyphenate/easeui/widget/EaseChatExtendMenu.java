package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.utils.EaseCommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The "more" panel under the chat input: a grid of the items the chat screen registers, each an
 * icon with its name; a click goes to the item's listener with the item's id.
 */
public class EaseChatExtendMenu extends GridView {

    public interface EaseChatExtendMenuItemClickListener {
        void onClick(int itemId, View view);
    }

    private final List<Item> items = new ArrayList<Item>();
    private final ItemAdapter itemAdapter = new ItemAdapter();

    public EaseChatExtendMenu(Context context) {
        super(context);
        // Four items per row. The same 10dp is used for the padding on every side and for the gap
        // between rows.
        setNumColumns(4);
        int pad = EaseCommonUtils.dip2px(context, 10);
        setPadding(pad, pad, pad, pad);
        setVerticalSpacing(pad);
        setAdapter(itemAdapter);
    }

    public void registerMenuItem(String name, int drawableRes, int itemId,
                                 EaseChatExtendMenuItemClickListener listener) {
        Item item = new Item();
        item.name = name;
        item.drawableRes = drawableRes;
        item.id = itemId;
        item.listener = listener;
        // Items show in the order they were registered. A repeated itemId is not rejected, and
        // each item keeps its own listener.
        items.add(item);
        itemAdapter.notifyDataSetChanged();
    }

    private static class Item {
        String name;
        int drawableRes;
        int id;
        EaseChatExtendMenuItemClickListener listener;
    }

    private class ItemAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Item getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the adapter id. Clicks report Item.id instead.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            // A recycled cell is always one built below, so child 0 is the icon and child 1 the
            // name. The binding lines after the null check depend on that order.
            LinearLayout cell = (LinearLayout) convertView;
            if (cell == null) {
                cell = new LinearLayout(context);
                cell.setOrientation(LinearLayout.VERTICAL);
                cell.setGravity(Gravity.CENTER_HORIZONTAL);
                int size = EaseCommonUtils.dip2px(context, 56);
                cell.addView(new ImageView(context), new LinearLayout.LayoutParams(size, size));
                TextView name = new TextView(context);
                name.setTextSize(12);
                name.setTextColor(Color.DKGRAY);
                name.setGravity(Gravity.CENTER);
                cell.addView(name);
            }
            final Item item = getItem(position);
            ((ImageView) cell.getChildAt(0)).setImageResource(item.drawableRes);
            ((TextView) cell.getChildAt(1)).setText(item.name);
            // The listener is set on every bind because a recycled cell may now show another item.
            // The closure holds the item for this position.
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An item registered with a null listener ignores clicks.
                    if (item.listener != null) {
                        item.listener.onClick(item.id, v);
                    }
                }
            });
            return cell;
        }
    }
}
