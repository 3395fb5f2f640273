/*
 * Lets the user write a text post, attach up to nine photos taken or picked from an album, and
 * post them to the moments endpoint with an optional share flag. Each picked image is compressed,
 * shown as a CarPhotoView tile and uploaded at once. mPhotoList, mPhotoPathList and
 * mCarPhotoViewList are kept index-aligned, so one position means the same photo in all three. The
 * picture browser sends deletions and edits back as local broadcasts keyed by that position, and
 * refreshImagesContainer then rebuilds the grid. Sending is refused until every photo reports
 * "100%" progress; on success a refresh broadcast goes out and the screen closes, while draft
 * text, share choice and finished uploads go through the saved-state bundle.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.word_and_pic;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.ParseJsonUtil;
import com.norrevo.carsourcecompile.common.utils.UpLoadUtils;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.word_and_pic.utils.WordAndPicJSONUtils;
import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.word_and_pic.view.ArrangeViewContainer;
import com.norrevo.carsourcecompile.main.home.car_res.model.ShareContentEntity;
import com.norrevo.carsourcecompile.main.home.i_want_sell_car.BrowsePictureActivity;
import com.norrevo.carsourcecompile.main.home.i_want_sell_car.model.PhotoEntity;
import com.norrevo.carsourcecompile.main.home.i_want_sell_car.view.CarPhotoView;
import com.norrevo.extend.activity.AlbumModel;
import com.norrevo.extend.activity.CustomAlbum;
import com.norrevo.net.netroid.NetroidError;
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
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 朋友圈图文发布Activity
 */
@NBSInstrumented
public class FcWordAndPicPublishActivity extends BaseActivity implements View.OnClickListener, TitleView.OnClickRightListener, TitleView.OnClickLeftListener, TraceFieldInterface {
    private EditText mWord_content_et;
    private ArrangeViewContainer mPic_arrange_view_container;
    /**
     * Tiles in the same order as mPhotoList; stored as View, but every entry is a CarPhotoView,
     * which refreshImagesContainer and the edit broadcast cast back.
     */
    private List<View> mCarPhotoViewList;
    private List<PhotoEntity> mPhotoList;
    /**
     * Local file paths in photo order, handed whole to the picture browser so it can page through
     * every picked image.
     */
    private ArrayList<String> mPhotoPathList;
    /**
     * Add-photo tile with id 0; it is re-appended after the photo tiles only while fewer than
     * IMG_COUNT photos exist, so it disappears once nine are picked.
     */
    private View forAddView;
    /**
     * A compile-time constant, which is what lets onClick use it as a switch case label.
     */
    private final int forAddViewId = 0;
    private static final int IMG_COUNT = 9;
    /**
     * Free slots, recomputed in onClick just before the picker opens and passed to it as the
     * selection limit; e.g. 3 photos leave 9 - 3 = 6.
     */
    private int mLeftCount;
    /**
     * Five-thread pool used by saveImg(Context, File) to write images to the gallery off the UI
     * thread.
     */
    private ExecutorService mFixedThreadPool;
    private IntentFilter intentFilter;
    private LocalBroadcastManager lbm;

    @Override
    public void findView() {
        setTitleViewText("");
        setRightText("发送");
        setOnRightClickListener(this);
        setOnLeftClickListener(this);
        // initView looks up views in this layout, so it has to run after setContentView.
        setContentView(R.layout.aty_word_and_pic_publish_layout);
        initView();
    }

