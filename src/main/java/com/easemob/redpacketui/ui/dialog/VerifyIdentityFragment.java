/*
 * Runs the real-name verification screen. With state 1 it shows the verified layout and asks
 * ReviewInfoPresenter for the ID card data, which comes back through showIDCardNo, showRealName or
 * onError. Otherwise it collects front and back ID photos. Tapping an image sets isFrontSide and
 * opens PhotoChoosePopup, whose ChooserClickListener calls openCamera or openAlbum.
 * onActivityResult shows the picture on the chosen side and saves a copy, and updateSubmitState
 * enables submit once both copies exist. Submit sends both paths through ReviewPresenter: success
 * locks the form and shows a HintMessageDialog whose confirm leaves the screen, and an error shows
 * the message.
 */
package com.easemob.redpacketui.ui.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.redpacketsdk.callback.IDCardInfoCallback;
import com.easemob.redpacketsdk.callback.ReviewCallback;
import com.easemob.redpacketsdk.presenter.impl.ReviewInfoPresenter;
import com.easemob.redpacketsdk.presenter.impl.ReviewPresenter;
import com.easemob.redpacketsdk.utils.FileUtil;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.ui.base.BaseFragment2;
import com.easemob.redpacketui.utils.BitmapUtil;
import com.easemob.redpacketui.utils.ClickGuard;
import com.easemob.redpacketui.widget.PhotoChoosePopup;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.File;

/**
 * 实名认证页面
 */
public class VerifyIdentityFragment extends BaseFragment2 implements View.OnClickListener, IDCardInfoCallback, ReviewCallback, HintMessageDialog.Callback {

    /**
     * Static, so one value is shared by every instance. It is set false by onReviewError and true
     * by onReviewSuccess, and starts true.
     */
    public static boolean reviewPassed = true;
    /**
     * Static path of the file the camera app writes to. openCamera sets it before launching, and
     * onActivityResult reads it for request code 2.
     */
    private static String capturedImagePath = "";
    /**
     * Package-visible so ChooserClickListener can dismiss it. It is created on first use in
     * showPhotoPopup and reused afterwards.
     */
    PhotoChoosePopup photoPopup;
    /**
     * 1 selects the verified view; 2 selects the upload form with failMessage shown; any other
     * value, including 0 when there are no arguments, selects the plain upload form.
     */
    private int verifyState;
    /**
     * Chooses which side the next returned photo fills. onClick sets it before the popup opens.
     */
    private boolean isFrontSide = true;
    /**
     * Paths of the saved copies; they stay empty until a picture arrives. updateSubmitState needs
     * both set.
     */
    private String frontImagePath = "";
    private String backImagePath = "";
    private String failMessage = "";

    /**
     * Bound only for the upload form; in the verified view these stay null.
     */
    private ImageView frontPictureView;
    private ImageView backPictureView;
    private Button submitButton;
    private TextView uploadStateText;

    public static VerifyIdentityFragment newInstance(int state, String message) {
        VerifyIdentityFragment fragment = new VerifyIdentityFragment();
        Bundle args = new Bundle();
        args.putInt("args_verify_state", state);
        args.putString("args_verify_fail_message", message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_fragment_verify_dentity;
    }

    @Override
    protected View getTargetLayout() {
        // Needs the fragment's view to exist already, since it goes through getView().
        return getView().findViewById(R.id.target_layout);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Bundle.getInt gives 0 when the key is absent, which leads to the upload form.
            verifyState = getArguments().getInt("args_verify_state");
            failMessage = getArguments().getString("args_verify_fail_message");
        }

        if (verifyState != 1) {
            // 上传身份证照片页面
            view.findViewById(R.id.layout_no_verify).setVisibility(View.VISIBLE);
            frontPictureView = view.findViewById(R.id.iv_vi_front_picture);
            backPictureView = view.findViewById(R.id.iv_vi_behind_picture);
            submitButton = view.findViewById(R.id.btn_submit_review);
            uploadStateText = view.findViewById(R.id.tv_vi_upload_state);

            // Stays disabled until both sides have a saved picture.
            submitButton.setEnabled(false);

            submitButton.setOnClickListener(this);
            frontPictureView.setOnClickListener(this);
            backPictureView.setOnClickListener(this);

            if (verifyState == 2) {
                uploadStateText.setText(failMessage);
            }
        } else {
            // 查看已实名认证页面
            view.findViewById(R.id.layout_no_verify).setVisibility(View.GONE);
            view.findViewById(R.id.layout_pass_verify).setVisibility(View.VISIBLE);
            // Results arrive asynchronously through the IDCardInfoCallback methods of this
            // fragment.
            ReviewInfoPresenter presenter = new ReviewInfoPresenter(context, this);
            presenter.getIDCardInfo();
        }
    }

