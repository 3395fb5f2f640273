/*
 * Adapts a list of CarReleaseHistoryEntity records to item_carreleasehistory rows, one per record,
 * showing publish time, site name and price. Rows are recycled through a ViewHolder kept in the
 * view tag, so getView resets every state-dependent visibility on each call. Records come in
 * through setData, which appends to the existing list.
 */
package com.norrevo.carsourcecompile.main.home.personal_car_res.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norrevo.carsourcecompile.main.home.personal_car_res.model.CarReleaseHistoryEntity;
import com.example.zhihuangtongerqi.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：车源发布活动中的发布历史的适配器
 */
public class CarReleaseHistoryAdapter extends BaseAdapter {
    private Context mContext;//上下文对象
    private List<CarReleaseHistoryEntity> datas = new ArrayList<CarReleaseHistoryEntity>();//存储数据

    public CarReleaseHistoryAdapter(Context context) {
        mContext = context;
    }

    /**
     * Appends rather than replaces, and does not notify the list; the caller must call
     * notifyDataSetChanged to show new records.
     */
    public void setData(List<CarReleaseHistoryEntity> list) {
        datas.addAll(list);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A new row is inflated and its child views are looked up once; a recycled row reuses the
        // holder stored in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_carreleasehistory, parent, false);
            viewHolder.history_leftImg = (RelativeLayout) convertView.findViewById(R.ViewIds.history_leftImg);
            viewHolder.publish_date = (TextView) convertView.findViewById(R.ViewIds.publish_date);
            viewHolder.site = (TextView) convertView.findViewById(R.ViewIds.site);
            viewHolder.price = (TextView) convertView.findViewById(R.ViewIds.price);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CarReleaseHistoryEntity entity = datas.get(position);
        // Children 1 and 2 of history_leftImg are swapped: the first record hides child 1 and
        // shows child 2, and every other record does the reverse. Both are set each time because a
        // recycled row keeps the previous record's visibility.
        if (entity.isFirst()) {
            viewHolder.history_leftImg.getChildAt(1).setVisibility(View.GONE);
            viewHolder.history_leftImg.getChildAt(2).setVisibility(View.VISIBLE);
        } else {
            viewHolder.history_leftImg.getChildAt(1).setVisibility(View.VISIBLE);
            viewHolder.history_leftImg.getChildAt(2).setVisibility(View.GONE);
        }
        viewHolder.publish_date.setText(entity.getPublishTime());
        viewHolder.site.setText(entity.getWebsiteName());
        viewHolder.price.setText(entity.getPrice());
        // Only type "1" shows the link icon and the link text; any other type hides both.
        if (!entity.getType().equals("1")) {
            convertView.findViewById(R.ViewIds.ic_img_link_icon).setVisibility(View.GONE);
            convertView.findViewById(R.ViewIds.ic_text_link_content).setVisibility(View.GONE);
        } else {
            convertView.findViewById(R.ViewIds.ic_img_link_icon).setVisibility(View.VISIBLE);
            convertView.findViewById(R.ViewIds.ic_text_link_content).setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        RelativeLayout history_leftImg; //用于控制item画竖线还是圆圈
        TextView publish_date; //发布时间
        TextView site; //网站
        TextView price; //价格
    }
}
