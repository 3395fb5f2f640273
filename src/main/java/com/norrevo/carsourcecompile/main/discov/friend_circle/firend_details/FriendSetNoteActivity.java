/*
 * Edits a friend's remark. The edit box is prefilled with the "remark" extra, and the right title
 * button posts the trimmed text to /user/v1/remark along with the stored user id and auth code. On
 * success the screen returns RESULT_OK with the plain remark under "nick" and closes, and
 * FriendsDetailActivity reads that result. The left button returns result code 2 without saving.
 * initData depends on findView having already bound the edit box.
 */
package com.norrevo.carsourcecompile.main.discov.friend_circle.firend_details;

import android.content.Intent;
import android.widget.Toast;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.common.view.TitleView;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 设置好友备注信息
 */
public class FriendSetNoteActivity extends BaseActivity implements TitleView.OnClickRightListener ,TitleView.OnClickLeftListener{

    private FontEditView write_beizhu;
    private String note;
    private String friend_id;
    /**
     * This result code is returned when the screen is left without saving. It differs from
     * RESULT_OK, so the caller's result handler ignores it.
     */
    private int DIS_CODE = 2;
    @Override
    public void findView() {
        setTitleViewText("备注信息");
        setRightText("完成");
        setContentView(R.layout.friend_set_note_layout);
        write_beizhu= (FontEditView) findViewById(R.id.write_beizhu);
    }

    @Override
    public void setEvent() {
        setOnRightClickListener(this);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        note= intent.getStringExtra("remark");
        friend_id= intent.getStringExtra("friend_id");
        write_beizhu.setText(note);
        // Places the cursor after the existing text. A missing "remark" extra makes note null, and
        // this call then throws.
        write_beizhu.setSelection(note.length());

    }

    @Override
    public void onClickRight() {
        // The text is trimmed, and an empty result is still sent to the server.
        String nick = write_beizhu.getText().toString().trim();
        requestSetNote(nick);
    }

    private void requestSetNote( final String remark) {
        HashMap<String,String> params  = new HashMap<String, String>();
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id",""));
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code",""));
        params.put("friend_id", friend_id);
        try {
            // Only the request parameter is URL-encoded as UTF-8, and the unencoded text is what
            // goes back to the caller.
            params.put("remark",URLEncoder.encode(remark,"utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        NetWorking.getInstance(this).post(Urls.BASE_URL+"/user/v1/remark", params, new CarSourceCompileListener(this) {
            @Override
            public void success(String s) {
                Toast.makeText(FriendSetNoteActivity.this, "设置备注成功！", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                // The caller reads this key in onActivityResult and shows it as the new remark.
                intent.putExtra("nick",remark);
                setResult(RESULT_OK,intent);
                finish();
            }

            @Override
            public void error(String s) {
                // The server message is shown and the screen stays open, so the user can edit and
                // submit again.
                Toast.makeText(FriendSetNoteActivity.this, s, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onClickRightImageView() {

    }

    @Override
    public void onClickLeft() {
        setResult(DIS_CODE);
        finish();
    }

}
