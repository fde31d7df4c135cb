/*
 * One row of a parsed detail page: a tag such as "p", "img", "h4" or "sharing", with either text
 * content or the image, case match or sharing object it shows. DetailParser passes each candidate
 * row to canAdd, together with the last row it accepted. canAdd rejects blank text, text made only
 * of spaces or no-break spaces, a lone non-ASCII character, and images whose lookup found nothing.
 */
package com.melvodex.app.parse;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.melvodex.app.entity.casedetail.CaseMatch;
import com.melvodex.app.entity.communitydetail.CommunityDetail;
import com.melvodex.app.entity.communitydetail.DetailImage;
import com.melvodex.app.entity.communitydetail.DetailSharing;

import java.io.Serializable;

public class DetailItem implements Serializable {
    private String tag;
    private String content;
    private DetailImage detailImage;
    public DetailSharing sharing;
    private CaseMatch match;

    /**
     * Marked transient, so Java serialization skips it. After deserialization it is null and must
     * be built again.
     */
    private transient SpannableStringBuilder contentStringBuilder;

    private CommunityDetail communityDetail;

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
     * Content that is exactly "<br>" goes to isBr first. Rows with any other tag than img need
     * non-null content, because content.trim() runs on them without a check.
     */
    public boolean canAdd(DetailItem lastItem) {
        boolean isCanAdd = false;
        if ("<br>".equals(content)) {
            isCanAdd = isBr(lastItem);
        } else {
            if ("img".equals(tag)) {
                if (detailImage != null || match != null) {
                    isCanAdd = true;
                }
            } else {
                if (TextUtils.isEmpty(content.trim().toString())) {
                    return false;
                }
                boolean isNbsp = true;
                char[] tempChar = content.toCharArray();
                for (int m = 0; m < tempChar.length; m++) {
                    if (tempChar[m] != 160 && tempChar[m] != 32) {
                        isNbsp = false;
                        break;
                    }
                }
                if (isNbsp) {
                    return false;
                }
                String contentTrim = content.trim().toString();
                // A "<br>" with whitespace around it is stored back as the bare "<br>" before the
                // isBr check.
                if ("<br>".equals(contentTrim)) {
                    content = contentTrim;
                    isCanAdd = isBr(lastItem);
                } else {
                    // This test uses the untrimmed content. A single character above 127, such as
                    // one CJK character, is rejected, while one ASCII character like "a" is kept.
                    if (content != null && content.length() == 1) {
                        char[] chars = content.toCharArray();
                        if (chars[0] > 127) {
                            return false;
                        }
                    }
                    isCanAdd = true;
                }
            }
        }

        return isCanAdd;
    }

    /**
     * Returns true only when lastItem is null. For any existing previous item both branches leave
     * the flag false, so a <br> row is accepted only as the first row.
     */
    private boolean isBr(DetailItem lastItem) {
        boolean isCanAddbr = false;
        //第一个
        if (lastItem == null) {
            return true;
        }
        if (lastItem != null && "<br>".equals(lastItem.content)) {

        } else {
            //非图片
            if (lastItem == null || !"img".equals(lastItem.tag)) {

            }
        }
        return isCanAddbr;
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
