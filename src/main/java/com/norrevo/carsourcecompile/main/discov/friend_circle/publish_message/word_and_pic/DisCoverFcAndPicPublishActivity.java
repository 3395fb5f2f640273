/*
 * Screen for forwarding a moment: it shows the passed-in text and up to nine images, lets the user
 * replace any image, and posts the result to the transmit endpoint. Each image is tracked by a
 * PhotoEntity whose progress string reaches "100%" only once its upload has finished, and sending
 * is refused until every entry reports "100%". mPhotoList, mCarPhotoViewList and mPhotoPathList
 * are kept index-aligned, so tapping the view at position i replaces, compresses and uploads entry
 * i in all three. On success a local broadcast carries the built share entity and the activity
 * finishes. Text, finished images and the share toggle are written to a Bundle and read back when
 * the activity is recreated.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.word_and_pic;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.ParseJsonUtil;
import com.norrevo.carsourcecompile.common.utils.UpLoadUtils;
import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.word_and_pic.utils.WordAndPicJSONUtils;
import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.word_and_pic.view.ArrangeViewContainer;
import com.norrevo.carsourcecompile.main.home.car_res.model.ShareContentEntity;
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
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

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
 * 朋友圈发送  -- 分享
 */
@NBSInstrumented
public class DisCoverFcAndPicPublishActivity extends BaseActivity implements TitleView.OnClickRightListener, TitleView.OnClickLeftListener {

    /**
     * Image URLs from the "img" extra; null or empty hides the picture area in initImgs.
     */
    private List<String> imgList;
    private String content;
    private FontEditView mWord_content_et;//文字输入框
    private ArrangeViewContainer mPic_arrange_view_container;//图片展示框
    private FontTextView pic_change;
    private LinearLayout share;//是否分享到朋友圈的布局
    /**
     * Check icon whose background flips between the selected and unselected drawables as IS_SHARE
     * changes.
     */
    private ImageView isSuanze_Img;//是否分享到朋友圈图片

    private ExecutorService mFixedThreadPool;

    //发动态
    public static final String DYNAMIC_DETAIL = "3";
    /**
     * 分享的action
     */
    public static final String SHARE="com.example.zhihuangtongerqi.REFRESH_FRIEND_CIRCLE_LIST";
    //是否分享到朋友圈
    protected boolean IS_SHARE=false;   //微信是否分享
    /**
     * 是否选择分享
     */
    private String share_to="0";
    /**
     * Read from the "share_bei" extra; a successful send after restore writes "0" under the same
     * preference key.
     */
    private String share_bei;   //分享的状态
    private String moment_id;
    /**
     * Becomes "1" only in getDataFromBundle when a saved state exists; sendWordAndPic then also
     * persists the share fields to SharedPreferences.
     */
    private String IS_BENG_KUI = "0";  //是否是由崩溃引起的页面恢复

    /**
     * 记录是哪个页面过来的 名片
     */
    private String is_show = "";

    /**
     * 存放照片实体信息的列表,存放所有上传的图片路径
     */
    private List<PhotoEntity> mPhotoList;
    /**
     * Index-aligned with mPhotoList and mPhotoPathList; position i in the container is view i
     * here.
     */
    private List<View> mCarPhotoViewList;// 图片控件的列表
    private ArrayList<String> mPhotoPathList;// 待上传的图片路径列表
    /**上传图片次数*/
    private static final int RETRY_COUNT = 10;
    /**重新上传时间*/
    private static final int RETRY_DELAY_TIME = 1000;
    /**
     * 记录发送对象类型  1，车源   2，拍卖
     */
    public static final String CHAT_CAR_SOURCE ="1" ;
    public static final String CHAT_AUCTION ="2" ;
    public static final String CHAT_GGFRAGMENT ="4" ;
    /**
     * 朋友
     */
    public static final String FRIEND="0";

    @Override
    public void findView() {
        setTitleViewText("");
        setRightText("发送");
        setOnLeftClickListener(this);
        setOnRightClickListener(this);
        // Title text and listeners are set before the layout is inflated; initView must follow
        // setContentView so findViewById can resolve the views.
        setContentView(R.layout.share_pic_word_fclayout);

        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mWord_content_et = (FontEditView) findViewById(R.id.mWord_content_et);
        isSuanze_Img = (ImageView) findViewById(R.id.share2_wx);
        mPic_arrange_view_container = (ArrangeViewContainer) findViewById(R.id.mPic_arrange_view_container);
        pic_change = (FontTextView) findViewById(R.id.pic_change);
        share = (LinearLayout) findViewById(R.id.share);// 分享到朋友圈布局
    }