    /**
     * Changes the alpha of the whole activity window. showPhotoPopup dims it to 0.2 while the
     * popup is open.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = alpha;
        getActivity().getWindow().setAttributes(lp);
    }

    public void showPhotoPopup(View anchorView) {
        if (photoPopup == null) {
            photoPopup = new PhotoChoosePopup(context, new ChooserClickListener(this));// pop的点击事件监听
            photoPopup.setOnDismissListener(new PopupDismissListener(this)); // 监听pop的dismiss事件
        }
        setWindowAlpha(0.2f);
        // A PopupWindow is shown through VdsAgent so the tracking agent sees it; the else branch
        // shows it directly.
        if (photoPopup instanceof PopupWindow) {
            VdsAgent.showAtLocation((PopupWindow) photoPopup, anchorView, Gravity.BOTTOM, 0, 0);
        } else {
            photoPopup.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        }
    }

    public void openCamera() {
        try {
            // A null image directory means no storage is available, so the SD card error is shown
            // instead of launching the camera.
            File imagePath = FileUtil.getInstance().getImagePath();
            if (imagePath != null) {
                if (!imagePath.exists()) {
                    imagePath.mkdirs();
                }
                Intent startCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File file = new File(imagePath, FileUtil.getInstance().createImageName());
                // Stored before launch because the camera writes straight to EXTRA_OUTPUT, and the
                // result is later read back from this path.
                capturedImagePath = file.getAbsolutePath();
                Uri u = Uri.fromFile(file);
                startCameraIntent.putExtra("orientation", 0);
                startCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                // Request code 2 marks a camera result and 3 an album result in onActivityResult.
                startActivityForResult(startCameraIntent, 2);
            } else {
                showErrorMsg(context.getString(R.string.error_sd_card));
            }
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void openAlbum() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 3);
    }

    /**
     * Only ever enables; nothing in this class disables submit again except onReviewSuccess.
     */
    public void updateSubmitState() {
        if (!TextUtils.isEmpty(frontImagePath) && !TextUtils.isEmpty(backImagePath)) {
            submitButton.setEnabled(true);
            uploadStateText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onConfirm() {
        // Confirming the hint dialog leaves the screen through the activity's back handling.
        getActivity().onBackPressed();
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A camera result is read from capturedImagePath. The bitmap is shown and saved as a copy
        // for the side picked, then submit is rechecked.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            Bitmap bmp = BitmapUtil.loadImage(capturedImagePath);
            if (isFrontSide) {
                frontPictureView.setImageBitmap(bmp);
                frontImagePath = BitmapUtil.saveBitmapToSDcard(context, bmp);
                updateSubmitState();
            } else {
                // The back side decodes the file a second time for display, while the first bitmap
                // is the one saved.
                backPictureView.setImageBitmap(BitmapUtil.loadImage(capturedImagePath));
                backImagePath = BitmapUtil.saveBitmapToSDcard(context, bmp);
                updateSubmitState();
            }
        }

        if (requestCode == 3 && resultCode == Activity.RESULT_OK && null != data) {
            Uri originalUri = data.getData();
            Bitmap bmp = null;
            // A URI with an authority is resolved through MediaStore's DATA column to a file path.
            // One without an authority is treated as a plain file path.
            if (!TextUtils.isEmpty(originalUri.getAuthority())) {
                String filePath = null;
                String[] filePathColumns = {MediaStore.Images.Media.DATA};
                Cursor c = context.getContentResolver().query(originalUri, filePathColumns,
                        null, null, null);
                // A null cursor from the query ends handling with a "picture not found" message.
                if (c == null) {
                    showErrorMsg(context.getString(R.string.error_not_find_picture));
                    return;
                }

                int columnIndex = c.getColumnIndex(filePathColumns[0]);
                // An empty result or a missing DATA column closes the cursor and reports the same
                // error.
                if (!c.moveToFirst() || columnIndex < 0) {
                    c.close();
                    showErrorMsg(context.getString(R.string.error_not_find_picture));
                    return;
                }
                filePath = c.getString(columnIndex);
                c.close();
                bmp = BitmapUtil.loadImage(filePath);

                if (isFrontSide) {
                    frontPictureView.setImageBitmap(bmp);
                    frontImagePath = BitmapUtil.saveBitmapToSDcard(context, bmp);
                    updateSubmitState();
                } else {
                    backPictureView.setImageBitmap(bmp);
                    backImagePath = BitmapUtil.saveBitmapToSDcard(context, bmp);
                    updateSubmitState();
                }
            } else {
                bmp = BitmapUtil.loadImage(originalUri.getPath());
                if (isFrontSide) {
                    frontPictureView.setImageBitmap(bmp);
                    frontImagePath = BitmapUtil.saveBitmapToSDcard(context, bmp);
                    updateSubmitState();
                } else {
                    backPictureView.setImageBitmap(bmp);
                    backImagePath = BitmapUtil.saveBitmapToSDcard(context, bmp);
                    updateSubmitState();
                }
            }

        }
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Rapid repeat taps are dropped. The trace exit must still run before the return so enter
        // and exit stay paired.
        if (ClickGuard.isFastClick()) {
            NBSEventTraceEngine.onClickEventExit();
            return;
        }

        int id = view.getId();
        if (id == R.id.btn_submit_review) {
            // The review result comes back to onReviewSuccess or onReviewError, which also hide
            // the loading indicator shown below.
            ReviewPresenter presenter = new ReviewPresenter(context, this);
            presenter.review(frontImagePath, backImagePath);

            showLoading();
        }

        if (id == R.id.iv_vi_front_picture) {
            // The side is recorded before the popup opens, so the later activity result fills the
            // matching image.
            isFrontSide = true;
            showPhotoPopup(frontPictureView);
        }

        if (id == R.id.iv_vi_behind_picture) {
            isFrontSide = false;
            showPhotoPopup(backPictureView);
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onReviewError(String code, String description) {
        reviewPassed = false;

        hideLoading();
        showErrorMsg(description);
    }

    @Override
    public void onReviewSuccess(String successMsg) {
        reviewPassed = true;

        hideLoading();
        // After a successful upload the form is locked: submit is disabled, neither image can be
        // re-picked, and the button text changes.
        submitButton.setEnabled(false);
        frontPictureView.setClickable(false);
        backPictureView.setClickable(false);
        submitButton.setText(R.string.msg_review_going);
        HintMessageDialog dialog = HintMessageDialog.newInstance(getString(R.string.upload_success_review_going), 102);
        // The listener is this fragment, so the dialog's confirm and cancel come back to onConfirm
        // and onCancel.
        dialog.setListener(this);
        // Skipped when the fragment is no longer attached to an activity.
        if (getActivity() != null) {
            FragmentManager fm = getActivityFragmentManager(getActivity());
            if (dialog instanceof DialogFragment) {
                VdsAgent.showDialogFragment((DialogFragment) dialog, fm, "HintMessageDialog");
            } else {
                dialog.show(fm, "HintMessageDialog");
            }
        }
    }

    @Override
    public void onError(String code, String description) {
        showErrorMsg(description);
    }

    @Override
    public void showIDCardNo(String idCardNo) {
        // Looks up the ID number view in the verified layout through getView().
        TextView idCardNoText = getView().findViewById(R.id.tv_vi_id_card);
        idCardNoText.setText(idCardNo);
    }

    @Override
    public void showRealName(String realName) {
        TextView realNameText = getView().findViewById(R.id.tv_vi_real_name);
        realNameText.setText(realName);
    }
}
