/*
 * Turns an HTML string into an ordered list of DetailItem blocks with Jsoup. parse removes every
 * br element, then walks the body: leaf elements become single items, p elements with child
 * elements are flattened into text items split around each img, and div elements whose class
 * contains inner-sharing become sharing items. Images are resolved from a key cut out of their
 * class, against the DetailImage map or, with the case constructor, the CaseMatch map. Text and
 * image candidates pass DetailItem.canAdd against the current last item before being appended, so
 * what is kept depends on order.
 */
package com.melvodex.app.common.parse;

import android.text.TextUtils;

import com.melvodex.app.worthiness.entity.DetailImage;
import com.melvodex.app.worthiness.entity.DetailSharing;
import com.melvodex.app.ydtcase.entity.detail.CaseMatch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.Elements;

/**
 * Jsoup html 解析
 */
public class DetailParser {

    /**
     * Selects which image map createImageItem reads; true only with the case constructor.
     */
    private boolean mIsCase = false;
    private String mHtml;
    private List<DetailItem> mItem;
    /**
     * Null with the case constructor, while mCaseImages is null with the other two, so mIsCase
     * must match the map that was given.
     */
    private Map<String, DetailImage> mImages;
    private Map<String, CaseMatch> mCaseImages;
    /**
     * The first and case constructors start with an empty map, so no sharing item is produced with
     * them.
     */
    private Map<String, DetailSharing> mSharings;

    /**
     * With empty image and sharing maps every img item gets no data and canAdd drops it.
     */
    public DetailParser(String html) {
        mHtml = html;
        mItem = new ArrayList<>();
        mImages = new HashMap<>();
        mSharings = new HashMap<>();
    }

    /**
     * The maps are stored as given; a null map throws on its first lookup.
     */
    public DetailParser(String html, Map<String, DetailImage> images, Map<String, DetailSharing> sharings) {
        mHtml = html;
        mItem = new ArrayList<>();
        mImages = images;
        mSharings = sharings;
        mIsCase = false;
    }

    /**
     * 案例专用
     */
    public DetailParser(String html, Map<String, CaseMatch> images) {
        mItem = new ArrayList<>();
        mHtml = html;
        mCaseImages = images;
        mSharings = new HashMap<>();
        mIsCase = true;
    }

    /**
     * Appended without canAdd; call it before parse so the item comes first, then read getItems.
     */
    public void addFirst(DetailItem first) {
        mItem.add(first);
    }

    /**
     * Returns the live list, so changes by the caller affect this parser.
     */
    public List<DetailItem> getItems() {
        return mItem;
    }

    public void parse() {
        Document doc = Jsoup.parse(mHtml);
        Element body = doc.body();

        // Every br is dropped before the walk, leaving neighbouring text nodes adjacent, so
        // "a<br>b" inside a p becomes the text "ab".
        Elements emptymap = body.select("br");
        emptymap.remove();

        element2Bean(body);
    }

    /**
     * 将Element 细分
     *
     * @param element
     */
    private void element2Bean(Element element) {
        List<Node> childNodes = element.childNodes();
        if (childNodes == null || childNodes.size() == 0) {
            return;
        }

        for (int i = 0; i < childNodes.size(); i++) {
            Node node = childNodes.get(i);
            // Bare text directly under a walked container produces no item; only text inside p or
            // leaf elements becomes content.
            if (node instanceof TextNode) {
                TextNode textNode = (TextNode) node;
            } else if (node instanceof Element) {
                Element e = (Element) node;
                Elements cs = e.children();
                String tag = e.tagName();
                String classStr = e.attr("class");
                // An element with no child elements is a leaf even if it holds text; an
                // inner-sharing div is kept out so it reaches parseSharingElement even when empty.
                if ((cs == null || cs.size() == 0)
                        && !("div".equals(tag) && classStr.contains("inner-sharing"))) {// 不含子元素
                    noChildrenElement(e);
                } else {
                    // A p with children is flattened with a fresh builder; other containers
                    // recurse so their children are handled at this same level.
                    if ("p".equals(tag)) {
                        parsePwithChildren(e, new StringBuilder());
                    } else if (("div").equals(tag) && !TextUtils.isEmpty(classStr) && classStr.contains("inner-sharing")) {
                        // sharing div
                        parseSharingElement(e);
                    } else {
                        element2Bean(e);
                    }
                }
            }
        }
    }

    private void parseSharingElement(Element e) {
        String classStr = e.attr("class");
        // E.g. "inner-sharing-42" gives key "42"; any other class on the div stays in the key, so
        // "box inner-sharing-42" gives "box 42".
        String value = classStr.replace("inner-sharing", "").replace("-", "").trim();
        DetailItem detailItem = new DetailItem();
        detailItem.setTag("sharing");
        DetailSharing sharing = mSharings.get(value);
        if (sharing != null) {
            detailItem.setSharing(sharing);
            // Added without canAdd, so a found sharing is never filtered; an unknown key adds
            // nothing.
            mItem.add(detailItem);
        }
    }

    /**
     * Whatever parseChild returns becomes one final p item; it is empty when the p holds an img,
     * and canAdd drops an empty string.
     */
    private void parsePwithChildren(Element element, StringBuilder builder) {
        String result = parseChild(element, builder);
        createPItemWithStr(result);
    }

