/*
 * Builds the row lists for the two detail screens by indexing response data into maps and running
 * DetailParserV2 over the HTML content. The map keys have to match the keys the parser derives
 * from class attributes. parseCaseDetail wraps each parsed item in a CaseDetailItem whose numeric
 * type is chosen from its tag, surrounded by fixed header, divider, comment and related rows.
 * parseCommunityDetail returns the parser's own DetailItem list with a title item first.
 */
package com.melvodex.app.common.parse;

import android.support.v4.util.ArrayMap;

import com.melvodex.app.entity.CommentCase;
import com.melvodex.app.entity.CommentPreview;
import com.melvodex.app.net.response.CaseDetailRepsonse;
import com.melvodex.app.worthiness.entity.CommunityDetail;
import com.melvodex.app.worthiness.entity.DetailImage;
import com.melvodex.app.worthiness.entity.DetailRelated;
import com.melvodex.app.worthiness.entity.DetailSharing;
import com.melvodex.app.ydtcase.entity.CaseEntity;
import com.melvodex.app.ydtcase.entity.detail.CaseDetailItem;
import com.melvodex.app.ydtcase.entity.detail.CaseMatch;

import java.util.ArrayList;
import java.util.List;

public class DetailUtil {

    /**
     * Row order: two header rows built from entity (types 9 and 1809), the parsed content rows, a
     * divider (4102), then comment rows only when the preview has comments, then related rows only
     * when there are any.
     */
    public static List<CaseDetailItem> parseCaseDetail(CaseDetailRepsonse repsonse, CaseEntity entity) {
        List<CaseMatch> matches = repsonse.getData().getMatches();
        ArrayMap<String, CaseMatch> caseImages = new ArrayMap<>();
        // Keyed by match id; when an id repeats, the last match wins.
        if (null != matches && matches.size() > 0) {
            for (CaseMatch image : matches) {
                caseImages.put(image.getMatch_id(), image);
            }
        }

        // The two-argument constructor makes the parser resolve images from caseImages.
        DetailParserV2 parser = new DetailParserV2(entity.getContent(), caseImages);
        parser.parse();
        List<CaseDetailItem> result = new ArrayList<>();
        CaseDetailItem caseUser = new CaseDetailItem();
        caseUser.setType(9);
        caseUser.setCaseEntity(entity);
        result.add(caseUser);

        CaseDetailItem caseTags = new CaseDetailItem();
        caseTags.setType(1809);
        caseTags.setCaseEntity(entity);
        result.add(caseTags);

        List<DetailItem> items = parser.getItems();
        for (DetailItem item : items) {
            CaseDetailItem detail = new CaseDetailItem();
            // Tags map to types as follows: p 1792, img 1793, sharing 1796, and other tags
            // starting with "h" 1545. Anything else, including a null tag, falls back to 1792.
            int type = 1792;
            String tag = item.getTag();
            if ("p".equals(tag)) {
                type = 1792;
            } else if ("img".equals(tag)) {
                type = 1793;
            } else if ("sharing".equals(tag)) {
                type = 1796;
            } else if (null != tag && tag.startsWith("h")) {
                type = 1545;
            }
            detail.setType(type);
            detail.setDetailItem(item);
            result.add(detail);
        }

        repsonse.getData().getPagination();

        CaseDetailItem divider = new CaseDetailItem();// 尾部分割线
        divider.setType(4102);
        result.add(divider);

        CommentPreview comentPreview = repsonse.getData().getCommentPreview();
        // A title row carrying the preview note, one row per comment, then a trailing 1798 row;
        // all are added only when comments is non-empty.
        List<CommentCase> comments = comentPreview.getComments();
        if (null != comments && comments.size() > 0) {
            CaseDetailItem commentTitle = new CaseDetailItem();
            commentTitle.setType(1794);
            commentTitle.setCommentTitle(comentPreview.getNote());
            result.add(commentTitle);

            for (CommentCase cc : comments) {
                CaseDetailItem comment = new CaseDetailItem();
                comment.setType(1795);
                comment.setComment(cc);
                result.add(comment);
            }

            CaseDetailItem comentMore = new CaseDetailItem();
            comentMore.setType(1798);
            result.add(comentMore);
        }

        if (null != repsonse.getData().getRelateds() && repsonse.getData().getRelateds().size() > 0) {
            CaseDetailItem resourceTitle = new CaseDetailItem();
            resourceTitle.setType(1799);
            result.add(resourceTitle);

            for (DetailRelated resource : repsonse.getData().getRelateds()) {
                CaseDetailItem related = new CaseDetailItem();
                related.setType(1800);
                related.setRelated(resource);
                result.add(related);
            }
        }

        // clear() empties the list that getItems() returned, so it has to run after the loop; the
        // DetailItem objects stay referenced by result.
        parser.clear();
        return result;
    }

    public static List<DetailItem> parseCommunityDetail(CommunityDetail detail) {
        List<DetailImage> tmpImages = detail.getImages();
        ArrayMap<String, DetailImage> allImages = new ArrayMap<>();
        if (null != tmpImages && tmpImages.size() > 0) {
            for (DetailImage image : tmpImages) {
                // Keyed by aid; the parser matches these keys against the class suffix of each
                // img.
                allImages.put(image.getAid(), image);
            }
        }

        List<DetailSharing> tmpSharings = detail.getSharings();
        ArrayMap<String, DetailSharing> allSharings = new ArrayMap<>();
        // parseInt throws NumberFormatException on a non-numeric value. A negative value leaves
        // allSharings empty, so sharing divs add no items.
        int showSharing = Integer.parseInt(detail.getShowSharing());
        if (showSharing >= 0 && null != tmpSharings && tmpSharings.size() > 0) {
            for (DetailSharing sharing : tmpSharings) {
                allSharings.put(sharing.getSharingId(), sharing);
            }
        }

        DetailItem detailTitle = new DetailItem();
        detailTitle.setCommunityDetail(detail);

        DetailParserV2 parser = new DetailParserV2(detail.getMessageDiv(), allImages,
                allSharings);
        // Must come before parse(), because addFirst appends and parse() adds the content after
        // it.
        parser.addFirst(detailTitle);
        parser.parse();

        // Drops the markup and empties allImages and allSharings, but keeps the item list that is
        // returned next.
        parser.clearButData();
        List<DetailItem> result = parser.getItems();
        return result;
    }
}
