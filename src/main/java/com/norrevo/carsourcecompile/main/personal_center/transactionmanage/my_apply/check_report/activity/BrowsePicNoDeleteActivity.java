/*
 * Shows a list of image locations in a swipeable pager with an optional caption, and closes as
 * soon as any image is tapped. No delete label is set in the title, but the delete handler from
 * the deleting viewer is kept. That handler broadcasts the current index on the caller's action,
 * removes the entry from the list the adapter shares, and rebuilds the pager. On destroy it clears
 * the images of the pages the pager still holds.
 */
package com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.common.view.photos.HackyViewPager;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

@NBSInstrumented
public class BrowsePicNoDeleteActivity extends BaseActivity implements TitleView.OnClickRightListener,
        TraceFieldInterface {

    private TextView mQuestion_tv;
    private HackyViewPager mPicture_vp;
    private ArrayList<String> photosLarge;
    private PicturePagerAdapter mPicturePagerAdapter;
    private int mImagePos;

    private String action;//广播的action
    private String imageDes;
    private LocalBroadcastManager lbm;
    @Override
    public void findView() {
        // Unlike BrowsePicActivity, no right-hand label is set here, while setEvent still
        // registers the right-click listener.
        setTitleViewText("图片浏览");
        setContentView(R.layout.browse_pic_aty);
    }

    @Override
    public void setEvent() {
        setOnRightClickListener(this);
        Log.e("sj","setEvent");
    }

    @Override
    public void initData() {
        //对于图片浏览，若不设置action则会将右边的删除按钮隐藏掉
        Intent intent = getIntent();
        // Reads the paths, the broadcast action, the caption and the start index (0 when absent);
        // photoList has to be present because the adapter calls size() on it.
        if (intent != null) {
        	photosLarge=intent.getStringArrayListExtra("photoList");
            action=intent.getStringExtra("receiver_action");
            imageDes=intent.getStringExtra("imageDes");
            mImagePos = intent.getIntExtra("pos", 0);
            Log.e("sj","pic action:"+action);
        }
        if(TextUtils.isEmpty(action)){
            setRightImageViewGone();
        }
        initView();
        Log.e("sj","initData");
        // lbm is used only by onClickRight.
        lbm=LocalBroadcastManager.getInstance(this);
    }


    private void initView() {
        mQuestion_tv=(TextView)findViewById(R.id.mQuestion_tv);
        if(!TextUtils.isEmpty(imageDes)){
            mQuestion_tv.setText(imageDes);
        }else{
            mQuestion_tv.setVisibility(View.GONE);
        }
        mPicture_vp = (HackyViewPager) findViewById(R.id.mPicture_vp);
        mPicture_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                NBSEventTraceEngine.onPageSelectedEnter(arg0, this);
                NBSEventTraceEngine.onPageSelectedExit();
            }

        });
        // The adapter and the activity share one list object, so a removal in onClickRight changes
        // the adapter's count.
        mPicturePagerAdapter = new PicturePagerAdapter(photosLarge);
        mPicture_vp.setAdapter(mPicturePagerAdapter);
        mPicture_vp.setCurrentItem(mImagePos);
    }

    class PicturePagerAdapter extends PagerAdapter {
        private ArrayList<String> mPhotoList;

        public PicturePagerAdapter(ArrayList<String> photoList) {
            mPhotoList = photoList;
        }

        @Override
        public int getCount() {
            return mPhotoList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return (arg0 == arg1);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE forces every page to be recreated on notifyDataSetChanged, so pages
            // after a removed entry show their new photos.
            return POSITION_NONE;
        }

        @Override
        public View instantiateItem(final ViewGroup container, int position) {
		    final NetworkImageView imagView = new NetworkImageView(container.getContext());
		    NetWorking.getInstance(BrowsePicNoDeleteActivity.this).img(mPhotoList.get(position), imagView);
			container.addView(imagView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			// Tapping any page finishes the activity; the VdsAgent and NBS calls around finish
			// only record the click.
			imagView.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					NBSEventTraceEngine.onClickEventEnter(v, this);
					finish();
					NBSEventTraceEngine.onClickEventExit();
				}
			});
			
			return imagView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    public void onClickRight() {
        // Broadcasts the current index before removing it, then rebuilds the pager and closes when
        // the list is empty.
        Intent intent =new Intent();
        intent.setAction(action);
        intent.putExtra("delete_position",mPicture_vp.getCurrentItem());
        lbm.sendBroadcast(intent);
        photosLarge.remove(mPicture_vp.getCurrentItem());
        mPicturePagerAdapter.notifyDataSetChanged();
        if(photosLarge.size()==0){
            finish();
        }
    }

    @Override
    public void onClickRightImageView() {

    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after the superclass teardown and covers only the pages currently attached to the
		// pager, not every path in the list.
		int count = mPicture_vp.getChildCount();
		for(int i = 0; i < count; i++){
			removeViews(mPicture_vp.getChildAt(i));
		}
	}
	/**
	 * Children that are not ImageView instances are left alone; for an ImageView the image is set
	 * to null.
	 */
	public void removeViews(View v){
		if(v instanceof ImageView){
			Drawable d = ((ImageView) v).getDrawable();
			if (d != null && d instanceof BitmapDrawable){
				((BitmapDrawable)d).getBitmap();
			}
			((ImageView) v).setImageBitmap(null);
			// The drawable was read before the image was cleared, so its callback can still be
			// reset, leaving it no reference back to the view.
			if(d != null){
				d.setCallback(null);
			}
		}
	}

    @Override
    public void onPostCreate(Bundle bundle) {
        // This override and the three after it only report the lifecycle event to the NBS agent by
        // class name, then call the superclass.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
