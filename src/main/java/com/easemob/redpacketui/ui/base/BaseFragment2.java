package com.easemob.redpacketui.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.easemob.redpacketsdk.utils.RPPreferenceManager;

import java.util.Locale;

/**
 * Base of the red packet screens' fragments. The content comes from createContentView or the
 * layout of getLayoutId (getLayoutResId, getLayoutRes); once it is created initViews and initView
 * run. The loading spinner and the retry page cover the view given by getTargetView (or
 * getContentView, getTargetLayout, findTargetView), else the whole fragment.
 */
public class BaseFragment2 extends Fragment {
    public Context context;
    public Context hostContext;
    private LoadingOverlay overlay;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Both fields hold the activity and are null until attach.
        context = activity;
        hostContext = activity;
        // The preference manager is attached before any view of the fragment is built.
        RPPreferenceManager.attach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Content built in code wins over every layout id.
        View content = createContentView();
        if (content != null) {
            return content;
        }
        // The first nonzero id of getLayoutId, getLayoutResId and getLayoutRes is used. For
        // example 0, R.layout.x, R.layout.y inflates R.layout.x.
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            layoutId = getLayoutResId();
        }
        if (layoutId == 0) {
            layoutId = getLayoutRes();
        }
        // A null view means onViewCreated never runs. Loading and error calls then do nothing.
        return layoutId == 0 ? null : inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new overlay is made for each view, because its spinner and page belong to that view.
        overlay = new LoadingOverlay(context);
        // Both hooks always run, initViews first.
        initViews(view, savedInstanceState);
        initView(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // This runs before super so the spinner is gone before the view is torn down.
        hideLoading();
        super.onDestroyView();
    }

    /** Content built in code; null to inflate getLayoutId. */
    protected View createContentView() {
        return null;
    }

    protected int getLayoutId() {
        return 0;
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected int getLayoutRes() {
        return 0;
    }

    protected void initViews(View view, Bundle savedInstanceState) {
    }

    protected void initView(View view, Bundle savedInstanceState) {
    }

    /** View the loading spinner and retry page cover; null for the next hook. */
    protected View getTargetView() {
        return null;
    }

    protected View getContentView() {
        return null;
    }

    protected View getTargetLayout() {
        return null;
    }

    protected View findTargetView() {
        return null;
    }

    private View overlayTarget() {
        View target = getTargetView();
        if (target == null) {
            target = getContentView();
        }
        if (target == null) {
            target = getTargetLayout();
        }
        if (target == null) {
            target = findTargetView();
        }
        // A fallback that is neither a FrameLayout nor a RelativeLayout gets a spinner dialog and
        // no retry page.
        return target != null ? target : getView();
    }

    public void showLoading() {
        if (overlay != null && getView() != null) {
            overlay.showLoading(overlayTarget());
        }
    }

    public void hideLoading() {
        if (overlay != null) {
            overlay.hideLoading();
        }
    }

    /**
     * Shows (or hides) the retry page with message; a tap on it calls retry.
     */
    public void showErrorView(boolean show, String message, View.OnClickListener retry) {
        if (overlay != null && getView() != null) {
            // Any earlier page is removed first. show false only removes it.
            overlay.showError(overlayTarget(), show, message, retry);
        }
    }

    public void showRetry(boolean show, String message, View.OnClickListener retry) {
        showErrorView(show, message, retry);
    }

    public void showNetworkError(boolean show, String message, View.OnClickListener retry) {
        showErrorView(show, message, retry);
    }

    public void showToast(String message) {
        // Null or empty messages show no toast.
        if (context != null && message != null && message.length() > 0) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showMessage(String message) {
        showToast(message);
    }

    public void showToastMsg(String message) {
        showToast(message);
    }

    public void showError(String message) {
        showToast(message);
    }

    public void showErrorMsg(String message) {
        showToast(message);
    }

    /** Hides the soft keyboard of the activity. */
    public void hideKeyboard() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The focused view comes first, else the fragment's view. Either one gives the activity
        // window's token.
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            // When neither exists the keyboard is left as it is.
            focus = getView();
        }
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void hideSoftKeyboard() {
        hideKeyboard();
    }

    /** Amount with two decimals, e.g. 2.5 gives "2.50". */
    public String formatAmount(double amount) {
        // Locale.US keeps "." as the separator, e.g. 2.5 gives "2.50" in any locale.
        return String.format(Locale.US, "%.2f", amount);
    }

    public String formatMoney(double amount) {
        return formatAmount(amount);
    }

    /** The activity's own fragment manager, which the dialogs of this fragment are shown in. */
    public FragmentManager getSupportFragmentManager(Activity activity) {
        // activity must be a FragmentActivity, else this throws ClassCastException.
        return ((FragmentActivity) activity).getSupportFragmentManager();
    }

    public FragmentManager fragmentManagerOf(Activity activity) {
        return getSupportFragmentManager(activity);
    }

    public FragmentManager obtainFragmentManager(Activity activity) {
        return getSupportFragmentManager(activity);
    }

    public FragmentManager getActivityFragmentManager(Activity activity) {
        return getSupportFragmentManager(activity);
    }

    public FragmentManager getFragmentManagerOf(Activity activity) {
        return getSupportFragmentManager(activity);
    }
}
