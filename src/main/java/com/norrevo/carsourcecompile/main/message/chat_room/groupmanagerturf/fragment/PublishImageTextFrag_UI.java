/*
 * Runs a compose screen where the user writes a text post, attaches up to nine photos and
 * publishes it. Each chosen photo is checked, compressed, shown as a thumbnail and uploaded in the
 * background. Publishing sends the text plus a bracketed list of the uploaded image URLs, and is
 * refused while any photo has not reached "100%". Three lists hold the photo entities, local paths
 * and thumbnail views at matching indexes. Broadcasts from the picture browser delete or replace
 * an entry by index, and refreshImagesContainer then rebuilds the grid from the view list.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.groupmanagerturf.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.utils.UpLoadUtils;
import com.norrevo.carsourcecompile.common.view.FontButtonView;
import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.main.discov.friend_circle.publish_message.word_and_pic.view.ArrangeViewContainer;
import com.norrevo.carsourcecompile.main.home.i_want_sell_car.BrowsePictureActivity;
import com.norrevo.carsourcecompile.main.home.i_want_sell_car.model.PhotoEntity;
import com.norrevo.carsourcecompile.main.home.i_want_sell_car.view.CarPhotoView;
import com.norrevo.carsourcecompile.main.message.chat_room.group_announcement.GroupGgFragment;
import com.norrevo.extend.activity.AlbumModel;
import com.norrevo.extend.activity.CustomAlbum;
import com.norrevo.net.network.NetWorking;
import com.norrevo.net.updatafile.QiNiuProxy;
import com.norrevo.net.updatafile.UploadFileRetryPolicy;
import com.norrevo.net.updatafile.UploadFileShowPolicy;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The request itself goes through publishImgTxt, and its result arrives in publishSuccess; both
 * are inherited from the parent class, which this class overrides or calls.
 */
public class PublishImageTextFrag_UI extends PublishImageTextFrag_Data {
    /**
     * Photo cap: the add tile disappears at this count, and picking is limited to the remainder,
     * so with 4 photos at most 5 more can be chosen.
     */
    private static final int IMG_COUNT = 9;