    /**
     * Flattens an element's text into builder, recursing into nested elements with the same
     * builder. When the subtree holds an img, text is flushed into a p item before each img and at
     * the end, so items follow document order; otherwise the text is returned for the caller to
     * emit.
     */
    private String parseChild(Element element, StringBuilder builder) {
        List<Node> childNodes = element.childNodes();
        // select also matches the element itself and every descendant, so hasImg is true for an
        // img at any depth.
        Elements imgs = element.select("img");

        boolean hasImg = false;
        if (imgs != null && imgs.size() != 0) {
            hasImg = true;
        }

        for (int i = 0; i < childNodes.size(); i++) {
            Node node = childNodes.get(i);
            if (node instanceof TextNode) {
                TextNode textNode = (TextNode) node;
                builder.append(textNode.text());

                // Flushing before a following img keeps text ahead of the image item; "abc<img>"
                // gives "abc" and then the image.
                if (hasImg && i + 1 < childNodes.size()) {
                    node = childNodes.get(i + 1);
                    if (node instanceof Element && "img".equals(((Element) node).tagName())) {
                        createPItemWithStr(builder.toString());
                        builder.setLength(0);
                    }
                }

                // last node
                if (i == childNodes.size() -1 && hasImg) {
                    createPItemWithStr(builder.toString());
                    builder.setLength(0);
                }
            } else if (node instanceof Element) {
                Element e = (Element) node;
                String tag = e.tagName();
                if ("img".equals(tag)) {// 图片，停止，转换 前面的
                    createPItemWithStr(builder.toString());
                    builder.setLength(0);
                    // The image goes through noChildrenElement, so it is checked by canAdd after
                    // the flushed text.
                    noChildrenElement(e);
                } else {
                    Elements cs = e.children();
                    if (cs == null || cs.size() == 0) {
                        // 对em,strong处理
                        String chidContent = StyleFormat.formatElement(e.tagName(),
                                e.text(), e.attr("href"));
                        // The styled leaf is joined to the running text rather than made a
                        // separate item.
                        builder.append(chidContent);

                        // Same flush-before-img rule as for text nodes.
                        if (hasImg && i + 1 < childNodes.size()) {
                            node = childNodes.get(i + 1);
                            if (node instanceof Element && "img".equals(((Element) node).tagName())) {
                                createPItemWithStr(builder.toString());
                                builder.setLength(0);
                            }
                        }
                    } else {
                        // The return value is not needed: text stays in the shared builder, and a
                        // child holding an img flushes its own pieces.
                        parseChild(e, builder);
                    }
                }
            }
        }

        // With images, the text is emitted piece by piece and the rest here. Returning the builder
        // would add it twice.
        if (hasImg) {
            createPItemWithStr(builder.toString());
            builder.setLength(0);
            return "";
        } else {
            return builder.toString();
        }
    }

    /**
     * Wraps text as a p item and appends it only if canAdd accepts it after the current last item.
     */
    private void createPItemWithStr(String content) {
        DetailItem pitem = new DetailItem();
        pitem.setTag("p");
        pitem.setContent(content);
        DetailItem lastItem = null;
        if (mItem.size() > 0) {
            lastItem = mItem.get(mItem.size()-1);
        }
        if (pitem.canAdd(lastItem)) {
            mItem.add(pitem);
        }
    }

    /**
     * 不含子元素
     *
     * @param element
     */
    private void noChildrenElement(Element element) {
        // Builds one item from an element with no child elements; the tag is lowercased, and any
        // tag not listed below is stored as p with its plain text.
        DetailItem detailItem = new DetailItem();
        String tag = element.tagName();
        if (!TextUtils.isEmpty(tag)) {
            tag = tag.toLowerCase();
        }
        if ("p".equals(tag)) {
            detailItem.setContent(element.text());
        } else if ("img".equals(tag)) {
            createImageItem(element, detailItem);
        } else if ("h4".equals(tag)) {
            detailItem.setContent(StyleFormat.formatH4(element.text()));
        } else if ("strong".equals(tag) || "b".equals(tag)) {
            detailItem.setContent(StyleFormat.formatStrong(element.text()));
        } else if ("a".equals(tag)) {
            String href = element.attr("href");
            // Links are stored as markup with "#link " before the text, e.g. <a href='u'>#link
            // Go</a>.
            detailItem.setContent("<a href='" + href + "'>#link " + element.text() +"</a>");
        } else if ("em".equals(tag)) {
            detailItem.setContent(StyleFormat.formatEm(element.text()));
        } else {
            // 默认的就是一个p
            tag = "p";
            detailItem.setContent(element.text());
        }
        // Set before canAdd, which judges img items by their data and all others by their content.
        detailItem.setTag(tag);
        DetailItem lastItem = null;
        if (mItem.size() > 0) {
            lastItem = mItem.get(mItem.size()-1);
        }
        if (detailItem.canAdd(lastItem)) {
            mItem.add(detailItem);
        }
    }

    /**
     * Fills either the match or the image on detailItem from the class key; with no hit the item
     * holds neither and canAdd rejects it.
     */
    private void createImageItem(Element element, DetailItem detailItem) {
        String classStr = element.attr("class");
        if (!TextUtils.isEmpty(classStr) && classStr.length() >= 5) {
            // 去掉class的前5个字符得到图片key
            String value = classStr.substring(5);

            // e.g. class "photo123" gives key "123". A class shorter than five chars gives no
            // key.
            if (mIsCase) {
                // The map is the one chosen at construction; a missing key stores null.
                detailItem.setMatch(mCaseImages.get(value));
            } else {
                detailItem.setDetailImage(mImages.get(value));
            }
        }
    }

}
