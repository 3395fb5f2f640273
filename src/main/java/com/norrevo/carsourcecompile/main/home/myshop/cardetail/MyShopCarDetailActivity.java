/*
 * Shows the detail screen for one car from the user's own shop. initData reads the "car_id" extra
 * and requests the car detail; that request's success callback fills the text views, the image
 * pager and the optional panels, then starts a second request for the new-car price trend. The
 * loaded PersonCarDetailEntity is kept in mEntity and read by the click handlers in onClick and in
 * the More popup, which each return early while it is still null, so taps made before the response
 * arrives do nothing. The title bar's right button toggles that popup, whose items add or cancel a
 * favourite or open sharing. The favourite calls update mEntity and the popup label, so the next
 * tap picks the opposite action. The lifecycle overrides report to the monitoring agent before
 * calling the superclass.
 */
package com.norrevo.carsourcecompile.main.home.myshop.cardetail;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.db.carbrand.CarBrandDataBaseHelper;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SharedUtil;
import com.norrevo.carsourcecompile.common.view.CarDetailRootView;
import com.norrevo.carsourcecompile.common.view.ExViewPager;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.common.view.brandview.BrandPop;
import com.norrevo.carsourcecompile.main.home.car_res.BrowseBigPicActivity;
import com.norrevo.carsourcecompile.main.home.car_res.model.ShareContentEntity;
import com.norrevo.carsourcecompile.main.home.car_res.view.SharePop;
import com.norrevo.carsourcecompile.main.home.config_inquire.ConfigureActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.model.NewPriceModel;
import com.norrevo.carsourcecompile.main.home.new_car_price.CarPriceTrendActivity;
import com.norrevo.carsourcecompile.main.home.new_car_price.NewCarPriceShowActivity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.cardetail.CarReleaseHistoryActivity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.cardetail.CheckWebViewActivity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.model.ImageEntity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.model.PersonCarDetailEntity;
import com.norrevo.carsourcecompile.main.home.second_car_price.Second_Car_Price_Show_acty;
import com.norrevo.carsourcecompile.main.personal_center.transactionmanage.my_apply.check_report.activity.CheckCarShowDetailActivity;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

