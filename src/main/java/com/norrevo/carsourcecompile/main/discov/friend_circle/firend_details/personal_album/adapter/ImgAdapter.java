/*
 * Builds one ViewPager page for each image URL in img_num. Each page is a new NetworkImageView,
 * cropped to fill and given a default image, and it is passed with its URL to NetWorking's img
 * call. The view is then added to the container, returned as the page key, and removed again in
 * destroyItem.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.util.List;

public class ImgAdapter extends PagerAdapter {
    private   List<String> img_num;
    private   Context mContext;
    public ImgAdapter(Context context, List<String> img_num){
        mContext=context;
        this.img_num=img_num;
    }

    @Override
    public int getCount() {
        return img_num.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the view itself, because instantiateItem returns the same view it
        // adds to the container.
        return  view==object;
    }
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        NetworkImageView myPhotoView = new NetworkImageView(mContext);
        myPhotoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        myPhotoView.setDefaultImageResId(R.drawable.friend_circle_head_bg);
            NetWorking.getInstance(mContext).img(img_num.get(position),myPhotoView);
        // -1 for width and height is MATCH_PARENT, so each image fills the pager.
        container.addView(myPhotoView,-1,-1);
            return myPhotoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);

    }



}
