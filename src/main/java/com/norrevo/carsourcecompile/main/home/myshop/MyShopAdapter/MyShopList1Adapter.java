/*
 * Binds the rows of a shop's car list and gives each row four actions: adjust price, take offline,
 * share and delete. update fills the image, description, detail and price, then attaches click
 * handlers. The adjust-price, offline and delete actions each open one of three dialogs that init
 * builds once and every row reuses. Each confirm button dismisses its dialog and then posts the
 * stored user_id and auth_code with the row's car_id to a shop endpoint; on success the adapter's
 * item list is edited and notifyDataSetChanged redraws. Share fetches the share content from the
 * server and hands it to SharedUtil.
 */
package com.norrevo.carsourcecompile.main.home.myshop.MyShopAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.norrevo.carsourcecompile.common.Adapter.SingleTypeAdapter;
import com.norrevo.carsourcecompile.common.base.CarSourceApplication;
import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.common.utils.SharedUtil;
import com.norrevo.carsourcecompile.common.view.FontTextView;
import com.norrevo.carsourcecompile.common.view.RoundAngleImageView;
import com.norrevo.carsourcecompile.main.home.car_res.model.ShareContentEntity;
import com.norrevo.carsourcecompile.main.home.myshop.NativeModel.MyShopList1Entity;
import com.norrevo.carsourcecompile.main.home.myshop.NetModel.MyShopSell_Car_net_Detil_Entity;
import com.norrevo.net.network.NetWorking;
import com.example.zhihuangtongerqi.R;
import com.example.zhihuangtongerqi.R.ViewIds;

import java.util.HashMap;

public class MyShopList1Adapter extends SingleTypeAdapter implements View.OnClickListener{

	// 删除dialog
    private Dialog mDeleDialog;
    // 调价dialog
    private Dialog mTiaojiaDialog;
    // 下架dialog
    private Dialog mXiajiaDialog;

    /**
     * Used for inflating dialogs, building the dialogs, NetWorking calls and every
     * CarSourceCompileListener; the LayoutInflater constructor takes it from
     * inflater.getContext().
     */
    private Context mContext;

	/**
	 * Every constructor stores mContext before calling init(), because init builds the dialogs
	 * from mContext.
	 */
	public MyShopList1Adapter(Activity context, int layoutId) {
		super(context, layoutId);
		mContext = context;
		init();
	}
	
	public MyShopList1Adapter(Context context, int layoutId) {
		super(context, layoutId);
		mContext = context;
		init();
	}
	public MyShopList1Adapter(LayoutInflater inflater, int layoutId) {
		super(inflater, layoutId);
		mContext = inflater.getContext();
		init();
	}
	/**
	 * Each dialog is created once per adapter and shared by all rows; every click replaces its
	 * content view with a freshly inflated layout. A tap outside a dialog does not dismiss it.
	 */
	private void init() {
		mDeleDialog = new Dialog(mContext, R.style.contactdialog);
		mDeleDialog.setCanceledOnTouchOutside(false);

        mTiaojiaDialog = new Dialog(mContext, R.style.contactdialog);
        mTiaojiaDialog.setCanceledOnTouchOutside(false);

        mXiajiaDialog = new Dialog(mContext, R.style.contactdialog);
        mXiajiaDialog.setCanceledOnTouchOutside(false);
    }


	
	@Override
	protected int[] getChildViewIds() {
		// The array order defines the indices used in update: view(0) is car_pic, textView(1) to
		// textView(3) are the description, detail and price texts, and 4 to 7 are the
		// adjust-price, offline, share and delete buttons.
		int [] ids = new int []{
				ViewIds.car_pic,
				ViewIds.car_describe, 
				ViewIds.detile, 
				ViewIds.money,
				ViewIds.tiaojia,
                ViewIds.xiajia,
				ViewIds.fenxiang,
				ViewIds.shanchu
				};
		return ids;
	}
	
