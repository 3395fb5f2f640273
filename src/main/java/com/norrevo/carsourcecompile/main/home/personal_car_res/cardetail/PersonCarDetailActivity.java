/*
 * Shows one personal car listing, fetched by the "car_id" intent extra, and offers the actions a
 * buyer can take on it. findView binds the widgets, setEvent attaches click handlers, and initData
 * starts the detail request and builds the "more" popup. The detail response is stored in mEntity
 * and fills the page. It also starts a second request for the new-car reference price, which sets
 * hasNewCarPrice. Click handlers and popup items read mEntity and skip their work while it is
 * still null. They either open other screens or post favourite, apply, call or tag requests that
 * carry user_id and auth_code from the application's shared preferences. After the seller is
 * called, the isShowFlagDialog flag makes onStop show a tag dialog, and a tag accepted by the
 * server closes this screen.
 */
package com.norrevo.carsourcecompile.main.home.personal_car_res.cardetail;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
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
import com.norrevo.carsourcecompile.main.home.car_res.view.CarDetailMorePop;
import com.norrevo.carsourcecompile.main.home.car_res.view.SharePop;
import com.norrevo.carsourcecompile.main.home.config_inquire.ConfigureActivity;
import com.norrevo.carsourcecompile.main.home.friend_car_res.model.NewPriceModel;
import com.norrevo.carsourcecompile.main.home.new_car_price.CarPriceTrendActivity;
import com.norrevo.carsourcecompile.main.home.new_car_price.NewCarPriceShowActivity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.adapter.FlagCarAdapter;
import com.norrevo.carsourcecompile.main.home.personal_car_res.inform.PersonInformCarActivity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.model.ImageEntity;
import com.norrevo.carsourcecompile.main.home.personal_car_res.model.InformCarModel;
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

/**
 * 个人车资源详情
 */
