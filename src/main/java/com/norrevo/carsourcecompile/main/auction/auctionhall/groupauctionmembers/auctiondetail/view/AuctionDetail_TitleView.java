/*
 * Title row for the auction detail screen: a FrameLayout that inflates the auction_detail_item
 * layout and exposes setters for its title text and flag image.
 */
package com.norrevo.carsourcecompile.main.auction.auctionhall.groupauctionmembers.auctiondetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.example.zhihuangtongerqi.R;

public class AuctionDetail_TitleView extends FrameLayout {
	private ImageView mImg;
	private FontTextView mTitleTex;


	public AuctionDetail_TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs);

	}

	public AuctionDetail_TitleView(Context context) {
		super(context, null);
	}

	/**
	 * Only this constructor inflates the layout and finds both child views, so setTitle and setImg
	 * need a view built through it. The title id comes from the com.norrevo.extend R class.
	 */
	public AuctionDetail_TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View view = LayoutInflater.from(context).inflate(R.layout.auction_detail_item, this, false);
		addView(view);
		mTitleTex = (FontTextView) view.findViewById(com.norrevo.extend.R.id.title);
		mImg= (ImageView) view.findViewById(R.id.img_flag);
	}

	public void setTitle(String title){
		mTitleTex.setText(title);
	}
	public void setImg(int imgId){
		mImg.setImageResource(imgId);
	}
}