    private ArrangeViewContainer mPic_view_container;
    private ChooseCarFragment mSelectcarFragment;
    private FrameLayout mSelect_Shopcar_frag;
    private FontEditView mContentView;
    private FontButtonView mPublish_Button;
    /**
     * Recomputed on each add-tile click and passed to the album dialog as its selection limit.
     */
    private int mLeftCount;
    /**
     * mPhotoList, mPhotoPathList and mCarPhotoViewList must stay index-aligned; every add or
     * remove touches all three at the same position, otherwise a delete broadcast from the browser
     * hits the wrong entries.
     */
    private List<PhotoEntity> mPhotoList;
    private List<View> mCarPhotoViewList;
    private final int forAddViewId = 0;
    /**
     * The reusable add-photo tile; it is removed with the other views on each rebuild and appended
     * again after the thumbnails.
     */
    private View forAddView;
    private ArrayList<String> mPhotoPathList;
    /**
     * Serves both as an action this fragment listens for and as the receiver_action handed to the
     * browser, so the browser can report deletions back here.
     */
    private String DELETE_PHOTO_ACTION = "com.example.zhihuangtongerqi.delete_photo";
    protected BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DELETE_PHOTO_ACTION)) {
                // A missing extra falls back to position 0, which removes the first photo.
                int pos = intent.getIntExtra("delete_position", 0);
                mPhotoList.remove(pos);
                mPhotoPathList.remove(pos);
                mCarPhotoViewList.remove(pos);
                refreshImagesContainer();
            } else if (intent.getAction().equals("com.example.zhihuangtongerqi.PAINT_PICTURE_PATH")) {
                int pos = intent.getIntExtra("pos", 0);
                String path = intent.getStringExtra("path");
                // An edited picture replaces the entry in place; clearing the URL and resetting
                // progress means publishing is blocked until the new file finishes uploading,
                // since "0" is not "100%".
                PhotoEntity photoEntity = mPhotoList.get(pos);
                photoEntity.setImgPath(path);
                photoEntity.setProgress("0");
                photoEntity.setImgUrl("");
                mPhotoPathList.set(pos, path);
                CarPhotoView carPhotoView = (CarPhotoView) mCarPhotoViewList.get(pos);
                NetWorking.getInstance(context).img("sdcard://" + path, carPhotoView.getImageView());
                uploadImg(photoEntity, carPhotoView);
                refreshImagesContainer();
            }
        }
    };
    private IntentFilter intentFilter;
    private LocalBroadcastManager lbm;
    private ExecutorService mFixedThreadPool;
    /**
     * The upload gives up only after retryCount exceeds 10, with 1000 ms between attempts.
     */
    private static final int RETRY_COUNT = 10;
    private static final int RETRY_DELAY_TIME = 1000;
    public static final String SELLFRAGMENT="2";
    public static final String GGFREGMENT="1";
    private String skipfragment;


    @Override
    public void findView() {
        mContentView = findFontEdit(R.ViewIds.mContentView);
        mPic_view_container = (ArrangeViewContainer) findView(R.ViewIds.mPic_view_container);
        mPublish_Button = findFontButton(R.ViewIds.mPublish_Button);
        mSelect_Shopcar_frag = (FrameLayout) findView(R.ViewIds.mSelect_Shopcar_frag);

        // Sizes the grid cells and spacing from dimension resources; the last argument is 3.
        mPic_view_container.setVWHandSpace(
                (int) getResources().getDimension(com.norrevo.extend.R.dimen.width91),
                (int) getResources().getDimension(com.norrevo.extend.R.dimen.width91),
                (int) getResources().getDimension(com.norrevo.extend.R.dimen.width10),
                3);

        // The add tile is created in code, not in the layout, and given id 0.
        forAddView = new View(getActivity());
        forAddView.setId(forAddViewId);
        forAddView.setBackgroundResource(R.drawable.tianjiazhaopian);
        mPic_view_container.addView(forAddView);
    }

    @Override
    public void setEvent() {
        mPublish_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The VdsAgent and NBSEventTraceEngine calls are tracing hooks around each click;
                // the real work is the single call between enter and exit.
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                publishImgText();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        mSelect_Shopcar_frag.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Switches to the car chooser and puts it in TU_WEN mode.
                mFragmentChange.changeFragment(mSelectcarFragment);
                mSelectcarFragment.setIsAnPai(ChooseCarFragment.TU_WEN);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        forAddView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Remaining slots, e.g. 9 - 7 = 2.
                mLeftCount = IMG_COUNT - mCarPhotoViewList.size();
                openTakePhotoDialog();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Checks uploads first, then the text, so a post with pending photos gets the upload warning
     * even when the text is empty.
     */
    private void publishImgText() {
        String inputContent = mContentView.getText().toString().trim();
        StringBuilder imagesStr = new StringBuilder();
        // With no photos, imagesStr stays empty and an empty string is sent as the image list.
        if (mPhotoList.size() > 0) {
            boolean isNotFinishUpload = verifyPhotoList();
            if (isNotFinishUpload) {
                showToast("图片尚未上传结束,请稍等...");
                return;
            }
            imagesStr.append("[");
            for (PhotoEntity photoEntity : mPhotoList) {
                String imgulr = photoEntity.getImgUrl();
                // Each URL is URL-encoded with the platform default charset and wrapped in quotes;
                // URLs a and b give ["a","b"] once the trailing comma is dropped.
                imagesStr.append("\"" + URLEncoder.encode(imgulr)  + "\",");
            }
            imagesStr.deleteCharAt(imagesStr.length() - 1);
            imagesStr.append("]");
            Log.e("img22",imagesStr.toString());
        }
        // Text is required even when photos are attached; nothing is sent if it is blank after
        // trimming.
        if (TextUtils.isEmpty(inputContent)) {
            showToast("发送内容不能为空");
        } else {
            publishImgTxt("", "", inputContent, imagesStr.toString());
        }
    }

    @Override
    public void init() {
        mSelectcarFragment = new ChooseCarFragment();
        mPhotoList = new ArrayList<>();
        mCarPhotoViewList = new ArrayList<>();
        mPhotoPathList = new ArrayList<>();
        // Five worker threads used only by saveImg for writing photos to the gallery.
        mFixedThreadPool = Executors.newFixedThreadPool(5);
        intentFilter = new IntentFilter(DELETE_PHOTO_ACTION);
        intentFilter.addAction("com.example.zhihuangtongerqi.PAINT_PICTURE_PATH");
        lbm = LocalBroadcastManager.getInstance(getActivity());
        // The receiver is registered here and unregistered in onDestroyView, so init must run
        // before any broadcast is expected.
        lbm.registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        lbm.unregisterReceiver(broadcastReceiver);
    }

    @Override
    public Object postView() {
        return R.layout.publish_image_text_frag_ui;
    }

    private void openTakePhotoDialog() {
        // The camera target is "<random uuid>-original.jpg" under the application path, so
        // repeated shots never overwrite each other.
        String imgName = UUID.randomUUID().toString();
        String photoPath = CarSourceApplication.APPLICATION_PATH + "/" + imgName + "-original.jpg";
        openDialogForPhoto(getActivity(), photoPath, new CustomAlbum.CustomAlbumCallBack() {

            @Override
            public void customAlbum(List<AlbumModel> lists, int Cameratype) {
                for (AlbumModel al : lists) {
                    String path = al.getPath();
                    handleImg(path, Cameratype);
                }
                // The grid is rebuilt once, after all picked images are handled, not once per
                // image.
                refreshImagesContainer();
            }
        }, mLeftCount);
    }

    /**
     * Validates one picked file, compresses it and registers it in all three lists at the same new
     * index. It then starts its upload and, for camera shots, copies it into the gallery.
     */
    private void handleImg(String filePath, int cameratype) {
        UUID uuid = UUID.randomUUID();
        String fileId = uuid.toString();
        // A blank or missing path is logged and reported, and nothing is added, so the lists stay
        // aligned.
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            UpLoadUtils.uploadLogContent("test_path : " + filePath);
            showToast("图片不存在");
            return;
        }
        // Only the compressed copy is previewed, uploaded and saved to the gallery.
        String photoPathSmall = Compressor.getDefault(getActivity()).compressToFile(new File(filePath)).getPath();
        PhotoEntity photoEntity = new PhotoEntity();
        photoEntity.setImgPath(photoPathSmall);
        photoEntity.setProgress("0%");
        mPhotoList.add(photoEntity);
        mPhotoPathList.add(photoPathSmall);
        final CarPhotoView carPhotoView = new CarPhotoView(getActivity(), photoEntity);
        NetWorking.getInstance(getActivity()).img("sdcard://" + photoEntity.getImgPath(), carPhotoView.getImageView());
        mCarPhotoViewList.add(carPhotoView);
        uploadImg(photoEntity, carPhotoView);
        // type 1: the picture was taken with the camera, so also save it to the gallery
        if (cameratype == 1) {
            saveImg(getActivity(), new File(photoPathSmall));
        }
    }

    /**
     * Rebuilds the grid from mCarPhotoViewList and resets each view's position to its current
     * index. After a deletion the browser therefore receives correct positions; for example,
     * removing index 1 of three makes the old index 2 become 1.
     */
    protected void refreshImagesContainer() {
        mPic_view_container.removeAllViews();
        for (int i = 0; i < mCarPhotoViewList.size(); i++) {
            final CarPhotoView carPhotoView = (CarPhotoView) mCarPhotoViewList.get(i);
            carPhotoView.setmPos(i);
            carPhotoView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    Intent intent = new Intent(getActivity(), BrowsePictureActivity.class);
                    // The live path list is passed, so the browser's positions match the lists
                    // here.
                    intent.putStringArrayListExtra("photoList", mPhotoPathList);
                    intent.putExtra("pos", carPhotoView.getmPos());
                    intent.putExtra("receiver_action", DELETE_PHOTO_ACTION);
                    mSkipImp.skipToAct(intent);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            mPic_view_container.addView(carPhotoView);
        }

        // The add tile is shown only below the cap; at exactly 9 photos it is left out.
        if (mCarPhotoViewList.size() != IMG_COUNT) {
            mPic_view_container.addView(forAddView);
        }
        mPic_view_container.invalidate();
    }

    /**
     * Upload callbacks write progress and the final URL into the entity and refresh its thumbnail;
     * publishImgText relies on the progress string these set.
     */
    protected void uploadImg(final PhotoEntity photoEntity, final CarPhotoView carPhotoView) {
        final String imgPath = photoEntity.getImgPath();
        QiNiuProxy qi = UpLoadUtils.getQiNiuProxy(imgPath);
        qi.UpLoad(new UploadFileShowPolicy() {

            @Override
            public void start(String context, String item) {
            }

            @Override
            public void ok(String context, String s1) {
                // "100%" is the exact string verifyPhotoList compares against.
                photoEntity.setProgress("100" + "%");
                photoEntity.setImgUrl(s1);
                Log.e("uu", "----s1----" + s1);
                carPhotoView.updateProgress();
            }

            @Override
            public void cancel(int retryCount, String context, String item, String msg) {
                // Earlier cancels are ignored. Once retries run out, the entity is blanked, and
                // its empty progress keeps publishing blocked until that photo is deleted.
                if (retryCount > RETRY_COUNT) {
                    photoEntity.setImgUrl("");
                    photoEntity.setProgress("");
                    photoEntity.setImgPath("");
                    carPhotoView.updateProgress();
                    showToast("上传失败，请重试！");
                }
            }

            @Override
            public void show(float percent, String context, String item) {
                // percent is a fraction: 0.37 becomes "37%".
                photoEntity.setProgress((int) (percent * 100) + "%");
                carPhotoView.updateProgress();
            }
        }, new UploadFileRetryPolicy() {

            @Override
            public void retryNumber(int retryNumber, String msg) {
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

    public void saveImg(final Context context, final File file) {
        // Runs on the pool, off the UI thread.
        mFixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A FileNotFoundException is only printed; the scanner broadcast below is
                    // still sent.
                    MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + file.getPath())));
            }
        });
    }

    /**
     * Returns true when any photo has not finished uploading; for progresses "100%" and "45%" it
     * returns true, and for an empty list it returns false.
     */
    private boolean verifyPhotoList() {
        boolean res = false;
        if (mPhotoList.size() != 0) {
            for (PhotoEntity p : mPhotoList) {
                if (!TextUtils.equals("100%", p.getProgress())) {
                    res = true;
                    break;
                }

            }
        }
        return res;
    }

    @Override
    public void onHiddenChanged(boolean hidden){
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again the draft is discarded: text cleared, grid reset
        // to just the add tile, and all three lists emptied together.
        if(!hidden){
            mContentView.setText("");
            mPic_view_container.removeAllViews();
            mPic_view_container.addView(forAddView);
            mCarPhotoViewList.clear();
            mPhotoList.clear();
            mPhotoPathList.clear();
        }
    }

    @Override
    protected void publishSuccess() {
        showToast("发布成功");
        // After a successful post, switches to a new GroupGgFragment.
        mFragmentChange.changeFragment(new GroupGgFragment());
    }

}
