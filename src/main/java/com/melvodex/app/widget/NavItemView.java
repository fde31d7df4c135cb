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
	private Drawable checkedDrawable;
	private Drawable normalDrawable;
	
	private int bgChecked;
	private int bgNormal;
	
	private String mText;
	private TextView mTextView;
	private ImageView mImageView;

    private ImageView mIvMsgTip;

    public NavItemView(Context context) {
		this(context, null);
	}

	public NavItemView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NavItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// init must run first, because the attribute handling below writes into the inflated
		// views.
		init();

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NavItemView);
		// Attributes are read by index (0 checked, 1 checked bg, 2 checked icon, 3 normal bg, 4
		// normal icon, 5 text). These must match the order of R.styleable.NavItemView.
		mText =  a.getString(5);
		normalDrawable = a.getDrawable(4);
		checkedDrawable = a.getDrawable(2);
		// Both background colors default to white when the attribute is absent.
		bgChecked = a.getColor(1, getResources().getColor(R.color.white));
		bgNormal = a.getColor(3, getResources().getColor(R.color.white));
		boolean check = a.getBoolean(0, false);
        a.recycle();

        mTextView.setText(mText);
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
        mIvMsgTip.setVisibility(isShow ? VISIBLE : GONE);
    }
	
	/**
	 * A missing drawable attribute leaves the icon null, so the image is cleared in that state.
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
	
	public String getText(){
		return mText;
	}
	
	
}
