/*
 * Builds a bottom sheet in code: a title, the sharing's discount hint, and a row of one or two
 * equal-width buttons chosen by scanning the sharing's discounts. A tap on either button closes
 * the sheet, then calls onRecordClick or onBuyClick on the listener, if one is set. The button is
 * found by comparing the tapped view with the two stored button fields. The listener is read only
 * at click time, so setOnBtnClickListener may be called after construction.
 */
package com.melvodex.app.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvodex.app.R;
import com.melvodex.app.entity.Discount;
import com.melvodex.app.entity.GoodsDetailSharing;

/**
 * Sheet at the bottom of a goods page telling how to get its discount. It shows the goods'
 * discount hint and offers the ways the discounts allow: showing a photo of the goods (a
 * discount of type "1") and buying it (any other type, or when no type is given).
 */
public class DiscountDialog extends Dialog implements View.OnClickListener {

    private OnBtnClickListener mOnBtnClickListener;
    private TextView mTvRecord;
    private TextView mTvBuy;

    public DiscountDialog(Context context, GoodsDetailSharing sharing) {
        super(context, R.style.customDialog);
        setCanceledOnTouchOutside(true);
        // The 15dp padding is converted to pixels and truncated by the int cast, e.g. density 2.0
        // gives 30px and density 1.5 gives 22px.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (15 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(context);
        title.setText("优惠");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTextColor(Color.parseColor("#212121"));
        root.addView(title);

        TextView hint = new TextView(context);
        // A null sharing leaves the hint empty instead of failing.
        hint.setText(sharing == null ? "" : sharing.getDiscountHint());
        hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        hint.setTextColor(ContextCompat.getColor(context, R.color.font_dark_second));
        hint.setPadding(0, padding / 2, 0, padding);
        root.addView(hint);

        boolean hasRecord = false;
        boolean hasBuy = false;
        if (sharing != null && sharing.getDiscounts() != null) {
            for (Discount discount : sharing.getDiscounts()) {
                // The constant comes first so a discount with a null type does not throw; such a
                // discount, like any type other than "1", counts as a buy discount.
                if ("1".equals(discount.getType())) {
                    hasRecord = true;
                } else {
                    hasBuy = true;
                }
            }
        }
        // A null sharing, a null list or an empty list would leave both flags false, so the buy
        // button is forced on and the button row is never empty.
        if (!hasRecord && !hasBuy) {
            hasBuy = true;
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        // Both buttons are always created and listen for clicks, but only those whose flag is set
        // are added to the row.
        mTvRecord = createButton(context, "晒图享优惠", R.drawable.ic_discount_record);
        mTvBuy = createButton(context, "去购买", R.drawable.ic_discount_buy);
        if (hasRecord) {
            // Width 0 with weight 1 shares the row equally, so with both buttons shown each takes
            // half the width.
            buttons.addView(mTvRecord, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        if (hasBuy) {
            buttons.addView(mTvBuy, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(buttons);
        setContentView(root);

        // A transparent window background, full width and bottom gravity make the content span the
        // screen's bottom edge without the default dialog frame.
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.DialogAnimation);
        }
    }

    private TextView createButton(Context context, String text, int iconRes) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        button.setTextColor(ContextCompat.getColor(context, R.color.orange));
        button.setGravity(Gravity.CENTER);
        button.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        // Here the button padding is 10dp and the icon gap half of that, e.g. density 3.0 gives
        // 30px padding and a 15px gap.
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        button.setCompoundDrawablePadding(padding / 2);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(this);
        return button;
    }

    public void setOnBtnClickListener(OnBtnClickListener listener) {
        mOnBtnClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the listener check means the sheet closes even when no listener is
        // set.
        dismiss();
        if (mOnBtnClickListener == null) {
            return;
        }
        if (v == mTvBuy) {
            mOnBtnClickListener.onBuyClick();
        } else if (v == mTvRecord) {
            mOnBtnClickListener.onRecordClick();
        }
    }

    public interface OnBtnClickListener {
        void onBuyClick();

        void onRecordClick();
    }
}