@NBSInstrumented
public class PersonCarDetailActivity extends BaseActivity implements View.OnClickListener,
		TitleView.OnClickRightListener, TraceFieldInterface {

	/**
	 * Custom root layout that receives setmTouchOffset(true) when the listing has been taken
	 * offline.
	 */
	private CarDetailRootView mRootView;// 根view
	/**
	 * Container for the new-car reference price block, hidden when the price response has no
	 * current price.
	 */
	private FrameLayout mNewPriceContainer;
	private View mMarginView;
	private ExViewPager mCarPicView;// 车辆图片
	private TextView mCarDesTex;// 车辆介绍
	private TextView mCarPriceTex;// 售价
	private TextView mCarPriceLinkTex;// 发布链
	
	private TextView mCarNewPriceTex;// 新车参考价格
	private TextView mCarTrendPriceTex;// 新车价格变化
	private TextView mCheckCarTrendTex;// 查看趋势
	private TextView mCheckCarTrendTex1;// 查看趋势1
	private TextView mCheckConfigTex;// 查看配置
	private TextView mCheck_esz;//查看二手车价格
	private TextView mMileTex;// 公里数
	private TextView mEmissionTex;// 排放标准
	private TextView mPaiTex;// 排量
	private TextView mGearBoxTex;// 变速器
	private TextView mDateTex;// 上牌日期
	private TextView mAddressTex;// 车牌所在城市
	private TextView mShuoMingTex;// 简短说明
	private TextView mContactTex;// 联系方式
	private LinearLayout mLin;
	private ImageView mLinkImg;
	private FrameLayout mFram_jiance;
	private FontTextView mLowPrice;//最低报价(元)
	private FontTextView mShopNum,mAllShop;//XX家商铺报价.  查看报价
	private TextView mContent;// 申请说明
	private TextView mTitleContentTex;// 申请标题
	private TextView mChaKanTex;//查看
	private ShareContentEntity mShareEntity;//分享内容
	private TextView mMoreOnePublish;// 多站点发布
	private BrandPop mBrandPop;// 品牌选择器
	private ImageView mOfflineImg;// 是否已下架图片
	private ImageView mWUTUImg;// 无图时显示的图片
	/**
	 * Null until the detail request succeeds, which is why the click handlers check isEntryNull()
	 * or mEntity before reading it. Favourite state changes update it in place.
	 */
	private PersonCarDetailEntity mEntity;// 车资源详情实体

	/**
	 * Created in initData, and the detail response already calls setShouCangState on it, so it
	 * must exist before that response is handled.
	 */
	private CarDetailMorePop mMorePop;// 更多pop
	/**
	 * Set to true only when the user taps "呼叫" in the contact dialog. onStop checks it to show the
	 * tag dialog, and createFlagDialog resets it to false.
	 */
	private boolean isShowFlagDialog;// 是否显示标记对话框
	/**
	 * Large-image URLs, filled in the same loop that builds the pager pages, so pager index i
	 * matches list index i and can be passed as "pos" to the big-picture browser.
	 */
	private ArrayList<String> mBigImages;// 大图的网络连接
	/**
	 * Service codes passed to createDialog, which picks the prompt text and the apply request from
	 * them.
	 */
	private static final int CHECK_TYPE = 1;// 检测业务
	private static final int GUOHU_TYPE = 2;// 过户业务
	private static final int WULIU_TYPE = 3;// 物流业务
	/**
	 * Stays false until the price request reports a non-empty current new price. The "see trend 1"
	 * click uses it to choose between the trend screen and the brand picker.
	 */
	private boolean hasNewCarPrice;// 是否有新车参考价报价
	
	@Override
	public void findView() {
		// The title texts are set before setContentView here. The order only matters to
		// BaseActivity's own view handling.
		setTitleViewText("个人车详情");
		setRightText("更多");
		setContentView(R.layout.person_car_detail_layout);
		mRootView = (CarDetailRootView) findViewById(R.id.root_view);
		mWUTUImg = (ImageView) findImageView(R.id.wu_tu);
		mNewPriceContainer = (FrameLayout) findViewById(R.id.new_car_container);
		mMarginView = findViewById(R.id.margin_view);
		mOfflineImg = (ImageView) findImageView(R.id.offine_img);
		mCarPicView = (ExViewPager) findViewById(R.id.car_pics);
		mCarDesTex = (TextView) findFontTextView(R.id.car_detail_des);
		mCarPriceTex = (FontTextView) findFontTextView(R.id.car_detail_price);

		mLinkImg = (ImageView) findImageView(R.id.link_img);
		mCarPriceLinkTex = (FontTextView) findFontTextView(R.id.car_detail_link);
		mMoreOnePublish = (TextView) findFontTextView(R.id.more_one_publish);
		mCarNewPriceTex = (TextView) findFontTextView(R.id.car_detail_new_price);
		mCarTrendPriceTex = (TextView) findFontTextView(R.id.car_detail_trend_price);
		mCheckCarTrendTex = (TextView) findFontTextView(R.id.car_detail_see_trend);
		mCheckCarTrendTex1 = (TextView) findFontTextView(R.id.car_detail_see_trend1);
		mCheckConfigTex = (TextView) findFontTextView(R.id.car_detail_see_config);
		mCheck_esz = (TextView) findFontTextView(R.id.check_esc);
		mMileTex = (TextView) findFontTextView(R.id.car_detail_mile);
		mEmissionTex = (TextView) findFontTextView(R.id.car_detail_emission);
		mPaiTex = (TextView) findFontTextView(R.id.car_detail_pai);
		mGearBoxTex = (TextView) findFontTextView(R.id.car_detail_gear_box);
		mDateTex = (TextView) findFontTextView(R.id.car_detail_date);
		mAddressTex = (TextView) findFontTextView(R.id.car_detail_address);
		mShuoMingTex = (TextView) findFontTextView(R.id.car_detail_shuo_ming);
		mContactTex = (FontTextView) findFontTextView(R.id.car_detail_contact);
		mTitleContentTex = (TextView) findFontTextView(R.id.title_content);
		mChaKanTex = (TextView) findFontTextView(R.id.cha_kan);
		mContent = (TextView) findFontTextView(R.id.content);
		mLin = (LinearLayout) findViewById(R.id.lin);
		mFram_jiance = (FrameLayout) findViewById(R.id.fram_ll);
		mLowPrice = (FontTextView) findFontTextView(R.id.jiance_price);
		mShopNum = (FontTextView) findFontTextView(R.id.shop_num);
		mAllShop = (FontTextView) findFontTextView(R.id.see_price);
	}

	@Override
	public void setEvent() {
		// The "more" title button shares the activity as its listener through onClickRight, while
		// the widgets below are all routed into onClick by view id.
		mCarPriceLinkTex.setOnClickListener(this);
		mCheckCarTrendTex.setOnClickListener(this);
		mCheckCarTrendTex1.setOnClickListener(this);
		mCheckConfigTex.setOnClickListener(this);
		mContactTex.setOnClickListener(this);
		mCheck_esz.setOnClickListener(this);
		mChaKanTex.setOnClickListener(this);
		setOnRightClickListener(this);
		mAllShop.setOnClickListener(this);
	}
	@Override
	public void initData() {
		// Created before the request is sent, so showPic always has a list to append to when
		// images arrive.
		mBigImages = new ArrayList<String>();
		String car_id = getIntent().getStringExtra("car_id");
		questCarDetail(car_id);
		// Item types from the popup are 1 for favourite, 2 for share and 3 for report. Each one
		// returns early while the detail has not loaded.
		mMorePop = new CarDetailMorePop(PersonCarDetailActivity.this, new CarDetailMorePop.ClickListener() {
			
			@Override
			public void clickItem(int type) {
				switch (type) {
				case 1:// 收藏
					if (isEntryNull()) {
						return;
					}
					String isCollect = mEntity.getIs_favourite();
					// An is_favourite value of "0" means not yet favourited. Any other value
					// cancels, using the favourite_id kept on the entity from the detail response
					// or from addFavourite.
					if (TextUtils.equals("0", isCollect)) {// 收藏
						String car_id = mEntity.getCar_id();
						addFavourite(car_id);
					} else {// 取消收藏
						String favouriteId = mEntity.getFavourite_id();
						cancelFavourite(favouriteId);
					}
					break;
				case 2:// 分享
					if (isEntryNull()) {
						return;
					}
					// The "3" argument is the same personal-car type code that the detail request
					// sends as car_type.
					SharePop sharePop = new SharePop(PersonCarDetailActivity.this,
							mEntity.getCar_id(), "3", mEntity.getTitle(), mEntity.getDescription(),mEntity.getNet_price(), new SharePop.ShareListener() {

								@Override
								public void shareContent(
										ShareContentEntity shareEntity) {// 分享的内容
									// When the share pop delivers its content, the description,
									// title, image and external URL are passed straight to
									// SharedUtil.showShare, followed by a notice about the phone
									// number.
									String carDes = shareEntity.getDesc();
									String title = shareEntity.getTitle();
									String imagePath = shareEntity
											.getImage();
									String url = shareEntity.getExtenal_url();
									SharedUtil.showShare(
											PersonCarDetailActivity.this,
											carDes, title, imagePath, url);
									Toast mToast = Toast.makeText(PersonCarDetailActivity.this, "分享后的页面，您的电话将替换原有卖家电话。请留意。", 1);
									if (mToast instanceof Toast) {
										VdsAgent.showToast(mToast);
									}else {
										mToast.show();
									}
								}

							});
					if (sharePop instanceof PopupWindow) {
						VdsAgent.showAtLocation((PopupWindow) sharePop, mCarPriceTex, 16, 0, 0);
					} else {
						sharePop.showAtLocation(mCarPriceTex, 16, 0, 0);
					}
					break;
				case 3:// 举报
					if (isEntryNull()) {
						return;
					}
					// The report screen receives the car id and uses the listing title as its
					// description text.
					Intent informIntent = new Intent(
							PersonCarDetailActivity.this,
							PersonInformCarActivity.class);
					informIntent.putExtra("car_id", mEntity.getCar_id());
					informIntent.putExtra("car_des", mEntity.getTitle());
					startActivity(informIntent);
					break;
				default:
					break;
				}
			}
		});
		
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		 VdsAgent.onClick(this, v);
		 NBSEventTraceEngine.onClickEventEnter(v, this);
		// One Intent and one Bundle are built for every click. Only the configuration case puts
		// the bundle into the intent, and several cases build their own Intent instead.
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.car_detail_link:// 发布链
			if (isEntryNull()) {
				break;
			}
			intent.setClass(this, CarReleaseHistoryActivity.class);
			intent.putExtra("car_id", mEntity.getCar_id());
			startActivity(intent);
			break;
		case R.id.car_detail_see_trend1:// 查看价格趋势1
			if (isEntryNull()) {
				break;
			}
			// If a reference price was found, this goes straight to the price trend screen.
			// Otherwise it lets the user pick a model from the brand list and opens the new-car
			// price screen for that model.
			if (hasNewCarPrice) {
				intent.setClass(this, CarPriceTrendActivity.class);
				intent.putExtra("model_id", mEntity.getModel_id());
				intent.putExtra("geo_code", mEntity.getGeo_code());
				startActivity(intent);
			}else {
				// The brand popup is built once, on first use, from the local brand database and
				// then reused. Every open narrows it to the listing's brand and series.
				if (mBrandPop == null) {
					mBrandPop = new BrandPop(this, CarBrandDataBaseHelper.getBrandList(this) , new BrandPop.BrandSeriesModelIdCallBack() {
						
						@Override
						public void getBrandSeriesModelId(String brandId, String seriesId,
								String modelId, String carFullName) {
							Intent intent = new Intent(PersonCarDetailActivity.this,NewCarPriceShowActivity.class);
							// The model id is trimmed before it is passed on, so spaces around the
							// id from the picker do not reach the price screen.
							intent.putExtra("model_id", modelId.trim());
							intent.putExtra("title", carFullName);
							startActivity(intent);
						}
					});
				}
				mBrandPop.showParticularBrandSeries(mEntity.getBrand_id(), mEntity.getSeries_id());
				if (mBrandPop instanceof PopupWindow) {
					VdsAgent.showAtLocation((PopupWindow) mBrandPop, v, 0x77, 0, 0);
				} else {
					mBrandPop.showAtLocation(v, 0x77, 0, 0);
				}
			}
			break;
		case R.id.car_detail_see_trend:// 查看价格趋势
			if (isEntryNull()) {
				break;
			}
			intent.setClass(this, CarPriceTrendActivity.class);
			intent.putExtra("model_id", mEntity.getModel_id());
			intent.putExtra("geo_code", mEntity.getGeo_code());
			startActivity(intent);
			break;
		case R.id.check_esc:// 查看二手车价格
			if (isEntryNull()) {
				break;
			}
			Intent oldCarIntent = new Intent(this, Second_Car_Price_Show_acty.class);
			oldCarIntent.putExtra("car_id", mEntity.getCar_id());
			oldCarIntent.putExtra("title", mEntity.getSeries());
			oldCarIntent.putExtra("series_id", mEntity.getSeries_id());
			startActivity(oldCarIntent);
			break;
		case R.id.car_detail_see_config:// 查看配置
			if (isEntryNull()) {
				break;
			}
			intent.setClass(this, ConfigureActivity.class);
			// Unlike the other cases, the configuration screen reads its four values from a Bundle
			// stored under the "bundle" extra, not from top-level extras.
			bundle.putString("car_id", mEntity.getCar_id());
			bundle.putString("model_id", mEntity.getModel_id());
			bundle.putString("config_title", mEntity.getTitle());
			bundle.putString("geo_code", mEntity.getGeo_code());
			intent.putExtra("bundle", bundle);
			startActivity(intent);
			break;
		case R.id.cha_kan:
			if (isEntryNull()) {
				break;
			}
			// The check report page and the "see price" case both open the listing's apply_h5_url,
			// each in its own screen.
			Intent checkIntent = new Intent(this,CheckWebViewActivity.class);
			checkIntent.putExtra("url", mEntity.getApply_h5_url());
			checkIntent.putExtra("title", mEntity.getApply_title());
			startActivity(checkIntent);
			break;
		case R.id.see_price:// 查看报价
			if (mEntity == null) {
				break;
			}
			Intent seePriceIntent = new Intent(this, CheckCarShowDetailActivity.class);
			seePriceIntent.putExtra("url", mEntity.getApply_h5_url());
			startActivity(seePriceIntent);
			break;
		case R.id.car_detail_contact: // 联系方式
			// A missing entity and an empty mobile number both end in the same "no contact" toast,
			// so the dialog never opens without a number to show.
			if (mEntity == null || TextUtils.isEmpty(mEntity.getMobile())) {
				showToast("暂无联系方式");
				break;
			}
			String phone = mEntity.getMobile();
			String name = mEntity.getContactor();
			createContactDialog(name, phone);
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}
	
	/**
	 * 对话框
	 *
	 */
	public void createDialog(final int type) {
		String des = "";
		switch (type) {
		case CHECK_TYPE:
			des = "代办检测";
			break;
		case GUOHU_TYPE:
			des = "代办过户";
			break;
		case WULIU_TYPE:
			des = "代办物流";
			break;
		default:
			break;
		}
		// For example, type GUOHU_TYPE puts "代办过户" into the middle of this sentence.
		String content = "您点击“确定”按钮后，我们会打电话与您联系，请保持电话畅通，您将获得" + des + "的费用和手续方面的信息。谢谢！";
		final Dialog dialog = new Dialog(this, R.style.dialog);
		View view = LayoutInflater.from(this).inflate(
				R.layout.apply_dialog_layout, new LinearLayout(this), false);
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
				switch (type) {
				case CHECK_TYPE:// 代办检测
					// mEntity is read here without a null check, so this dialog assumes the detail
					// has already loaded.
					applyDetect(mEntity.getCar_id());
					dialog.dismiss();
					break;
				case GUOHU_TYPE:// 代办过户
					applyTransfer(mEntity.getCar_id());
					dialog.dismiss();
					break;
				case WULIU_TYPE:// 代办物流
					applyTransport(mEntity.getCar_id());
					dialog.dismiss();
					break;
				default:
					break;
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		if (dialog instanceof Dialog) {
			VdsAgent.showDialog(dialog);
		}else {
			dialog.show();
		}
	}

	/**
	 * 联系人对话框
	 * @param contact_Phone 
	 * @param contact_Name 
	 */
	private void createContactDialog(String contact_Name, String contact_Phone) {
		final Dialog dialog = new Dialog(this, R.style.dialog);
		View view = LayoutInflater.from(this).inflate(
				R.layout.contacts_dialog_layout, new LinearLayout(this), false);
		dialog.setContentView(view);
		FontTextView cancelTex = (FontTextView) dialog.findViewById(com.easemob.redpacketui.R.id.cancel);
		FontTextView callOutTex = (FontTextView) dialog.findViewById(R.id.call_out);
		FontTextView contactName = (FontTextView) dialog.findViewById(R.id.contact_name);
		FontTextView contactPhone = (FontTextView) dialog.findViewById(R.id.contact_phone);
		contactName.setText("联系人："+contact_Name);
		contactPhone.setText(contact_Phone);
		callOutTex.setText("呼叫");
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
				// The flag is set before the call activity starts, so that the onStop which
				// follows when the dialer takes over finds it true and shows the tag dialog.
				isShowFlagDialog = true;
				callSeller(mEntity.getCar_id(), mEntity.getMobile());
				// ACTION_CALL dials the number directly instead of only opening the dialer, which
				// on Android needs the CALL_PHONE permission.
				Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+mEntity.getMobile()));
				startActivity(callIntent);
				dialog.dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		if (dialog instanceof Dialog) {
			VdsAgent.showDialog(dialog);
		}else {
			dialog.show();
		}
	}
	
	@Override
	protected void onStop() {
		// The monitoring hook is called before super, matching the onStart hook below.
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
		// The dialog is created while the activity is stopping, so the user finds it on screen
		// when they come back from the call.
		if (isShowFlagDialog) {
			createFlagDialog();
		}
	}

	/**
	 * 标记对话框
	 */
	private void createFlagDialog() {
		final Dialog dialog = new Dialog(this, R.style.dialog);
		View view = LayoutInflater.from(this).inflate(
				R.layout.flag_dialog_layout, new FrameLayout(this), false);
		dialog.setContentView(view);
		GridView gridView = (GridView) dialog.findViewById(R.id.flag_grid);

		ImageView deleteBtn = (ImageView) dialog.findViewById(R.id.delete_btn);
		final FlagCarAdapter adapter = new FlagCarAdapter(this,
				R.layout.flag_dialog_item);
		// contents and types are matched by index, so the two arrays must keep the same length and
		// order. Each code is a distinct power of two, from "1" for the first label to "128" for
		// "收藏".
		String[] contents = { "信息不正确", "虚假车源", "此车已售", "索要定金", "无法过户", "联系不上", "稍后联系",
				"收藏" };
		String[] types = { "1", "2", "4", "8", "16", "32", "64", "128" };
		final List<InformCarModel> carModelList = new ArrayList<InformCarModel>();
		for (int i = 0; i < contents.length; i++) {
			InformCarModel carModel = new InformCarModel();
			carModel.setInformContent(contents[i]);
			carModel.setReason_type(types[i]);
			carModelList.add(carModel);
		}
		adapter.setItems(carModelList);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				VdsAgent.onItemClick(this, parent, view, position, id);
				 NBSEventTraceEngine.onItemClickEnter(view, position, this);
				InformCarModel carModel = (InformCarModel) adapter.getItems().get(position);
				// The last cell ("收藏", code "128") also adds the car to favourites before it posts
				// its tag. For example, position 7 of 8 triggers both requests.
				if (position == carModelList.size() - 1) {
					addFavourite(mEntity.getCar_id());
				}
				// addFlag finishes the activity when the tag request succeeds, so choosing any
				// cell eventually closes the detail page.
				addFlag(mEntity.getCar_id(),carModel.getReason_type());
				dialog.dismiss();
				 NBSEventTraceEngine.onItemClickExit();
			}
		});
		deleteBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				 NBSEventTraceEngine.onClickEventEnter(v, this);
				dialog.dismiss();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		if (dialog instanceof Dialog) {
			VdsAgent.showDialog(dialog);
		}else {
			dialog.show();
		}
		// Cleared after the dialog is shown, so a later stop without a new call does not show it
		// again.
		isShowFlagDialog = false;
	}

	@Override
	public void onClickRight() {// 更多
		if (mMorePop.isShowing()) {// 是否已弹出
			mMorePop.dismiss();
		} else {
			View rightView = getRightView();
			// The offsets come from dimension resources, so the popup's position below the right
			// title button follows the screen density.
			int xOffset = getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.width13);
			int yOffset = getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.height65);
			// 53 = Gravity.TOP | Gravity.RIGHT
			if (mMorePop instanceof PopupWindow) {
				VdsAgent.showAtLocation((PopupWindow) mMorePop, rightView, 53, xOffset, yOffset);
			} else {
				mMorePop.showAtLocation(rightView, 53, xOffset, yOffset);
			}

		}
	}

	@Override
	public void onClickRightImageView() {

	}

	/**
	 * Turns the image list into pager pages. Each page loads the small URL, and tapping it opens
	 * the big-picture browser at that page's index with the full list of big URLs.
	 */
	private void showPic(final List<ImageEntity> images) {
		List<NetworkImageView> networkImageViewList = new ArrayList<NetworkImageView>();
		int size = images.size();
		for (int i = 0; i < size; i++) {
			ImageEntity entity = images.get(i);
			String imageUrl = entity.getS();
			String bigImgUrl = entity.getB();
			// The loop index is copied into a final local so each click listener keeps its own
			// position.
			final int pos = i;
			NetworkImageView niv = new NetworkImageView(this);
			niv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			NetWorking.getInstance(PersonCarDetailActivity.this).img(
					imageUrl, niv);
			niv.setOnClickListener(new View.OnClickListener() {

				@Override
				@Instrumented
				public void onClick(View v) {
					VdsAgent.onClick(this, v);
					 NBSEventTraceEngine.onClickEventEnter(v, this);
					Intent intent = new Intent(
							PersonCarDetailActivity.this,
							BrowseBigPicActivity.class);
					intent.putStringArrayListExtra("photoList",
							mBigImages);
					intent.putExtra("pos", pos);
					startActivity(intent);
					 NBSEventTraceEngine.onClickEventExit();
				}
			});
			networkImageViewList.add(niv);
			mBigImages.add(bigImgUrl);
		}
		mCarPicView.setBuilder(new ExViewPager.Builder()
				.setAdsModels(networkImageViewList)
				.setIndicationConversionPic(
						new int[] { R.drawable.dot_focused,
								R.drawable.dot_normal }));
		// With exactly one picture, 8 is passed to the indicator visibility setter so no page dots
		// are shown for a single page.
		if (networkImageViewList.size() == 1) {
			mCarPicView.setIndicatorLayoutVisible(8);
		}
		// execute() is called last, after the builder and the indicator setting are in place.
		mCarPicView.execute();
	}

	/**
	 * 请求车源详情
	 */
	public void questCarDetail(String car_id) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("car_id", car_id);
		params.put("car_type",3);// 3表示个人车
		NetWorking.getInstance(this).get(Urls.getUrl("/car/v1/detail",params),
				new CarSourceCompileListener<PersonCarDetailEntity>(this) {

					@Override
					public void success(PersonCarDetailEntity entity) {
						mEntity = entity;
						String modle_id = entity.getModel_id();
						String geo_code = entity.getGeo_code();
						// Started before the views are filled. Its result arrives in a separate
						// callback that sets hasNewCarPrice and the price texts.
						questNewPriceTrend(modle_id, geo_code);
						mCarPriceLinkTex.setVisibility(View.VISIBLE);
						mCarDesTex.setText(entity.getTitle());
						// The net price is shown between a yuan sign and the ten-thousand unit,
						// for example "12.5" becomes "¥12.5万".
						mCarPriceTex.setText("¥"+entity.getNet_price() + "万");
						mMileTex.setText(entity.getMileage());
						mEmissionTex.setText(entity.getEmission_standard());
						mPaiTex.setText(entity.getDisplacement());
						mGearBoxTex.setText(entity.getGearbox());
						mDateTex.setText(entity.getLicence_date());
						mAddressTex.setText(entity.getLicense_plate_city());
						String desc = entity.getDescription();
						if (!TextUtils.isEmpty(desc)) {
							// Turns the two-character sequence backslash-n in the server text into
							// real line breaks, so "A\\nB" shows as two lines. Null or empty
							// descriptions are set unchanged.
							desc = desc.replace("\\n", "\n");
						}
						mShuoMingTex.setText(desc);
						String isMorePublish = entity.getIs_multisite();
						// For single-site listings the multi-site label is hidden, the link image
						// gets a right margin of the width100 dimension, and the link text margins
						// are cleared.
						if (TextUtils.equals("0", isMorePublish)) {// 单站点发布
							mMoreOnePublish.setVisibility(View.GONE);
							FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mLinkImg.getLayoutParams();
							params.setMargins(0, 0, getResources().getDimensionPixelSize(com.norrevo.extend.R.dimen.width100), 0);
							mLinkImg.setLayoutParams(params);
							FrameLayout.LayoutParams linkParams = (FrameLayout.LayoutParams) mCarPriceLinkTex.getLayoutParams();
							linkParams.setMargins(0, 0, 0, 0);
							mCarPriceLinkTex.setLayoutParams(linkParams);
						}else {// 多站点发布
							mMoreOnePublish.setVisibility(View.VISIBLE);
						}
						String isCollect = entity.getIs_favourite();
						if (TextUtils.equals("0", isCollect)) {
							mMorePop.setShouCangState("收藏");
						}else {
							mMorePop.setShouCangState("取消收藏");
						}
						String is_offline = entity.getIs_offline();
						// An offline listing disables the "more" button by removing its listener
						// and makes the contact text unclickable. It also turns on the root view's
						// touch offset mode.
						if (TextUtils.equals("1", is_offline)) {// 是否已被下架
							mRootView.setmTouchOffset(true);
							mOfflineImg.setVisibility(View.VISIBLE);
							setOnRightClickListener(null);
							mContactTex.setClickable(false);
						}
						List<ImageEntity> list = entity.getImage();
						// A null or empty image list hides the pager and shows the no-image
						// placeholder. showPic is never called with an empty list.
						if (list == null || list.size() < 1) {
							mCarPicView.setVisibility(View.GONE);
							mWUTUImg.setVisibility(View.VISIBLE);
						} else {
							showPic(list);
						}
						
						// History link visibility is set after the link text was made visible
						// above, so a "0" flag hides it again.
						if (TextUtils.equals("0", entity.getShow_history_flag())) {//是否展示,车辆历史发布，）0：否1：是
							mLinkImg.setVisibility(View.GONE);
							mCarPriceLinkTex.setVisibility(View.GONE);
						}
						if (TextUtils.equals("1", entity.getShow_apply_flag())) {
							mTitleContentTex.setText(entity.getApply_title());
							mContent.setText(entity.getApply_desc());
							mLin.setVisibility(View.GONE);
						}
						// The same flag as the check above also controls the inspection quote box.
						// For example, counts "3" and "200" give "有3个检测机构报价，低至200元起，查看报价".
						if (TextUtils.equals("1", entity.getShow_apply_flag())) {
							mFram_jiance.setVisibility(View.VISIBLE);
							mAllShop.setText("有"+entity.getCof_check_quote()+"个检测机构报价，低至"+entity.getMin_check_quote()+"元起，查看报价");
						}else {
							mFram_jiance.setVisibility(View.GONE);
						}
					}
				});
	}
	
	
	  /**
     * 请求新车参考价信息
     * @param model_id 
     * @param geo_code 
     */
    private void questNewPriceTrend(String model_id, String geo_code) {
    	HashMap<String, Object> params = new HashMap<String, Object>();
    	params.put("model_id", model_id);
    	params.put("geo_code", geo_code);
    	NetWorking.getInstance(this).get(Urls.getUrl("/car_models/v1/price", params),
    			new CarSourceCompileListener<NewPriceModel>(this) {

					@Override
					public void success(NewPriceModel newPriceModel) {
						// An empty current price hides the whole reference-price container and
						// clears hasNewCarPrice. A non-empty one sets the text and marks the price
						// as available.
						if (TextUtils.isEmpty(newPriceModel.getCurrent_new_price())) {
							mCarNewPriceTex.setText("暂无新车参考价");
							mNewPriceContainer.setVisibility(View.GONE);
							hasNewCarPrice = false;
						}else {
							mCarNewPriceTex.setText("新车参考价:"+newPriceModel.getCurrent_new_price()+"万");
							hasNewCarPrice = true;
						}
						String trendType = newPriceModel.getPrice_trend();
						String trendPrice = newPriceModel.getPrice_spread()+"万";
						// A trend of "-1" shows a drop and "1" shows a rise, both with the spread
						// in 万. "0" hides the line, and any other value leaves its visibility
						// unchanged.
						if (TextUtils.equals("-1", trendType)) {
							mCarTrendPriceTex.setVisibility(View.VISIBLE);
							mCarTrendPriceTex.setText("一个月内下降"+trendPrice);
						}else if (TextUtils.equals("1", trendType)) {
							mCarTrendPriceTex.setVisibility(View.VISIBLE);
							mCarTrendPriceTex.setText("一个月内上涨"+trendPrice);
						}else if (TextUtils.equals("0", trendType)) {
							mCarTrendPriceTex.setVisibility(View.GONE);
						}
					}
		});
	}

	/**
	 * 收藏
	 */
	private void addFavourite(String car_id) {
		String userId = CarSourceApplication.getApplication().getShare()
				.getString("user_id", "");
		String auth_code = CarSourceApplication.getApplication().getShare()
				.getString("auth_code", "");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", userId);
		params.put("auth_code", auth_code);
		params.put("car_id", car_id);
		params.put("car_type", "3");
		NetWorking.getInstance(PersonCarDetailActivity.this).post(Urls.BASE_URL + "/favourite/v1/add",
				params, new CarSourceCompileListener(this) {

					@Override
					public void success(String result) {
						try {
							showToast("收藏成功");
							// favourite_id is read from the raw JSON response. If it is missing,
							// the JSONException is caught after the success toast has already
							// shown, and the entity's state is not changed.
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
	 * 取消收藏
	 */
	private void cancelFavourite(String favouriteId) {
		String userId = CarSourceApplication.getApplication().getShare()
				.getString("user_id", "");
		String auth_code = CarSourceApplication.getApplication().getShare()
				.getString("auth_code", "");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", userId);
		params.put("auth_code", auth_code);
		params.put("favourite_ids", favouriteId);
		NetWorking.getInstance(PersonCarDetailActivity.this).post(Urls.BASE_URL
				+ "/favourite/v1/cancel", params,
				new CarSourceCompileListener(this) {

					@Override
					public void success(String result) {
						showToast("取消成功");
						mMorePop.setShouCangState("收藏");
						mEntity.setIs_favourite("0");
					}
				});
	}

	/**
	 * 申请代办过户
	 * @param car_id 
	 */
	private void applyTransfer(String car_id) {
		String userId = CarSourceApplication.getApplication().getShare()
				.getString("user_id", "");
		String auth_code = CarSourceApplication.getApplication().getShare()
				.getString("auth_code", "");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", userId);
		params.put("auth_code", auth_code);
		params.put("car_id", car_id);
		NetWorking.getInstance(PersonCarDetailActivity.this).post(Urls.BASE_URL
				+ "/apply/v1/apply_4_transfer", params,
				new CarSourceCompileListener(this) {

					@Override
					public void success(String result) {
						showToast("代办过户申请已提交");
					}

					@Override
					public void failMessage(String errMsg) {
						showToast(errMsg);
					}
				});
	}

	/**
	 * 申请代办检测
	 * @param car_id 
	 */
	private void applyDetect(String car_id) {
		String userId = CarSourceApplication.getApplication().getShare()
				.getString("user_id", "");
		String auth_code = CarSourceApplication.getApplication().getShare()
				.getString("auth_code", "");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", userId);
		params.put("auth_code", auth_code);
		params.put("car_id", car_id);
		NetWorking.getInstance(PersonCarDetailActivity.this).post(Urls.BASE_URL
				+ "/apply/v1/apply_4_detect", params,
				new CarSourceCompileListener(this) {

					@Override
					public void success(String result) {
						showToast("代办检测申请已提交");
					}

					@Override
					public void failMessage(String errMsg) {
						showToast(errMsg);
					}
				});
	}

	/**
	 * 申请代办物流
	 * @param car_id 
	 */
	private void applyTransport(String car_id) {
		String userId = CarSourceApplication.getApplication().getShare()
				.getString("user_id", "");
		String auth_code = CarSourceApplication.getApplication().getShare()
				.getString("auth_code", "");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", userId);
		params.put("auth_code", auth_code);
		params.put("car_id", car_id);
		NetWorking.getInstance(PersonCarDetailActivity.this).post(Urls.BASE_URL
				+ "/apply/v1/apply_4_transport", params,
				new CarSourceCompileListener(this) {

					@Override
					public void success(String result) {
						showToast("代办物流申请已提交");
					}

					@Override
					public void failMessage(String errMsg) {
						showToast(errMsg);
					}
				});
	}

	/**
	 * 请求分享内容
	 */
	private void requestShareContent(String car_id) {
		String userId = CarSourceApplication.getApplication().getShare()
				.getString("user_id", "");
		String auth_code = CarSourceApplication.getApplication().getShare()
				.getString("auth_code", "");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", userId);
		params.put("auth_code", auth_code);
		params.put("car_id", car_id);
		params.put("car_type", "3");
		params.put("share_to", "1");
		NetWorking.getInstance(PersonCarDetailActivity.this).post(Urls.BASE_URL
				+ "/car/v1/share", params,
				new CarSourceCompileListener<ShareContentEntity>(this) {

					@Override
					public void success(ShareContentEntity shareContentEntity) {
						mShareEntity = shareContentEntity;
					}
				});
	}
	
	/**
	 * 呼叫电话，统计
	 * @param carId
	 * @param mobile 电话号码
	 */
	private void callSeller(String carId, String mobile) {
		String userId = CarSourceApplication.getApplication().getShare()
				.getString("user_id", "");
		String auth_code = CarSourceApplication.getApplication().getShare()
				.getString("auth_code", "");
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("user_id", userId);
		params.put("auth_code", auth_code);
		params.put("car_id", carId);
		params.put("mobile", mobile);
		NetWorking.getInstance(PersonCarDetailActivity.this).post(Urls.BASE_URL
				+ "/action/v1/call_sells", params,
				new CarSourceCompileListener(this) {
					@Override
					public boolean isDialogShow() {
						return false;
					}
				});
	}
	
	/**
	 * 添加标记
	 */
	private void addFlag(String car_id,String tag_type) {
		HashMap<String, String> params = new HashMap<String, String>();
		String userId = CarSourceApplication.getApplication().getShare()
				.getString("user_id", "");
		String auth_code = CarSourceApplication.getApplication().getShare()
				.getString("auth_code", "");
		params.put("user_id", userId);
		params.put("auth_code", auth_code);
		params.put("car_id", car_id);
		params.put("tag_type", tag_type);//1	信息不正确
		//2	虚假车源
		//4	此车已售
		//8	索要定金
		//16	无法过户
		//32	联系不上
		//64	稍后联系
		//128	收藏
		params.put("car_type", "3");
		NetWorking.getInstance(PersonCarDetailActivity.this).post(Urls.BASE_URL
				+ "/car/v1/add_tag", params,
				new CarSourceCompileListener(this) {

					@Override
					public void success(String result) {
						finish();
					}
				});
	}
	
	/**
	 * 判断车源实体是否为空
	 * @return
	 */
	private boolean isEntryNull() {
		return mEntity == null;
	}

	@Override
	public void onPostCreate(Bundle bundle) {
		// The tracing hook runs before super, as in the other lifecycle overrides.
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

}
