/*
 * Binds the rows of a shop car list whose only action is delete. update fills the image,
 * description, detail and price text, then the delete button opens the single dialog built in
 * init. Confirming posts the stored user_id and auth_code with the row's car_id to
 * /shop/v1/delete. On success the row's entity is removed from the adapter list and the list
 * redraws.
 */
package com.norrevo.carsourcecompile.main.home.myshop.MyShopAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.norrevo.carsourcecompile.common.Adapter.SingleTypeAdapter;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.view.RoundAngleImageView;
import com.norrevo.carsourcecompile.main.home.myshop.NativeModel.MyShopList2Entity;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.MyShopUnsell_Car_net_detil_Entity;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.example.zhihuangtongerqi.R.ViewIds;

import java.util.HashMap;

public class MyShopList2Adapter extends SingleTypeAdapter implements android.view.View.OnClickListener{

	// 删除的dialog
    private Dialog	mDeleDialog;

    private Context mContext;
	public MyShopList2Adapter(Activity context, int layoutId) {
		super(context, layoutId);
		mContext = context;
		init();
	}
	
	public MyShopList2Adapter(Context context, int layoutId) {
		super(context, layoutId);
		mContext = context;
		init();
	}
	public MyShopList2Adapter(LayoutInflater inflater, int layoutId) {
		super(inflater, layoutId);
		mContext = inflater.getContext();
		init();
	}
	/**
	 * The dialog is built once and reused for every row; a tap outside it does not dismiss it.
	 */
	private void init() {
		
		
		mDeleDialog = new Dialog(mContext, R.style.contactdialog);
		mDeleDialog.setCanceledOnTouchOutside(false);
		
	}
	@Override
	protected int[] getChildViewIds() {
		// These are index-mapped for update: 0 is the image, 1 to 3 are the texts and 4 is the
		// delete button.
		int [] ids = new int []{
				ViewIds.car_pic,
				ViewIds.car_describe, 
				ViewIds.detile, 
				ViewIds.money,
				ViewIds.shanchu};
		return ids;
	}
	@Override
	protected void update(final int position, Object item) {
		
		// Logs at error level on every row bind.
		Log.e("MyShopList2Adapter", "MyShopList2Adapter.update()");
		
		// Every item must be a MyShopList2Entity; other types throw ClassCastException.
		final MyShopList2Entity Item = (MyShopList2Entity) item;

		String imagePath=Item.getImageUrl();

		((RoundAngleImageView) view(0)).setDefaultImageResId(R.drawable.wutupian);
		NetWorking.getInstance(mContext).img(imagePath, (RoundAngleImageView) view(0));
		textView(1).setText(Item.getCar_describe());
		textView(2).setText(Item.getDetile());
		textView(3).setText("¥"+Item.getMoney()+"万");
		
		//删除
		textView(4).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {


				// The content is set and the dialog shown before the buttons are wired. This works
				// because both steps run in this click handler, before any tap on the dialog can
				// be handled.
				final View dialogView = View.inflate(mContext, R.layout.dele_dialog_layout, new LinearLayout(mContext));
				mDeleDialog.setContentView(dialogView);
				mDeleDialog.show();
				//关闭
				dialogView.findViewById(ViewIds.cancel_tv).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mDeleDialog.dismiss();
					}
				});
				//确认
				dialogView.findViewById(ViewIds.confirm_tv).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The row is removed only once the server confirms the delete.
						SubMitDele(position);

						// The dismiss comes after SubMitDele has started the asynchronous request.
						mDeleDialog.dismiss();
					}
				});

			}
		});
		
		
		
		
		
	}
	@Override
	public void onClick(View v) {
		
	}

	/*
	*	提交删除
	* */
	private void SubMitDele(final int position){

		// The entity is captured before posting, and success removes it with List.remove(Object),
		// by equals rather than by index.
		final Object entity = getItem(position);
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("user_id",CarSourceApplication.getApplication().getShare().getString("user_id",""));
		params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code",""));
		// The bound model must be a MyShopUnsell_Car_net_detil_Entity.
		params.put("car_id",((MyShopUnsell_Car_net_detil_Entity)((MyShopList2Entity)getItem(position)).getBindModel()).getCar_id());

		NetWorking.getInstance(mContext).post(Urls.BASE_URL + "/shop/v1/delete", params,new CarSourceCompileListener(mContext){

			@Override
			public void success(String result) {
				getItems().remove(entity);

				notifyDataSetChanged();
			}

			@Override
			public void failure(String code) {
				super.failure(code);

			}
		});


	}
}
