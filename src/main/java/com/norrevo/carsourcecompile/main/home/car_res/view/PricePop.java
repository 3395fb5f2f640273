/*
 * A full-screen popup for choosing a car price range, either by tapping a preset band in a grid or
 * by typing a custom minimum and maximum. Each choice goes to SelectedPriceListener and is saved
 * with StateSaveUtil. A grid pick is saved under tag "2"/type "8" after clearing "2"/"16", and a
 * typed range is saved the other way round. Each time the popup is shown through showAsDropDown,
 * getLastData reads both stores back, so the grid highlight or the typed values reappear. The
 * context must be a CarSourceActivity, because closing the popup calls its tabDefaultState.
 */
package com.norrevo.carsourcecompile.main.home.car_res.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.norrevo.carsourcecompile.common.utils.PopUtil;
import com.norrevo.carsourcecompile.common.utils.StateSaveUtil;
import com.norrevo.carsourcecompile.common.view.FontButtonView;
import com.norrevo.carsourcecompile.common.view.FontEditView;
import com.norrevo.carsourcecompile.main.home.car_res.CarSourceActivity;
import com.norrevo.carsourcecompile.main.home.car_res.adapter.PricePopAdapter;
import com.norrevo.carsourcecompile.main.home.car_res.model.PriceEntity;
import com.example.zhihuangtongerqi.R;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 选择价格的PopupWindow
 *
 */
public class PricePop extends PopupWindow implements View.OnClickListener {
	/**
	 * Used for inflation, the adapter and toasts, and cast to CarSourceActivity when the popup
	 * closes, so it must be that activity.
	 */
	private Context mContext;
	private View mView;
	private PricePopAdapter mAdapter;
	/**
	 * The same list is handed to the adapter through setItems, so the isSelected flags set here
	 * are what the grid displays; resetState clears every one of them.
	 */
	private List<PriceEntity> mPriceList;
	private SelectedPriceListener mSelectedPriceListener;

	private FontEditView mMinEdi;
	private FontEditView mMaxEdi;
	private FontButtonView mCommitBtn;
	private GridView mGridView;

	/**
	 * Order matters: init creates mAdapter, and getLastData (run later from showAsDropDown) calls
	 * mAdapter.notifyDataSetChanged, so the popup must be built before it is shown.
	 */
	public PricePop(Context context, List<PriceEntity> priceList, SelectedPriceListener selectedYearListener) {
		this.mContext = context;
		this.mPriceList = priceList;
		this.mSelectedPriceListener = selectedYearListener;
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setAnimationStyle(R.style.PopupWindowAnimation);
		PopUtil.setPopupWindowTouchModal(this, false);
		// With a non-null root and no attach flag, inflate attaches the layout to the new
		// LinearLayout and returns that wrapper, so mView is the wrapper rather than the layout's
		// own root.
		mView = LayoutInflater.from(context).inflate(R.layout.pricepop, new LinearLayout(context));
		mMinEdi = (FontEditView) mView.findViewById(R.id.min_price);
		mMaxEdi = (FontEditView) mView.findViewById(R.id.max_price);
		mCommitBtn = (FontButtonView) mView.findViewById(R.id.commit);
		mGridView = (GridView) mView.findViewById(R.id.price_grid);
		// A transparent selector hides the grid's built-in press highlight; selection is carried
		// by the entities' isSelected flags instead.
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mCommitBtn.setOnClickListener(this);
		// Focusable is needed so the edit fields can take keyboard input and the back key reaches
		// the content view's key listener.
		setFocusable(true);
		setContentView(mView);
		setEvent();
		init();
	}

