/*
 * Builds the row lists that the two detail screens show. parseCaseDetail indexes the response's
 * matches by id, parses the case HTML with DetailParserV2, and wraps each DetailItem in a
 * CaseDetailItem whose numeric type comes from its tag. These content rows sit between a header
 * row and reward, share, comment and related-case rows, added in a fixed order.
 * parseCommunityDetail indexes images and sharings, puts a header item first and returns the
 * parser's own list.
 */
package com.melvodex.app.parse;

import android.support.v4.util.ArrayMap;

import com.melvodex.app.entity.CaseEntity;
import com.melvodex.app.entity.CommentCase;
import com.melvodex.app.entity.DetailRelated;
import com.melvodex.app.entity.Reward;
import com.melvodex.app.entity.casedetail.CaseDetailItem;
import com.melvodex.app.entity.casedetail.CaseMatch;
import com.melvodex.app.entity.communitydetail.CommunityDetail;
import com.melvodex.app.entity.communitydetail.DetailImage;
import com.melvodex.app.entity.communitydetail.DetailSharing;
import com.melvodex.app.net.response.CaseDetailRepsonse;
import com.melvodex.app.net.response.Pagination;

import java.util.ArrayList;
import java.util.List;

public class DetailUtil {

    /**
     * Row order: header (9), content rows, rewards (1801) if any, a share row (1797) always, then
     * a comment title (1794), comments (1795) and a more-comments row (1798) when there are
     * comments, and finally a related title (1799) with related rows (1800).
     */
    public static List<CaseDetailItem> parseCaseDetail(CaseDetailRepsonse result, CaseEntity entity) {
        List<CaseMatch> caseMatchs = result.getData().getMatches();
        ArrayMap<String, CaseMatch> matchesArrayMap = new ArrayMap<String, CaseMatch>();
        if (caseMatchs != null && caseMatchs.size() > 0) {
            for (CaseMatch match : caseMatchs) {
                // A later match with the same id replaces the earlier one.
                matchesArrayMap.put(match.getMatch_id(), match);
            }
        }

        DetailParserV2 parser = new DetailParserV2(entity.getContent(), matchesArrayMap);
        parser.parse();

        List<CaseDetailItem> data = new ArrayList<CaseDetailItem>();

        //添加header
        CaseDetailItem headderCaseDetailItem = new CaseDetailItem();
        headderCaseDetailItem.setType(9);
        headderCaseDetailItem.setCaseEntity(entity);
        data.add(headderCaseDetailItem);

        //添加内容
        for (DetailItem detailItem : parser.getItems()) {
            CaseDetailItem item = new CaseDetailItem();

            // Tags not listed below, e.g. "a" or "em" items from a heading-less path, keep the
            // paragraph type.
            int finalType = 1792;
            String tag = detailItem.getTag();
            if ("p".equals(tag)) {
                finalType = 1792;
            } else if ("img".equals(tag)) {
                finalType = 1793;
            } else if ("sharing".equals(tag)) {
                finalType = 1796;
            } else if (tag != null && tag.startsWith("h")) {
                // Checked after "p", "img" and "sharing", so it catches "h4" and any other tag
                // starting with "h".
                finalType = 1545;
            }

            item.setType(finalType);
            item.setDetailItem(detailItem);
            data.add(item);
        }

        Pagination page = result.getData().getPagination();

        // 獎勵用戶
        List<Reward> rewardUsers = result.getData().getRewardUsers();

        if (rewardUsers != null && rewardUsers.size() > 0) {
            CaseDetailItem rewardCaseDetailItem = new CaseDetailItem();
            rewardCaseDetailItem.setRewardUsers(rewardUsers);
            rewardCaseDetailItem.setType(1801);
            data.add(rewardCaseDetailItem);
        }

        CaseDetailItem sharingitem = new CaseDetailItem();
        sharingitem.setType(1797);
        if (page != null) {
            // The share row carries the comment count, or 0 without pagination.
            sharingitem.setCommentNum(page.getRecordCount());
        } else {
            sharingitem.setCommentNum(0);
        }
        data.add(sharingitem);

        // The comment section is built only when the record count is above 0; if the comment list
        // is then null or empty, only the title row appears and no more-comments row.
        if (page != null && page.getRecordCount() > 0) {
            // 创建评论标题
            CaseDetailItem commentTitle = new CaseDetailItem();
            commentTitle.setType(1794);

            if (page != null) {
                commentTitle.setCommentNum(page.getRecordCount());
            } else {
                commentTitle.setCommentNum(0);
            }

            data.add(commentTitle);

            List<CommentCase> comments = result.getData().getComments();
            if (comments == null) {
                comments = new ArrayList<CommentCase>();
            }

            // 添加评论
            for (CommentCase caseEntity2 : comments) {
                CaseDetailItem item = new CaseDetailItem();
                item.setType(1795);
                item.setComment(caseEntity2);
                data.add(item);
            }

            if (result.getData().getComments() != null && result.getData().getComments().size() > 0) {
                // 查看更多评论
                CaseDetailItem checkmorecomment = new CaseDetailItem();
                checkmorecomment.setType(1798);
                data.add(checkmorecomment);
            }
        }

        if (result.getData().getRelateds() != null && result.getData().getRelateds().size() > 0) {
            // 推荐案例标题
            CaseDetailItem morecaseitem = new CaseDetailItem();
            morecaseitem.setType(1799);
            data.add(morecaseitem);

            // 推荐案例
            for (DetailRelated caseEntity2 : result.getData().getRelateds()) {
                CaseDetailItem item = new CaseDetailItem();
                item.setType(1800);
                item.setRelated(caseEntity2);
                data.add(item);
            }
        }

        // Empties the parser's list and the matches map; the rows already hold the DetailItem
        // references, so their content stays.
        parser.clear();
        return data;
    }

    /**
     * The returned list is the parser's mItem, with the header item first because it is added
     * before parse().
     */
    public static List<DetailItem> parseCommunityDetail(CommunityDetail data) {
        List<DetailImage> images = data.getImages();
        ArrayMap<String, DetailImage> mapImages = new ArrayMap<String, DetailImage>();
        if (images != null && images.size() > 0) {
            for (DetailImage detailImage : images) {
                //key是图片id,值是DetailImage
                mapImages.put(detailImage.getAid(), detailImage);
            }
        }

        List<DetailSharing> sharings = data.getSharings();
        ArrayMap<String, DetailSharing> mapSharing = new ArrayMap<String, DetailSharing>();
        // A negative value leaves mapSharing empty, so every sharing div in the HTML produces no
        // item.
        int showSharing = Integer.parseInt(data.getShowSharing());

        if (showSharing >= 0 && sharings != null && sharings.size() > 0) {
            for (DetailSharing detailSharing : sharings) {
                //key是分享id,值是DetailSharing
                mapSharing.put(detailSharing.getSharingId(), detailSharing);
            }
        }

        DetailItem headerItem = new DetailItem();
        headerItem.setCommunityDetail(data);

        DetailParserV2 parser = new DetailParserV2(data.getMessageDiv(), mapImages, mapSharing);
        parser.addFirst(headerItem);
        parser.parse();
        // 清除这些数据，省一些内存
        parser.clearButData();
        // clearButData keeps mItem, so this list is still complete.
        return parser.getItems();
    }

}
