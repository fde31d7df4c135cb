/*
 * One row of a case-detail list. It is tagged with an int type and holds the payload that row
 * needs, such as space content, rewards, related items, a comment, the case itself, author info,
 * titles or a comment count. initSpaceContentItem builds a space-content row. When the content
 * holds anchor markup, it rewrites the content with Jsoup so that only top-level text and links
 * remain, and each link's text gets a "#link " prefix. The rewrite edits the SpaceContentItem
 * passed in, so the caller's object changes too.
 */
package com.melvodex.app.entity;

import android.text.TextUtils;

import com.melvodex.app.worthiness.entity.DetailRelated;
import com.melvodex.app.ydtcase.entity.CaseEntity;
import com.melvodex.app.ydtcase.entity.detail.SpaceContentItem;
import com.melvodex.app.ydtcase.entity.editcase.MasterOfHouseInfo;

import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

public class NewCaseDetailItem {
    private int type;
    private SpaceContentItem spaceContent;
    private String space;
    private List<Reward> rewardUsers;
    private DetailRelated related;
    private CommentCase comment;
    private CaseEntity caseEntity;
    private String pre;
    private MasterOfHouseInfo authorInfo;
    private String categoryTitle;
    private String commentTitle;
    private int commentNum;

    /**
     * itemItem must not be null. Calling this twice on the same item parses the already rewritten
     * markup again and adds a second prefix. For example, "<a href='u'>#link t</a>" becomes "<a
     * href='u'>#link #link t</a>".
     */
    public static NewCaseDetailItem initSpaceContentItem(int type, SpaceContentItem itemItem) {
        NewCaseDetailItem newCaseDetailItem = new NewCaseDetailItem();
        newCaseDetailItem.setType(type);

        String content = itemItem.getContent();
        // The check is a plain substring test, so text such as "<abbr" also passes and triggers
        // parsing. Null, empty or anchor-free content is kept as it is.
        if(!TextUtils.isEmpty(content) && (content.contains("</a>") || content.contains("<a"))) {
            // Only direct children of body are walked, so anything nested inside another element
            // is dropped along with that element. For example, "<p>hi <a href='x'>y</a></p>"
            // yields an empty string.
            List<Node> nodes = Jsoup.parse(content).body().childNodes();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < nodes.size(); i++) {
                Node node = nodes.get(i);
                // TextNode.text() decodes entities, so "&amp;" in the source becomes "&" in the
                // output.
                if (node instanceof TextNode) {
                    builder.append(((TextNode) node).text());
                } else if (node instanceof Element) {//遇到Element时，将其转化成html形式
                    // Only Element children are handled here. Other node kinds, such as comments,
                    // are skipped.
                    Element element = (Element) node;
                    String tag = element.tagName();
                    if ("a".equals(tag)) {
                        String link = element.attr("href");
                        String text = element.text();
                        // Example: "see <a href=\"/c/1\">tile</a>" becomes "see <a
                        // href='/c/1'>#link tile</a>". element.text() returns decoded text,
                        // without any inner tags.
                        String a = String.format("<a href='%s'>#link %s</a>",  link, text);
                        builder.append(a);
                    }
                }
            }
            itemItem.setContent(builder.toString());
        }

        newCaseDetailItem.setSpaceContent(itemItem);
        return newCaseDetailItem;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSpace() {
        return space;
    }

    public void setSpace(String space) {
        this.space = space;
    }

    public SpaceContentItem getSpaceContent() {
        return spaceContent;
    }

    public void setSpaceContent(SpaceContentItem spaceContent) {
        this.spaceContent = spaceContent;
    }

    public DetailRelated getRelated() {
        return related;
    }

    public void setRelated(DetailRelated related) {
        this.related = related;
    }

    public List<Reward> getRewardUsers() {
        return rewardUsers;
    }

    public void setRewardUsers(List<Reward> rewardUsers) {
        this.rewardUsers = rewardUsers;
    }

    public CommentCase getComment() {
        return comment;
    }

    public void setComment(CommentCase comment) {
        this.comment = comment;
    }

    public CaseEntity getCaseEntity() {
        return caseEntity;
    }

    public void setCaseEntity(CaseEntity caseEntity) {
        this.caseEntity = caseEntity;
    }

    public String getPre() {
        return pre;
    }

    public void setPre(String pre) {
        this.pre = pre;
    }

    public MasterOfHouseInfo getAuthorInfo() {
        return authorInfo;
    }

    public void setAuthorInfo(MasterOfHouseInfo authorInfo) {
        this.authorInfo = authorInfo;
    }

    public String getCategoryTitle() {
        return categoryTitle;
    }

    public void setCategoryTitle(String categoryTitle) {
        this.categoryTitle = categoryTitle;
    }

    public String getCommentTitle() {
        return commentTitle;
    }

    public void setCommentTitle(String commentTitle) {
        this.commentTitle = commentTitle;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }
}