	private void setEvent() {
		mMaxEdi.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String temp = s.toString();
				// Keeps at most three characters: typing "1234" leaves "123"; the delete re-runs
				// this watcher, which then sees length 3 and stops.
				if (temp.length() > 3) {
					s.delete(3, temp.length());
				}
			}
		});
		mMinEdi.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String temp = s.toString();
				// Same three-character cap as the maximum field, so "1500" becomes "150".
				if (temp.length() > 3) {
					s.delete(3, temp.length());
				}
			}
		});
	}

	/**
	 * Restores the last selection. Typed bounds come from "2"/"16" and go into the edit fields. A
	 * grid pick comes from "2"/"8" and is matched against mPriceList by min_price only.
	 */
	private void getLastData() {
		List<StateSaveUtil.UnitData> hotList = StateSaveUtil.fetchUnitsForTagOrtype("2", "16");
		List<StateSaveUtil.UnitData> normalList = StateSaveUtil.fetchUnitsForTagOrtype("2", "8");
		String minPrice = "";
		String maxPrice = "";
		for (int i = 0; i < hotList.size(); i++) {
			StateSaveUtil.UnitData unitData = hotList.get(i);
			String key = unitData.getKey();
			if (TextUtils.equals("min_price", key)) {
				minPrice = unitData.getValue();
				// A saved typed range means no grid band should appear selected, so the flags are
				// cleared.
				resetState();
			}
			if (TextUtils.equals("max_price", key)) {
				maxPrice = unitData.getValue();
				resetState();
			}

		}
		// Runs even when nothing was saved, so on each open the fields are reset to "" unless a
		// typed range exists.
		mMinEdi.setText(minPrice);
		mMaxEdi.setText(maxPrice);
		for (int i = 0; i < normalList.size(); i++) {
			StateSaveUtil.UnitData unitData = normalList.get(i);
			String key = unitData.getKey();
			if (TextUtils.equals("min_price", key)) {
				minPrice = unitData.getValue();
				// Only the first entity whose min price equals the saved value is selected; for
				// example a saved "10" marks the first band with getMinPrice "10", then the break
				// ends the search.
				for (int j = 0; j < mPriceList.size(); j++) {
					PriceEntity entity = mPriceList.get(j);
					String price = entity.getMinPrice();
					if (TextUtils.equals(minPrice, price)) {
						resetState();
						entity.setIsSelected(true);
						mAdapter.notifyDataSetChanged();
						break;
					}
				}
			}
		}
	}

	private void init() {
		mAdapter = new PricePopAdapter(mContext, R.layout.price_pop_item);
		mAdapter.setItems(mPriceList);
		mGridView.setAdapter(mAdapter);

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			@Instrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				VdsAgent.onItemClick(this, parent, view, position, id);
				NBSEventTraceEngine.onItemClickEnter(view, position, this);
				// Clearing every flag first leaves exactly one band highlighted after the tap.
				resetState();
				PriceEntity entity = (PriceEntity) mAdapter.getItems().get(position);
				entity.setIsSelected(true);
				mAdapter.notifyDataSetChanged();
				String minPrice = entity.getMinPrice();
				String maxPrice = entity.getMaxPrice();
				if (mSelectedPriceListener != null)
					mSelectedPriceListener.selectPrice(minPrice, maxPrice, entity.getPriceDes());
				((CarSourceActivity) mContext).tabDefaultState();
				// Drops any saved typed range and stores this band's bounds, with its description
				// as display text, under "2"/"8", which is where getLastData looks for a grid
				// pick.
				StateSaveUtil.clearTag("2", "16");
				StateSaveUtil.replaceUnit("2", "8", "min_price", entity.getMinPrice(),entity.getPriceDes());
				StateSaveUtil.replaceUnit("2", "8", "max_price", entity.getMaxPrice(), entity.getPriceDes());
				dismiss();
				NBSEventTraceEngine.onItemClickExit();
			}
		});
		// 监听返回键
		mView.setFocusable(true);
		// Focusable in touch mode lets the root view hold focus after a touch, so its key listener
		// still receives the back key.
		mView.setFocusableInTouchMode(true);
		mView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						dismiss();
						((CarSourceActivity) mContext).tabDefaultState();
					}
				}
				// Returning false leaves the key event unconsumed, even after the popup has been
				// dismissed.
				return false;
			}
		});
	}

	/**
	 * Clears the flags only and does not refresh the grid; callers call notifyDataSetChanged
	 * themselves.
	 */
	public void resetState() {
		// 重置所有状态
		int size = mPriceList.size();
		for (int i = 0; i < size; i++) {
			mPriceList.get(i).setIsSelected(false);
		}
	}

	public interface SelectedPriceListener {
		void selectPrice(String minPrice, String maxPrice, String priceText);
	}

	/**
	 * Only this overload restores state; the other show methods of PopupWindow would open the
	 * popup without calling getLastData.
	 */
	@Override
	public void showAsDropDown(View anchor) {
		super.showAsDropDown(anchor);
		getLastData();
		mAdapter.notifyDataSetChanged();
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		NBSEventTraceEngine.onClickEventEnter(v, this);
		String minPrice = mMinEdi.getText().toString();
		String maxPrice = mMaxEdi.getText().toString();
		// Both fields empty means "no price filter". The label "价格" and empty bounds are reported,
		// and the empty values are saved under "2"/"16". Saving and dismissing happen only when a
		// listener is set.
		if (TextUtils.isEmpty(minPrice) && TextUtils.isEmpty(maxPrice)) {
			// 清空价格
			if (mSelectedPriceListener != null) {
				mSelectedPriceListener.selectPrice("", "", "价格");
				StateSaveUtil.clearTag("2", "8");
				StateSaveUtil.replaceUnit("2", "16", "min_price",minPrice,"价格");
				StateSaveUtil.replaceUnit("2", "16", "max_price", maxPrice,"价格");
				((CarSourceActivity) mContext).tabDefaultState();
				dismiss();
			}
			NBSEventTraceEngine.onClickEventExit();
			return;
		}
		// Exactly one field filled: a toast asks for the other price and the popup stays open.
		if (TextUtils.isEmpty(minPrice) || TextUtils.isEmpty(maxPrice)) {
			Toast toast = Toast.makeText(mContext, "请输入另一个价格", Toast.LENGTH_SHORT);
			if (!(toast instanceof Toast)) {
				toast.show();
			} else {
				VdsAgent.showToast((Toast) toast);
			}
			NBSEventTraceEngine.onClickEventExit();
			return;
		}
		// Both strings are at most three characters long because of the watchers in setEvent.
		int min_price = Integer.parseInt(minPrice);
		int max_price = Integer.parseInt(maxPrice);
		// Swaps the bounds so that min ≤ max: entering 30 and 10 reports "10", "30" and the label
		// "10-30万".
		if (min_price > max_price) {
			int temp = min_price;
			min_price = max_price;
			max_price = temp;
		}
		if (mSelectedPriceListener != null) {
			mSelectedPriceListener.selectPrice(min_price + "", max_price + "", min_price + "-" + max_price + "万");
			// Drops any saved grid pick and stores the typed bounds under "2"/"16", which
			// getLastData reads back into the edit fields.
			StateSaveUtil.clearTag("2", "8");
			StateSaveUtil.replaceUnit("2", "16", "min_price", min_price+"",min_price + "-" + max_price + "万");
			StateSaveUtil.replaceUnit("2", "16", "max_price", max_price+"",min_price + "-" + max_price + "万");
			((CarSourceActivity) mContext).tabDefaultState();
			dismiss();
		}
		NBSEventTraceEngine.onClickEventExit();
	}
}
