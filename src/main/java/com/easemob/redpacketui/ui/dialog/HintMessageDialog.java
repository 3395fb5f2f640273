/*
 * Shows a short message with an OK button and, in some styles, a cancel button, and reports which
 * one was pressed to an optional Callback. The text and a style code travel in the arguments set
 * by newInstance. They are read in onCreate and applied to the inflated layout in onViewCreated.
 * Style 100 leaves a single acknowledge button, style 102 shows a title and widens the message
 * margins, and any other code keeps the layout as inflated.
 */
package com.easemob.redpacketui.ui.dialog;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.redpacketui.R;
import com.easemob.redpacketui.ui.base.BaseDialogFragment;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class HintMessageDialog extends BaseDialogFragment implements View.OnClickListener{

    private String message = "";

    /**
     * Held only in a field, not in the arguments, so a dialog recreated by the system has no
     * listener and its buttons only dismiss it.
     */
    private Callback listener;
    /**
     * Overwritten in onCreate from the arguments; 100 is the single-button style.
     */
    private int showStyle = 100;

    public static HintMessageDialog newInstance(String message,int showStyle) {
        HintMessageDialog dialogFragment = new HintMessageDialog();
        Bundle args = new Bundle();
        args.putString("args_hint_message", message);
        args.putInt("args_show_style", showStyle);
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    private void setupViews(View root) {
        TextView tvHint = (TextView) root.findViewById(R.id.dialog_hint_msg);
        TextView tvOk = (TextView) root.findViewById(R.id.dialog_hint_ok);
        TextView tvCancel = (TextView) root.findViewById(R.id.dialog_hint_cancel);
        tvHint.setText(message);
        // Hiding the separator line and the cancel button leaves OK, relabelled, as the only
        // action.
        if(showStyle == 100){
            tvOk.setText(getString(R.string.btn_know));
            root.findViewById(R.id.dialog_hint_line).setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
        }else if(showStyle == 102){
            root.findViewById(R.id.dialog_hint_title).setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are given in dp and converted to pixels; at density 2.0, 19dp becomes 38px,
            // and the cast truncates any fraction.
            int top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,19,context.getResources().getDisplayMetrics());
            int leftRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,20,context.getResources().getDisplayMetrics());
            int bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,38,context.getResources().getDisplayMetrics());
            params.setMargins(leftRight,top,leftRight,bottom);
            tvHint.setLayoutParams(params);
        }
        tvOk.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        // In both branches the dialog is dismissed before the callback, so the callback does not
        // need to close it.
        if(id == R.id.dialog_hint_ok){
            dismiss();
            if(listener != null){
                listener.onConfirm();
            }
        }
        if(id == R.id.dialog_hint_cancel){
            dismiss();
            if(listener != null){
                listener.onCancel();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            message = getArguments().getString("args_hint_message");
            // getInt returns 0 if the key is absent, which matches neither style, so the layout
            // then stays as inflated.
            showStyle = getArguments().getInt("args_show_style");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout parameters on the XML root are not applied.
        View view = inflater.inflate(R.layout.rp_hint_message_dialog, null,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }

    public interface Callback {
        void onConfirm();
        void onCancel();
    }
}
