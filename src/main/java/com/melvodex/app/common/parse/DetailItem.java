/*
 * One block of parsed detail content: a tag as set by DetailParser plus text, an image, a case
 * match, a sharing or a community record. canAdd decides whether a freshly built item may follow
 * the list's current last item, dropping blank text, repeated line breaks and images without data.
 * The class is Serializable; the styled text builder is transient and does not survive
 * serialization.
 */
package com.melvodex.app.common.parse;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.melvodex.app.worthiness.entity.CommunityDetail;
import com.melvodex.app.worthiness.entity.DetailImage;
import com.melvodex.app.worthiness.entity.DetailSharing;
import com.melvodex.app.ydtcase.entity.detail.CaseMatch;

import java.io.Serializable;

public class DetailItem implements Serializable {
    private String tag;
    private String content;
    private DetailImage detailImage;
    public DetailSharing sharing;
    private CaseMatch match;
    private CommunityDetail communityDetail;
    /**
     * Transient, so it is null after deserialization and has to be set again.
     */
    private transient SpannableStringBuilder contentStringBuilder;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public DetailImage getDetailImage() {
        return detailImage;
    }

    public void setDetailImage(DetailImage detailImage) {
        this.detailImage = detailImage;
    }

    /**
     * Returns true when this item should follow lastItem, which is null for the first item. Checks
     * run in order: content "<br>", the img tag, blank text, text of only spaces and NBSP, trimmed
     * "<br>", then a lone char above 127. Unless the item is an img or already "<br>", content
     * must be non-null, since trim is called on it.
     */
    public boolean canAdd(DetailItem lastItem) {
        // 上一个的br不需要显示
        if ("<br>".equals(content)) {
            return isBr(lastItem);
        }

        // An image item is kept only if it resolved to a DetailImage or a CaseMatch; its text is
        // not looked at.
        if ("img".equals(tag)){
            boolean valid = false;
            if (detailImage != null) {
                valid = true;
            } else if (match != null) {
                valid = true;
            }
            return valid;
        }

        // trim strips only chars up to the space char, so a run of non-breaking spaces (char 160)
        // passes here and is caught by the loop below.
        if (TextUtils.isEmpty(content.trim().toString())) {
            return false;
        }
        char[] chars = content.toCharArray();
        boolean empty = true;
        for (char c : chars) {
            if (c != 160 && c != ' ') {
                empty = false;
                break;
            }
        }
        if (empty) {
            return false;
        } else {
            String after = content.trim().toString();
            // Content is replaced by its trimmed form, so " <br> " is stored as "<br>" and then
            // judged like a plain break.
            if ("<br>".equals(after)) {
                content = after;
                return isBr(lastItem);
            }
            // 只出现一个特殊字符
            if (content != null && content.length() == 1 && content.toCharArray()[0]>127) {
                return false;
            } else {
                return true;
            }

        }
    }

    /**
     * A break is allowed only as the first item: result starts false and only a null lastItem sets
     * it true, so after text, another break or an image it is refused.
     */
    private boolean isBr(DetailItem lastItem) {
        boolean result = false;
        if (lastItem == null) {
            result = true;
        } else if (lastItem!= null && "<br>".equals(lastItem.content)) {// 上一个也是br
            result = false;
        } else if (lastItem!= null && "img".equals(lastItem.tag)) {// 上一个是图片
            result = false;
        }
        return result;
    }

    public DetailSharing getSharing() {
        return sharing;
    }

    public void setSharing(DetailSharing sharing) {
        this.sharing = sharing;
    }

    public CaseMatch getMatch() {
        return match;
    }

    public void setMatch(CaseMatch match) {
        this.match = match;
    }

    public SpannableStringBuilder getContentStringBuilder() {
        return contentStringBuilder;
    }

    public void setContentStringBuilder(SpannableStringBuilder contentStringBuilder) {
        this.contentStringBuilder = contentStringBuilder;
    }

    public CommunityDetail getCommunityDetail() {
        return communityDetail;
    }

    public void setCommunityDetail(CommunityDetail communityDetail) {
        this.communityDetail = communityDetail;
    }
}
