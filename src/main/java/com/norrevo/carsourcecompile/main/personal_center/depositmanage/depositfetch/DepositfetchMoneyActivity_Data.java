/*
 * Posts a withdrawal request to apply_cash carrying user_id and auth_code from the application's
 * shared preferences and the requested amount. On success it hands the raw response string to
 * skipActivity, an empty hook that subclasses override.
 */
package com.norrevo.carsourcecompile.main.personal_center.depositmanage.depositfetch;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.net.network.NetWorking;

import java.util.HashMap;

public abstract class DepositfetchMoneyActivity_Data extends BaseActivity {
    public void depositfetchMoney(String money) {
        HashMap<String, String> map = new HashMap<String, String>();
        // Missing preference keys give empty strings, so the request still goes out with those
        // fields empty.
        String user_id = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
        map.put("user_id", user_id);
        map.put("auth_code", auth_code);
        map.put("money", money);
        NetWorking.getInstance(this).post(Urls.BASE_URL + "/auctionhall/v1/apply_cash", map, new CarSourceCompileListener(this) {
            @Override
            public void success(String result) {
                skipActivity(result);
            }
        });
    }

    /**
     * Receives the raw success response, and does nothing unless a subclass overrides it.
     */
    protected void skipActivity(String result) {

    }

}