	@Override
	protected void update(final int position, Object item) {
		
		// Every item must be a MyShopList1Entity; any other type throws ClassCastException here.
		final MyShopList1Entity Item = (MyShopList1Entity) item;

		String imagePath=Item.getImageUrl();

		((RoundAngleImageView) view(0)).setDefaultImageResId(R.drawable.wutupian);
		NetWorking.getInstance(mContext).img(imagePath, (RoundAngleImageView) view(0));
		textView(1).setText(Item.getCar_describe());
		textView(2).setText(Item.getDetile());
		// For example, a money value of "12.5" shows as "¥12.5万".
		textView(3).setText("¥"+Item.getMoney()+"万");
		
		//调价
		textView(4).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Because the root is non-null, View.inflate attaches the layout to the new
                // LinearLayout and returns that wrapper, so the findViewById calls below search
                // inside it.
                final View   dialogView	 = View.inflate(mContext, R.layout.tiaojia_dialog_layout, new LinearLayout(mContext));

                FontTextView Tv=(FontTextView) dialogView.findViewById(ViewIds.yuanjia);

                // The price is read from getItem(position) at click time, so after a successful
                // adjustment the dialog shows the updated value, e.g. "原价：12.5万".
                Tv.setText("原价："+((MyShopList1Entity)getItem(position)).getMoney()+"万");

                dialogView.findViewById(ViewIds.cancel_tv).setOnClickListener(new View.OnClickListener() {

					@Override
                    public void onClick(View v) {
                        mTiaojiaDialog.dismiss();
                    }
                });
                dialogView.findViewById(ViewIds.confirm_tv).setOnClickListener(new View.OnClickListener() {

					@Override
                    public void onClick(View v) {
                        // The dialog is dismissed first; dialogView still holds the EditText, so
                        // reading the new price afterwards works.
                        mTiaojiaDialog.dismiss();
                        // The trimmed text is sent as is, so an empty field sends an empty
                        // new_price.
                        String NewPrice=((EditText)dialogView.findViewById(ViewIds.xinjiage)).getText().toString().trim();

                        SubMitTiaojia(NewPrice,position);

                    }
                });
                mTiaojiaDialog.setContentView(dialogView);
                mTiaojiaDialog.show();
            }
        });

		//下架
		textView(5).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				final View   dialogView	 = View.inflate(mContext, R.layout.xiajia_dialog_layout, new LinearLayout(mContext));
				dialogView.findViewById(ViewIds.cancel_tv).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mXiajiaDialog.dismiss();
					}
				});
				dialogView.findViewById(ViewIds.confirm_tv).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mXiajiaDialog.dismiss();

						SubMitXiajia(position);

					}
				});
				mXiajiaDialog.setContentView(dialogView);
				mXiajiaDialog.show();
			}
		});
		
		//分享
		textView(6).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The bound model must be a MyShopSell_Car_net_Detil_Entity; car_id is read when
                // the button is tapped.
                String car_id = ((MyShopSell_Car_net_Detil_Entity) Item.getBindModel()).getCar_id();
                requestShareContent(car_id);

            }
        });
		
		//删除
		textView(7).setOnClickListener(new View.OnClickListener() {

           @Override
           public void onClick(View v) {
               final View   dialogView	 = View.inflate(mContext, R.layout.dele_dialog_layout, new LinearLayout(mContext));

               dialogView.findViewById(ViewIds.cancel_tv).setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       mDeleDialog.dismiss();
                   }
               });
               dialogView.findViewById(ViewIds.confirm_tv).setOnClickListener(new View.OnClickListener() {

    				@Override
                    public void onClick(View v) {
    					// The row is removed only once the server confirms the delete.
    					mDeleDialog.dismiss();

    					SubMitDele(position);
                    }
                });
                mDeleDialog.setContentView(dialogView);
                mDeleDialog.show();
            }
        });
    }

	/**
	 * This is required by View.OnClickListener but does nothing, because each row button uses its
	 * own anonymous listener.
	 */
	@Override
	public void onClick(View v) {
		
	}

    /*
    *提交调价
    * */
    private void SubMitTiaojia(final String NewPrice,final int position){

        // On success the item at position takes NewPrice as its money, and the redraw shows
        // "¥"+NewPrice+"万". A failure only reaches the base listener's handling.
        HashMap<String, String> params = new HashMap<String, String>();

        // Credentials come from the application's shared storage; a missing key sends an empty
        // string.
        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id",""));
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code",""));
        params.put("car_id",((MyShopSell_Car_net_Detil_Entity)((MyShopList1Entity)getItem(position)).getBindModel()).getCar_id());
        params.put("new_price",NewPrice);

        NetWorking.getInstance(mContext).post(Urls.BASE_URL + "/shop/v1/modify_price", params,new CarSourceCompileListener(mContext){

            @Override
            public void success(String result) {
                ((MyShopList1Entity) getItems().get(position)).setMoney(NewPrice);
                notifyDataSetChanged();
            }

            @Override
            public void failure(String code) {
                super.failure(code);

            }
        });


    }

    /*
    *提交下架
    * */
    private void SubMitXiajia(final int position){

        // On success the row at position is removed from the list, and later rows move up one
        // index. notifyDataSetChanged rebinds the rows so that their click handlers capture the
        // new positions.
        HashMap<String, String> params = new HashMap<String, String>();

        params.put("user_id", CarSourceApplication.getApplication().getShare().getString("user_id",""));
        params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code",""));
        params.put("car_id",((MyShopSell_Car_net_Detil_Entity)((MyShopList1Entity)getItem(position)).getBindModel()).getCar_id());

        NetWorking.getInstance(mContext).post(Urls.BASE_URL + "/shop/v1/offline", params,new CarSourceCompileListener(mContext){

            @Override
            public void success(String result) {
                getItems().remove(position);
                notifyDataSetChanged();
            }

            @Override
            public void failure(String code) {
                super.failure(code);

            }
        });


    }


	/*
	*	提交删除
	* */
	private void SubMitDele(final int position){

		// The entity is captured before the request. Because it is typed Object, remove(entity)
		// below resolves to List.remove(Object), which removes it by equals rather than by index.
		final Object entity = getItem(position);
		HashMap<String, String> params = new HashMap<String, String>();

		params.put("user_id",CarSourceApplication.getApplication().getShare().getString("user_id",""));
		params.put("auth_code", CarSourceApplication.getApplication().getShare().getString("auth_code",""));
		params.put("car_id",((MyShopSell_Car_net_Detil_Entity)((MyShopList1Entity)getItem(position)).getBindModel()).getCar_id());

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

    /**
     * 获取车源的分享内容并弹出分享界面<br>
     * 请求地址:/car/v1/share（POST）
     */
    private void requestShareContent(String car_id) {
        // The post sends the same credentials as the shop calls, plus car_id and the fixed
        // car_type and share_to strings shown.
        String userId = CarSourceApplication.getApplication().getShare().getString("user_id", "");
        String auth_code = CarSourceApplication.getApplication().getShare().getString("auth_code", "");

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", userId);
        params.put("auth_code", auth_code);
        params.put("car_id", car_id);
        params.put("car_type", "5");
        //分享到
        params.put("share_to", "1");

        // The typed listener hands success a parsed ShareContentEntity. No failure override is
        // given, so errors use CarSourceCompileListener's own handling.
        NetWorking.getInstance(mContext).post(Urls.BASE_URL + "/car/v1/share", params, new CarSourceCompileListener<ShareContentEntity>(mContext) {
            @Override
            public void success(ShareContentEntity shareContentEntity) {

                String carDes=shareContentEntity.getDesc();
                String title=shareContentEntity.getTitle();
                String imagePath=shareContentEntity.getImage();
                String url=shareContentEntity.getExtenal_url();

                // The description, title, image and external URL from the response are passed on
                // to open the share UI.
                SharedUtil.showShare(mContext, carDes, title, imagePath, url);


            }

        });
    }


}
