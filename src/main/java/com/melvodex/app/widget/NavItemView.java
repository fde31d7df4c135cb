/*
 * Navigation item made of an icon, a label and a message badge, inflated into this FrameLayout.
 * The icon and background colors for the checked and unchecked states come from XML attributes and
 * are swapped by setChecked. The label text is fixed at construction.
 */
package com.melvodex.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvodex.app.R;

public class NavItemView extends FrameLayout {
	/**
	 * Either drawable is null when its attribute is missing, which leaves the icon empty in that
	 * state.
	 */
	private Drawable checkedDrawable;
	private Drawable normalDrawable;
	
	private int bgChecked;
	private int bgNormal;
	
	private String mText;
	private TextView mTextView;
	private ImageView mImageView;

    private ImageView mIvMsgTip;

    public NavItemView(Context context) {
		// Every constructor funnels into the three-argument one, so init and attribute reading
		// always run once.
		this(context, null);
	}

	public NavItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NavItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The views must exist before the attributes are applied, because setChecked below uses
		// mImageView.
		init();

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NavItemView);
		mText =  a.getString(R.styleable.NavItemView_niv_text);
		normalDrawable = a.getDrawable(R.styleable.NavItemView_niv_normalIcon);
		checkedDrawable = a.getDrawable(R.styleable.NavItemView_niv_checkedIcon);
		// Both background colors default to white when the attribute is absent.
		bgChecked = a.getColor(R.styleable.NavItemView_niv_checkedBg, getResources().getColor(R.color.white));
		bgNormal = a.getColor(R.styleable.NavItemView_niv_normalBg, getResources().getColor(R.color.white));
		boolean check = a.getBoolean(R.styleable.NavItemView_niv_checked, false);
        // The TypedArray is recycled once all values are copied out.
        a.recycle();

        mTextView.setText(mText);
		// Applies the initial state from XML, which is false when unset.
		setChecked(check);
	}
	
	private void init() {
		inflate(getContext(), R.layout.layout_nav_item, this);
		mTextView = (TextView) findViewById(R.id.tv_nav_item_name);
		mImageView = (ImageView) findViewById(R.id.iv_nav_item_icon);
        mIvMsgTip = (ImageView) findViewById(R.id.iv_readstate);
    }

    /**
     * 显示消息
     * @param isShow
     */
    public void showMessageTip(boolean isShow) {
        // GONE removes the badge from layout rather than just hiding it.
        mIvMsgTip.setVisibility(isShow ? VISIBLE : GONE);
    }
	
	/**
	 * No checked state is stored; each call only swaps the icon and background.
	 */
	public void setChecked(boolean check){
		if(check){
			mImageView.setImageDrawable(checkedDrawable);
			setBackgroundColor(bgChecked);
		}else{
			mImageView.setImageDrawable(normalDrawable);
			setBackgroundColor(bgNormal);
		}
	}
	
	/**
	 * Returns the XML label, which is null if the attribute was not set.
	 */
	public String getText(){
		return mText;
	}
	
	
}
