/*
 * Sends the create-hall request for this screen. createGroup reads the stored user_id and
 * auth_code and posts them with the group name and image. After a successful response it calls the
 * skipActivty hook, which subclasses override to move on.
 */
package com.norrevo.carsourcecompile.main.auction.auctionmanager.newauctiongroup.addgroupname;

import com.norrevo.carsourcecompile.common.base.BaseActivity;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.net.network.NetWorking;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * 这是创建拍卖群页面第二个activity的 ，数据类
 */
public abstract class AddgroupName_CreateGroupActivity_Data extends BaseActivity {

	public void createGroup(String groupname, String groupimg) {
		HashMap<String, String> params = new HashMap<String, String>();
		// Missing preference entries fall back to empty strings, and the request is still sent
		// with them.
		String user_id =  CarSourceApplication.getApplication().getShare().getString("user_id","");
		String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");
		
		params.put("user_id", user_id);//用户id
		params.put("auth_code", auth_code);//验证码
		// Only the group name is URL-encoded; the other three values go into the request as given,
		// including an empty head_image.
		params.put("auction_hall_name", URLEncoder.encode(groupname));//拍卖群名称
		params.put("head_image", groupimg);//头像
		NetWorking.getInstance(this).post(Urls.BASE_URL + "/auctionhall/v1/create_hall", params, new CarSourceCompileListener(this) {
			@Override
			public void success(String result) {
				super.success(result);
				// The base listener handles the result first, and the subclass hook runs only
				// after a successful response.
				skipActivty();
			}

			@Override
			public boolean isDialogShow() {
				return true;
			}

			@Override
			public void failMessage(String err_msg) {
				super.failMessage(err_msg);
				showToast("创建群失败");
			}
		});
	}

	/**
	 * 跳转页面
	 */
	protected void skipActivty() {
	}

}
