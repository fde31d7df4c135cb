/*
 * TextView for a photo description that can end with a clickable "查看原文" link. With hasMore set,
 * the text gets a full-width space and the four-character link text, wrapped in a HuatiSpan that
 * carries the span click listener. A TouchTextView touch listener maps each down or up touch to a
 * character offset and fires or selects the span there. The nested LocalLinkMovementMethod does
 * the same and flags linkHit. When a widget uses it, onTouchEvent then reports only link hits, so
 * other taps fall through to parents. Focus is always reported as absent.
 */
package com.melvodex.app.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.melvodex.app.widget.huati.HuatiSpan;
import com.melvodex.app.widget.huati.SpanClickListener;

public class PhotoDetailDescTextView extends AppTextView {

	/**
	 * When true, onTouchEvent returns linkHit instead of the superclass result.
	 */
	boolean dontConsumeNonUrlClicks = true;
	boolean linkHit;
	/**
	 * Captured into the span when the text is built, so it must be set before setHuatiText to
	 * reach the link.
	 */
	private SpanClickListener mSpanClickListener;
	public PhotoDetailDescTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public PhotoDetailDescTextView(Context context) {
		this(context , null , 0);
	}

	public PhotoDetailDescTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public void setHuatiText(String text, boolean hasMore){
		// Null or empty text clears both the touch listener and the text.
		if(TextUtils.isEmpty(text)){
			setOnTouchListener(null);
			setText("");
			return;
		}
		setSpannerText(text, hasMore);
	}


	class MatchIndex{
		int start;
		int end;
		public MatchIndex(int start, int end){
			this.start = start;
			this.end = end;
		}
	}


	private void setSpannerText(String text, boolean hasMore) {
		// Without more text, the touch listener is removed so a stale link handler can't fire.
		if(!hasMore){
			setOnTouchListener(null);
			setText(text);
		}else{
			StringBuilder stringBuilder = new StringBuilder(text);
			stringBuilder.append("　查看原文");
			SpannableString spanString = new SpannableString(stringBuilder.toString());
			spanString.setSpan(new HuatiSpan("查看原文", mSpanClickListener, "#648CB8"), 
					stringBuilder.toString().length()-4, stringBuilder.toString().length()
					, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			setOnTouchListener(new TouchTextView(spanString));
			setText(spanString);
			// Highlight color 0 is transparent, so the selection set on press stays invisible.
			init();
		}
	}

	private void init() {
		setHighlightColor(0);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Reset before delegating so a hit from an earlier event is not reported again.
		linkHit = false;
		boolean res = super.onTouchEvent(event);
		if (dontConsumeNonUrlClicks) return linkHit;
		return res;
	}
	public static class LocalLinkMovementMethod extends LinkMovementMethod {
		/**
		 * Lazily created and not synchronized; it relies on being called from one thread.
		 */
		static LocalLinkMovementMethod sInstance;

		public static LocalLinkMovementMethod getInstance() {
			if (sInstance == null)
				sInstance = new LocalLinkMovementMethod();

			return sInstance;
		}

		@Override
		public boolean onTouchEvent(TextView widget, Spannable buffer,
				MotionEvent event) {
			int action = event.getAction();

			if (action == MotionEvent.ACTION_UP
					|| action == MotionEvent.ACTION_DOWN) {
				int x = (int) event.getX();
				int y = (int) event.getY();

				// Padding is subtracted and scroll added to turn view coordinates into layout
				// coordinates.
				x -= widget.getTotalPaddingLeft();
				y -= widget.getTotalPaddingTop();

				x += widget.getScrollX();
				y += widget.getScrollY();

				Layout layout = widget.getLayout();
				int line = layout.getLineForVertical(y);
				// The touch position is mapped to the nearest character offset on the touched
				// line.
				int off = layout.getOffsetForHorizontal(line, x);

				ClickableSpan[] link = buffer.getSpans(off, off,
						ClickableSpan.class);

				if (link.length != 0) {
					// Up fires the link, while down only selects its range for feedback.
					if (action == MotionEvent.ACTION_UP) {
						link[0].onClick(widget);
					} else if (action == MotionEvent.ACTION_DOWN) {
						Selection.setSelection(buffer,
								buffer.getSpanStart(link[0]),
								buffer.getSpanEnd(link[0]));
					}

					if (widget instanceof PhotoDetailDescTextView) {
						((PhotoDetailDescTextView)widget).linkHit = true;
					}
					return true;
				} else {
					Selection.removeSelection(buffer);
					// With no link, the selection is cleared and Touch still handles scrolling,
					// but false is returned.
					Touch.onTouchEvent(widget, buffer, event);
					return false;
				}
			}
			// Moves and other actions go straight to Touch.
			return Touch.onTouchEvent(widget, buffer, event);
		}
	}


	@Override
	public boolean hasFocus() {
		return false;
	}

	/**
	 * Touch listener bound to one Spannable, the same one the view displays.
	 */
	static class TouchTextView implements OnTouchListener {
		Spannable spannable;
		public TouchTextView(Spannable spannable){
			this.spannable = spannable;
		}
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			int action = event.getAction();
			if (!(view instanceof TextView)) return false;
			TextView widget = (TextView)view;
			if (action == MotionEvent.ACTION_UP
					|| action == MotionEvent.ACTION_DOWN) {
				int x = (int) event.getX();
				int y = (int) event.getY();

				x -= widget.getTotalPaddingLeft();
				y -= widget.getTotalPaddingTop();

				x += widget.getScrollX();
				y += widget.getScrollY();

				Layout layout = widget.getLayout();
				int line = layout.getLineForVertical(y);
				int off = layout.getOffsetForHorizontal(line, x);

				// getOffsetForHorizontal snaps to the nearest character even in blank space, so
				// touches outside the line's drawn extent are treated as no link.
				ClickableSpan[] link = (x < layout.getLineLeft(line) || x > layout.getLineRight(line))
						? new ClickableSpan[0]
						: spannable.getSpans(off, off, ClickableSpan.class);

				if (link.length != 0) {
					if (action == MotionEvent.ACTION_UP) {
						link[0].onClick(widget);
					} else if (action == MotionEvent.ACTION_DOWN) {
						Selection.setSelection(spannable,
								spannable.getSpanStart(link[0]),
								spannable.getSpanEnd(link[0]));
					}

					// Returning true stops the view's own onTouchEvent for this event.
					return true;
				} else {
					Selection.removeSelection(spannable);
					// Returning false lets the view's onTouchEvent handle the touch.
					return false;
				}	
			}
			return false;
		}
	}


	public void setSpanClickListener(SpanClickListener spanClickListener) {
		this.mSpanClickListener = spanClickListener;
	}

}