    @Override
    public void setEvent() {
        // Tapping the row toggles the flag and keeps share_to in step: IS_SHARE true means "1",
        // false means "0", matching what the server expects in the "share_to" parameter.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(IS_SHARE==true){
                    IS_SHARE=false;
                    share_to="0";
                    isSuanze_Img.setBackgroundResource(R.drawable.weixuanze);
                }else{
                    IS_SHARE = true;
                    share_to="1";
                    isSuanze_Img.setBackgroundResource(R.drawable.yisuanze);
                }

            }
        });
    }

    @Override
    public void initData() {
        // 获取内容
        Intent intent = getIntent();
        content = intent.getStringExtra("content");
        // The extra must be an ArrayList of strings or this cast throws; a missing extra stays
        // null and is handled in initImgs.
        imgList = (ArrayList<String>) intent.getSerializableExtra("img");
        share_bei = intent.getStringExtra("share_bei");
        moment_id = intent.getStringExtra("moment_id");
        is_show = intent.getStringExtra("from");
        mWord_content_et.setText(content);
        mPic_arrange_view_container.setVWHandSpace((int)getResources().getDimension(com.norrevo.extend.R.dimen.width98), (int)getResources().getDimension(com.norrevo.extend.R.dimen.height73), (int)getResources().getDimension(com.norrevo.extend.R.dimen.width17), 3);
        mPic_arrange_view_container.setBackGroundColor(0);
        // Lists and the thread pool must exist before initImgs fills them.
        initData_();
        initImgs();
    }

    /**
     * Creates the three parallel lists empty and a pool of five threads, used only to write saved
     * photos to the gallery.
     */
    private void initData_() {
        mPhotoList = new ArrayList<PhotoEntity>();
        mCarPhotoViewList = new ArrayList<View>();
        mPhotoPathList = new ArrayList<String>();
        mFixedThreadPool = Executors.newFixedThreadPool(5);
    }

    /**
     * Passed to openDialogForPhoto as its count argument each time an image is replaced.
     */
    private int mLeftCount = 1;

    /**
     * 初始化图片控件
     */
    private void initImgs() {

        // Passed images are already hosted, so each entity is created with an empty local path,
        // the URL set and progress "100%"; they count as uploaded and do not block sending.
        if (imgList != null && imgList.size() > 0) {
            int num = 9;
            // Caps the count at nine: 12 URLs give num 9, 4 URLs give num 4; the static container
            // limit is set to the same value.
            if (imgList.size() < 9) {
                num = imgList.size();
            }
            ArrangeViewContainer mPic_arrange_view_container = this.mPic_arrange_view_container;
            ArrangeViewContainer.VIEW_MAX_NUMBER = num;
            for (int i = 0; i < num; i++) {// 最多添加九张图片

                PhotoEntity entity = new PhotoEntity();
                entity.setImgPath("");
                entity.setImgUrl(imgList.get(i));
                entity.setProgress("100%");
                mPhotoList.add(entity);
                mPhotoPathList.add(imgList.get(i));
                CarPhotoView carPhotoView = new CarPhotoView(this, entity);
                carPhotoView.getImageView().setDefaultImageResId(R.drawable.moren_img);
                carPhotoView.updateProgress();
                // 设置图片加载
                NetWorking.getInstance(this).img(imgList.get(i), carPhotoView.getImageView());
                mCarPhotoViewList.add(carPhotoView);
            }
            // Without images, the "change" label and the container are hidden together.
            refreshImagesContainer_();
        } else {
            pic_change.setVisibility(View.GONE);
            mPic_arrange_view_container.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新图片查看
     */
    private void refreshImagesContainer_() {
        // Rebuilds the container from mCarPhotoViewList in order, so positions stay valid after
        // any change to the list.
        mPic_arrange_view_container.removeAllViews();
        for (int i = 0; i < mCarPhotoViewList.size(); i++) {
            CarPhotoView carPhotoView = (CarPhotoView) mCarPhotoViewList.get(i);
            carPhotoView.setmPos(i);
            // Final copy captured by the click listener so each view replaces its own slot.
            final  int position = i;
            carPhotoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openTakePhotoDialog(position);
                }
            });
            mPic_arrange_view_container.addView(carPhotoView);

        }
    }

    /**
     * 选择图片替换指定位置的图片
     */
    private void openTakePhotoDialog(final int position) {
        // A fresh UUID per call keeps captured photos from overwriting each other in the
        // application directory.
        String imgName = UUID.randomUUID().toString();
        String photoPath = CarSourceApplication.APPLICATION_PATH + "/" + imgName + "-original.jpg";
        openDialogForPhoto(this, photoPath, new CustomAlbum.CustomAlbumCallBack() {

            @Override
            public void customAlbum(List<AlbumModel> list, int fileType) {
                // Each picked item goes through handleImg with the same position, so if several
                // are returned the later ones overwrite the earlier ones in that slot.
                for (AlbumModel albumModel : list) {

                    String path = albumModel.getPath();

                    handleImg(path, fileType, position);
                }
            }
        }, mLeftCount);
    }

    /**
     * 图片处理
     *
     * @param filePath 图片路径
     * @param type     标识，是否保存图片
     * @param position 图片位置
     */
    private void handleImg(String filePath, int type, int position) {
        String imgName = UUID.randomUUID().toString();
        // A missing or empty path is logged through UpLoadUtils and reported with a toast; nothing
        // in the lists changes.
        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            // Only the compressed copy is shown, uploaded and optionally saved; the original file
            // is not touched.
            String photoPathSmall = Compressor.getDefault(this)
                    .compressToFile(new File(filePath)).getPath();
            PhotoEntity photoEntity = new PhotoEntity();
            photoEntity.setImgPath(photoPathSmall);
            // The new entity starts at "0%", so verifyPhotoList blocks sending until this upload
            // completes.
            photoEntity.setProgress("0%");
            mPhotoList.set(position, photoEntity);// 替换列表中的照片
            mPhotoPathList.set(position, photoPathSmall);// 待上传图片路径
            CarPhotoView carPhotoView = (CarPhotoView) mCarPhotoViewList.get(position);
            NetWorking.getInstance(this).img("sdcard://" + photoEntity.getImgPath(), carPhotoView.getImageView());
            mCarPhotoViewList.set(position, carPhotoView);
            uploadImg(photoEntity, carPhotoView); // 该方法为上传图片，更新图片显示界面
            // fileType 1 from the album callback means the compressed copy is also saved to the
            // gallery.
            if (type == 1) {
                saveImg(this, new File(photoPathSmall));
            }
        } else {
            UpLoadUtils.uploadLogContent("test_path : " + filePath);
            showToast("图片不存在");
        }
    }

    @Override
    public void onClickLeft() {
        verifyIsEditComplete();
    }

    @SuppressLint("NewApi")
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        verifyIsEditComplete();
    }

    /**
     * 验证是否编辑完成， 编辑完成返回上一页面，未编辑完成则弹出提示Dialog
     */
    @SuppressLint("DefaultLocale")
    private void verifyIsEditComplete() {
        // 不为空 说明没有编辑完就出去了
        if (!(TextUtils.isEmpty(mWord_content_et.getText().toString()) && mPhotoList.size() <= 0)) {
            showNotCompleteDialog();
        } else {
            finish();
        }
    }

    @Override
    public void onClickRight() {
        onRightClickToDo();
    }

    @Override
    public void onClickRightImageView() {

    }

    /**
     * Runs on the "send" title action; it needs finished uploads for every photo, or at least some
     * text when there are none.
     */
    protected void onRightClickToDo() {
        String inputContent = mWord_content_et.getText().toString();
        StringBuilder imagesStr = new StringBuilder();
        if (mPhotoList.size() > 0) {// 如果存在多张，判断是否上传完成
            //验证所有图片是否上传完成,上传中toast提示,成功返回false
            if (verifyPhotoList()) {
                showToast("图片尚未上传结束,请稍等...");
                return;
            }
            // Builds a JSON-style array of URL-encoded URLs, e.g. two entries a and b become
            // ["a","b"]; the trailing comma from the loop is deleted before the closing bracket.
            imagesStr.append("[");
            for (PhotoEntity photoEntity : mPhotoList) {
                String imgulr = photoEntity.getImgUrl();
                imagesStr.append("\"" + URLEncoder.encode(imgulr) + "\",");
            }
            imagesStr.deleteCharAt(imagesStr.length() - 1);
            imagesStr.append("]");
            Log.e("img22", imagesStr.toString());
        }
        // With no photos imagesStr stays empty, so only the text decides whether anything can be
        // sent.
        if (TextUtils.isEmpty(imagesStr.toString()) && TextUtils.isEmpty(inputContent)) {
            showToast("发送内容不能为空");
        } else {
            // Clearing the right-button listener blocks a second tap during the request; each of
            // success, onError and failure sets it again.
            setOnRightClickListener(null);
            sendWordAndPic(inputContent, imagesStr.toString());
        }
    }

    /**
     * 验证所有图片是否已经完成上传
     *
     * @return 如果存在未完成上传返回true
     */
    private boolean verifyPhotoList() {
        // An empty list returns false; any entry whose progress is not exactly "100%", including
        // the "" left after a failed upload, returns true.
        boolean boo = false;
        if (mPhotoList.size() != 0) {
            for (PhotoEntity photoEntity : mPhotoList) {
                if (!TextUtils.equals("100%", photoEntity.getProgress())) {
                    boo = true;
                    break;
                }
            }
        }

        return boo;
    }

    /**
     * 上传图片
     *
     * @param photoEntity 照片实体类
     * @param carPhotoView 自定义控件，图片显示控件
     */
    protected void uploadImg(final PhotoEntity photoEntity, final CarPhotoView carPhotoView) {
        // Progress and the final URL are written onto the same PhotoEntity stored in mPhotoList,
        // which is how onRightClickToDo and verifyPhotoList see upload state.
        QiNiuProxy qiNiuProxy = UpLoadUtils.getQiNiuProxy(photoEntity.getImgPath());
        qiNiuProxy.UpLoad(new UploadFileShowPolicy() {

            @Override
            public void start(String key, String token) {
            }

            @Override
            public void show(float percent, String key, String token) {
                // The fraction becomes a whole percent, e.g. 0.456 gives (int) 45.6 = 45 and the
                // string "45%".
                photoEntity.setProgress((int) (percent * 100) + "%");
                carPhotoView.updateProgress();
            }

            @Override
            public void ok(String key, String result) {
                photoEntity.setProgress("100%");// 设置图片上传数据
                // The URL returned by the uploader is what sendWordAndPic later submits for this
                // image.
                photoEntity.setImgUrl(result);// 设置图片URL数据
                carPhotoView.updateProgress();

            }

            @Override
            public void cancel(int retryNumber, String key, String token,
                               String message) {
                // Only after more than RETRY_COUNT attempts is the entry cleared; its empty
                // progress then blocks sending until the slot is replaced with a new image.
                if (retryNumber > RETRY_COUNT) {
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
                // Retry delay and count are 1000 and 10, the same constants used by the cancel
                // check.
                return RETRY_DELAY_TIME;
            }

            @Override
            public void retryNumber(int retryNumber, String key) {
            }

            @Override
            public int retryCount() {
                return RETRY_COUNT;
            }
        });
    }

    /**
     * 保存照片到本地相册
     *
     * @param file 待保存的文件
     */
    public void saveImg(final Context context, final File file) {
        // Runs on the pool so the media insert stays off the calling thread.
        mFixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // The scanner broadcast is sent even when insertImage throws
                // FileNotFoundException.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getPath())));
            }
        });
    }

    /**
     * 发送文字和图片
     * @param content
     * @param images
     */
    private void sendWordAndPic(final String content, String images) {
        Log.e("sj","--share-"+share_to);
        HashMap<String, String> params = new HashMap<String, String>();

        try {
            // Text is encoded as UTF-8 here; if encoding fails, "content" is left out of the map.
            params.put("content", URLEncoder.encode(content,"utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Already built by onRightClickToDo as an encoded array string, or empty when there are no
        // photos.
        params.put("images", images);// 图片路径(可以是多张)
        params.put("moment_id", moment_id);// 主题信息id
        // Credentials come from the application's SharedPreferences and default to empty strings
        // when absent.
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code", ""));
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id", ""));

        params.put("share_to", share_to);//0 不存入朋友圈 1 存入朋友圈
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/moments/v1/transmit",
                params, new CarSourceCompileListener<String>(this) {

                    @Override
                    public void success(String result) {
                        // 设置可以点击右侧按钮
                        setOnRightClickListener(DisCoverFcAndPicPublishActivity.this);

                        // The share entity is built from the server result plus the sent text and
                        // current photo list.
                        ShareContentEntity entity =  WordAndPicJSONUtils.resultToEntry(result, content, mPhotoList);

                        // After a restore, the share fields are also stored under fixed preference
                        // keys, "shrea_to" included as spelled, with "share_bei" set to "0".
                        if (IS_BENG_KUI.equals("1")) {
                            SharedPreferences.Editor editor = CarSourceApplication.getApplication().getShare().edit();    //保存分享状态
                            editor.putString("share_desc", entity.getDesc());
                            editor.putString("share_title", entity.getTitle());
                            editor.putString("share_img", entity.getImage());
                            editor.putString("shrea_to", share_to);
                            editor.putString("share_url", entity.getExtenal_url());
                            editor.putString("share_bei", "0");
                            editor.putString("from", is_show);
                            editor.commit();
                        }
                        // Receivers registered for SHARE get the entity, the share_to flag and the
                        // caller tag; the activity then closes.
                        Intent intent=new Intent(SHARE);
                        Log.e("share_to","---to-"+share_to);
                        intent.putExtra("share", entity);
                        intent.putExtra("share_to", share_to);
                        intent.putExtra("from", is_show);
                        LocalBroadcastManager.getInstance(DisCoverFcAndPicPublishActivity.this).sendBroadcast(intent);
                        DisCoverFcAndPicPublishActivity.this.finish();
                    }

                    @Override
                    public void onError(NetroidError error) {
                        super.onError(error);
                        // 设置可以点击右侧按钮
                        setOnRightClickListener(DisCoverFcAndPicPublishActivity.this);
                    }

                    @Override
                    public void failure(String eCode) {
                        super.failure(eCode);
                        // 设置可以点击右侧按钮
                        setOnRightClickListener(DisCoverFcAndPicPublishActivity.this);
                    }
                });
    }

    @Override
    public void saveDataToBundle(Bundle bundle) {

        // Only images at "100%" are stored, each as imgUrl, imgPath and progress, so uploads still
        // running are lost on restore.
        String imgs = saveImg();
        bundle.putString("imgs", imgs);
        // 输入的文字内容
        String content = mWord_content_et.getText().toString().trim();
        bundle.putString("content", content);
        bundle.putString("share_to", share_to);// 是否分享到朋友圈

        bundle.putBoolean("is_share", IS_SHARE);

        bundle.putString("from", is_show);


    }

    /**
     * Serializes finished entries into a JSONArray at their original index, e.g. with three photos
     * where the second is at "50%", slots 0 and 2 are filled.
     */
    public String saveImg() {


        JSONArray jsonArray = new JSONArray();
        if (mPhotoList != null && mPhotoList.size() > 0) {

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
        Log.e("saveImg", "saveImg:" + jsonArray.toString());
        return jsonArray.toString();
    }

    @Override
    public void getDataFromBundle(Bundle savedInstanceState) {

        // Applies only when the activity is recreated with saved state; mWord_content_et,
        // isSuanze_Img and the lists must already be set up.
        if (savedInstanceState != null) {

            String json = savedInstanceState.getString("imgs", "");
            if (json != null && !TextUtils.isEmpty(json)) {

                getImg(json);

            }

            IS_BENG_KUI = "1";
            String content = savedInstanceState.getString("content");
            // 将上次的状态保存


            mWord_content_et.setText(content);
            // The stored share_to is read but then overwritten from is_share, so the boolean
            // decides the restored value and the icon.
            share_to=savedInstanceState.getString("share_to");
            IS_SHARE=savedInstanceState.getBoolean("is_share");
            Log.e("-----sshare-----","------sha---"+share_to);

            if(IS_SHARE==true){
                share_to="1";
                isSuanze_Img.setBackgroundResource(R.drawable.yisuanze);
            }else {
                share_to="0";
                isSuanze_Img.setBackgroundResource(R.drawable.weixuanze);
            }
            is_show=savedInstanceState.getString("from");


        }

    }

    /**
     * 恢复图片
     */
    public void getImg(String json) {
        // Replaces mPhotoList with the parsed entries and rebuilds a view for each from its URL;
        // their URLs are added to mPhotoPathList.
        mPic_arrange_view_container.removeAllViews();
        mPhotoList = ParseJsonUtil.parseResultJsonArray(json, PhotoEntity.class);
        mCarPhotoViewList.clear();
        if (mPhotoList != null && mPhotoList.size() > 0) {
            for (PhotoEntity photoEntity : mPhotoList) {
                mPhotoPathList.add(photoEntity.getImgUrl());
                CarPhotoView carPhotoView = new CarPhotoView(this, photoEntity);
                NetWorking.getInstance(this).img(photoEntity.getImgUrl(), carPhotoView.getImageView());
                mCarPhotoViewList.add(carPhotoView);
            }
            // Rebuilding the container reattaches click handlers so restored images can be
            // replaced by position.
            refreshImagesContainer_();
        }
    }

}
