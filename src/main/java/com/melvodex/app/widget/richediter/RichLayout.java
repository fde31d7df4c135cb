/*
 * Runs a rich-text editor as a LinearLayout of RichEditText blocks and RichImageView tiles in
 * display order. It starts with one text block. Each inserted image is appended, the text block
 * right before it is dropped when that block is still empty, and a new text block follows.
 * getContent turns the children into one string, with each text block in <p> tags and a %s per
 * image, and refills mPictures with the image paths in the same order, so getPictures reflects the
 * last getContent call. Deleted image tiles come back through onDel and are removed.
 */
package com.melvodex.app.widget.richediter;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvodex.app.R;
import com.melvodex.app.publish.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 富文本编辑器
 */
public class RichLayout extends LinearLayout implements RichImageView.OnDelListener {

    private LayoutInflater mInflater;
    private OnEditTextTouchListener mOnEtTouchListener;
    private List<String> mPictures; // 主要用来标识图片的位置 %s --> mPictures

    public RichLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mInflater = LayoutInflater.from(context);
        mPictures = new ArrayList<>();
        addEditText();
    }

    public RichLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        mInflater = LayoutInflater.from(context);
        mPictures = new ArrayList<>();
        addEditText();
    }

    public RichLayout(Context context) {
        super(context);

        mInflater = LayoutInflater.from(context);
        mPictures = new ArrayList<>();
        addEditText();
    }

    public boolean isEmpty() {

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (!(child instanceof TextView)) {
                return false;
            }
        }
        return true;
    }

    public void addEditText() {

        // Inflating with attachToRoot false resolves the item's layout params against this layout
        // but leaves adding it to the addView call below.
        final RichEditText richEditText = (RichEditText) mInflater.inflate(R.layout.rich_edittext_item, this, false);
        // TYPE_NULL keeps the keyboard from opening until the block is tapped; onClickContent then
        // switches it to multi-line text.
        richEditText.getContentEditText().setInputType(InputType.TYPE_NULL);
        richEditText.setOnClickContentListener(new RichEditText.OnClickContentListener() {
            @Override
            public void onClickContent(EditText editText) {

                if (mOnEtTouchListener != null) {

                    mOnEtTouchListener.onEditTextTouch(editText);
                }
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            }
        });
        addView(richEditText);
    }

    public void addImageView(String path) {

        RichImageView richImageView = (RichImageView) mInflater.inflate(R.layout.rich_imageview_item, this, false);
        addView(richImageView);

        richImageView.setTag(path);
        richImageView.showPicture(path);
        richImageView.setOnDelListener(this);

        // The image was added first, so count - 2 is the child just before it. With [text], adding
        // the image makes [text, image] and position 0 is the text block; an empty block is
        // removed, and the new trailing block gives [image, text].
        int position = getChildCount() - 2;

        if (position >= 0) {
            View child = getChildAt(position);

            if (child instanceof RichEditText) {
                if (((RichEditText) child).isTip()) {
                    this.removeView(child);
                }
            }
        }
        addEditText();
    }

    public void addImageView(List<ImageInfo> paths) {

        // A null or empty list adds nothing, not even a trailing text block.
        if (paths == null || paths.size() == 0) {
            return;
        }

        // Only one trailing text block is added, after the loop, so images from one call sit next
        // to each other. [empty text] plus two images ends as [image, image, text], since the
        // child before the second image is not a RichEditText.
        for (ImageInfo imageInfo : paths) {
            RichImageView richImageView = (RichImageView) mInflater.inflate(R.layout.rich_imageview_item, this, false);
            addView(richImageView);

            String path = imageInfo.path;

            richImageView.setTag(path);
            richImageView.showPicture(path);
            richImageView.setOnDelListener(this);

            int position = getChildCount() - 2;

            if (position >= 0) {
                View child = getChildAt(position);

                if (child instanceof RichEditText) {
                    if (((RichEditText) child).isTip()) {
                        this.removeView(child);
                    }
                }
            }
        }
        addEditText();
    }

    public String getContent() {
        StringBuilder stringBuilder = new StringBuilder();
        // The list is cleared first so it matches only this call's output.
        mPictures.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            if (child instanceof RichEditText) {
                RichEditText richEditText = (RichEditText) child;
                String content = richEditText.getContent();
                if (!TextUtils.isEmpty(content)) {
                    stringBuilder.append("<p>");
                    // The content is a format string whose %s take the pictures, so a typed % is
                    // written as %%.
                    stringBuilder.append(content.replace("%", "%%"));
                    stringBuilder.append("</p>");
                }
            } else {
                // Every non-RichEditText child is taken as an image whose tag holds the path set
                // in addImageView. For example, [text "a", image p1, empty text] gives
                // "<p>a</p>%s" and pictures [p1].
                stringBuilder.append("%s");
                mPictures.add(child.getTag().toString());
            }
        }
        return stringBuilder.toString();
    }

    public List<String> getPictures() {

        return mPictures;
    }

    @Override
    public void onDel(View view) {

        // Only the tile is removed, so the text blocks on either side become neighbours.
        this.removeView(view);
    }

    public void setOnEtTouchListener(OnEditTextTouchListener onEtTouchListener) {
        mOnEtTouchListener = onEtTouchListener;
    }

    public interface OnEditTextTouchListener {

        void onEditTextTouch(View v);
    }
}
