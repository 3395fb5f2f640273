/*
 * Confirmation screen after a withdrawal request. It shows a customer-service number, first a
 * hard-coded default and then the service_no value fetched from the server. Tapping the number
 * opens a dialog whose call button opens the dialer with that number, and the success button
 * closes the screen. phone_num is shared by the fetch callback, which overwrites it, and the tap
 * handler, which reads it at tap time, so a tap after the fetch uses the fetched number.
 */
package com.norrevo.carsourcecompile.main.personal_center.depositmanage.depositfetch;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontButtonView;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 保证金提取成功
 */
public class Depositfetch_Success_Activity_UI extends BaseActivity {

    private FontTextView mPeople_phone;
    private FontButtonView mSucess_button;
    /**
     * Default number, shown until the service_no response replaces it.
     */
    private String phone_num = "010-55550100";

    @Override
    public void findView() {
        setContentView(R.layout.acy_depositfetch_success_layout);
        mPeople_phone = findFontTextView(R.ViewIds.people_phone);
        mSucess_button = findFontButton(R.ViewIds.sucess_button);
        mPeople_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // phone_num is read when the tap happens, not when the listener is set, so the
                // latest fetched value is used.
                openPhoneDialog(Depositfetch_Success_Activity_UI.this, phone_num);
            }
        });
    }

    @Override
    public void setEvent() {
        mSucess_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // The default is shown before the request, so the line is filled even if the fetch fails.
        mPeople_phone.setText(Html.fromHtml("<font color='#666666'>联系电话：</font>" + "<font color='#1081e0'>" + phone_num + "</font>"));
        get_SERVICE_NO();
    }

    private void get_SERVICE_NO() {
        NetWorking.getInstance(this).get(Urls.getUrl("/auctionhall/v1/service_no", null), new CarSourceCompileListener(this) {

            @Override
            public boolean isDialogShow() {
                return true;
            }

            @Override
            public void success(String result) {
                super.success(result);
                try {
                    // An empty response skips parsing and keeps the current number.
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject object = new JSONObject(result);
                        Log.e("ws", "----objexct-" + object);
                        // optString returns an empty string when the key is absent, so a response
                        // without service_no blanks the number.
                        phone_num = object.optString("service_no");
                        mPeople_phone.setText(Html.fromHtml("<font color='#666666'>联系电话：</font>" + "<font color='#1081e0'>" + phone_num + "</font>"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * phone is final so the call button's listener can capture it.
     */
    private void openPhoneDialog(Context mContext, final String phone) {
        final Dialog dialog = new Dialog(mContext, R.style.dialog);
        // Inflating against a throwaway LinearLayout with attachToRoot false lets the layout's
        // root parameters resolve without attaching it anywhere.
        View view = LayoutInflater.from(mContext).inflate(R.layout.contacts_dialog_layout_new, new LinearLayout(mContext), false);
        dialog.setContentView(view);
        FontTextView cancelTex = (FontTextView) dialog.findViewById(R.ViewIds.cancel_out);
        FontTextView callOutTex = (FontTextView) dialog.findViewById(R.ViewIds.que_ren);
        FontTextView contactName = (FontTextView) dialog.findViewById(R.ViewIds.contact_name);
        FontTextView contactPhone = (FontTextView) dialog.findViewById(R.ViewIds.contact_phone);
        contactName.setText("联系人：客服专员");
        // The name text is set but hidden, so only the number shows.
        contactName.setVisibility(View.GONE);
        contactPhone.setText(phone);
        callOutTex.setText("呼叫");
        cancelTex.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        callOutTex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialer with the number filled in, and the user still
                // places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