    protected void initView() {
        mWord_content_et = (EditText) this.findViewById(R.id.mWord_content_et);
        mPic_arrange_view_container = (ArrangeViewContainer) this.findViewById(R.id.mPic_arrange_view_container);
        // Tile width, height and gap come from dimension resources; getDimension returns float
        // pixels, which the casts truncate to int.
        mPic_arrange_view_container.setVWHandSpace((int) getResources().getDimension(com.norrevo.extend.R.dimen.width69),
                (int) getResources().getDimension(com.norrevo.extend.R.dimen.height69), (int) getResources().getDimension(com.norrevo.extend.R.dimen.width7));

        // Built in code rather than inflated, so it has no layout id until setId gives it the
        // value onClick switches on.
        forAddView = new View(this);
        forAddView.setId(forAddViewId);
        forAddView.setBackgroundResource(R.drawable.tianjiazhaopian);
        // Added at setup so an empty grid shows only the add tile.
        mPic_arrange_view_container.addView(forAddView);
        isXuanze_Img = (ImageView) findViewById(R.id.share_wx1);
        share1_wx = (FrameLayout) findViewById(R.id.share1_wx);
    }

    @Override
    public void setEvent() {
        forAddView.setOnClickListener(this);
        share1_wx.setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        initData_();
    }
    /**
     * IS_SHARE tracks the toggle state; share_to is the string sent as the request parameter, "1"
     * when on and "0" when off.
     */
    private boolean IS_SHARE = false;
    private String share_to = "0";
    protected void initData_() {

        mPhotoList = new ArrayList<PhotoEntity>();
        mCarPhotoViewList = new ArrayList<View>();
        mPhotoPathList = new ArrayList<String>();
        mFixedThreadPool = Executors.newFixedThreadPool(5);
        // One filter covers deletions from the browser and edited-picture results;
        // DELETE_PHOTO_ACTION is an instance field initialised at construction, so it is already
        // set here.
        intentFilter = new IntentFilter(DELETE_PHOTO_ACTION);
        intentFilter.addAction("com.example.zhihuangtongerqi.PAINT_PICTURE_PATH");
        lbm = LocalBroadcastManager.getInstance(this);
        // Registered on the local broadcast manager, so only broadcasts sent inside this app's
        // process reach it; onDestroy unregisters it.
        lbm.registerReceiver(broadcastReceiver, intentFilter);
    }


    /**
     * 发送按钮点击
     */
    @Override
    public void onClickRight() {
        onRightClickToDo();
    }

    protected void onRightClickToDo() {
        String inputContent = mWord_content_et.getText().toString();
        StringBuilder imagesStr = new StringBuilder();
        // With at least one photo, sending is refused while any upload is unfinished, so no
        // partial URL list is posted.
        if (mPhotoList.size() > 0) {
            if (verifyPhotoList()) {
                showToast("图片尚未上传结束,请稍等...");
                return;
            }
            // Prefixes every URL with a comma, then drops the first character; e.g. URLs a and b
            // give ",a,b" and then "a,b". The list is non-empty here, so deleteCharAt(0) has a
            // character to remove.
            for (PhotoEntity photoEntity : mPhotoList) {
                imagesStr.append("," + photoEntity.getImgUrl());
            }
            imagesStr.deleteCharAt(0);
        }
        //字符串和图片字符串不能同时为空
        if (TextUtils.isEmpty(imagesStr.toString()) && TextUtils.isEmpty(inputContent)) {
            showToast("发送内容不能为空");
        } else {
            // Clearing the right-click listener blocks a second submission while the request is in
            // flight; each of the three callbacks below restores it.
            setOnRightClickListener(null);
            sendWordAndPic(inputContent, imagesStr.toString());
        }
    }

