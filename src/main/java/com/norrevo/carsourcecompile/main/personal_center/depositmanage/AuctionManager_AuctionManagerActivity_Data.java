/*
 * Fetches the deposit summary from the insurance_detail endpoint and passes the parsed model to
 * setModelToView. That method is an empty hook, so subclasses fill their views by overriding it.
 * The request adds nothing of its own to the empty parameter map given to Urls.getUrl.
 */
package com.norrevo.carsourcecompile.main.personal_center.depositmanage;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.net.CarSourceCompile2Listener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.main.auction.auctionmanager.model.Net_Auction_Money_Model;
import com.norrevo.net.network.NetWorking;

import java.util.HashMap;

public abstract class AuctionManager_AuctionManagerActivity_Data extends BaseActivity {
    public void requestNetData() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        String url = Urls.getUrl("/auctionhall/v1/insurance_detail", map);
        NetWorking.getInstance(this).get(url, new CarSourceCompile2Listener<Net_Auction_Money_Model>(this) {

            @Override
            public boolean isDialogShow() {
                return true;
            }

            @Override
            public void success(Net_Auction_Money_Model model) {
                // The base listener's success runs before the hook, so its own handling of the
                // response comes first.
                super.success(model);
                setModelToView(model);
            }
        });
    }

    /**
     * Called with the parsed model on each successful response, and does nothing unless a subclass
     * overrides it.
     */
    protected void setModelToView(Net_Auction_Money_Model model) {

    }
}
