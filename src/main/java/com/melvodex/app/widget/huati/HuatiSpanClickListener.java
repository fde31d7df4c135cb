/*
 * SpanClickListener that opens YDTCollectionActivity for a clicked topic. It then logs an
 * analytics event through UmengUtil, tagged with a label chosen from the source type given at
 * construction.
 */
package com.melvodex.app.widget.huati;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.melvodex.app.collection.ui.activity.YDTCollectionActivity;
import com.melvodex.app.common.util.UmengUtil;

public class HuatiSpanClickListener implements SpanClickListener {
    private Context mContext;
    private int mType ;

    public HuatiSpanClickListener(Context context, int type) {
        mContext = context;
        mType = type ;
    }

    @Override public void onSpanClick(String huati) {

        // Null or empty topics are ignored, and no event is logged for them.
        if (TextUtils.isEmpty(huati)) {
            return;
        }

        try {
            // Strips the first and last characters, the surrounding # marks, so "#cats#" becomes
            // "cats". A one-character topic throws here; the exception is caught and the event is
            // still logged.
            huati = huati.substring(1, huati.length() - 1);
            Intent intent = new Intent(mContext, YDTCollectionActivity.class);
            intent.putExtra("huati", huati);
            mContext.startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }

        onUmengEvent();

    }

    private void onUmengEvent() {
        // Umeng点击话题事件
        String str = "列表页小图";
        // Types 0 to 3 each map to their own label. Any other value keeps the default, which is
        // the same as the type 0 label.
        switch (mType) {

            case 0:
                str = "列表页小图";
                break;
            case 1:
                str = "列表页大图";
                break;
            case 2:
                str = "图片详情页";
                break;
            case 3:
                str = "个人中心";
                break;
        }

        UmengUtil.onEvent(mContext, "ydt_011_e004", "话题标签页来源",
                str);
    }
}
