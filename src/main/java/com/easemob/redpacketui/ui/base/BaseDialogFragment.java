package com.easemob.redpacketui.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.easemob.redpacketsdk.utils.RPPreferenceManager;
import com.easemob.redpacketui.gridpasswordview.GridPasswordView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Base of the red packet dialogs: a dialog without a title whose content is the layout of
 * getLayoutId (then initViewsAndEvents runs) unless a subclass builds its own view. The loading
 * spinner covers getTargetView (or getLoadingTargetView), else the whole dialog.
 */
public class BaseDialogFragment extends DialogFragment {
    public Context context;
    /** Screen size in pixels, read when the dialog is created. */
    protected int screenWidth;
    protected int screenHeight;
    private LoadingOverlay overlay;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes the activity on so that the context field and the preference manager are set
        // before onCreate runs.
        onAttach((Context) activity);
    }

    /** Called from onAttach(Activity) with the same activity. */
    public void onAttach(Context context) {
        this.context = context;
        RPPreferenceManager.attach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to run before the dialog is built. Theme 0 keeps the default dialog theme.
        setStyle(STYLE_NO_TITLE, 0);
        // This is read only here, so a subclass sees the screen size at creation time. A rotation
        // updates it only when the fragment is created again.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // With no view the fragment manager skips onViewCreated. The overlay then stays null and
        // showLoading does nothing.
        return layoutId == 0 ? null : inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        overlay = new LoadingOverlay(context);
        // Only the getLayoutId layout gets initViewsAndEvents; a view a subclass builds itself
        // must be bound by that subclass.
        if (getLayoutId() != 0) {
            initViewsAndEvents(view, savedInstanceState);
        }
    }

    @Override
    public void onDestroyView() {
        // This runs before super so a spinner dialog is dismissed and does not outlive the view.
        hideLoading();
        super.onDestroyView();
    }

    protected int getLayoutId() {
        return 0;
    }

    /** Binds the views of the getLayoutId layout. */
    protected void initViewsAndEvents(View view, Bundle savedInstanceState) {
    }

    /** View the loading spinner covers; null for getLoadingTargetView. */
    protected View getTargetView() {
        return null;
    }

    protected View getLoadingTargetView() {
        return null;
    }

    public boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public void showLoading() {
        // This covers a call before the view exists or after it was destroyed.
        if (overlay == null || getView() == null) {
            return;
        }
        View target = getTargetView();
        if (target == null) {
            target = getLoadingTargetView();
        }
        overlay.showLoading(target != null ? target : getView());
    }

    public void hideLoading() {
        if (overlay != null) {
            overlay.hideLoading();
        }
    }

    public void showToast(String message) {
        if (context != null && message != null && message.length() > 0) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showMessage(String message) {
        showToast(message);
    }

    /** Amount with two decimals, e.g. 2.5 gives "2.50". */
    public String formatAmount(double amount) {
        // Locale.US keeps "." as the separator; a German locale would give "2,50". Halves round
        // up, e.g. 0.125 gives "0.13".
        return String.format(Locale.US, "%.2f", amount);
    }

    /** Amount as a number with two decimals: "%s" shows "2.50", and "%.2f" takes it too. */
    public BigDecimal formatMoney(double amount) {
        // valueOf goes through the double's shortest decimal text, so 2.675 gives 2.68. new
        // BigDecimal(2.675) would give 2.67.
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP);
    }

    public void hideSoftInput(View view) {
        if (context != null && view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Any view in the dialog's window will do, since only its window token is used.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void hideKeyboard(View view) {
        hideSoftInput(view);
    }

    /** Clears a code grid for the next try. */
    public void resetInput(GridPasswordView view) {
        // view must not be null.
        view.clearPassword();
    }

    public FragmentManager fragmentManagerOf(Activity activity) {
        // activity must be a FragmentActivity, else this throws ClassCastException.
        return ((FragmentActivity) activity).getSupportFragmentManager();
    }

    /** Dismisses even after the host saved its state (e.g. on return from a payment app). */
    public void dismissAllowingStateLoss() {
        FragmentManager manager = getFragmentManager();
        // This is null when the dialog is not added; then nothing is removed.
        if (manager != null) {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.remove(this);
            // If the host is later restored from the state it already saved, the dialog shows
            // again.
            transaction.commitAllowingStateLoss();
        }
    }
}
