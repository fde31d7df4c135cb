/*
 * Builds one guide page in code from a UserGuiderData, showing its title, letter-spaced subtitle
 * and image resource; with null data the inflated layout is shown as is.
 */
package com.melvodex.app.view;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvodex.app.R;
import com.melvodex.app.common.util.FrescoUtil;
import com.melvodex.app.view.textview.LetterSpacingTextView;

public class UserGuiderView extends RelativeLayout {

    private UserGuiderData mData;

    public UserGuiderView(Context context, UserGuiderData guidData) {
        super(context);
        mData = guidData;
        // Inflated without a root and then added with MATCH_PARENT params, so the page fills this
        // view whatever params the layout's own root declares.
        View v = inflate(getContext(), R.layout.view_user_guider, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT
                , LayoutParams.MATCH_PARENT);
        addView(v, params);
        initView();
    }

    private void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        LetterSpacingTextView tv_sub_title = (LetterSpacingTextView) findViewById(R.id.tv_sub_title);
        SimpleDraweeView iv_image = (SimpleDraweeView) findViewById(R.id.iv_image);
        if (mData == null) {
            return;
        }
        tv_sub_title.setSpacing(2.5f);
        tv_title.setText(mData.title);
        tv_sub_title.setText(mData.subTitle);
        FrescoUtil.loadResources(getContext(), mData.resId, iv_image,false);
    }

    /**
     * Plain holder filled by the caller; resId names a local resource handed to FrescoUtil.
     */
    public static class UserGuiderData {
        public String title;
        public String subTitle;
        public int resId;
    }
}