    /**
     * Becomes "1" only when getDataFromBundle restores saved state; a successful post then also
     * stores the share fields in shared preferences.
     */
    private String IS_BENG_KUI="0";
    private void sendWordAndPic(final String content, String images) {
        HashMap<String, String> params = new HashMap<String, String>();
        try {
            // Content is URL-encoded as UTF-8; Java always supports UTF-8, so the catch does not
            // fire in practice.
            params.put("content", URLEncoder.encode(content, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        params.put("images", images);
        // auth_code and user_id come from the application's shared preferences, falling back to an
        // empty string when absent.
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));
        params.put("share_to", share_to);
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/moments/v1/po", params,
                new CarSourceCompileListener<String>(this) {

                    @Override
                    public void success(String result) {
                        setOnRightClickListener(FcWordAndPicPublishActivity.this);
                        // Builds the shareable entity from the server result together with the
                        // local text and photo list.
                        ShareContentEntity entity = WordAndPicJSONUtils.resultToEntry(result, content, mPhotoList);
                        Intent intent = new Intent("com.example.zhihuangtongerqi.REFRESH_FRIEND_CIRCLE_LIST");
                        if(IS_BENG_KUI.equals("1")){
                            SharedPreferences.Editor editor = CarSourceApplication.getApplication().getShare().edit();
                            editor.putString("share_desc", entity.getDesc());
                            editor.putString("share_title", entity.getTitle());
                            editor.putString("share_img",  entity.getImage());
                            editor.putString("shrea_to",  share_to);
                            editor.putString("share_url",  entity.getExtenal_url());
                            editor.putString("share_bei", "0");
                            // commit writes synchronously before the broadcast and finish below.
                            editor.commit();
                        }
                        // Putting the entity in an Intent extra requires ShareContentEntity to be
                        // Serializable or Parcelable.
                        intent.putExtra("share", entity);
                        intent.putExtra("share_to",share_to);
                        intent.putExtra("from","0");
                        // Sent through the local manager before finish, so receivers in this
                        // process learn of the new post.
                        LocalBroadcastManager.getInstance(FcWordAndPicPublishActivity.this).sendBroadcast(intent);
                        //发送成功后结束活动
                        finish();
                    }

                    @Override
                    public void onError(NetroidError error) {
                        // Runs the listener's default error handling, then re-enables send so the
                        // user can retry.
                        super.onError(error);
                        setOnRightClickListener(FcWordAndPicPublishActivity.this);
                    }

                    @Override
                    public void failure(String result) {
                        super.failure(result);
                        setOnRightClickListener(FcWordAndPicPublishActivity.this);
                    }
                });
    }

    protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DELETE_PHOTO_ACTION)) {
                // With no delete_position extra the position falls back to 0.
                int pos = intent.getIntExtra("delete_position", 0);

                // All three lists are trimmed at the same index to stay aligned; a position past
                // the end throws IndexOutOfBoundsException.
                mPhotoList.remove(pos);
                mPhotoPathList.remove(pos);
                mCarPhotoViewList.remove(pos);
                refreshImagesContainer();
            }else if(intent.getAction().equals("com.example.zhihuangtongerqi.PAINT_PICTURE_PATH")){
                int pos = intent.getIntExtra("pos",0);
                // The edited file replaces the photo at pos in place, keeping its slot in the
                // grid.
                String path = intent.getStringExtra("path");//编辑后的图片路径
                PhotoEntity photoEntity = mPhotoList.get(pos);
                photoEntity.setImgPath(path);
                // Progress is reset and the URL cleared, so verifyPhotoList blocks sending until
                // the re-upload reports "100%".
                photoEntity.setProgress("0");
                photoEntity.setImgUrl("");
                // The path list is updated at the same index so the browser shows the edited file
                // next time.
                mPhotoPathList.set(pos,path);
                CarPhotoView carPhotoView= (CarPhotoView) mCarPhotoViewList.get(pos);
                NetWorking.getInstance(context).img("sdcard://" + path,
                        carPhotoView.getImageView());
                uploadImg(photoEntity, carPhotoView);//重新上传图片
                refreshImagesContainer();
            }
        }
    };
    private String DELETE_PHOTO_ACTION = "com.example.zhihuangtongerqi.delete_photo";

    @Override
    protected void onDestroy() {
        super.onDestroy();
        lbm.unregisterReceiver(broadcastReceiver);
    }

    /**
     * 打开相机或相册
     */
    private void openTakePhotoDialog() {
        // A random UUID names the capture file, giving each shot a fresh path under
        // APPLICATION_PATH with an -original.jpg suffix.
        String imgName = UUID.randomUUID().toString();
        String photoPath = CarSourceApplication.APPLICATION_PATH + "/" + imgName + "-original.jpg";
        // mLeftCount, set in onClick just before this call, is passed as the limit on how many
        // images may be chosen.
        openDialogForPhoto(this, photoPath, new CustomAlbum.CustomAlbumCallBack() {
            @Override
            public void customAlbum(List<AlbumModel> data, int type) {
                // Every returned item is processed first and the grid is rebuilt once at the end,
                // not per image.
                for (AlbumModel albumModel : data) {
                    String mPhotoPath = albumModel.getPath();
                    handleImg(mPhotoPath, type);
                }
                refreshImagesContainer();
            }
        }, mLeftCount);
    }

    protected void refreshImagesContainer() {

        // Clears the grid and re-adds tiles in list order, resetting each tile's position; e.g.
        // after deleting index 1 of 3, the tile formerly at 2 now reports 1.
        mPic_arrange_view_container.removeAllViews();
        for (int i = 0; i < mCarPhotoViewList.size(); i++) {
            final CarPhotoView carPhotoView = (CarPhotoView) mCarPhotoViewList.get(i);
            carPhotoView.setmPos(i);
            // A fresh listener is set on every rebuild; it reads getmPos at tap time, so it
            // follows later position resets.
            carPhotoView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    Intent intent = new Intent(FcWordAndPicPublishActivity.this, BrowsePictureActivity.class);
                    // Passes the whole path list, the tapped position and the action name the
                    // browser should use when broadcasting a deletion.
                    intent.putStringArrayListExtra("photoList", mPhotoPathList);
                    intent.putExtra("pos", carPhotoView.getmPos());
                    intent.putExtra("receiver_action", DELETE_PHOTO_ACTION);
                    startActivity(intent);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            mPic_arrange_view_container.addView(carPhotoView);
        }
        // The add tile is appended only when the count differs from IMG_COUNT, so it is hidden at
        // exactly nine photos.
        if (mCarPhotoViewList.size() != IMG_COUNT)
            mPic_arrange_view_container.addView(forAddView);
    }


    /**
     * 处理拍照或相册后的图片
     */
    private static final int RETRY_COUNT = 10;
    /**
     * Both values are returned by the retry policy given to the upload in uploadImg, and
     * RETRY_COUNT also bounds the cancel check there.
     */
    private static final int RETRY_DELAY_TIME = 1000;

    private void handleImg(String filePath, int type) {
        String uuid = UUID.randomUUID().toString();
        // An empty or missing path logs the path through UpLoadUtils and shows a toast; none of
        // the three lists changes.
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            File file = new File(filePath);
            // The compressed copy, not the original, is what gets stored, previewed, uploaded and
            // possibly saved to the gallery.
            String photoPathSmall = Compressor.getDefault(this).compressToFile(file).getPath();
            PhotoEntity photoEntity = new PhotoEntity();
            photoEntity.setImgPath(photoPathSmall);
            // Starts at "0%"; only the upload's ok callback sets "100%", which verifyPhotoList
            // checks for.
            photoEntity.setProgress("0%");
            mPhotoList.add(photoEntity);
            mPhotoPathList.add(photoPathSmall);
            final CarPhotoView carPhotoView = new CarPhotoView(FcWordAndPicPublishActivity.this, photoEntity);
            NetWorking.getInstance(this).img("sdcard://" + photoEntity.getImgPath(),
                    carPhotoView.getImageView());
            mCarPhotoViewList.add(carPhotoView);
            // Upload starts at once; the caller rebuilds the grid after all picked images are
            // handled.
            uploadImg(photoEntity, carPhotoView);
            // Only when the picker reports type 1 is the compressed copy also written to the
            // gallery.
            if (type == 1)
                saveImg(this, new File(photoPathSmall));
        } else {
            UpLoadUtils.uploadLogContent("test_path : " + filePath);
            showToast("图片不存在");
        }
    }

    /**
     * 将图片保存至相册
     *
     * @param context
     * @param file
     */
    public void saveImg(final Context context, final File file) {
        // Runs on the pool because inserting into the media store does file I/O.
        mFixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // insertImage copies the file into the system image store; a missing file
                    // throws FileNotFoundException, which is printed, and the scan broadcast below
                    // still goes out.
                    MediaStore.Images.Media.insertImage(context.getContentResolver(),
                            file.getAbsolutePath(), file.getName(), null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // Asks the media scanner to index the file path.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getPath())));
            }
        });
    }

    protected void uploadImg(final PhotoEntity photoEntity, final CarPhotoView carPhotoView) {
        // 上传图片到七牛
        final QiNiuProxy qiNiuProxy = UpLoadUtils.getQiNiuProxy(photoEntity.getImgPath());
        qiNiuProxy.UpLoad(new UploadFileShowPolicy() {
            @Override
            public void start(String key, String name) {
            }

            @Override
            public void show(float percent, String key, String name) {
                // percent is a fraction of the upload; e.g. 0.456 gives (int) 45.6 = 45, shown as
                // "45%".
                photoEntity.setProgress((int) (100 * percent) + "%");
                carPhotoView.updateProgress();
            }

            @Override
            public void ok(String key, String url) {
                photoEntity.setProgress("100%");
                // This URL is what onRightClickToDo joins into the images parameter.
                photoEntity.setImgUrl(url);
                Log.e("uu","----s1----"+url);
                carPhotoView.updateProgress();
            }

            @Override
            public void cancel(int times, String key, String name, String url) {
                // Cancels are reported with a try count; only past RETRY_COUNT is the entity
                // blanked and a toast shown. Its progress is then "", not "100%", so sending stays
                // blocked for this photo.
                if (times > RETRY_COUNT) {
                    photoEntity.setImgUrl("");
                    photoEntity.setProgress("");
                    photoEntity.setImgPath("");
                    carPhotoView.updateProgress();
                    showToast("上传失败，请重试！");
                }
            }
        }, new UploadFileRetryPolicy() {
            @Override
            public int retryDelay() {
                return RETRY_DELAY_TIME;
            }

            @Override
            public int retryCount() {
                return RETRY_COUNT;
            }

            @Override
            public void retryNumber(int count, String key) {
            }
        });
    }

    /**
     * 验证PhotoList中未上传的图片
     */
    private boolean verifyPhotoList() {
        // An empty list counts as nothing pending.
        if (mPhotoList.size() == 0)
            return false;
        for (PhotoEntity photoEntity : mPhotoList) {
            // TextUtils.equals accepts null, so an entity with null progress counts as unfinished
            // and blocks sending.
            if (!TextUtils.equals("100%", photoEntity.getProgress()))
                return true;
        }
        return false;
    }

    /**
     * 添加图片
     */
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case forAddViewId:
                // Free slots are recomputed on each tap; e.g. 9 - 4 photos = 5.
                mLeftCount = IMG_COUNT - mCarPhotoViewList.size();
                openTakePhotoDialog();
                break;
            case R.id.share1_wx:
                setIsWxClick();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
    private ImageView isXuanze_Img;
    private FrameLayout share1_wx;

    protected void setIsWxClick() {
        // Flips the share flag and keeps share_to and the indicator image in step with it.
        if (IS_SHARE) {
            IS_SHARE = false;
            share_to = "0";
            isXuanze_Img.setBackgroundResource(R.drawable.weixuanze);
        } else {
            IS_SHARE = true;
            share_to = "1";
            isXuanze_Img.setBackgroundResource(R.drawable.yisuanze);
        }
    }

    /**
     * 左上角点击事件
     */
    @Override
    public void onClickLeft() {
        verifyIsEditComplete();
    }

    @Override
    public void onClickRightImageView() {

    }

    /**
     * 返回键点击事件
     */
    @Override
    public void onBackPressed() {
        verifyIsEditComplete();
    }

    // 验证是否编辑完成,以确定何时需要弹出编辑未完成的对话框
    protected void verifyIsEditComplete() {
        String content = mWord_content_et.getText().toString();
        // Empty text with no photos closes at once; anything else shows the unfinished-edit
        // dialog.
        if (TextUtils.isEmpty(content) && mPhotoList.size() <= 0)
            finish();
        else
            showNotCompleteDialog();
    }

    @Override
    public void saveDataToBundle(Bundle bundle) {
        // The text is trimmed before saving, so restored content loses leading and trailing
        // spaces.
        String content = mWord_content_et.getText().toString().trim();
        bundle.putString("content", content);
        bundle.putString("share_to",share_to);
        // Only photos whose upload reached "100%" are saved; unfinished ones are not restored.
        bundle.putString("imgs",saveImg());
    }
    @Override
    public void getDataFromBundle(Bundle savedInstanceState) {
        if(savedInstanceState!=null){
            // Marks the screen as restored, which makes a later successful post also store the
            // share fields in preferences.
            IS_BENG_KUI="1";
            String content = savedInstanceState.getString("content");
            share_to= savedInstanceState.getString("share_to");
            // An absent key gives an empty string rather than null.
            String json= savedInstanceState.getString("imgs","");
            getImg(json);
            mWord_content_et.setText(content);
            Log.e("share_to","--share_to---"+share_to);
            if (share_to.equals("1")){
                IS_SHARE=true;
                isXuanze_Img.setBackgroundResource(R.drawable.yisuanze);
            }else{
                IS_SHARE=false;
                isXuanze_Img.setBackgroundResource(R.drawable.weixuanze);
            }
        }
    }

    public String saveImg(){
        // Each fully uploaded photo becomes an object with imgUrl, imgPath and progress, stored at
        // its list index i.
        JSONArray jsonArray = new JSONArray();
        if (mPhotoList != null) {
            for (int i = 0; i < mPhotoList.size(); i++) {
                PhotoEntity entity = mPhotoList.get(i);
                String imagePath = entity.getImgPath();
                String imageUrl = entity.getImgUrl();
                String pro = entity.getProgress();
                JSONObject jsonObject = new JSONObject();
                try {
                    if (entity.getProgress().equals("100%")) {
                        jsonObject.put("imgUrl", imageUrl);
                        jsonObject.put("imgPath", imagePath);
                        jsonObject.put("progress", pro);
                        jsonArray.put(i, jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        Log.e("saveImg", "saveImg:" + NBSJSONArrayInstrumentation.toString(jsonArray));
        return NBSJSONArrayInstrumentation.toString(jsonArray);
    }

    public void getImg(String jsonArray){
        // Replaces mPhotoList with the parsed entities and appends matching paths and tiles,
        // keeping the three lists aligned.
        mPhotoList = ParseJsonUtil.parseResultJsonArray(jsonArray, PhotoEntity.class);
        for (PhotoEntity entity : mPhotoList) {
            mPhotoPathList.add(entity.getImgPath());
            CarPhotoView carPhotoView = new CarPhotoView(this, entity);
            // Previews load from the saved local path; no upload is started, as these entities
            // already carry a URL and "100%" progress.
            NetWorking.getInstance(this).img("sdcard://" + entity.getImgPath(), carPhotoView.getImageView());
            mCarPhotoViewList.add(carPhotoView);
        }
        refreshImagesContainer();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // These lifecycle hooks report the activity's class name to the tracing engine or state
        // monitor before or after calling super.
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
        // Start and stop are reported to the application state monitor before the base class runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
