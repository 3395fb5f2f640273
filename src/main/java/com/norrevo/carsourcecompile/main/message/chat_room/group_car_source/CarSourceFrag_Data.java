/*
 * Loads a chat group's car listings page by page for a pull-to-refresh list and passes each page
 * to the subclass through showUI as a local display model. A pull clears the raw items collected
 * so far and sends empty paging values. A push reads the trhd of the last item held and joins the
 * ex_ids of every held item that has that trhd, so the request carries a cursor past the data
 * already shown. Each successful response is appended to cars before it is converted, and the
 * brand and series fields go out with every request and are copied into every result model.
 */
package com.norrevo.carsourcecompile.main.message.chat_room.group_car_source;

import com.norrevo.carsourcecompile.common.net.CarSourceCompileListener;
import com.norrevo.carsourcecompile.common.net.Urls;
import com.norrevo.carsourcecompile.main.home.car_res.model.TransformEntityUtil;
import com.norrevo.carsourcecompile.main.message.chat_room.abs.ChatBaseFragment;
import com.norrevo.carsourcecompile.main.message.chat_room.group_car_source.model.NativeCarSourceItemModel;
import com.norrevo.carsourcecompile.main.message.chat_room.group_car_source.model.NativeCarSourceModel;
import com.norrevo.carsourcecompile.main.message.chat_room.group_car_source.net_modle.NetCarSourceImgModle;
import com.norrevo.carsourcecompile.main.message.chat_room.group_car_source.net_modle.NetCarSourceItemModel;
import com.norrevo.carsourcecompile.main.message.chat_room.group_car_source.net_modle.NetCarSourceModel;
import com.norrevo.net.network.NetWorking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class CarSourceFrag_Data extends ChatBaseFragment{
	/**
	 * Every raw item received since the last pull, in arrival order; the last element supplies the
	 * paging cursor for the next push.
	 */
	private List<NetCarSourceItemModel> cars = new ArrayList<NetCarSourceItemModel>();
    /**
     * Brand and series filters, sent unchanged in every request; the subclass writes them from its
     * picker and resets the ids to empty when it is shown again.
     */
    protected String mBrandId = "";
    protected String mSeriesId = "";
    protected String mBranName ="";
    protected String mSeriesName="";
	 /**
	  * Clearing first makes the next response start a fresh history, and the empty trhd and ex_ids
	  * ask for the first page.
	  */
	 public void requestDataForPull() {
		 cars.clear();
		 requestData("", "");
	    }

	    public void requestDataForPush() {
	    	// With nothing loaded there is no cursor, so a push sends no request and showUI is not
	    	// called.
	    	if(cars.size() > 0){
	    		// Example: held items with trhd a, b, b and ex_ids 3, 4, 5 give trhd b and ex_ids
	    		// "4,5".
	    		String trhd = cars.get(cars.size() - 1).getTrhd();
				String ex_ids = getEx_ids(cars);
				requestData(trhd, ex_ids);
	    	}
	    
	    }

	    /**
	     * Builds the display model from a response: the filter fields come from this fragment, not
	     * from the response, and most per-item fields come from the item's nested user info. Image
	     * URLs are split into two parallel lists of big and small URLs in the same order, and the
	     * raw item is kept as the bind model.
	     */
	    private NativeCarSourceModel transferModel(NetCarSourceModel netCarSourceModel){
	    	
	    	List<NetCarSourceItemModel> itemModles = netCarSourceModel.getCars();
	    	NativeCarSourceModel model = new NativeCarSourceModel();
	    	model.setBrandId(mBrandId);
	    	model.setSeriesId(mSeriesId);
	    	model.setBrandName(mBranName);
	    	model.setSeriesName(mSeriesName);
	    	List<NativeCarSourceItemModel> nativeItemModels = new ArrayList<NativeCarSourceItemModel>();
	    	for (NetCarSourceItemModel itemModel : itemModles) {
	    		NativeCarSourceItemModel nativeItemModel = new NativeCarSourceItemModel();
	    		nativeItemModel.setIs_real_name_verify(itemModel.getUser_info().getIs_real_name_verify());
	    		nativeItemModel.setUserId(itemModel.getUser_info().getUser_id());
	    		nativeItemModel.setPhoneNumber(itemModel.getUser_info().getMobile());
	    		nativeItemModel.setAddress(itemModel.getUser_info().getTag_city());
	    		nativeItemModel.setName(itemModel.getUser_info().getUser_name());
	    		nativeItemModel.setCar_model(itemModel.getUser_info().getTag_info());
	    		nativeItemModel.setCar_des(itemModel.getDesc());
	    		nativeItemModel.setHead_img(itemModel.getUser_info().getHead_img());
	    		// The raw t1 value becomes display text through the shared time formatter.
	    		nativeItemModel.setPublish_time(TransformEntityUtil.getTimeString(itemModel.getT1()));
	    		// The brand text is a fixed blank placeholder, not a value taken from the
	    		// response.
	    		nativeItemModel.setCar_brand("  ");
	    		List<NetCarSourceImgModle> imgModels = itemModel.getImgs();
	    		List<String> bigImgs = new ArrayList<String>();
	    		List<String> smallImgs = new ArrayList<String>();
	    		for (NetCarSourceImgModle imgModel : imgModels) {
					bigImgs.add(imgModel.getBig_img());
					smallImgs.add(imgModel.getSmall_img());
				}
	    		nativeItemModel.setBindModel(itemModel);
	    		nativeItemModel.setBigImgs(bigImgs);
	    		nativeItemModel.setSmallImgs(smallImgs);
	    		nativeItemModels.add(nativeItemModel);
			}
	    	model.setCars(nativeItemModels);
	    	return model;
	    }
	    // Builds local test data
	    private NativeCarSourceModel simulationData(){
	    	NativeCarSourceModel model = new NativeCarSourceModel();
	    	model.setBrandId("1");
	    	model.setSeriesId("1");
	    	model.setBrandName("奥迪");
	    	model.setSeriesName("奥迪A6");
	    	List<NativeCarSourceItemModel> itemModels = new ArrayList<NativeCarSourceItemModel>();
	    	model.setCars(itemModels);
	    	// Nine items numbered 1 to 9; item i gets i copies of the same image URL in both the
	    	// big and small lists.
	    	for(int i = 1; i < 10; i++){
	    		NativeCarSourceItemModel itemModel = new  NativeCarSourceItemModel();
	    		itemModel.setAddress("北京->"+i);
	    		itemModel.setCar_des("这是测试数据－－"+i);
	    		itemModel.setHead_img("http://img0.imgtn.bdimg.com/it/u=1717816186,2947076118&fm=21&gp=0.jpg");
	    		itemModel.setCar_model("宝马－－"+i);
	    		itemModel.setName("乌卡卡－"+i);
	    		itemModel.setCar_brand("高档－"+i);
	    		itemModel.setPublish_time("16:17");
	    		itemModel.setPhoneNumber("1380000000"+i);
	    		itemModel.setUserId(""+i);
	    		List<String> bigImgs = new ArrayList<String>();
	    		List<String> SmallImgs = new ArrayList<String>();
	    		
	    		for(int j = 0; j < i; j++){
	    			bigImgs.add("http://img.hb.aicdn.com/5f6c5653f06fdf58d985b98210b06084b1e846e410bd5-0PzRki_fw580");
	    			SmallImgs.add("http://img.hb.aicdn.com/5f6c5653f06fdf58d985b98210b06084b1e846e410bd5-0PzRki_fw580");
	    		}
	    		
	    		itemModel.setBigImgs(bigImgs);
	    		itemModel.setSmallImgs(SmallImgs);
	    		itemModels.add(itemModel);
	    	}
	    	return model;
	    	
	    }
	    
	    /**
	     * Sends the group id, both filters and the paging cursor as query values; the listener is
	     * told not to show a progress dialog. Only success is overridden here, so cars and the
	     * list change only when a response arrives.
	     */
	    private void requestData(final String trhd, String ex_ids) {
	    	HashMap<String, Object> holder = new HashMap<String, Object>();
	    	holder.put("group_id", mPrivide.getCurrentId());
	    	holder.put("brand_ids", mBrandId);
	    	holder.put("series_ids", mSeriesId);
	    	holder.put("trhd", trhd);
	    	holder.put("ex_ids", ex_ids);
	    	NetWorking.getInstance(getActivity()).get(Urls.getUrl("/chatgroup/v1/group_cars", holder), new CarSourceCompileListener<NetCarSourceModel>(getActivity()) {
	    		@Override
	    		public boolean isDialogShow() {
	    			return false;
	    		}
	    		
	    		@Override
	    		public void success(NetCarSourceModel  netCarSourceModel) {
	    			// Appending before showUI means a push started from the refreshed list already
	    			// sees this page's last item as its cursor.
	    			cars.addAll(netCarSourceModel.getCars());
	    			showUI(transferModel(netCarSourceModel));
	    		}
	    	});
	    	
	    	
	    }
	    /**
	     * 拼接与最后一条车源相同trhd的车源的ex_ids
	     *
	     * @param list
	     * @return 以","分隔的ex_ids
	     */
	    private String getEx_ids(List<NetCarSourceItemModel> list) {
	        // Only items whose trhd equals the last item's trhd contribute, in list order; a null
	        // or empty list yields an empty string.
	        StringBuffer sb = new StringBuffer();
	        if (list != null && list.size() > 0) {
	            NetCarSourceItemModel bean = list.get(list.size() - 1);

	            String trhd = bean.getTrhd();

	            for (int i = 0; i < list.size(); i++) {
	                NetCarSourceItemModel bean1 = list.get(i);
	                String trhd1 = bean1.getTrhd();
	                if (trhd.equals(trhd1)) {
	                    sb.append(bean1.getEx_ids() + ",");
	                }
	            }
	            // Drops the comma appended after the last match.
	            if (sb.length() > 0) {
	                sb.delete(sb.length() - 1, sb.length());
	            }
	        }

	        return sb.toString();
	    }
	    /**
	     * Called from the request callback with each converted page; the subclass chooses between
	     * filling the list, a message and the empty-state view.
	     */
	    protected abstract void showUI(NativeCarSourceModel model);

}
