/*
 * Lists articles in a pull-to-refresh list built on ExBaseListFragment, which calls back here for
 * the request path, the page parameters, the row layout, and how to fill and click each row. One
 * counter, mPageNo, is shared by the paging hooks. pullDown advances it, pullUp sets it to 1, and
 * putTurnPageParams sends whatever value it holds as page_num. Tapping a row opens
 * TopLineDetailActivity with the article's links, title, image and summary.
 */
package com.norrevo.carsourcecompile.main.message.quan_zi_top_line;

import android.content.Intent;
import android.view.View;

import com.norrevo.carsourcecompile.common.base.baselistfragment.ExBaseListFragment;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.main.home.car_res.model.TransformEntityUtil;
import com.norrevo.extend.R;
import com.norrevo.extend.view.pullrefresh.PullToRefreshBase;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;

import java.util.HashMap;

/**
 * 头条
 */
public class TopLineFragment extends  ExBaseListFragment<TopLineModel> implements ExBaseListFragment.IConfigParams  {


	/**
	 * Starts at 0 and is changed only by pullDown and pullUp.
	 */
	private int mPageNo = 0;

	@Override
	public void init() {
		super.init();
		setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		setIConfigParams(this);
		mIsFirst = false;
		isScrollListView = true;
		// The offset is the negative of the height198 dimension, in pixels.
		setOffSet(-getActivity().getResources().getDimensionPixelOffset(R.dimen.height198));
	}

	@Override
	public String getUrl() {
		return "/topline/v1/article_list";
	}

	@Override
	public HashMap<String, Object> getParams() {
		return new HashMap<String, Object>();
	}

	@Override
	protected HashMap<String, Object> putTurnPageParams() {
		// getParams builds a new map on every call, so adding page_num here never carries over
		// into another request.
		HashMap<String, Object> params = getParams();
		// For example, if this runs after two pullDown calls from the start, page_num is 2. After
		// any pullUp it is 1.
		params.put("page_num", mPageNo);
		return params;
	}

	@Override
	public int getLayoutId() {
		return com.example.zhihuangtongerqi.R.layout.top_line_item;
	}

	@Override
	public String getKey() {
		return "article_list";
	}

	@Override
	protected int insertToIndex(TopLineModel obj, int currentPageIndex, int currentListSize, int allDataListSize) {
		// Every item gets index 0, whatever the page and list sizes passed in.
		return 0;
	}

	@Override
	public void setValueToView(View view, final TopLineModel model) {
		FontTextView timeTex = (FontTextView) view.findViewById(R.id.time);
		timeTex.setText(TransformEntityUtil.getTimeString(model.getCtime()));
		FontTextView titleTex = (FontTextView) view.findViewById(R.id.title);
		titleTex.setText(model.getTitle());
		NetworkImageView imageView = (NetworkImageView) view.findViewById(com.example.zhihuangtongerqi.R.id.pic);
		// The default image is set before the load, so the view already has it when img is called.
		imageView.setDefaultImageResId(com.example.zhihuangtongerqi.R.drawable.toutiao_moren);
		try{
			NetWorking.getInstance(getActivity()).img(model.getImage_url(), imageView);

		}catch(Exception e){
			// If img throws, a fixed drawable resource URI is loaded into the same view instead.
			NetWorking.getInstance(getActivity()).img("drawable://2130838351", imageView);
		}
		FontTextView contentTex = (FontTextView) view.findViewById(com.example.zhihuangtongerqi.R.id.content);
		contentTex.setText(model.getResume());
	}

	@Override
	public HashMap<String, Object> getConfigParams() {
		return null;
	}

	@Override
	protected void clickItem(TopLineModel model) {
		String url = model.getArticle_url();
		Intent intent = new Intent(getActivity(), TopLineDetailActivity.class);
		// These extra keys must match the names TopLineDetailActivity reads in findView.
		intent.putExtra("url", url);
		intent.putExtra("share_url", model.getShare_url());
		intent.putExtra("title", model.getTitle());
		intent.putExtra("pic", model.getImage_url());
		intent.putExtra("desc", model.getResume());
		startActivity(intent);
	}

	@Override
	public void pullDown() {
		mPageNo++;
	}

	@Override
	public void pullUp() {
		mPageNo = 1;
	}
}
