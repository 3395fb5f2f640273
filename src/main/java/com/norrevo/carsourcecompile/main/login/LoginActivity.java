/*
 * Runs the SMS-code login screen. The user enters a phone number, requests a code, and types the
 * code or has it filled in from an incoming SMS, then submits both to the login endpoint. A
 * successful login writes the returned profile to the application's SharedPreferences through
 * saveUerInfo and opens HomeActivity. If the profile says WeChat is not bound, it first asks
 * ShareSDK's Wechat platform for the user's WeChat profile; the result comes back through
 * onComplete or onError, is posted to handleMessage and is then sent to the bind endpoint. A
 * Handler-driven Runnable counts down the resend delay on the code button, and a content observer
 * on the SMS provider passes new messages to OnReceived. mUserInforEntity is shared state: the
 * login success callback must set it before the bind step reads it.
 */
package com.norrevo.carsourcecompile.main.login;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SMSContentObserver;
import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.NetWorkProgressDialog;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.login.Model.UserInforEntity;
import com.norrevo.extend.bugcollect.BugCollect;
import com.norrevo.net.network.NetWorking;
import com.norrevo.support.util.logger.Logger;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.mob.tools.utils.UIHandler;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页(验证码登录)
 */
@NBSInstrumented public class LoginActivity extends BaseActivity implements View.OnClickListener, SMSContentObserver.MessageListener, PlatformActionListener,Handler.Callback,TraceFieldInterface {

    //-----------------------验证码相关-----------------
    public static final String URI = "content://sms/";
    private FontEditView mPhone;
    private FontEditView mYanzhengma;
    private FontTextView mLogin;
    private FontTextView mYanzhengmaButton;
    /**
     * Seconds left before the code button works again. It is set from the server's freeze_second,
     * lowered by countDownRunable, and reset to 120 when the count ends or when onStop cancels it.
     * It is 0 until a code request succeeds.
     */
    private int countDownTime;//获取验证码时候的倒计时
    /**
     * Holds the last successful login response. saveUerInfo and submitWeXinInfor both dereference
     * it, so a login must have succeeded before either runs, or they throw NullPointerException.
     */
    private UserInforEntity mUserInforEntity;
    /**
     * Static handle to this instance, assigned in initData and set back to null in onDestroy.
     */
    public static Activity mLoginActivity;
    private FontTextView mTishiText;
    /**
     * Shown in onClick when login is submitted and closed by the login or bind callbacks or by a
     * WeChat failure.
     */
    private NetWorkProgressDialog netWorkProgressDialog;

    @Override
    public void findView() {
        isUpdate = false;
        setContentView(R.layout.login_acty);
        mPhone = (FontEditView) findViewById(R.id.phone);
        mYanzhengma = (FontEditView) findViewById(R.id.yanzhengma);
        mLogin = (FontTextView) findViewById(R.id.login);
        mYanzhengmaButton = (FontTextView) findViewById(R.id.yanzhengmaButton);
        netWorkProgressDialog = new NetWorkProgressDialog(this);
        netWorkProgressDialog.setCancelUseful();
        mTishiText = (FontTextView) findViewById(R.id.text_plcae);
    }

    @Override
    public void setEvent() {
        mYanzhengmaButton.setOnClickListener(this);
        mLogin.setOnClickListener(this);
        mTishiText.setOnClickListener(this);
    }

    @Override
    public void initData() {
        //结束其他所有页面
        if (CarSourceApplication.activityContainer != null) {
            // Finishes every activity in the shared container except instances of LoginActivity.
            // The size is read once before the loop starts.
            int  size= CarSourceApplication.activityContainer.size();
            for (int i = 0; i < size; i++) {
                if (!(CarSourceApplication.activityContainer.get(i) instanceof LoginActivity)) {
                    CarSourceApplication.activityContainer.get(i).finish();
                }
            }
        }

        //注册短信变化监听
        smsContentObserver = new SMSContentObserver(new Handler(), this);
        getContentResolver().registerContentObserver(Uri.parse(URI), true, smsContentObserver);
        smsContentObserver.setOnReceivedMessageListener(this);

        mLoginActivity = LoginActivity.this;

        //登录界面协议文字设置
        mTishiText.setText(Html.fromHtml("<font color='#333333'>点击“立即登录”代表您已同意</font><font color='#1081e0'><u>《二手车圈子软件许可与用户协议》</u></font>"));
    }


