/*
 * Presents a bottom-anchored picker with one wheel for provinces and one for cities, filled from a
 * citys.json asset that Gson parses into ProvinceCity records. On confirm it hands the chosen pair
 * to an OnButtonClickListener. Turning the province wheel calls onSelected, which reloads the city
 * wheel with that province's cities. setSelectText preselects a province and stores a city index
 * that the next onSelected applies and then clears.
 */
package com.melvodex.app.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.R;
import com.melvodex.app.widget.wheel.BaseWheelViewEntiy;
import com.melvodex.app.widget.wheel.SupperWheelView;
import com.melvodex.app.ydtcase.entity.editcase.City;
import com.melvodex.app.ydtcase.entity.editcase.ProvinceCity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * 城市滚轮选择弹窗
 */
public class CityDialogBuilder extends Dialog implements View.OnClickListener, SupperWheelView.OnWheelViewListener {
    private OnButtonClickListener mOnBtnClickListener;
    private SupperWheelView mWheelViewProvince;
    private SupperWheelView mWheelViewCity;
    private View mDialogView;
    /**
     * Parsed province list, null if reading or parsing the asset fails; the province wheel's list
     * indices match this list's.
     */
    private List<ProvinceCity> mData;
    /**
     * -1 means no pending city; otherwise a city index saved by setSelectText for the next
     * onSelected.
     */
    private int mCityPostion = -1;

    /**
     * Replaces only the province wheel's items; onSelected still indexes mData, so the given list
     * is expected in mData's order.
     */
    public void setData(List<BaseWheelViewEntiy> data) {
        mWheelViewProvince.setItems(data);
    }

    public CityDialogBuilder(Context context) {
        super(context);
        init(context);
    }

    public CityDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    protected CityDialogBuilder(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        mDialogView = View.inflate(context, R.layout.city_dialog_layout, null);
        mWheelViewProvince = (SupperWheelView) mDialogView.findViewById(R.id.wheelview_provinces);
        // Both wheels use an offset of 2, which onSelected subtracts to map a wheel index back to
        // a list index.
        mWheelViewProvince.setOffset(2);
        mWheelViewProvince.setOnWheelViewListener(this);
        mWheelViewCity = (SupperWheelView) mDialogView.findViewById(R.id.wheelview_citys);
        mWheelViewCity.setOffset(2);
        mDialogView.findViewById(R.id.tv_cancle).setOnClickListener(this);
        mDialogView.findViewById(R.id.tv_ok).setOnClickListener(this);
        setContentView(mDialogView);
        // Must run before the setItems calls below, which read mData.
        initData();
        final Window window = getWindow();
        android.view.WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置显示位置
        window.setGravity(Gravity.BOTTOM);
        // 设置动画
        window.setWindowAnimations(R.style.DialogAnimation);

        mWheelViewProvince.setItems(mData);

        // The city wheel starts with the first province's cities, which requires at least one
        // parsed province.
        mWheelViewCity.setItems(mData.get(0).getCity());
    }

    private void initData() {
        try {
            AssetManager assetManager = getContext().getAssets();
            InputStream inputStream = assetManager.open("citys.json");
            String citysJsonStr = readString(inputStream);
            mData = new Gson().fromJson(citysJsonStr, new TypeToken<List<ProvinceCity>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private String readString(InputStream ins) {
        BufferedReader br = null;
        StringWriter sw = null;
        try {
            br = new BufferedReader(new InputStreamReader(ins));
            sw = new StringWriter();
            String s = null;
            // readLine strips line endings and the lines are joined directly, so lines "[" and
            // "{}]" become "[{}]"; JSON does not depend on the newlines between its tokens.
            while ((s = br.readLine()) != null) {
                sw.write(s);
            }
            br.close();
            sw.close();
            return sw.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException, in which case the caller gets null.
        return null;

    }

    /**
     * Builds 100 fixed strings, "item 0" through "item 99".
     */
    public List<String> getData() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 100; i++) {
            list.add("item " + i);
        }
        return list;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_cancle:
                dismiss();
                break;
            case R.id.tv_ok:
                // The wheels keep their selection after dismiss, so both items can still be read
                // here.
                dismiss();
                if (mOnBtnClickListener != null) {
                    // The listener receives each wheel's selected item as a string, through its
                    // toString.
                    String province = mWheelViewProvince.getSeletedItem().toString();
                    String city = mWheelViewCity.getSeletedItem().toString();

                    mOnBtnClickListener.onDialogOkClick(new String[]{
                            province, city
                    });
                }
                break;
        }
    }

    public void setOnBtnClickListener(OnButtonClickListener listener) {
        mOnBtnClickListener = listener;
    }

    public void setSelectText(String addr) {
        if (TextUtils.isEmpty(addr))
            return;
        if (mData == null)
            return;
        for (int i = 0; i < mData.size(); i++) {
            ProvinceCity province = mData.get(i);
            // The province name must appear in addr, and the rest after its length is taken as the
            // city name. For example, addr "AlphaBeta" with province "Alpha" gives cityName
            // "Beta". The outer loop does not stop at a match, so a later province that also
            // matches overrides the earlier one.
            if (addr.contains(province.getProvince())) {
                String cityName = addr.substring(province.getProvince().length());
                if (province.getCity() != null) {
                    for (int j = 0; j < province.getCity().size(); j++) {
                        City city = province.getCity().get(j);
                        if (cityName.equals(city.getName())) {
                            mWheelViewProvince.setSeletion(i, false);
                            // Saved rather than applied here; the next onSelected selects this
                            // city once the province's cities are loaded.
                            mCityPostion = j;
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onSelected(int selectedIndex, BaseWheelViewEntiy item) {
        // The wheel index includes the offset. With offset 2, selectedIndex 3 maps to mData index
        // 1.
        List<City> list = mData.get(selectedIndex - mWheelViewProvince.getOffset()).getCity();
        mWheelViewCity.setItems(list);
        // With no pending city the first city is selected. Otherwise the saved index is applied
        // and reset to -1, so later turns of the province wheel start at the first city again.
        if (mCityPostion == -1) {
            mWheelViewCity.setSeletion(0, true);
        } else {
            mWheelViewCity.setSeletion(mCityPostion, false);
            mCityPostion = -1;
        }
    }

    public interface OnButtonClickListener {
        void onDialogOkClick(String[] item);
    }
}
