/*
 * Lists four group numbers, each shown as a label followed by the number in orange, and copies a
 * number to the clipboard when its row is tapped, then confirms with a short toast. Each number
 * appears twice, in init for display and in onClick for copying, so the two places must be changed
 * together.
 */
package com.melvodex.app.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.melvodex.app.FrameActivity;
import com.melvodex.app.R;
import com.melvodex.app.common.util.CopyUtil;

public class QQQunActivity extends FrameActivity {

    /**
     * The first %s is the label in the default color; the second is wrapped in a font tag. For
     * example, a label plus "100000001" becomes label followed by <font
     * color='#ff8c1f'>100000001</font>, which Html.fromHtml turns into styled text.
     */
    private static final String STR_FOMAT = "%s<font color='#ff8c1f'>%s</font>";

    @BindView(R.id.tv_contact_qq1)
    TextView mTvQQOne;
    @BindView(R.id.tv_contact_qq2)
    TextView mTvQQTwo;
    @BindView(R.id.tv_contact_qq3)
    TextView mTvQQThree;
    @BindView(R.id.tv_contact_qq4)
    TextView mTvQQFour;

    @Override
    public int getLayoutResId() {
        return R.layout.qq_qun_activity;
    }

    @Override
    public boolean isInitStateView() {
        return false;
    }

    @Override
    public int getNavigationIcon() {
        return R.drawable.ic_arrow_back_black_24dp;
    }

    @Override
    public void onReload() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init();
    }

    private void init() {
        // Each row's text uses the same number that onClick copies for the layout with the same
        // index.
        mTvQQOne.setText(Html.fromHtml(String.format(STR_FOMAT,"一兜糖装修美式综合QQ群号：","100000001")));
        mTvQQTwo.setText(Html.fromHtml(String.format(STR_FOMAT,"一兜糖地中海装修QQ群号：","100000002")));
        mTvQQThree.setText(Html.fromHtml(String.format(STR_FOMAT,"一兜糖简约混搭装修QQ群号：","100000003")));
        mTvQQFour.setText(Html.fromHtml(String.format(STR_FOMAT,"一兜糖北欧宜家装修QQ群号：","100000004")));
    }

    /**
     * The clickable targets are the row layouts, not the text views; all four share this one
     * handler.
     */
    @OnClick({R.id.layout_contact_qq1,R.id.layout_contact_qq2,R.id.layout_contact_qq3,R.id.layout_contact_qq4})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        String number = "";
        // The number is picked by the id of the tapped row; rows 1 to 4 map to the numbers shown
        // in the text views 1 to 4.
        switch (view.getId()){
            case R.id.layout_contact_qq1:
                number = "100000001";
                break;
            case R.id.layout_contact_qq2:
                number = "100000002";
                break;
            case R.id.layout_contact_qq3:
                number = "100000003";
                break;
            case R.id.layout_contact_qq4:
                number = "100000004";
                break;
        }
        // The copy happens before the toast, so the toast confirms a copy that has already been
        // made.
        CopyUtil.copy(number,this);
        Toast toast = Toast.makeText(this,"QQ已复制",Toast.LENGTH_SHORT);
        toast.show();
        // GrowingIO tracking of the shown toast
        if (VdsAgent.isRightClass("android/widget/Toast", "show", "()V", "android/widget/Toast")) {
            VdsAgent.showToast(toast);
        }
    }

    @Override
    @Instrumented
    public boolean onOptionsItemSelected(MenuItem item) {
        // Tracking comes first; only the home arrow finishes the activity, and every item is
        // reported as handled.
        VdsAgent.onOptionsItemSelected(this, item);
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        VdsAgent.handleClickResult(new Boolean(true));
        return true;
    }
}