    @Override
    protected void onStop() {
        // Reports the stop to the NBS state monitor before the base onStop runs.
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();

        // With the listener detached, codes that arrive while the screen is stopped are not filled
        // in, although the observer is still registered.
        smsContentObserver.setOnReceivedMessageListener(null);

        // Cancels a pending countdown, restores the button to its idle state and clears the code
        // field, so the user has to request a new code after coming back.
        if(countDownRunable!=null){
            mHandler.removeCallbacks(countDownRunable);//移除回调
            mYanzhengmaButton.setText("发送验证码");//按钮显示
            mYanzhengmaButton.setBackgroundResource(R.drawable.blue_verify_bg);//设置背景
            mYanzhengmaButton.setClickable(true);//设置点击事件可用
            countDownTime = 120;
            mYanzhengma.setText("");
        }


    }

    @Override
    protected void onDestroy() {
        if(mLoginActivity!=null){
            mLoginActivity=null;
        }
        // Unregisters the observer registered in initData. The null check covers the case where it
        // was never created.
        if (smsContentObserver != null) {
            getContentResolver().unregisterContentObserver(smsContentObserver);
        }
        super.onDestroy();
    }

    @Override@Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Every early return below calls onClickEventExit first, so each enter is paired with one
        // exit.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.text_plcae:
                //查看用户协议
                Intent intent = new Intent(this, LoginAgreementActivity.class);
                startActivity(intent);
                break;
            case R.id.yanzhengmaButton:
                //获取验证码
                String phone = mPhone.getText().toString().trim();//获取输入的手机号码
                if (TextUtils.isEmpty(phone)) {
                    Toast toast = Toast.makeText(this, "请输入手机号码。", Toast.LENGTH_SHORT);
                    if(!(toast instanceof Toast)){ toast.show();} else { VdsAgent.showToast((Toast) toast); }
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                } else if (phone.toCharArray().length != 11) {
                    Toast toast = Toast.makeText(this, "输入手机号有误。", Toast.LENGTH_SHORT);
                    if(!(toast instanceof Toast)){ toast.show();} else { VdsAgent.showToast((Toast) toast); }
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                //调用获取验证码接口
                getVerifyCode(phone);
                break;
            case R.id.login:
                //登录
                String yanzhengma = mYanzhengma.getText().toString().trim();
                // Only the code is checked here. The phone number is read again from its field
                // when the request is built.
                if (TextUtils.isEmpty(yanzhengma)) {
                    Toast toast = Toast.makeText(this, "请输入验证码。", Toast.LENGTH_SHORT);
                    if(!(toast instanceof Toast)){ toast.show();} else { VdsAgent.showToast((Toast) toast); }
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }

                //提交登录请求
                loginRequest(mPhone.getText().toString().trim(), yanzhengma);
                // The dialog is shown after the request is queued. It is dismissed on success in
                // loginRequest, in failMessage or on a network error.
                if(netWorkProgressDialog!=null){netWorkProgressDialog.show();}
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    //-----------------------验证码接口-----------------------
    //验证码发送接口
    private void getVerifyCode(String phone) {
        HashMap<String, String> param = new HashMap<>();
        param.put("mobile", phone);
        // On success the countdown starts. The first tick, one second after the response, disables
        // the button, not the click itself.
        NetWorking.getInstance(this).post(Urls.BASE_URL + Urls.SEND_VERIFICATION_CODE_4_RESET_PASSWORD, param, new CarSourceCompileListener<String>(this){
            @Override
            public void success(String response) {
                try {
                    final JSONObject jresult = NBSJSONObjectInstrumentation.init(response);
                    Log.e("ah", "freeze_second == " + jresult.getString("freeze_second"));
                    // freeze_second arrives as a string and becomes the countdown start. For
                    // example, "60" makes the button show 60秒 down to 0秒 over 61 ticks and then
                    // reset. If the key is missing, the JSONException is caught and the previous
                    // value stays: 0 before any countdown, 120 after one has ended.
                    countDownTime = Integer.valueOf(jresult.getString("freeze_second"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // This is posted after the parse attempt, so the countdown starts even when
                // parsing failed.
                mHandler.postDelayed(countDownRunable, 1000);//循环动态--每1s获取一次
            }

            @Override
            public void failure(String errorNo) {
                super.failure(errorNo);
                if (TextUtils.equals(errorNo, "17005")) { showToast("您的手机已经注册，您可以找回密码。");  }
            }
        });
    }

    //登陆接口
    private void loginRequest(String phone, String yanzhengma) {
        HashMap<String, String> param = new HashMap<>();
        // The phone number is sent as user_name, together with the code.
        param.put("user_name", phone);
        param.put("verify_code", yanzhengma);
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/user/v1/login", param, new CarSourceCompileListener<UserInforEntity>(this) {
            @Override
            public void success(UserInforEntity userInforEntity) {
                // Stored before saveUerInfo and before any WeChat step, because both of them read
                // mUserInforEntity.
                mUserInforEntity = userInforEntity;
                //保存用户信息
                saveUerInfo();
                // Dismissed without a check here, while failMessage and error dismiss only if the
                // dialog is showing.
                if(netWorkProgressDialog!=null){netWorkProgressDialog.dismiss();}
                //判断是否绑定微信 在调用显示的回调中调用微信绑定接口,要提前将获取到的用户信息保存
                if (TextUtils.equals(userInforEntity.getWechat_bind_flag(), "0")) {
                    Logger.d("ShareSDK loginRequest success ~~");
                    mWeixinfd = ShareSDK.getPlatform(Wechat.NAME);
                    mWeixinfd.setPlatformActionListener(LoginActivity.this);
                    // showUser(null) requests the user's own WeChat profile. The outcome arrives
                    // later in onComplete or onError, which rely on mUserInforEntity being set
                    // above.
                    mWeixinfd.showUser(null); // 获取微信用户信息
               //已经绑定了微信
                }else{
                    // Reads the user_id that saveUerInfo has just written. commit is synchronous,
                    // so the new value is already visible.
                    String userID = CarSourceApplication.getApplication().getShare().getString("user_id", "");//获取本地保存用户ID
                    if (userID != null) {
                        // Builds a toast with a custom view: a centered TextView on the success
                        // background, placed at screen center and moved down by the width74
                        // dimension.
                        Toast toast = new Toast(LoginActivity.this);
                        TextView toaString = new TextView(LoginActivity.this);
                        toaString.setText("登录成功");
                        toaString.setGravity(Gravity.CENTER);
                        toaString.setTextColor(getResources().getColor(R.color.color_3));
                        toaString.setTextSize(getResources().getDimension(com.norrevo.extend.R.dimen.width5));
                        toaString.setBackgroundResource(R.drawable.loginsucces);

                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setView(toaString);
                        toast.setGravity(Gravity.CENTER,0, (int) getResources().getDimension(com.norrevo.extend.R.dimen.width74));

                        if(!(toast instanceof Toast)){ toast.show();} else { VdsAgent.showToast((Toast) toast); }
                    }
                }
                //直接启动首页
                startActivity(new Intent(LoginActivity.this, HomeActivity.class));
                // HomeActivity starts in both branches, so this screen finishes even while the
                // WeChat profile request is still pending.
                finish();
            }

            @Override
            public boolean isDialogShow() {
                return false;
            }

            @Override
            public void failMessage(String errMessage) {
                // Shows the server's message as a toast after the base handling, then closes the
                // dialog opened in onClick.
                super.failMessage(errMessage);
                showToast(errMessage);
                if(netWorkProgressDialog!=null&&netWorkProgressDialog.isShowing()){netWorkProgressDialog.dismiss();}
            }

            @Override
            public void error(String message) {
                // Network errors only close the dialog; no message is shown here.
                if(netWorkProgressDialog!=null&&netWorkProgressDialog.isShowing()){netWorkProgressDialog.dismiss();}
            }
        });
    }

    /**
     * Copies the login profile into the application's SharedPreferences and reports the user name
     * and id to GrowingIO and BugCollect. commit writes synchronously. If getFile_paths() returns
     * null, a NullPointerException is thrown before commit, so none of the puts is saved.
     */
    private void saveUerInfo() {
        SharedPreferences.Editor mShare = CarSourceApplication.getApplication().getShare().edit();
        mShare.putString("user_id", mUserInforEntity.getUser_id());
        mShare.putString("auth_code", mUserInforEntity.getAuth_code());

        GrowingIO.getInstance().setCS3("user_name", mUserInforEntity.getUser_name());
        GrowingIO.getInstance().setCS1("user_id", mUserInforEntity.getUser_id());

        mShare.putString("user_name", mUserInforEntity.getUser_name());
        BugCollect.collectUserName(mUserInforEntity.getUser_name(), this);
        mShare.putString("mobile", mUserInforEntity.getMobile());
        mShare.putString("shop_name", mUserInforEntity.getShop_name());
        mShare.putString("background", mUserInforEntity.getBackground());
        mShare.putString("head_image", mUserInforEntity.getHead_image());
        mShare.putString("shop_address", mUserInforEntity.getShop_address());
        mShare.putString("wechat_bind_flag", mUserInforEntity.getWechat_bind_flag());
        mShare.putString("quanzi_audio", mUserInforEntity.getFile_paths().getQuanzi_audio());
        mShare.putString("quanzi_image", mUserInforEntity.getFile_paths().getQuanzi_image());
        mShare.putString("quanzi_video", mUserInforEntity.getFile_paths().getQuanzi_video());
        mShare.putString("queue_name", mUserInforEntity.getQueue_name());
        //真实姓名，实名认证标记
        mShare.putString("real_name",mUserInforEntity.getReal_name());
        mShare.putString("is_real_name",mUserInforEntity.getIs_real_name_verify());
        //我的标签
        Set<String> set = new HashSet<String>();
        try {
            // getTags() is serialized with toString() and parsed back as a JSON array. Duplicates
            // collapse in the set, so ["a","a","b"] is stored as {a, b}. If parsing fails partway,
            // the strings added so far are still stored.
            JSONArray mJsonArray = NBSJSONArrayInstrumentation.init(mUserInforEntity.getTags().toString());
            for(int i = 0;i<mJsonArray.length();i++){
                set.add(mJsonArray.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mShare.putStringSet("tags", set);
        mShare.commit();
    }

    //------------------发送验证码倒计时-----------
    private Handler mHandler = new Handler();
    /**
     * Each run checks countDownTime before lowering it, so a start of N shows N秒 down to 0秒 and
     * resets on the run after that, at -1. For example, N = 2 shows 2秒, 1秒 and 0秒, and the button
     * comes back about 4 seconds after the first post.
     */
    private Runnable countDownRunable = new Runnable() {
        @Override
        public void run() {
            if (countDownTime >= 0) {                 //未结束,继续计时
                // mHandler was created on the thread that built the activity, so this block
                // normally runs at once and shows the value before the decrement below.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mYanzhengmaButton.setText(countDownTime + "秒");//修改按钮的显示
                        mYanzhengmaButton.setBackgroundResource(R.drawable.gray_verify_bg); //修改背景
                    }
                });
                countDownTime--;     //时间每次减-1
                mHandler.postDelayed(this, 1000);//继续回调自己--目的是给自己添加延时
                mYanzhengmaButton.setClickable(false);//设置按钮的点击事件不可用
            } else { //计时结束,恢复按钮
                // No new post is made here, which stops the loop. The value 120 becomes the start
                // if the next response lacks freeze_second.
                mHandler.removeCallbacks(countDownRunable);//移除回调
                mYanzhengmaButton.setText("发送验证码");//按钮显示
                mYanzhengmaButton.setBackgroundResource(R.drawable.blue_verify_bg);//设置背景
                mYanzhengmaButton.setClickable(true);//设置点击事件可用
                countDownTime = 120;
            }
        }
    };

    //-----------------------监听短信广播接收-----------
    private SMSContentObserver smsContentObserver;
    /**
     * Pattern.matches needs the whole trimmed message to fit. The [\s\S]* on each side allows any
     * text, including line breaks, around the template, and [0-9]* also accepts zero digits, which
     * gives an empty code.
     */
    String smsPattern = "([\\s\\S]*)【二手车圈子】验证码：[0-9]*。您正在进行圈子的登录操作，切勿将验证码泄漏于他人。([\\s\\S]*)";//短信模板

    @Override
    public void OnReceived(final String message) {
        // The code is the text between the first full-width colon and the first full-width period
        // of the untrimmed message. For example, "…验证码：123456。您正在…" yields 123456, which fills the
        // code field without submitting it.
        if (Pattern.matches(smsPattern, message.trim())) {
            // 符合模板 --截取指定的字符
            int autoCodeIndex = message.indexOf("：") + 1;//验证码开始位置
            int chatPointIndex = message.indexOf("。");//验证码末尾位置
            String autoCode = message.substring(autoCodeIndex, chatPointIndex);//验证码
            mYanzhengma.setText(autoCode);
        }
    }

    /**
     * Hands the result to handleMessage through UIHandler, with arg1 = 1 marking success, arg2
     * carrying the action and obj holding the platform whose db holds the profile.
     */
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        Logger.d("ShareSDK onComplete run ~~");

        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 1;
        msg.arg2 = action;
        msg.obj = platform;
        UIHandler.sendMessage(msg, this);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        t.printStackTrace();
        Logger.d("ShareSDK onError run ~~");

        Message msg = new Message();
        msg.what = MSG_ACTION_CCALLBACK;
        msg.arg1 = 2;
        msg.arg2 = action;
        msg.obj = t;
        UIHandler.sendMessage(msg, this);

        Log.e("Login", "onError..................");

        ShareSDK.logDemoEvent(4, platform);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Logger.d("ShareSDK onCancel run ~~");
    }

    // 执行授权,获取用户信息
    private Platform mWeixinfd;
    /**
     * Set as what on each posted message, but handleMessage branches on arg1 alone.
     */
    private static final int MSG_ACTION_CCALLBACK = 2;
    @Override
    public boolean handleMessage(Message msg) {
        Logger.d("ShareSDK handleMessage run ~~");

        switch (msg.arg1) {
            case 1: {// 成功
                Platform platform = (Platform) msg.obj;
                // Name, icon and id are read from the platform's stored profile, which showUser
                // filled before onComplete ran.
                String userName = platform.getDb().getUserName();
                String headImage = platform.getDb().getUserIcon();
                String openID = platform.getDb().getUserId();
                //用户已经授权获取用户信息，调取我们自己后台的接口
                submitWeXinInfor(userName,headImage,openID);
                // The bind flag and WeChat name and avatar are stored locally right away, before
                // the bind request returns. The bind success callback stores them again after
                // saveUerInfo.
                SharedPreferences.Editor mShare = CarSourceApplication.getApplication().getShare().edit();
                mShare.putString("wechat_bind_flag", "1");//已绑定
                mShare.putString("user_name", userName);
                mShare.putString("head_image", headImage);
                mShare.commit();
            }
            break;
            case 2: {// 失败
                // A failure closes the dialog. A toast appears only for the three exception simple
                // names listed; any other error passes silently after onError's logging.
                if(netWorkProgressDialog!=null){netWorkProgressDialog.dismiss();}
                String nn = msg.obj.getClass().getSimpleName();
                if ("WechatClientNotExistException".equals(nn)
                        || "WechatTimelineNotSupportedException".equals(nn)
                        || "WechatFavoriteNotSupportedException".equals(nn)) {
                    Toast toast = Toast.makeText(this, "请安装微信客户端", Toast.LENGTH_SHORT);
                    if(!(toast instanceof Toast)){ toast.show();} else { VdsAgent.showToast((Toast) toast); }
                }
            }
            break;
            case 3: {// 取消
                Toast toast = Toast.makeText(this, "取消····", Toast.LENGTH_SHORT);
                if(!(toast instanceof Toast)){ toast.show();} else { VdsAgent.showToast((Toast) toast); }
            }
            break;
        }
        // Returns false in every case, reporting the message as not consumed.
        return false;
    }

    /**
     * 向后台提交微信用户信息
     */
    private void submitWeXinInfor( final String wechat_name,final String wechant_head_image,String open_id ){
        Logger.d("ShareSDK submitWeXinInfor run ~~");
        HashMap<String,String> param = new HashMap<>();
        // user_id and auth_code come from mUserInforEntity, so this must run after a successful
        // login.
        param.put("user_id", mUserInforEntity.getUser_id());
        param.put("auth_code",mUserInforEntity.getAuth_code());
        param.put("open_id",open_id);
        param.put("wechat_name",wechat_name);
        param.put("wechant_head_image",wechant_head_image);

        NetWorking.getInstance(this).post(Urls.BASE_URL + "/wechat/v1/bind_wechat", param, new CarSourceCompileListener(this) {
            @Override
            public void onSuccess(JSONObject response) {
                // saveUerInfo runs first because it rewrites wechat_bind_flag, user_name and
                // head_image from the login profile. Writing the WeChat values after it keeps them
                // as the final stored values.
                saveUerInfo();
                SharedPreferences.Editor mShare = CarSourceApplication.getApplication().getShare().edit();
                mShare.putString("wechat_bind_flag", "1");//已绑定
                mShare.putString("user_name", wechat_name);
                mShare.putString("head_image", wechant_head_image);
                mShare.commit();
                //绑定成功
                Toast toast = Toast.makeText(LoginActivity.this, "微信绑定成功", Toast.LENGTH_SHORT);
                if(!(toast instanceof Toast)){ toast.show();} else { VdsAgent.showToast((Toast) toast); }
                // The dialog is closed before the base onSuccess runs.
                if(netWorkProgressDialog!=null){netWorkProgressDialog.dismiss();}
                super.onSuccess(response);
            }

            @Override
            public void failure(String errorNo) {
                super.failure(errorNo);
                // Shows the raw error code from the bind request, with a suffix.
                Toast toast = Toast.makeText(LoginActivity.this, errorNo+"===微code", Toast.LENGTH_SHORT);
                if(!(toast instanceof Toast)){ toast.show();} else { VdsAgent.showToast((Toast) toast); }
            }

            @Override
            public boolean isDialogShow() {
                return false;
            }
        });
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Reports the post-create phase to NBSEventTraceEngine before the base handling runs.
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // Reports the start to the NBS state monitor before the base onStart runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }
}