@NBSInstrumented
public class MyShopCarDetailActivity extends BaseActivity implements View.OnClickListener,
		TitleView.OnClickRightListener, TraceFieldInterface {

	private TextView mContent;
	/**
	 * Root layout; set to block touches through setmTouchOffset(true) when the server marks the
	 * car as offline.
	 */
	private CarDetailRootView mRootView;
	/**
	 * Badge made visible only when is_offline is "1".
	 */
	private ImageView mOfflineImg;
	/**
	 * Placeholder shown instead of the pager when the detail has no images.
	 */
	private ImageView mWUTUImg;
	private View mMarginView;

	/**
	 * Hidden when the price response carries no current new-car price.
	 */
	private FrameLayout mPriceContainer;
	/**
	 * Pager of thumbnails built in showPic; hidden when there are no images.
	 */
	private ExViewPager mCarPicView;
	private TextView mCarDesTex;
	private TextView mCarPriceTex;
	private ImageView mLinkImg;
	private TextView mCarPriceLinkTex;
	/**
	 * Multi-site badge; hidden when is_multisite is "0", which also moves the history link into
	 * its place.
	 */
	private TextView mMoreOnePublish;

	/**
	 * Shows either the new-car reference price or a "none" message, depending on the price
	 * response.
	 */
	private TextView mCarNewPriceTex;
	/**
	 * Shows the one-month rise or fall; hidden when the trend is "0".
	 */
	private TextView mCarTrendPriceTex;
	private TextView mCheckCarTrendTex;
	private TextView mCheckCarTrendTex1;
	private TextView mCheckConfigTex;
	private TextView mCheck_esc;

	private TextView mMileTex;
	private TextView mEmissionTex;
	private TextView mPaiTex;
	private TextView mGearBoxTex;
	private TextView mDateTex;
	private TextView mAddressTex;
	private TextView mShuoMingTex;
	/**
	 * Hidden when show_apply_flag is "1".
	 */
	private LinearLayout mLin;
	private TextView mTitleContentTex;
	private TextView mChaKanTex;
	/**
	 * Built on the first trend tap made while no new-car price exists, then reused for later taps.
	 */
	private BrandPop mBrandPop;

	/**
	 * Created in initData; onClickRight calls isShowing on it without a null check, so it must
	 * exist before the right button is tapped.
	 */
	private MyShopCarDetailMorePop mMorePop;
	/**
	 * Null until the detail request succeeds; the favourite calls update its favourite fields in
	 * place.
	 */
	private PersonCarDetailEntity mEntity;
	/**
	 * Large-image URLs, index-aligned with the pager pages; showPic appends to it, and image taps
	 * pass the whole list to the viewer.
	 */
	private ArrayList<String> mBigImages;
	/**
	 * Assigned only by requestShareContent's success callback.
	 */
	private ShareContentEntity mShareEntity;
	/**
	 * Defaults to false, so a trend tap made before the price response arrives opens the brand
	 * picker.
	 */
	private boolean hasNewCarPrice;
	private FontTextView mLowPrice;
	private FontTextView mAllShop;
	private FontTextView mShopNum;
	/**
	 * Quote panel shown only when show_apply_flag is "1".
	 */
	private FrameLayout mFram_jiance;

	/**
	 * 在线申请过户
	 */
	private static final int GUOHU_TYPE = 2;

	/**
	 * 在线申请物流
	 */
	private static final int WULIU_TYPE = 3;
	/**
	 * 在线申请检测
	 */
	private static final int CHECK_TYPE = 1;

	/**
	 * Binds every view field by id. The lookups must come after setContentView, because before it
	 * the activity's findViewById has no layout to search.
	 */
	@Override
	public void findView() {
		setTitleViewText("车辆详情");
		setRightText("更多");
		setContentView(R.layout.myshop_car_detail_layout);
		mRootView = (CarDetailRootView) findViewById(R.id.root_view);
		mOfflineImg = findImageView(R.id.offine_img);
		mWUTUImg = findImageView(R.id.wu_tu);
		mMarginView = findViewById(R.id.margin_view);
		mPriceContainer = (FrameLayout) findViewById(R.id.new_car_container);
		mCarPicView = (ExViewPager) findViewById(R.id.car_pics);
		mCarDesTex = findFontTextView(R.id.car_detail_des);
		mCarPriceTex = findFontTextView(R.id.car_detail_price);
		mLinkImg = findImageView(R.id.link_img);
		mCarPriceLinkTex = findFontTextView(R.id.car_detail_link);
		mMoreOnePublish = findFontTextView(R.id.more_one_publish);
		mCarNewPriceTex = findFontTextView(R.id.car_detail_new_price);
		mCarTrendPriceTex = findFontTextView(R.id.car_detail_trend_price);
		mCheckCarTrendTex = findFontTextView(R.id.car_detail_see_trend);
		mCheckCarTrendTex1 = findFontTextView(R.id.car_detail_see_trend1);
		mCheckConfigTex = findFontTextView(R.id.car_detail_see_config);
		mCheck_esc = findFontTextView(R.id.check_esc);
		mMileTex = findFontTextView(R.id.car_detail_mile);
		mEmissionTex = findFontTextView(R.id.car_detail_emission);
		mPaiTex = findFontTextView(R.id.car_detail_pai);
		mGearBoxTex = findFontTextView(R.id.car_detail_gear_box);
		mDateTex = findFontTextView(R.id.car_detail_date);
		mAddressTex = findFontTextView(R.id.car_detail_address);
		mShuoMingTex = findFontTextView(R.id.car_detail_shuo_ming);
		mTitleContentTex = findFontTextView(R.id.title_content);
		mChaKanTex = findFontTextView(R.id.cha_kan);
		mContent = findFontTextView(R.id.content);
		mLin = (LinearLayout) findViewById(R.id.lin);
		mFram_jiance = (FrameLayout) findViewById(R.id.fram_ll);
		mLowPrice = findFontTextView(R.id.jiance_price);
		mShopNum = findFontTextView(R.id.shop_num);
		mAllShop = findFontTextView(R.id.see_price);
	}

	/**
	 * Sends taps on the history link, the trend labels, config, used-car price, apply and quote
	 * views to onClick, and the title's right button to onClickRight.
	 */
	@Override
	public void setEvent() {
		mCarPriceLinkTex.setOnClickListener(this);
		mCheckCarTrendTex.setOnClickListener(this);
		mCheckCarTrendTex1.setOnClickListener(this);
		mCheckConfigTex.setOnClickListener(this);
		mCheck_esc.setOnClickListener(this);
		mChaKanTex.setOnClickListener(this);
		setOnRightClickListener(this);
		mAllShop.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// Created before the request so that showPic, run from the callback, has a list to append
		// to.
		mBigImages = new ArrayList<String>();
		String car_id = getIntent().getStringExtra("car_id");
		// The request is asynchronous; the views stay empty until its success callback fills them.
		questCarDetail(car_id);
		mMorePop = new MyShopCarDetailMorePop(this, new MyShopCarDetailMorePop.ClickListener() {
			@Override
			public void clickItem(int position) {
				// Only positions 1 (favourite) and 2 (share) are handled; any other position does
				// nothing.
				switch (position) {
				case 1:
					if (isEntryNull()) {
						return;
					}
					String isCollect = mEntity.getIs_favourite();
					// Only "0" counts as not favourited. Any other value, including null, takes
					// the cancel branch and sends the stored favourite_id.
					if (TextUtils.equals("0", isCollect)) {
						String car_id = mEntity.getCar_id();
						addFavourite(car_id);
					} else {
						String favouriteId = mEntity.getFavourite_id();
						cancelFavourite(favouriteId);
					}
					break;
				case 2:
					if (isEntryNull()) {
						return;
					}
					// The popup gets the car id, title, description and net price, then hands back
					// the share content to publish.
					SharePop sharePop = new SharePop(MyShopCarDetailActivity.this, mEntity.getCar_id(), "3",
							mEntity.getTitle(), mEntity.getDescription(),mEntity.getNet_price(),
							new SharePop.ShareListener() {
								@Override
								public void shareContent(ShareContentEntity shareEntity) {
									String carDes = shareEntity.getDesc();
									String title = shareEntity.getTitle();
									String imagePath = shareEntity.getImage();
									String url = shareEntity.getExtenal_url();
									// Opens the share sheet with the description, title, image and
									// external URL from the popup's entity.
									SharedUtil.showShare(MyShopCarDetailActivity.this, carDes, title, imagePath, url);
									// The long toast warns that the shared page will show the
									// user's phone number in place of the original seller's.
									Toast toast = Toast.makeText(MyShopCarDetailActivity.this,"分享后的页面，您的电话将替换原有卖家电话。请留意。",Toast.LENGTH_LONG);
									// toast is declared a Toast, so the test holds and the display
									// goes through VdsAgent, which lets the analytics agent record
									// it.
									if (!(toast instanceof Toast)) {
										toast.show();
									} else {
										VdsAgent.showToast((Toast) toast);
									}
								}
							});
					// The same pattern routes the popup display through VdsAgent; it is anchored
					// to the price text and centred vertically.
					if (!(sharePop instanceof PopupWindow)) {
						sharePop.showAtLocation(mCarPriceTex, Gravity.CENTER_VERTICAL, 0, 0);
					} else {
						VdsAgent.showAtLocation((PopupWindow) sharePop, mCarPriceTex, Gravity.CENTER_VERTICAL, 0, 0);
					}
					break;
				}
			}
		});

	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// Analytics hooks. Every exit path below calls onClickEventExit so that it pairs with this
		// enter call.
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Shared by the cases that use setClass; the other cases build their own intents.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.car_detail_contact:
			if (isEntryNull()) {
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			String phone = mEntity.getMobile();
			// ACTION_CALL dials at once rather than opening the dialer, which the platform permits
			// only with the call-phone permission.
			Intent intent1 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
			startActivity(intent1);
			break;
		case R.id.car_detail_link:
			if (isEntryNull()) {
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			intent.setClass(MyShopCarDetailActivity.this, CarReleaseHistoryActivity.class);
			intent.putExtra("car_id", mEntity.getCar_id());
			startActivity(intent);
			break;
		case R.id.car_detail_see_trend:
			if (isEntryNull()) {
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			// The flag comes from questNewPriceTrend: with a new-car price the trend screen opens
			// for this model and region; otherwise the user picks a model.
			if (hasNewCarPrice) {
				intent.setClass(MyShopCarDetailActivity.this, CarPriceTrendActivity.class);
				intent.putExtra("model_id", mEntity.getModel_id());
				intent.putExtra("geo_code", mEntity.getGeo_code());
				startActivity(intent);
			} else {
				if (mBrandPop == null) {
					// The brand list is read from the local brand database once, when the popup is
					// first built.
					mBrandPop = new BrandPop(MyShopCarDetailActivity.this, CarBrandDataBaseHelper
							.getBrandList(MyShopCarDetailActivity.this), new BrandPop.BrandSeriesModelIdCallBack() {

						@Override
						public void getBrandSeriesModelId(String brandId, String seriesId, String modelId,
								String carFullName) {
							Intent intent = new Intent(MyShopCarDetailActivity.this, NewCarPriceShowActivity.class);
							// The model id is trimmed before it is handed to the new-car price
							// screen.
							intent.putExtra("model_id", modelId.trim());
							intent.putExtra("title", carFullName);
							startActivity(intent);
						}
					});
				}

				// Preselects the car's own brand and series on every show, so a reused popup
				// starts from this car again.
				mBrandPop.showParticularBrandSeries(mEntity.getBrand_id(), mEntity.getSeries_id());
				if (!(mBrandPop instanceof PopupWindow)) {
					mBrandPop.showAtLocation(v, Gravity.FILL, 0, 0);
				} else {
					VdsAgent.showAtLocation((PopupWindow) mBrandPop, v, Gravity.FILL, 0, 0);
				}
			}
			break;
		// The braces scope oldCarIntent to this case.
		case R.id.check_esc: {
			if (isEntryNull()) {
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			// The used-car price screen gets the car id, the series id and the series name as its
			// title.
			Intent oldCarIntent = new Intent(MyShopCarDetailActivity.this, Second_Car_Price_Show_acty.class);
			oldCarIntent.putExtra("car_id", mEntity.getCar_id());
			oldCarIntent.putExtra("title", mEntity.getSeries());
			oldCarIntent.putExtra("series_id", mEntity.getSeries_id());
			startActivity(oldCarIntent);
		}
			break;
		case R.id.car_detail_see_config:
			if (isEntryNull()) {
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			// The config screen receives its values inside a Bundle stored under the extra key
			// "bundle", not as top-level extras.
			intent.setClass(MyShopCarDetailActivity.this, ConfigureActivity.class);
			bundle.putString("car_id", mEntity.getCar_id());
			bundle.putString("model_id", mEntity.getModel_id());
			bundle.putString("config_title", mEntity.getTitle());
			bundle.putString("geo_code", mEntity.getGeo_code());
			intent.putExtra("bundle", bundle);
			startActivity(intent);
			break;
		case R.id.cha_kan:
			if (isEntryNull()) {
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			// Opens the apply page in a web view using the server-given URL and title.
			Intent intent2 = new Intent(MyShopCarDetailActivity.this, CheckWebViewActivity.class);
			intent2.putExtra("url", mEntity.getApply_h5_url());
			intent2.putExtra("title", mEntity.getApply_title());
			startActivity(intent2);
			break;
		case R.id.see_price:
			if (isEntryNull()) {
				NBSEventTraceEngine.onClickEventExit();
				return;
			}
			// The quote view opens the same apply URL in the check-report screen, without a title.
			Intent inten = new Intent(MyShopCarDetailActivity.this, CheckCarShowDetailActivity.class);
			inten.putExtra("url", mEntity.getApply_h5_url());
			startActivity(inten);
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * Maps type 1 to detection, 2 to transfer and 3 to logistics. For example, type 2 puts the
	 * transfer label into the message, and confirming calls applyTransfer. Any other type leaves
	 * the label empty, and confirming then does nothing and leaves the dialog open.
	 */
	public void createDialog(int type) {
		String typeString = "";
		switch (type) {
		case CHECK_TYPE:
			typeString = "代办检测";
			break;
		case GUOHU_TYPE:
			typeString = "代办过户";
			break;
		case WULIU_TYPE:
			typeString = "代办物流";
			break;
		}
		String content = "您点击“确定”按钮后，我们会打电话与您联系，请保持电话畅通，您将获得" + typeString + "的费用和手续方面的信息。谢谢！";
		final Dialog dialog = new Dialog(this, R.style.dialog);
		// A throwaway LinearLayout parent with attachToRoot false lets the layout's root
		// parameters resolve without attaching the view to that parent.
		View view = LayoutInflater.from(this).inflate(R.layout.apply_dialog_layout, new LinearLayout(this), false);
		dialog.setContentView(view);
		FontTextView cancelTex = (FontTextView) dialog.findViewById(com.easemob.redpacketui.R.id.cancel);
		FontTextView callOutTex = (FontTextView) dialog.findViewById(R.id.call_out);
		FontTextView dialogContentTex = (FontTextView) dialog.findViewById(R.id.dialog_content);
		dialogContentTex.setText(content);
		callOutTex.setText("确定");
		cancelTex.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSEventTraceEngine.onClickEventEnter(v, this);
				dialog.dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		callOutTex.setOnClickListener(new View.OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// Reads mEntity without a null check, so the dialog should only be shown after the
				// detail has loaded.
				switch (type) {
				case CHECK_TYPE:
					applyDetect(mEntity.getCar_id());
					dialog.dismiss();
					break;
				case GUOHU_TYPE:
					applyTransfer(mEntity.getCar_id());
					dialog.dismiss();
					break;
				case WULIU_TYPE:
					applyTransport(mEntity.getCar_id());
					dialog.dismiss();
					break;
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		// dialog is a Dialog, so the display goes through VdsAgent.showDialog.
		if (!(dialog instanceof Dialog)) {
			dialog.show();
		} else {
			VdsAgent.showDialog((Dialog) dialog);
		}
	}

	/**
	 * Toggles the More popup. When open, it is dismissed; otherwise it is shown at the top right
	 * of the right title view, offset by the width13 and height65 dimensions.
	 */
	@Override
	public void onClickRight() {
		if (mMorePop.isShowing()) {
			mMorePop.dismiss();
		} else {
			View rightView = getRightView();
			int offsetX = getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.width13);
			int offsetY = getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.height65);
			if (!(mMorePop instanceof PopupWindow)) {
				mMorePop.showAtLocation(rightView, Gravity.RIGHT | Gravity.TOP, offsetX, offsetY);
			} else {
				VdsAgent.showAtLocation((PopupWindow) mMorePop, rightView, Gravity.RIGHT | Gravity.TOP, offsetX, offsetY);
			}
		}

	}

	@Override
	public void onClickRightImageView() {

	}

	/**
	 * Builds one NetworkImageView per image, loading the small URL (s) into it and appending the
	 * big URL (b) to mBigImages. Page i therefore opens the viewer at position i with the full
	 * big-image list. With a single image the dot indicator is hidden. A non-empty list is
	 * required, and the caller ensures it.
	 */
	private void showPic(List<ImageEntity> images) {
		List<NetworkImageView> networkImageViewList = new ArrayList<NetworkImageView>();
		int size = images.size();
		for (int i = 0; i < size; i++) {
			ImageEntity entity = images.get(i);
			String imageUrl = entity.getS();
			String bigImgUrl = entity.getB();
			NetworkImageView niv = new NetworkImageView(this);
			niv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			NetWorking.getInstance(MyShopCarDetailActivity.this).img(imageUrl, niv);
			// A final copy of the index, so that each anonymous listener captures its own
			// position.
			final int pos = i;
			niv.setOnClickListener(new View.OnClickListener() {
				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					NBSEventTraceEngine.onClickEventEnter(v, this);
					Intent intent = new Intent(MyShopCarDetailActivity.this, BrowseBigPicActivity.class);
					intent.putStringArrayListExtra("photoList", mBigImages);
					intent.putExtra("pos", pos);
					startActivity(intent);
					NBSEventTraceEngine.onClickEventExit();
				}
			});
			networkImageViewList.add(niv);
			mBigImages.add(bigImgUrl);
		}

		// The two drawables are the focused and normal indicator dots.
		mCarPicView.setBuilder(new ExViewPager.Builder().setAdsModels(networkImageViewList).setIndicationConversionPic(
				new int[] { R.drawable.dot_focused, R.drawable.dot_normal }));

		if (networkImageViewList.size() == 1) {
			mCarPicView.setIndicatorLayoutVisible(View.GONE);
		}
		// Pages and indicator settings must be set through setBuilder before execute runs.
		mCarPicView.execute();
	}

	/**
	 * GET to the detail endpoint with the car id and car_type 5 as a number, while the favourite
	 * and share posts send car_type as the string "5".
	 */
	public void questCarDetail(String carId) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("car_id", carId);
		params.put("car_type", 5);
		NetWorking.getInstance(MyShopCarDetailActivity.this).get(Urls.getUrl("/car/v1/detail", params),
				new CarSourceCompileListener<PersonCarDetailEntity>(MyShopCarDetailActivity.this) {
					@Override
					public void success(PersonCarDetailEntity entity) {
						mEntity = entity;
						String modle_id = entity.getModel_id();
						String geo_code = entity.getGeo_code();
						// 请求新车价格趋势
						questNewPriceTrend(modle_id, geo_code);
						mCarPriceLinkTex.setVisibility(View.VISIBLE);
						mCarDesTex.setText(entity.getTitle());
						// The net price is shown with the unit 万 appended, for example "12.5"
						// becomes "12.5万".
						mCarPriceTex.setText(entity.getNet_price() + "万");
						mMileTex.setText(entity.getMileage());
						mEmissionTex.setText(entity.getEmission_standard());
						mPaiTex.setText(entity.getDisplacement());
						mGearBoxTex.setText(entity.getGearbox());
						mDateTex.setText(entity.getLicence_date());
						mAddressTex.setText(entity.getLicense_plate_city());

						String desc = entity.getDescription();
						if (!TextUtils.isEmpty(desc)) {
							// Turns literal backslash-n pairs from the server into real line
							// breaks, so "a\nb" written with a backslash shows on two lines. Null
							// or empty text is skipped, because replace cannot run on null.
							desc = desc.replace("\\n", "\n");
						}
						mShuoMingTex.setText(desc);
						// 是否是多站发布
						String isMorePublish = entity.getIs_multisite();
						// For a single-site listing the badge is hidden, the link image gets a
						// right margin of width100, and the history text loses its margins so it
						// sits where the badge was.
						if (TextUtils.equals("0", isMorePublish)) {
							mMoreOnePublish.setVisibility(View.GONE);
							FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLinkImg.getLayoutParams();
							params.setMargins(0, 0, getResources().getDimensionPixelSize(
									com.norrevo.extend.R.dimen.width100), 0);
							mLinkImg.setLayoutParams(params);

							params = (FrameLayout.LayoutParams) mCarPriceLinkTex.getLayoutParams();
							params.setMargins(0, 0, 0, 0);
							mCarPriceLinkTex.setLayoutParams(params);
						} else {
							mMoreOnePublish.setVisibility(View.VISIBLE);
						}
						// 是否已经收藏
						String isCollect = entity.getIs_favourite();
						// Sets the popup label to match the server state: "收藏" (favourite) for
						// "0", otherwise "取消收藏" (cancel favourite).
						if (TextUtils.equals("0", isCollect)) {
							mMorePop.setShouCangState("收藏");
						} else {
							mMorePop.setShouCangState("取消收藏");
						}

						String isOffline = entity.getIs_offline();
						// 是否是已下架
						if (TextUtils.equals("1", isOffline)) {
							// For an offline car, the root view blocks touches, the badge appears,
							// and the right-button listener is removed so the More popup can no
							// longer be opened.
							mRootView.setmTouchOffset(true);
							mOfflineImg.setVisibility(View.VISIBLE);
							setOnRightClickListener(null);
						}
						// 是否有图片
						List<ImageEntity> list = entity.getImage();
						// A null or empty image list shows the placeholder instead of the pager.
						if (list != null && list.size() >= 1) {
							showPic(list);
						} else {
							mCarPicView.setVisibility(View.GONE);
							mWUTUImg.setVisibility(View.VISIBLE);
						}

						// The history image and link are hidden when show_history_flag is "0"; for
						// any other value they stay visible.
						if (TextUtils.equals("0", entity.getShow_history_flag())) {
							mLinkImg.setVisibility(View.GONE);
							mCarPriceLinkTex.setVisibility(View.GONE);

						}
						// With show_apply_flag "1", mLin is hidden and the apply title and
						// description are filled in.
						if (TextUtils.equals("1", entity.getShow_apply_flag())) {
							mLin.setVisibility(View.GONE);
							mTitleContentTex.setText(entity.getApply_title());
							mContent.setText(entity.getApply_desc());

						}

						// The same flag shows the quote panel. For example, 3 quotes with a
						// minimum of 200 read "有3个检测机构报价，低至200元起，查看报价".
						if (TextUtils.equals("1", entity.getShow_apply_flag())) {
							mFram_jiance.setVisibility(View.VISIBLE);
							mAllShop.setText("有" + entity.getCof_check_quote() + "个检测机构报价，低至"
									+ entity.getMin_check_quote() + "元起，查看报价");
						} else {
							mFram_jiance.setVisibility(View.GONE);
						}

					}
				});
	}

	/**
	 * GET for the new-car price by model and region. An empty current price hides the price
	 * container and clears hasNewCarPrice; otherwise it shows "新车参考价:X万" with the trend link and
	 * sets the flag.
	 */
	private void questNewPriceTrend(String model_id, String geo_code) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("model_id", model_id);
		params.put("geo_code", geo_code);
		NetWorking.getInstance(MyShopCarDetailActivity.this).get(Urls.getUrl("/car_models/v1/price", params),
				new CarSourceCompileListener<NewPriceModel>(MyShopCarDetailActivity.this) {
					@Override
					public void success(NewPriceModel newPriceModel) {
						if (TextUtils.isEmpty(newPriceModel.getCurrent_new_price())) {
							mCarNewPriceTex.setText("暂无新车参考价");
							mPriceContainer.setVisibility(View.GONE);
							hasNewCarPrice = false;
						} else {
							mCarNewPriceTex.setText("新车参考价:" + newPriceModel.getCurrent_new_price() + "万");
							mCheckCarTrendTex.setVisibility(View.VISIBLE);
							hasNewCarPrice = true;
						}
						String trendType = newPriceModel.getPrice_trend();
						// The spread always gets 万 appended; it is used only by the rise and fall
						// branches.
						String trendPrice = newPriceModel.getPrice_spread() + "万";
						// "-1" means a fall and "1" a rise, for example "-1" with spread "0.5"
						// gives "一个月内下降0.5万". "0" hides the label, and any other value leaves it
						// as the layout set it.
						if (TextUtils.equals("-1", trendType)) {
							mCarTrendPriceTex.setText("一个月内下降" + trendPrice);
						} else if (TextUtils.equals("1", trendType)) {
							mCarTrendPriceTex.setText("一个月内上涨" + trendPrice);
						} else if (TextUtils.equals("0", trendType)) {
							mCarTrendPriceTex.setVisibility(View.GONE);
						}
					}
				});
	}

	/**
	 * POST that favourites the car using the user_id and auth_code saved in the application's
	 * shared preferences, which default to empty strings.
	 */
	private void addFavourite(String car_id) {
		String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
		String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", userId);
		params.put("auth_code", auth_code);
		params.put("car_id", car_id);
		params.put("car_type", "5");
		NetWorking.getInstance(this).post(Urls.BASE_URL + "/favourite/v1/add", params,
				new CarSourceCompileListener(this) {
					@Override
					public void success(String result) {
						try {
							showToast("收藏成功");
							// The new favourite_id is stored in mEntity so that a later cancel can
							// send it. The toast comes before the parse, so a JSON error still
							// shows success but leaves the entity and label unchanged.
							String favouriteId = NBSJSONObjectInstrumentation.init(result).getString("favourite_id");
							mEntity.setFavourite_id(favouriteId);
							mEntity.setIs_favourite("1");
							mMorePop.setShouCangState("取消收藏");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	}

	/**
	 * POST that cancels the favourite, sending the single stored id under the plural key
	 * favourite_ids.
	 */
	private void cancelFavourite(String favouriteId) {
		String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
		String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", userId);
		params.put("auth_code", auth_code);
		params.put("favourite_ids", favouriteId);
		NetWorking.getInstance(this).post(Urls.BASE_URL + "/favourite/v1/cancel", params,
				new CarSourceCompileListener(this) {
					@Override
					public void success(String result) {
						showToast("取消收藏");
						mMorePop.setShouCangState("收藏");
						// Only the flag is reset; the old favourite_id stays until a later add
						// overwrites it.
						mEntity.setIs_favourite("0");
					}
				});

	}

	/**
	 * The three apply calls post the same user, auth and car parameters to different endpoints,
	 * showing a fixed toast on success and the server's message on failure.
	 */
	private void applyTransfer(String car_id) {
		String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
		String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", userId);
		params.put("auth_code", auth_code);
		params.put("car_id", car_id);
		NetWorking.getInstance(this).post(Urls.BASE_URL + "/apply/v1/apply_4_transfer", params,
				new CarSourceCompileListener(this) {
					@Override
					public void success(String result) {
						showToast("代办过户申请已提交");
					}

					@Override
					public void failMessage(String err_msg) {
						showToast(err_msg);
					}
				});

	}

	private void applyDetect(String car_id) {
		String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
		String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", userId);
		params.put("auth_code", auth_code);
		params.put("car_id", car_id);

		NetWorking.getInstance(this).post(Urls.BASE_URL + "/apply/v1/apply_4_detect", params,
				new CarSourceCompileListener(this) {
					@Override
					public void success(String result) {
						showToast("代办检测申请已提交");
					}

					@Override
					public void failMessage(String err_msg) {
						showToast(err_msg);
					}
				});

	}

	private void applyTransport(String car_id) {
		String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
		String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", userId);
		params.put("auth_code", auth_code);
		params.put("car_id", car_id);

		NetWorking.getInstance(this).post(Urls.BASE_URL + "/apply/v1/apply_4_transport", params,
				new CarSourceCompileListener(this) {
					@Override
					public void success(String result) {
						showToast("代办物流申请已提交");
					}

					@Override
					public void failMessage(String err_msg) {
						showToast(err_msg);
					}
				});
	}

	/**
	 * POST for share content with share_to "1"; the result is kept in mShareEntity.
	 */
	private void requestShareContent(String car_id) {
		String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
		String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", userId);
		params.put("auth_code", auth_code);
		params.put("car_id", car_id);
		params.put("car_type", "5");
		params.put("share_to", "1");
		NetWorking.getInstance(this).post(Urls.BASE_URL + "/car/v1/share", params,
				new CarSourceCompileListener<ShareContentEntity>(this) {
					@Override
					public void success(ShareContentEntity shareContentEntity) {
						mShareEntity = shareContentEntity;
					}
				});
	}

	/**
	 * True until the detail request has succeeded; used as the guard by every click case that
	 * reads the entity.
	 */
	private boolean isEntryNull() {
		return mEntity == null;
	}

	/**
	 * Each lifecycle override notifies the monitoring agent with the class name before running the
	 * superclass step.
	 */
	@Override
	public void onPostCreate(Bundle bundle) {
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
