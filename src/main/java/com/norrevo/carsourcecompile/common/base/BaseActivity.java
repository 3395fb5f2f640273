package com.norrevo.carsourcecompile.common.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.norrevo.extend.bugcollect.BugCollect;
import com.norrevo.extend.bugcollect.RecordActivityTrack;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontButtonView;
import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.extend.activity.CCA_SystemImgPorter;
import com.norrevo.extend.activity.CustomAlbum;
import com.norrevo.net.network.NetWorking;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the app's screens: runs findView, setEvent and initData from onCreate, keeps the screen
 * in CarSourceApplication.activityContainer while it lives, puts the title bar above the content
 * once the screen gives it a title or a title action, and checks once per run for a newer app
 * version unless the screen clears isUpdate.
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * Whether this screen takes part in the app-version check; the splash, guide and login
     * screens clear it in findView.
     */
    protected boolean isUpdate = true;

    /** Set once the version check has run in this process, so it runs on one screen only. */
    private static boolean sUpdateChecked;

    private TitleView mTitleView;
    private LinearLayout mRootLayout;

    /** The fragment shown by addContent in each container. */
    private Map<Integer, Fragment> mShownContent = new HashMap<Integer, Fragment>();

    /** Looks up the views: the layout is set here, after any title calls. */
    public abstract void findView();

    /** Wires the listeners. */
    public abstract void setEvent();

    /** Loads the data. */
    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CarSourceApplication.activityContainer.add(this);
        BugCollect.addActivityTrack(this, RecordActivityTrack.ON_CREATE_STATE);
        findView();
        setEvent();
        initData();
        getDataFromBundle(savedInstanceState);
        if (isUpdate && !sUpdateChecked) {
            sUpdateChecked = true;
            checkUpdate();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveDataToBundle(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BugCollect.addActivityTrack(this, RecordActivityTrack.ON_RESUME_STATE);
    }

    @Override
    protected void onPause() {
        BugCollect.addActivityTrack(this, RecordActivityTrack.ON_PAUSE_STATE);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        CarSourceApplication.activityContainer.remove(this);
        BugCollect.addActivityTrack(this, RecordActivityTrack.ON_DESTROY_STATE);
        super.onDestroy();
    }

    /**
     * Called at the end of onCreate with the state saved by saveDataToBundle, or null on a fresh
     * start.
     */
    public void getDataFromBundle(Bundle savedInstanceState) {
    }

    /** Lets a screen keep its input when the system recreates it. */
    public void saveDataToBundle(Bundle bundle) {
    }

    /**
     * The bar put above the content: the title bar once one is in use, or null for none.
     */
    public View headView() {
        return mTitleView;
    }

    /** Height of the head view in pixels, 0 without one. */
    public int headViewHeight() {
        View head = headView();
        return head == null ? 0 : head.getHeight();
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(LayoutInflater.from(this).inflate(layoutResID, getRootLayout(), false));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        LinearLayout root = getRootLayout();
        root.removeAllViews();
        View head = headView();
        if (head != null) {
            addHead(root, head);
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1);
        if (params != null) {
            lp.width = params.width;
        }
        root.addView(view, lp);
        super.setContentView(root);
    }

    private LinearLayout getRootLayout() {
        if (mRootLayout == null) {
            mRootLayout = new LinearLayout(this);
            mRootLayout.setOrientation(LinearLayout.VERTICAL);
        }
        return mRootLayout;
    }

    private void addHead(LinearLayout root, View head) {
        if (head.getParent() instanceof ViewGroup) {
            ((ViewGroup) head.getParent()).removeView(head);
        }
        root.addView(head, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * The title bar, made on first use; when the content is already set, it is put on top of it.
     */
    private TitleView getTitleView() {
        if (mTitleView == null) {
            mTitleView = new TitleView(this);
            if (mRootLayout != null && mRootLayout.getChildCount() > 0 && headView() == mTitleView) {
                addHead(mRootLayout, mTitleView);
            }
        }
        return mTitleView;
    }

    public TitleView setTitleViewText(String title) {
        getTitleView().setTitleViewText(title);
        return getTitleView();
    }

    public void setRightText(String text) {
        getTitleView().setRightViewText(text);
    }

    public void setRightImageView(int resId) {
        getTitleView().setRightImageView(resId);
    }

    public void setRightImageViewGone() {
        getTitleView().setRightImageViewGone();
    }

    public View getRightView() {
        return getTitleView().getRightView();
    }

    public void setOnRightClickListener(TitleView.OnClickRightListener listener) {
        getTitleView().setOnClickRightListener(listener);
    }

    public void setOnLeftClickListener(TitleView.OnClickLeftListener listener) {
        getTitleView().setOnClickLeftListener(listener);
    }

    /** Shows text instead of the back icon; tapping it finishes the screen. */
    public void setLeftText(String text) {
        getTitleView().setLeftText(text, null);
    }

    /** Shows text instead of the back icon and reports taps on it to the listener. */
    public void setLeftTextClickListener(String text, TitleView.OnClickLeftTextListener listener) {
        getTitleView().setLeftText(text, listener);
    }

    public FontTextView findFontTextView(int id) {
        return (FontTextView) findViewById(id);
    }

    public FontEditView findFontEdit(int id) {
        return (FontEditView) findViewById(id);
    }

    public FontButtonView findFontButton(int id) {
        return (FontButtonView) findViewById(id);
    }

    public ImageView findImageView(int id) {
        return (ImageView) findViewById(id);
    }

    public void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the fragment in the container, hiding the one addContent showed there before. A
     * fragment shown earlier is shown again as it was, so each keeps its state.
     */
    public void addContent(FragmentManager manager, Fragment fragment, int containerId) {
        Fragment current = mShownContent.get(containerId);
        if (current == fragment && fragment.isAdded()) {
            return;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        if (current != null && current.isAdded()) {
            transaction.hide(current);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(containerId, fragment);
        }
        transaction.commitAllowingStateLoss();
        mShownContent.put(containerId, fragment);
    }

    /**
     * Asks whether to pick pictures from the album (at most count) or take one with the camera
     * into photoPath; the chosen pictures go to the callback.
     */
    public void openDialogForPhoto(Activity activity, String photoPath,
            CustomAlbum.CustomAlbumCallBack callBack, int count) {
        CCA_SystemImgPorter.openForStyleDialog(activity, photoPath, callBack, count);
    }

    /**
     * Asks before leaving an edit that is not finished; confirming closes the screen.
     */
    public void showNotCompleteDialog() {
        new AlertDialog.Builder(this)
                .setMessage("编辑未完成，确定要退出吗？")
                .setNegativeButton("继续编辑", null)
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .show();
    }

    /**
     * Asks the server for the latest app version and offers the download when it is newer than
     * the installed one.
     */
    private void checkUpdate() {
        final int versionCode = getInstalledVersionCode();
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("platform", "android");
        params.put("version_code", versionCode);
        NetWorking.getInstance(this).get(Urls.getUrl(Urls.URL_UPDATE, params),
                new CarSourceCompileListener<String>(this) {
                    @Override
                    public void success(String data) {
                        try {
                            JSONObject json = new JSONObject(data);
                            int latest = json.optInt("version_code", 0);
                            String url = json.optString("download_url", "");
                            if (latest > versionCode && !TextUtils.isEmpty(url) && !isFinishing()) {
                                showUpdateDialog(json.optString("version_name", ""),
                                        json.optString("desc", ""), url);
                            }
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

    private int getInstalledVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    private void showUpdateDialog(String versionName, String desc, final String url) {
        new AlertDialog.Builder(this)
                .setTitle("发现新版本 " + versionName)
                .setMessage(desc)
                .setNegativeButton("以后再说", null)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .show();
    }
}
