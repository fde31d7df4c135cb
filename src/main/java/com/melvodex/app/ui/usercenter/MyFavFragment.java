/*
 * Shows a placeholder whose background comes from a resource id passed at creation: newInstance
 * stores it under "color" in the arguments, and onViewCreated applies it to the temp view.
 */
package com.melvodex.app.ui.usercenter;

import android.os.Bundle;
import android.view.View;

import com.melvodex.app.R;
import com.melvodex.app.ui.BaseFragment;

public class MyFavFragment extends BaseFragment {

    public static MyFavFragment newInstance(int testRes){
        Bundle bundle = new Bundle();
        bundle.putInt("color",testRes);
        MyFavFragment fragment = new MyFavFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Without the argument getInt returns 0, and setBackgroundResource(0) removes the
        // background.
        int res = getArguments().getInt("color");
        final View v = view.findViewById(R.id.temp);
        v.setBackgroundResource(res);

    }

    @Override
    public int getLayoutResId() {
        return R.layout.my_fav_fragment;
    }

    @Override
    public void onReload() {

    }
}
