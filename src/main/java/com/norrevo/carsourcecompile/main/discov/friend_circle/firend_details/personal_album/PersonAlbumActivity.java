/*
 * Shows one user's photo album as a pull-to-refresh list, under a header that holds a background
 * image and a head image. initData reads the owner from the intent, builds the adapter over mData,
 * registers a local delete receiver and fetches the background. List pages come only from the
 * refresh callbacks, each paged by the last item's trhd plus the ex_ids that share it. On one's
 * own album, tapping the background picks a photo, which is compressed, shown, optionally saved to
 * the gallery, uploaded and then posted as the new background. A later delete broadcast removes
 * mClickAlbumModel, which onItemClick sets.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SimulationGestureUtil;
import com.norrevo.carsourcecompile.common.utils.UpLoadUtils;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.discov.friend_circle.dynamic_list.DynamicListActivity;
import com.norrevo.carsourcecompile.main.discov.friend_circle.dynamic_list.dynamic_details.DynamicDetailsActivity;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.FriendsDetailActivity;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.adapter.PersonalAlbumAdapter;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.bigpicdetails.PersonAlbumDetailActivity;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.model.AlbuModel;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.model.AlbumNetModel;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.model.AlbumTransUtil;
import com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details.personal_album.model.ListAlbum;
import com.norrevo.extend.activity.AlbumModel;
import com.norrevo.extend.activity.CustomAlbum;
import com.norrevo.extend.view.pullrefresh.PullToRefreshBase;
import com.norrevo.extend.view.pullrefresh.PullToRefreshListView;
import com.norrevo.net.netroid.image.NetworkImageView;
import com.norrevo.net.network.NetWorking;
import com.norrevo.net.updatafile.QiNiuProxy;
import com.norrevo.net.updatafile.UploadFileRetryPolicy;
import com.norrevo.net.updatafile.UploadFileShowPolicy;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

@NBSInstrumented
public class PersonAlbumActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener,
		TitleView.OnClickRightListener, TraceFieldInterface {
	/**
	 * Retry limit that the upload retry policy in uploadImg returns.
	 */
	private static final int RETRY_COUNT = 10;
	/**
	 * Delay that the upload retry policy in uploadImg returns between retries.
	 */
	private static final int RETRY_DELAY_TIME = 1000;

	private NetworkImageView album_backgroud;
	private NetworkImageView personal_head_img;
	private FontTextView personal_name;
	private PullToRefreshListView albumListView;
	private ListView listView;
	/**
	 * Five-thread pool created in initData and used only by saveImg, so gallery inserts run off
	 * the calling thread.
	 */
	private ExecutorService mFixedThreadPool;
	private PersonalAlbumAdapter<AlbuModel> mAdapter;
	/**
	 * Backing list shared with mAdapter; each change is followed by notifyDataSetChanged, as in
	 * onPullDownToRefresh, getAndSetListData and the receiver.
	 */
	private List<AlbuModel> mData;
	/**
	 * Album owner's id, read from the intent; it is sent as other_id in both requests and compared
	 * with the logged-in id to decide whether the background can be changed.
	 */
	private String user_id;
	private String user_img;
	private String mMobile;
	private String user_name;// 用户名
	/**
	 * Item last tapped in onItemClick; the delete receiver removes exactly this object from mData.
	 */
	private AlbuModel mClickAlbumModel;
	
	private LocalBroadcastManager mLocalBroadcastManager;
	/**
	 * Action the local receiver is registered for in initData.
	 */
	public static final String LISTVIEW_DELETE_TAG = "com.example.zhihuangtongerqi.LISTVIEW_DELETE_TAG";
	
	private boolean isShowLoadDialog = true;

	/**
	 * Registered in initData and unregistered in onDestroy. On each broadcast it removes the last
	 * tapped item, redraws the list and sends a refresh action so the friend circle list reloads
	 * as well.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver(){
		@Override
		public void onReceive(Context context, Intent intent) {
			//移除
			mData.remove(mClickAlbumModel);
			mAdapter.notifyDataSetChanged();
			//刷新朋友圈
			Intent freshIntent = new Intent("com.example.zhihuangtongerqi.REFRESH_FRIEND_CIRCLE_LIST");
			LocalBroadcastManager.getInstance(PersonAlbumActivity.this).sendBroadcast(freshIntent);
		}
	};
	

	/**
	 * Builds the title, the right-hand text and a header view inflated without a parent that holds
	 * both images, then adds that header to the pull list's inner ListView. Mode BOTH enables
	 * pulling both down and up, which drives onPullDownToRefresh and onPullUpToRefresh.
	 */
	@Override
	public void findView() {
		setTitleViewText("个人相册");
		setRightText("消息");
		setContentView(R.layout.personal_album_layout);

		View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.personal_album_head_layout, null);
		album_backgroud = (NetworkImageView) view
				.findViewById(R.id.album_img);
		personal_head_img = (NetworkImageView) view
				.findViewById(R.id.user_head_img);
		albumListView = (PullToRefreshListView) findViewById(R.id.album_list);

		album_backgroud.setDefaultImageResId(R.drawable.friend_circle_head_bg);
		personal_head_img.setDefaultImageResId(R.drawable.default_contact_bg);
		albumListView.setMode(PullToRefreshBase.Mode.BOTH);
		listView = albumListView.getRefreshableView();
		// This header shifts item positions, which is why onItemClick offsets each position before
		// indexing mData.
		listView.addHeaderView(view);
	}

	/**
	 * Routes both header images to onClick, the pull list to the refresh and item callbacks, and
	 * the title's right text to onClickRight.
	 */
	@Override
	public void setEvent() {
		album_backgroud.setOnClickListener(this);
		personal_head_img.setOnClickListener(this);
		albumListView.setOnRefreshListener(this);
		albumListView.setOnItemClickListener(this);
		setOnRightClickListener(this);

	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		// Extras are read only when present; without them user_id, user_img, user_name and mMobile
		// stay null, and setHead falls back to the default head drawable.
		if (intent.getExtras() != null) {
			user_id = intent.getStringExtra("user_id");
			user_img = intent.getStringExtra("user_img");
			user_name = intent.getStringExtra("user_name");
			mMobile = intent.getStringExtra("mobile");
		}
		// The pool must exist before saveImg can run, which is why it is created here.
		mFixedThreadPool = Executors.newFixedThreadPool(5);
		mData = new ArrayList<AlbuModel>();
		mAdapter = new PersonalAlbumAdapter<AlbuModel>(this,
				0, mData);
		// The adapter gets mData itself, so later edits to mData appear after
		// notifyDataSetChanged.
		albumListView.setAdapter(mAdapter);
		
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(LISTVIEW_DELETE_TAG);
		mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, intentFilter);
		//模拟手指触摸
		SimulationGestureUtil.simulationGesture(albumListView, this);
		// Only the background and head are fetched here; in the shown code, album pages are
		// requested only from the refresh callbacks.
		reQuestListTopMesage();// 线获取最头像和背景信息

	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.album_img: {
			// This local user_id, the logged-in id from shared preferences, hides the field. The
			// photo dialog opens only when it equals this.user_id, the album owner.
			String user_id = CarSourceApplication.getApplication().getShare()
					.getString("user_id", "");
			if (TextUtils.equals(this.user_id, user_id)) {
				openTakePhotoDialog();
			}
			break;
		}
		case R.id.user_head_img:
			// Opens the owner's detail screen with the same user_id and mobile this screen
			// received.
			Intent intent = new Intent(this, FriendsDetailActivity.class);
			intent.putExtra("user_id", user_id);
			intent.putExtra("mobile", mMobile);
			startActivity(intent);
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	private void openTakePhotoDialog() {
		// A random UUID gives each capture its own file name under the application path, ending in
		// -original.jpg.
		String imgName = UUID.randomUUID().toString();
		String photoPath = CarSourceApplication.APPLICATION_PATH + "/"
				+ imgName + "-original.jpg";
		// Each picked image goes to handleImg with the request code the callback receives.
		openDialogForPhoto(this, photoPath, new CustomAlbum.CustomAlbumCallBack() {

			@Override
			public void customAlbum(List<com.norrevo.extend.activity.AlbumModel> as, int requestCode) {
				for (AlbumModel model : as) {
					String path = model.getPath();
					handleImg(path, requestCode);
				}
			}
		}, 1);
	}

	private void handleImg(String filePath, final int requestCode) {
		String img_upload_index = UUID.randomUUID().toString();
		// An empty path fails the first check, and a path to a file that no longer exists fails
		// the second.
		if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
			String photoPathSmall = Compressor.getDefault(this)
					.compressToFile(new File(filePath)).getPath();
			NetWorking.getInstance(this).img("sdcard://" + photoPathSmall,
					album_backgroud);
			if (requestCode == 1) {
				saveImg(this,new File(photoPathSmall));
			}

			// The compressed copy, not the original, is uploaded and later becomes the background.
			uploadImg(photoPathSmall);

		} else {
			UpLoadUtils.uploadLogContent("test_path : " + filePath);
			showToast("图片不存在");
		}
	}

	/**
	 * Uploads through the proxy that UpLoadUtils builds for this path. Only ok acts, passing the
	 * returned url to modifyBackgroundImage; cancel, start and progress do nothing, so a failed
	 * upload leaves the local preview in place.
	 */
	private void uploadImg(String mCover) {
		final QiNiuProxy qiNiuProxy = UpLoadUtils.getQiNiuProxy(mCover);
		qiNiuProxy.UpLoad(new UploadFileShowPolicy() {

			@Override
			public void ok(String reskey, String url) {
				modifyBackgroundImage(url);
			}

			@Override
			public void cancel(int type, String key, String errorMessage,
					String data) {

			}

			@Override
			public void show(float persent, String key, String data) {

			}

			@Override
			public void start(String key, String data) {

			}

		}, new UploadFileRetryPolicy() {

			@Override
			public void retryNumber(int retryNumber, String reskey) {

			}

			@Override
			public int retryDelay() {
				return RETRY_DELAY_TIME;
			}

			@Override
			public int retryCount() {
				return RETRY_COUNT;
			}
		});
	}

	/**
	 * Posts the uploaded url as the new background, with auth_code and user_id from shared
	 * preferences, or empty strings if they are missing. On success it reloads the view from that
	 * url; on failure it runs the base handling and then shows a retry toast.
	 */
	private void modifyBackgroundImage(final String image) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("image", image);
		params.put("auth_code", CarSourceApplication.getApplication()
				.getShare().getString("auth_code", ""));
		params.put("user_id", CarSourceApplication.getApplication().getShare()
				.getString("user_id", ""));
		NetWorking.getInstance(PersonAlbumActivity.this).post(
				Urls.BASE_URL + "/moments/v1/modify_background_image", params,
				new CarSourceCompileListener<String>(this) {

					@Override
					public void success(String result) {
						NetWorking.getInstance(PersonAlbumActivity.this).img(
								image, album_backgroud);
					}

					@Override
					public void failMessage(String err_msg) {
						super.failMessage(err_msg);
						showToast("网络异常，请重试");
					}

				});

	}

	/**
	 * On the pool, inserts the file into the MediaStore image table under its file name, then
	 * broadcasts a media scan for its path; the scan is sent even when the insert threw
	 * FileNotFoundException.
	 */
	public void saveImg(final Context context, final File file) {
		mFixedThreadPool.execute(new Runnable() {
			@Override
			public void run() {
				try {
					MediaStore.Images.Media.insertImage(
							context.getContentResolver(),
							file.getAbsolutePath(), file.getName(), null);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				context.sendBroadcast(new Intent(
						"android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri
								.parse("file://" + file.getPath())));
			}
		});

	}
	
	/**
	 * Pull-down restarts paging: clearing mData drops every held ex_id, and an empty trhd and
	 * ex_ids ask for the first page.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		isShowLoadDialog = false;
		mData.clear();//清除前面获取的ex_id
		mAdapter.notifyDataSetChanged();
		reQuestList("", "");
	}

	/**
	 * With no items this asks for the first page; otherwise the last item's trhd is the cursor,
	 * and getEx_ids lists the ex_ids already held under that trhd. For example, a last trhd of b
	 * with two items under b sends b together with both of their ex_ids.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		isShowLoadDialog = false;
		String trhd = "";
		if (mData.size() == 0 && mData != null) {// 没有列表时
			reQuestList("", "");
		} else {
			trhd = ((AlbumNetModel) mData.get(mData.size() - 1).getBindModel())
					.getTrhd();
			reQuestList(trhd, getEx_ids(mData));
		}

	}

	@Override
	@Instrumented
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		VdsAgent.onItemClick(this, parent, view, position, id);
		NBSEventTraceEngine.onItemClickEnter(view, position, this);
		// Position 2 maps to mData[0] and 3 to mData[1]; positions 0 and 1 fall to the else branch
		// and open nothing.
		Intent intent = new Intent();
		// 列表有两个头部视图，position 需减去 2
		if (mData.size() > 0 && position - 2 >= 0) {
			try {
				mClickAlbumModel = mData.get(position - 2);
				// Items with images open the big picture screen with the image list, content, t1
				// time and moment_id; items whose img_num is 0 open the dynamic detail screen with
				// moment_id only.
				if (mData.get(position - 2).getImg_num() != 0) {
					intent.setClass(this, PersonAlbumDetailActivity.class);
					intent.putExtra("imgs", (Serializable) mData
							.get(position - 2).getBigImgs());
					intent.putExtra("content",
							mData.get(position - 2).getContent());
					intent.putExtra("time",
							((AlbumNetModel) mData.get(position - 2).getBindModel()).getT1());
					intent.putExtra(
							"moment_id",
							((AlbumNetModel) mData.get(position - 2)
									.getBindModel()).getMoment_id());
				} else {//无图点击
					intent.setClass(this, DynamicDetailsActivity.class);
					intent.putExtra(
							"moment_id",
							((AlbumNetModel) mData.get(position - 2)
									.getBindModel()).getMoment_id());
				}
				startActivity(intent);
			} catch (Exception e) {
				// Any failure, such as a bind model that is not an AlbumNetModel, is printed, and
				// no screen opens.
				e.printStackTrace();
			}
			NBSEventTraceEngine.onItemClickExit();
		} else {
			NBSEventTraceEngine.onItemClickExit();
		}
	}

	/**
	 * Requests one album page for the owner using trhd and ex_ids. Success ends the refresh and
	 * appends the moments, and error ends the refresh. failure routes to error, so the refresh
	 * indicator stops on every outcome.
	 */
	private void reQuestList(final String trhd, final String ex_ids) {
		HashMap<String, Object> parmas = new HashMap<String, Object>();
		parmas.put("other_id", user_id);
		parmas.put("trhd", trhd);
		parmas.put("ex_ids", ex_ids);
		NetWorking.getInstance(PersonAlbumActivity.this).get(
				Urls.getUrl("/moments/v1/album", parmas),
				new CarSourceCompileListener<ListAlbum>(PersonAlbumActivity.this) {

					@Override
					public void success(ListAlbum result) {
						albumListView.onRefreshComplete();
						// Items are appended before super.success runs.
						getAndSetListData(result.getMoments());
						super.success(result);
					}

					@Override
					public void error(String msg) {
						super.error(msg);
						albumListView.onRefreshComplete();
					}

					@Override
					public void failure(String err_no) {
						error(err_no);
					}

					@Override
					public boolean isDialogShow() {
						return false;
					}

				});
	}

	/**
	 * Fetches the owner's background url, reads the background key from the JSON reply and passes
	 * it to setHead; a parse failure is only printed, which leaves the defaults set in findView.
	 */
	private void reQuestListTopMesage() {
		HashMap<String, Object> parmas = new HashMap<String, Object>();
		parmas.put("other_id", user_id);
		NetWorking.getInstance(PersonAlbumActivity.this).get(
				Urls.getUrl("/moments/v1/get_background_image", parmas),
				new CarSourceCompileListener<String>(
						PersonAlbumActivity.this) {

					@Override
					public void success(String result) {
						try {
							String background = NBSJSONObjectInstrumentation.init(result)
									.getString("background");
							setHead(background);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public boolean isDialogShow() {
						return false;
					}

				});
	}

	/**
	 * An empty background shows the default header drawable. The head image uses the intent's
	 * user_img, or the head_img drawable when that is empty.
	 */
	private void setHead(String backImg) {
		if (!TextUtils.isEmpty(backImg)) {
			NetWorking.getInstance(this).img(backImg, album_backgroud);
		} else {
			album_backgroud.setBackgroundResource(R.drawable.friend_circle_head_bg);
		}
		if (TextUtils.isEmpty(user_img)) {
			personal_head_img.setBackgroundResource(R.drawable.head_img);
		} else {
			NetWorking.getInstance(this).img(user_img, personal_head_img);
		}
	}

	/**
	 * Converts server moments to adapter items through AlbumTransUtil and appends them; it
	 * notifies even for an empty page, so a list cleared by pull-down is redrawn.
	 */
	private void getAndSetListData(List<AlbumNetModel> moments) {
		if (moments.size() > 0) {
			mData.addAll(AlbumTransUtil.transformEntry(moments));
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Joins with commas the ex_id of every item whose trhd equals the last item's trhd, in list
	 * order. For example, trhds a, b, b with ex_ids 1, 2, 3 give "2,3,", and cutting the trailing
	 * comma leaves "2,3". A null or empty list gives "".
	 */
	private String getEx_ids(List<AlbuModel> list) {
		StringBuffer sb = new StringBuffer();
		if (list != null && list.size() > 0) {
			AlbumNetModel model = (AlbumNetModel) list.get(list.size() - 1)
					.getBindModel();
			String trhd = model.getTrhd();
			for (int i = 0; i < list.size(); i++) {
				AlbumNetModel model1 = (AlbumNetModel) list.get(i)
						.getBindModel();
				String trhd1 = model1.getTrhd();
				if (trhd.equals(trhd1)) {
					sb.append(model1.getEx_id() + ",");
				}
			}
			if (sb.length() > 0) {
				sb.delete(sb.length() - 1, sb.length());
			}
		}
		return sb.toString();
	}
	
	/**
	 * The right image click does nothing.
	 */
	@Override
	public void onClickRightImageView() {

	}

	/**
	 * The right text opens DynamicListActivity with unread_flag set to "0".
	 */
	@Override
	public void onClickRight() {
		Intent intent = new Intent(this, DynamicListActivity.class);
		intent.putExtra("unread_flag", "0");
		startActivity(intent);
	}
	
	/**
	 * Unregisters the receiver registered in initData and detaches the adapter from the list.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
		albumListView.setAdapter(null);
		System.gc();
	}
	/**
	 * This and the following lifecycle overrides report the event with the class name to tracing
	 * hooks, then call super.
	 */
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
		super.onPostCreate(savedInstanceState);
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
