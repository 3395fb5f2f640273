/*
 * Splash screen that shows a full-screen logo, fades it in, and then picks the next screen from
 * stored flags. While the fade runs, initData asks the server for one launch ad and stores its
 * image and an ad flag. onAnimationEnd reads that ad flag from the same store, so it sees whatever
 * value is there when the fade finishes. That is this launch's result if the request has already
 * completed, otherwise an earlier value. The lifecycle overrides only report start, stop and
 * post-create/post-resume events to the tracing agent before calling the base class.
 */
package com.norrevo.carsourcecompile.main.logo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.main.ads.ADActivity;
import com.norrevo.carsourcecompile.main.home.HomeActivity;
import com.norrevo.carsourcecompile.main.home.first_page.model.AdsModel;
import com.norrevo.carsourcecompile.main.login.LoginActivity;
import com.norrevo.carsourcecompile.start.GuideActivity;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class LogoActivity extends BaseActivity implements TraceFieldInterface {
    private ImageView welcomeImage;


    @Override
    public void findView() {
        // Starts the monitoring agent on the application context before any view is built.
        NBSAppAgent.setLicenseKey("YOUR_NBS_LICENSE_KEY").withLocationServiceEnabled(true).start(this.getApplicationContext());
        Log.e("sj", "LogoActivity  findView");
        isUpdate = false;
        welcomeImage = new ImageView(this);
        // Both -1 values are MATCH_PARENT, so together with FIT_XY the logo is stretched over the
        // whole window.
        welcomeImage.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        welcomeImage.setImageResource(R.drawable.logo_img);
        welcomeImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // Fades from half to full opacity over 3000 ms, and the next screen opens only when this
        // finishes.
        AlphaAnimation animation = new AlphaAnimation(0.5f, 1.0f);
        animation.setDuration(3000);
        welcomeImage.setAnimation(animation);
        setContentView(welcomeImage);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The guide flag comes from getShare(), but the ad flag comes from getShare(""),
                // which is the store initData writes. A value of 0 means the flag was never set.
                int isGuide = CarSourceApplication.getApplication().getShare().getInt("isGuide", 0);//引导页
                int isADImg = CarSourceApplication.getApplication().getShare("").getInt("isADImg", 0);//广告页
                Log.e("sj", "--isGuide--" + isGuide);
                Log.e("sj", "--isADImg--" + isADImg);
                Intent intent = new Intent();
                // Routing order is guide first, then ad, then login state. Example: isGuide=1,
                // isADImg=0 and user_id="" opens LoginActivity. isGuide=1 and isADImg=1 opens
                // ADActivity whatever user_id holds.
                if (isGuide == 0) {
                    intent.setClass(LogoActivity.this, GuideActivity.class);
                } else if (isADImg == 0) {
                    String ID = CarSourceApplication.getApplication().getShare().getString("user_id", "");
                    if (TextUtils.equals(ID, "")) {
                        intent.setClass(LogoActivity.this, LoginActivity.class);
                    } else {
                        intent.setClass(LogoActivity.this, HomeActivity.class);
                    }
                } else {
                    intent.setClass(LogoActivity.this, ADActivity.class);
                }
                startActivity(intent);
                // Closing the splash keeps it off the back stack, so Back from the next screen
                // does not return here.
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

    }

    @Override
    public void setEvent() {

    }

    @Override
    public void initData() {
        // 启动广告：存下图片供下次启动显示，没有广告则清掉
        Map<String, Object> params = new HashMap<String, Object>();
        // Asks for the app_start position with size 1, so only the first returned ad is used.
        params.put("advt_position", "app_start");
        params.put("size", 1);
        NetWorking.getInstance(this).get(Urls.getUrl(Urls.URL_AD, params), new CarSourceCompileListener<AdsModel>(this) {
            @Override
            public void success(List<AdsModel> modelList) {
                // A null or empty list counts as no ad. In that case the stored image is blanked
                // and the flag is reset to 0, which later routes to login or home instead of
                // ADActivity.
                boolean hasAd = modelList != null && modelList.size() > 0;
                // commit writes both keys synchronously, so the flag and the image are updated
                // together before the callback returns.
                CarSourceApplication.getApplication().getShare("").edit()
                        .putString("ads_img", hasAd ? modelList.get(0).getImage() : "")
                        .putInt("isADImg", hasAd ? 1 : 0).commit();
            }

            @Override
            public boolean isDialogShow() {
                // Answers false to the listener's dialog query, so this background request asks
                // for no dialog over the splash.
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
