/*
 * Bottom-sheet province and city picker. On construction it reads a province list with nested
 * cities from the citys.json asset via Gson. It fills the province wheel with that list and the
 * city wheel with the first province's cities. Scrolling the province wheel refills the city wheel
 * and resets it to its first entry. OK closes the dialog and passes the text of the two selected
 * items to the listener; Cancel only closes it.
 */
package com.melvodex.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melvodex.app.R;
import com.melvodex.app.entity.editcase.City;
import com.melvodex.app.entity.editcase.ProvinceCity;
import com.melvodex.app.widget.wheel.BaseWheelViewEntiy;
import com.melvodex.app.widget.wheel.SupperWheelView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public class CityDialogBuilder extends Dialog implements View.OnClickListener,
		SupperWheelView.OnWheelViewListener {

	private View mDialogView;
	private SupperWheelView mWheelViewProvince;
	private SupperWheelView mWheelViewCity;

	private List<ProvinceCity> mData;
	private OnButtonClickListener mOnBtnClickListener;

	public CityDialogBuilder(Context context) {
		super(context);
		init(context);
	}

	public CityDialogBuilder(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	protected CityDialogBuilder(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		init(context);
	}

	/**
	 * Replaces only the province wheel's items; the city wheel and the list onSelected uses to
	 * look up cities stay as loaded from the asset.
	 */
	public void setData(List<BaseWheelViewEntiy> data) {
		mWheelViewProvince.setItems(data);
	}

	private void init(Context context) {
		mDialogView = View.inflate(context, R.layout.city_dialog_layout, null);
		mWheelViewProvince = (SupperWheelView) mDialogView
				.findViewById(R.id.wheelview_provinces);
		mWheelViewProvince.setOffset(2);
		mWheelViewProvince.setOnWheelViewListener(this);

		mWheelViewCity = (SupperWheelView) mDialogView
				.findViewById(R.id.wheelview_citys);
		mWheelViewCity.setOffset(2);

		mDialogView.findViewById(R.id.tv_cancle).setOnClickListener(this);
		mDialogView.findViewById(R.id.tv_ok).setOnClickListener(this);

		setContentView(mDialogView);
		
		// Must run before the wheels are filled below, since both read mData.
		initData();

		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;

		// Anchors the dialog to the bottom edge and gives it the DialogAnimation window style.
		dialogWindow.setGravity(Gravity.BOTTOM);
		dialogWindow.setWindowAnimations(R.style.DialogAnimation);

		mWheelViewProvince.setItems(mData);
		mWheelViewCity.setItems(mData.get(0).getCity());
	}

	private void initData() {
		try {
			// Any failure while opening or parsing is printed and leaves mData unset.
			String json = readString(getContext().getAssets().open("citys.json"));
			mData = new Gson().fromJson(json, new TypeToken<List<ProvinceCity>>(){}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Reads the stream line by line and joins the lines with no separator, which keeps JSON
	 * content intact; returns null if reading fails.
	 */
	private String readString(InputStream in){
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			StringWriter sw = new StringWriter();
			String line;
			while ((line = br.readLine()) != null) {
				sw.write(line);
			}
			br.close();
			sw.close();
			return sw.toString();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public List<String> getData() {
		List<String> data = new ArrayList<String>();
		for (int i = 0; i < 100; i++) {
			data.add("item " + i);
		}
		return data;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_ok:
			dismiss();
			// The array holds the province text first, then the city text.
			if (mOnBtnClickListener != null)
				mOnBtnClickListener
						.onDialogOkClick(new String[] {
								mWheelViewProvince.getSeletedItem().toString(),
								mWheelViewCity.getSeletedItem().toString() });
			break;

		case R.id.tv_cancle:
			dismiss();
			break;
		}
	}

	public void setOnBtnClickListener(OnButtonClickListener listener) {
		this.mOnBtnClickListener = listener;
	}

	public interface OnButtonClickListener {
		public void onDialogOkClick(String[] selected);
	}

	@Override
	public void onSelected(int selectedIndex, BaseWheelViewEntiy item) {
		// Subtracts the wheel's offset from the selected index to reach mData: with offset 2,
		// index 2 maps to the first province and index 3 to the second.
		final List<City> temps = mData.get(selectedIndex
				- mWheelViewProvince.getOffset()).getCity();
		mWheelViewCity.setItems(temps);
		mWheelViewCity.setSeletion(0);
	}

}
