package com.norrevo.carsourcecompile.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.norrevo.carsourcecompile.common.view.FontButtonView;
import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.extend.activity.CCA_SystemImgPorter;
import com.norrevo.extend.activity.CustomAlbum;

/**
 * Base of the app's fragments: postView gives the content (a layout id or a ready View), then
 * findView, setEvent and init run in that order each time the view is made.
 */
public abstract class BaseFragment extends Fragment {

    private View mContentView;

    /** The content: an Integer layout id or a View. */
    public abstract Object postView();

    /** Looks up the views of the content. */
    public abstract void findView();

    /** Wires the listeners. */
    public abstract void setEvent();

    /** Loads the data. */
    public abstract void init();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Object content = postView();
        if (content instanceof View) {
            mContentView = (View) content;
        } else if (content instanceof Integer) {
            mContentView = inflater.inflate((Integer) content, container, false);
        } else {
            throw new IllegalStateException(getClass().getName()
                    + ".postView() must return a layout id or a View");
        }
        findView();
        setEvent();
        init();
        return mContentView;
    }

    /** A view of the content by id. */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        return (T) mContentView.findViewById(id);
    }

    public FontTextView findFontTextView(int id) {
        return (FontTextView) mContentView.findViewById(id);
    }

    public FontEditView findFontEdit(int id) {
        return (FontEditView) mContentView.findViewById(id);
    }

    public FontButtonView findFontButton(int id) {
        return (FontButtonView) mContentView.findViewById(id);
    }

    public ImageView findImageView(int id) {
        return (ImageView) mContentView.findViewById(id);
    }

    public void showToast(String message) {
        if (getActivity() != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Asks whether to pick pictures from the album (at most count) or take one with the camera
     * into photoPath; the chosen pictures go to the callback.
     */
    public void openDialogForPhoto(Activity activity, String photoPath,
            CustomAlbum.CustomAlbumCallBack callBack, int count) {
        CCA_SystemImgPorter.openForStyleDialog(activity, photoPath, callBack, count);
    }
}
