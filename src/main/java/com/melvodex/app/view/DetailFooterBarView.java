/*
 * Builds all its content in code: init, which every constructor runs, adds four horizontal tabs of
 * equal width, each an icon and a label. Each TAB_ constant is both the tab's index in mIcons,
 * mTexts and mNames and the tag on its view, which onClick reads back to pick the listener method.
 * The setters swap icons and pass counts through setNumber, which falls back to the tab's name.
 * The share tab has no count setter and always shows its name.
 */
package com.melvodex.app.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvodex.app.R;
import com.melvodex.app.common.animation.view.ZanAniamtion;

/**
 * Action bar at the bottom of a detail page with four equal tabs: like, comment, favourite and
 * share. Each tab shows an icon and its count, or the action's name while the count is empty or
 * 0. A tap on a tab goes to the OnFooterBarTabClickListener.
 */
public class DetailFooterBarView extends LinearLayout implements View.OnClickListener {

    /**
     * The tabs from left to right, in the order init adds them; each value is also an array index
     * and that tab's view tag.
     */
    private static final int TAB_ZAN = 0;
    private static final int TAB_COMMENT = 1;
    private static final int TAB_FAV = 2;
    private static final int TAB_SHARE = 3;

    private ImageView[] mIcons = new ImageView[4];
    private TextView[] mTexts = new TextView[4];
    /**
     * Labels shown in place of an empty or zero count.
     */
    private final String[] mNames = new String[4];
    private OnFooterBarTabClickListener mOnFooterBarTabClickListener;

    public DetailFooterBarView(Context context) {
        super(context);
        init();
    }

    public DetailFooterBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DetailFooterBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // A background set in XML is applied by the super constructor before init and is kept;
        // only a view without one turns white.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        mNames[TAB_ZAN] = getResources().getString(R.string.zan);
        mNames[TAB_COMMENT] = getResources().getString(R.string.comment);
        mNames[TAB_FAV] = getResources().getString(R.string.fav);
        mNames[TAB_SHARE] = "分享";
        // Icons in TAB_ order, so index 0 is the like icon.
        int[] icons = {R.drawable.ic_follow_zan, R.drawable.ic_follow_comment, R.drawable.ic_follow_fav,
                R.drawable.ic_follow_share};
        for (int i = 0; i < 4; i++) {
            addTab(i, icons[i]);
        }
    }

    private void addTab(int index, int iconRes) {
        Context context = getContext();
        // 12 dp in pixels: at density 2.0 this gives 24 px above and below each tab and 12 px
        // between the icon and the label.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        LinearLayout tab = new LinearLayout(context);
        tab.setOrientation(HORIZONTAL);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding(0, padding, 0, padding);
        // The index is stored as the tag, so one listener can tell the tabs apart in onClick.
        tab.setTag(index);
        tab.setOnClickListener(this);

        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        tab.addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TextView text = new TextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        text.setTextColor(ContextCompat.getColor(context, R.color.font_dark_second));
        text.setText(mNames[index]);
        LayoutParams textLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLp.leftMargin = padding / 2;
        tab.addView(text, textLp);

        mIcons[index] = icon;
        mTexts[index] = text;
        // Width 0 with weight 1 gives each of the four tabs a quarter of the bar.
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setOnFooterBarTabClickListener(OnFooterBarTabClickListener listener) {
        mOnFooterBarTabClickListener = listener;
    }

    /**
     * Like state and count, shown at once.
     */
    public void setZan(boolean isZan, String zanNum) {
        mIcons[TAB_ZAN].setImageResource(isZan ? R.drawable.ic_follow_zaned : R.drawable.ic_follow_zan);
        setNumber(TAB_ZAN, zanNum);
    }

    /**
     * Like state and count after the user's tap: the same as setZan, and the icon pops.
     */
    public void updateZanStatus(boolean isZan, String zanNum) {
        // The icon is swapped before the pop starts, so the animation plays on the new state.
        setZan(isZan, zanNum);
        ZanAniamtion animation = new ZanAniamtion();
        animation.setInterpolator(new AccelerateInterpolator());
        animation.prepare(mIcons[TAB_ZAN]);
        // 400 ms; AccelerateInterpolator makes the pop start slowly and end fast.
        animation.setDuration(400L);
        animation.start();
    }

    public void setFav(boolean isFav, String favNum) {
        mIcons[TAB_FAV].setImageResource(isFav ? R.drawable.ic_follow_faved : R.drawable.ic_follow_fav);
        setNumber(TAB_FAV, favNum);
    }

    public void setComment(String commentNum) {
        setNumber(TAB_COMMENT, commentNum);
    }

    private void setNumber(int tab, String number) {
        // Example: "12" shows 12, while "", null or "0" show the name; "00" is not equal to "0"
        // and is shown as it is.
        if (TextUtils.isEmpty(number) || "0".equals(number)) {
            mTexts[tab].setText(mNames[tab]);
        } else {
            mTexts[tab].setText(number);
        }
    }

    @Override
    public void onClick(View v) {
        if (mOnFooterBarTabClickListener == null) {
            return;
        }
        // The tag set in addTab is an Integer from 0 to 3; a tap with no listener set has already
        // returned above.
        switch ((Integer) v.getTag()) {
            case TAB_ZAN:
                mOnFooterBarTabClickListener.onZanClick();
                break;
            case TAB_COMMENT:
                mOnFooterBarTabClickListener.onCommentClick();
                break;
            case TAB_FAV:
                mOnFooterBarTabClickListener.onFavClick();
                break;
            case TAB_SHARE:
                mOnFooterBarTabClickListener.onShoppingListClick();
                break;
        }
    }

    public interface OnFooterBarTabClickListener {
        void onZanClick();

        void onCommentClick();

        void onFavClick();

        /** The share tab. */
        void onShoppingListClick();
    }
}
