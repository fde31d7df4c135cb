/*
 * A TextView that imitates letter spacing by putting a non-breaking space between each pair of
 * characters and scaling those spaces horizontally. setText keeps the caller's text and rebuilds
 * the displayed spanned copy. getText returns the kept text, so callers never see the inserted
 * spaces.
 */
package com.melvodex.app.view.textview;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class LetterSpacingTextView extends TextView {
	
	private float spacing = Spacing.NORMAL;
	private CharSequence originalText;
	
	public LetterSpacingTextView(Context context) {
		super(context);
	}
	
	public LetterSpacingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public LetterSpacingTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public float getSpacing() {
		return this.spacing;
	}
	
	/**
	 * Rebuilds the displayed text at once from the kept original, so the spacing can change after
	 * the text is set.
	 */
	public void setSpacing(float spacing) {
		this.spacing = spacing;
		applySpacing();
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		originalText = text;
		applySpacing();
	}

	@Override
	public CharSequence getText() {
		return originalText;
	}
	
	public class Spacing {
		public static final float NORMAL = 0f;
	}

	private void applySpacing() {
		//通过原始长度+1的间隔字符给原始String添加间隔标示符
		if(this == null || originalText == null) return;
		StringBuilder builder = new StringBuilder();
		// For example, "abc" becomes a, space, b, space, c; the spaces land at the odd indices 1
		// and 3, which the loop below targets.
		for(int i = 0; i < originalText.length(); i++) {
			builder.append(originalText.charAt(i));
			if(i+1 < originalText.length()) {
				builder.append("\u00A0");
			}
		}
		SpannableString finalText = new SpannableString(builder.toString());
		
		//使用ScaleXSpan来分隔，通过spacing控制文字间隔 对字符设置动态横向压缩
		if(builder.toString().length() > 1) {
			//循环设置压缩样式
			for(int i = 1; i < builder.toString().length(); i+=2) {
				// Scale is (spacing + 1) / 10, so the default spacing of 0 shrinks each space to a
				// tenth of its width, and a spacing of 9 leaves it at full width.
				finalText.setSpan(new ScaleXSpan((spacing+1)/10), i, i+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
		super.setText(finalText, BufferType.SPANNABLE);
	}
	
}
