/*
 * Turns an HTML fragment into a flat list of DetailItem rows for display, tagged mainly "p",
 * "img", "sharing" or a heading tag. parse() first drops images that have no class attribute, then
 * element2Bean walks the body's children. Text and inline elements collect in a StringBuilder and
 * are flushed as a "p" item at block boundaries. Paragraphs, headings, sharing divs and classed
 * images become separate items. Image and sharing items are filled by looking up keys taken from
 * class attributes in the maps given to the constructor. Callers construct, optionally call
 * addFirst, call parse(), read getItems(), then call clear() or clearButData().
 */
package com.melvodex.app.common.parse;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.melvodex.app.worthiness.entity.DetailImage;
import com.melvodex.app.worthiness.entity.DetailSharing;
import com.melvodex.app.ydtcase.entity.detail.CaseMatch;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.select.Elements;

public class DetailParserV2 {

    /**
     * Source markup; parse() returns at once when it is null or empty.
     */
    private String mHtml;
    /**
     * Output rows in document order, appended to by every create method and returned as the same
     * list object by getItems().
     */
    private List<DetailItem> mItem;
    /**
     * Selects the map createImageItem reads: mCaseImages when true, mImages when false; only the
     * case-images constructor sets it to true.
     */
    private boolean mIsCase = false;
    /**
     * Image entries keyed by the class-attribute suffix of classed img tags, as derived in
     * createImageItem.
     */
    private ArrayMap<String, DetailImage> mImages;
    /**
     * Sharing entries keyed by what is left of a div's class after "inner-sharing" and all dashes
     * are removed.
     */
    private ArrayMap<String, DetailSharing> mSharings;
    /**
     * Read instead of mImages when mIsCase is true; stays null under the other two constructors.
     */
    private ArrayMap<String, CaseMatch> mCaseImages;

    /**
     * Starts with empty lookup maps, so images resolve to null entries and sharing divs produce no
     * item.
     */
    public DetailParserV2(String html) {
        mHtml = html;
        mItem = new ArrayList<>();
        mImages = new ArrayMap<>();
        mSharings = new ArrayMap<>();
    }

    /**
     * Leaves mImages and mSharings null; parseSharingElement checks mSharings for null, and
     * createImageItem reads mCaseImages because mIsCase is true.
     */
    public DetailParserV2(String html, ArrayMap<String, CaseMatch> caseImages) {
        mItem = new ArrayList<>();
        mHtml = html;
        mCaseImages = caseImages;
        mIsCase = true;
    }

    /**
     * Keeps the caller's map objects rather than copying them, so clear() and clearButData() also
     * empty the caller's maps.
     */
    public DetailParserV2(String html, ArrayMap<String, DetailImage> images,
                          ArrayMap<String, DetailSharing> sharings) {
        mHtml = html;
        mItem = new ArrayList<>();
        mImages = images;
        mSharings = sharings;
        mIsCase = false;
    }

    /**
     * Releases the markup, the item list and all maps; afterwards getItems() returns null and
     * parse() returns early because mHtml is null.
     */
    public void clear() {
        try {
            mHtml = null;
            if (mItem != null) {
                mItem.clear();
                mItem = null;
            }
            if (mImages != null) {
                mImages.clear();
                mImages = null;
            }
            if (mSharings != null) {
                mSharings.clear();
                mSharings = null;
            }
            if (mCaseImages != null) {
                mCaseImages.clear();
                mCaseImages = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same as clear() except that mItem is kept, so getItems() still returns the parsed rows
     * afterwards.
     */
    public void clearButData() {
        try {
            mHtml = null;

            if (mImages != null) {
                mImages.clear();
                mImages = null;
            }
            if (mSharings != null) {
                mSharings.clear();
                mSharings = null;
            }
            if (mCaseImages != null) {
                mCaseImages.clear();
                mCaseImages = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends without the canAdd check; the item ends up first only when this is called before
     * parse().
     */
    public void addFirst(DetailItem detailItem) {
        mItem.add(detailItem);
    }

    /**
     * Returns the live list, so a later clear() empties the list the caller holds.
     */
    public List<DetailItem> getItems() {
        return mItem;
    }

    /**
     * A second call walks the same markup again and appends its rows after the existing ones in
     * mItem.
     */
    public void parse() {
        if (TextUtils.isEmpty(mHtml)) return;

        Document doc = Jsoup.parse(mHtml);

        Element body = doc.body();

        // Only classed images carry a lookup key. img.remove() detaches the element from the DOM
        // but does not shrink imgs, so the index loop visits every match.
        Elements imgs = body.select("img");
        for (int i = 0; i < imgs.size(); i++) {
            Element img = imgs.get(i);
            String classAttr = img.attr("class");

            if (TextUtils.isEmpty(classAttr)) {
                img.remove();
            }
        }

        element2Bean(body);

    }

    /**
     * Walks the direct children of one element. Pending text in sb is flushed as one "p" item when
     * the next sibling is a block (per isNodeNeedNewItem), at the last node, or before recursing
     * into an unhandled container. isTextNode records that sb holds text from a TextNode; this
     * decides whether a following childless element joins that text or becomes its own item. Each
     * recursion starts with a fresh sb but shares the isTextNode field.
     */
    private void element2Bean(Element body) {

        List<Node> nodes = body.childNodes();
        if (null == nodes || nodes.size() == 0) return;

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < nodes.size(); i++) {

            Node node = nodes.get(i);

            if (node instanceof TextNode) { // 文字节点
                TextNode txtNode = (TextNode) node;
                // Appends TextNode.toString(), which jsoup renders as outer HTML, rather than
                // text().
                sb.append(txtNode);
                isTextNode = true;
                // Example: text followed by a <p> is flushed now, while text followed by an <em>
                // stays pending so the inline element joins it.
                if (i < nodes.size() - 1) {
                    Node n = nodes.get(i + 1);
                    if (isNodeNeedNewItem(n)) {
                        createItemForTextNode(sb);
                    }
                } else {
                    createItemForTextNode(sb);
                }
                continue;

            } else if (node instanceof Element) { // 标签节点
                Element element = (Element) node;

                Elements children = element.children();
                // A sharing div with no child elements is excluded here, so it still reaches
                // parseSharingElement in the branch below.
                if ((children == null || children.size() == 0)
                        && !("div".equals(element.tagName()) && element.attr("class").contains("inner-sharing"))) { // 子节点为0

                    if (isTextNode) { // lastNode是TextNode
                        Node lastNode = null;
                        try {
                            // Reads the next sibling. At the end of the list the get throws, the
                            // catch leaves lastNode null, and that null makes the pending text
                            // flush.
                            lastNode = nodes.get(i + 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        noChildrenElementWithLastNodeIsTextNode(sb, element, lastNode);
                    } else { // 不是
                        noChildrenElement(element);
                    }

                } else { // 有子节点

                    String tag = element.tagName();
                    String classAtter = element.attr("class");
                    // A paragraph with child elements is handled with its own fresh buffer,
                    // independent of sb.
                    if ("p".equals(tag) && element.children() != null && element.children().size() > 0) {
                        parsePwithChildren(element, new StringBuilder());
                    } else if ("div".equals(tag) && !TextUtils.isEmpty(
                            classAtter) && classAtter
                            .contains("inner-sharing")) {
                        parseSharingElement(element);
                    } else if ("a".equals(tag) || "em".equals(tag)
                            || "strong".equals(tag)) {
                        // inline elements with children are skipped
                    } else if (null != tag && tag.startsWith("h")) {
                        // Any tag whose name starts with "h" lands here and becomes one h4 item
                        // with bold text.
                        hulieChildrenElement(element);
                    } else {
                        // Flushing first keeps the text collected so far ahead of the container's
                        // content in mItem.
                        if (sb.length() > 0) {
                            createItemForTextNode(sb);
                        }
                        element2Bean(element);
                    }

                }

            }

        }
        // Any text still pending at the end of this level becomes the final p item.
        if (sb.length() > 0) {
            createItemForTextNode(sb);
        }

    }

    /**
     * Returns true for p, img, any tag starting with "h", and divs whose class contains
     * "inner-sharing"; returns false for text nodes and all other elements. These are the siblings
     * that become separate items, so pending text must be flushed before them.
     */
    private boolean isNodeNeedNewItem(Node node) {
        boolean flg = false;
        if (!(node instanceof Element)) {
            return flg;
        }

        Element element = (Element) node;

        String tagName = element.tagName();
        if ("p".equals(tagName) || "img".equals(tagName) || tagName.startsWith("h")) {
            flg = true;
        }

        String classAtter = element.attr("class");
        if ("div".equals(tagName) && !TextUtils.isEmpty(classAtter)
                && classAtter.contains("inner-sharing")) {
            flg = true;
        }

        return flg;
    }

    /**
     * Adds the item only if canAdd accepts it against the current last item, but always empties sb
     * and resets isTextNode, even when the item is rejected.
     */
    private void createItemForTextNode(StringBuilder sb) {
        DetailItem item = new DetailItem();
        item.setTag("p");
        item.setContent(sb.toString());
        DetailItem lastItem = (mItem.size() > 0) ? mItem.get(mItem.size() - 1) : null;
        if (item.canAdd(lastItem)) {
            mItem.add(item);
        }
        sb.setLength(0);
        isTextNode = false;
    }

    /**
     * Set when sb receives a TextNode and cleared on each flush; shared across the recursive
     * element2Bean calls.
     */
    private boolean isTextNode = false;

    /**
     * The key is the class with "inner-sharing" and every dash removed, so "inner-sharing-4403"
     * becomes "-4403" and then "4403". No item is added when no entry matches or when mSharings is
     * null.
     */
    private void parseSharingElement(Element element) {
        // class="inner-sharing-4403"
        String classAtter = element.attr("class");
        classAtter = classAtter.replace("inner-sharing", "").replace("-", "").trim();
        DetailItem item = new DetailItem();
        item.setTag("sharing");
        DetailSharing ds = mSharings != null ? mSharings.get(classAtter) : null;
        if (ds != null) {
            item.setSharing(ds);
            mItem.add(item);
        }
    }

    /**
     * When the paragraph held images, parseChild has already emitted the pieces and returns an
     * empty string, which is still offered to createPItemWithStr.
     */
    private void parsePwithChildren(Element element, StringBuilder sb) {
        createPItemWithStr(parseChild(element, sb));
    }

    /**
     * Flattens a paragraph's nodes into sb. Without direct img children, all text and inline
     * markup accumulate and are returned for the caller to emit. With one, text is cut into
     * separate p items around each image, each classed image becomes its own item via
     * noChildrenElement, and an empty string is returned after the rest is flushed. Example:
     * <p>A<img class="x1">B</p> yields p "A", an attempted empty p, the image, then p "B".
     */
    private String parseChild(Element element, StringBuilder sb) {
        List<Node> childNodes = element.childNodes();
        Elements childrenChild = element.children();// p下面有img
        boolean hasImg = false;
        // Only direct children are checked, so an image nested deeper does not set hasImg.
        if (childrenChild != null) {
            for (int i = 0; i < childrenChild.size(); i++) {
                String tag = childrenChild.get(i).tagName();
                if ("img".equals(tag)) {
                    hasImg = true;
                    break;
                }
            }
        }

        for (int i = 0; i < childNodes.size(); i++) {

            Node childNode = childNodes.get(i);

            if (childNode instanceof TextNode) {
                sb.append(((TextNode) childNode).text());
                if (hasImg && i + 1 < childNodes.size()) {
                    Node nextNode = childNodes.get(i + 1);
                    if (nextNode instanceof Element) {// 节点
                        Element e2 = (Element) nextNode;
                        String classAtter = e2.attr("class");
                        if ("img".equals(e2.tagName())
                                && !TextUtils.isEmpty(classAtter)) {
                            createPItemWithStr(sb.toString());
                            sb.setLength(0);
                        }
                    }
                }
                // When splitting around images, a text node that is the last node is flushed
                // immediately.
                if (i == childNodes.size() - 1 && hasImg) {
                    createPItemWithStr(sb.toString());
                    sb.setLength(0);
                }

            } else if (childNode instanceof Element) {
                Element e = (Element) childNode;
                String classAtter = e.attr("class");
                // Emits the text collected before the image, then the image item itself.
                if ("img".equals(e.tagName()) && !TextUtils.isEmpty(classAtter)) {
                    createPItemWithStr(sb.toString());
                    sb.setLength(0);
                    noChildrenElement(e);
                } else {
                    Elements ch = e.children();
                    if (null == ch || ch.size() == 0) {
                        // A leaf inline element is formatted by StyleFormat.formatElement; for
                        // example, <br> becomes "<br>" and <strong>x</strong> becomes "<b>x</b>".
                        sb.append(StyleFormat.formatElement(
                                e.tagName(),
                                e.text(), e.attr("href")));
                        if (hasImg && i + 1 < childNodes.size()) {
                            Node nextNode = childNodes.get(i + 1);
                            if (nextNode instanceof Element) {// 节点
                                Element e2 = (Element) nextNode;
                                String tag = e2.tagName();
                                // Unlike the text-node check above, any following img splits here,
                                // whether or not it has a class.
                                if ("img".equals(tag)) {
                                    createPItemWithStr(sb.toString());
                                    sb.setLength(0);
                                }
                            }
                        }

                    } else {
                        String tag = e.tagName();
                        // Inline elements with nested markup are flattened by
                        // hulieChildrenWithPElement; other containers recurse into the same sb.
                        if ("a".equals(tag) || "em".equals(tag) || "strong".equals(tag)) {
                            hulieChildrenWithPElement(e, sb);
                        } else {
                            // The return value is ignored; the nested call's text stays in the
                            // shared sb unless that element held its own image.
                            parseChild(e, sb);
                        }
                    }
                }
            }
        }

        if (!hasImg) {
            return sb.toString();
        } else {
            if (sb.length() > 0) {
                createPItemWithStr(sb.toString());
                sb.setLength(0);
            }
            return "";
        }

    }

    /**
     * Appends an inline element with nested markup to sb. A becomes a link whose text is prefixed
     * "#link ", em a red font tag, and strong bold. The inner text comes from getElementText,
     * which styles single-text descendants itself. A tag starting with "h" is instead added as its
     * own h4 item.
     */
    private void hulieChildrenWithPElement(Element child, StringBuilder sb) {
        String nodeTag = child.tagName();
        if (!TextUtils.isEmpty(nodeTag)) {
            nodeTag = nodeTag.toLowerCase();
        }
        StringBuilder sb1 = new StringBuilder();
        getElementText(child, child, sb1);
        if ("a".equals(nodeTag)) {
            sb.append(String.format("<a href='%s'>#link %s</a>", child.attr("href"), sb1.toString()));
        } else if ("em".equals(nodeTag)) {
            sb.append("<font color='#c00000'>" + sb1.toString() + "</font>");
        } else if ("strong".equals(nodeTag)) {
            sb.append("<b>" + sb1.toString() + "</b>");
        } else if (null != nodeTag && nodeTag.startsWith("h")) {
            DetailItem item = new DetailItem();
            item.setTag("h4");
            item.setContent("<b>" + sb1.toString() + "</b>");
            DetailItem lastItem = (mItem.size() > 0) ? mItem.get(mItem.size() - 1) : null;
            if (item.canAdd(lastItem)) {
                mItem.add(item);
            }
        }
    }

    /**
     * The content may be an empty string; whether it is kept depends on canAdd against the current
     * last item.
     */
    private void createPItemWithStr(String content) {
        DetailItem item = new DetailItem();
        item.setTag("p");
        item.setContent(content);
        DetailItem lastItem = (mItem.size() > 0) ? mItem.get(mItem.size() - 1) : null;
        if (item.canAdd(lastItem)) {
            mItem.add(item);
        }
    }

    /**
     * Builds one item from an element with nested markup, tagged with its lowercased tag name.
     * Tags starting with "h" are retagged h4 and given bold text.
     */
    private void hulieChildrenElement(Element parent) {
        String nodeTag = parent.tagName();
        if (!TextUtils.isEmpty(nodeTag)) {
            nodeTag = nodeTag.toLowerCase();
        }
        StringBuilder sb = new StringBuilder();
        getElementText(parent, parent, sb);
        DetailItem item = new DetailItem();
        item.setTag(nodeTag);
        if ("a".equals(nodeTag)) {
            item.setContent(String.format("<a href='%s'>#link %s</a>", parent.attr("href"), sb.toString()));
        } else if ("em".equals(nodeTag)) {
            item.setContent("<font color='#c00000'>" + sb.toString() + "</font>");
        } else if ("strong".equals(nodeTag)) {
            item.setContent("<b>" + sb.toString() + "</b>");
        } else if (null != nodeTag && nodeTag.startsWith("h")) {
            item.setTag("h4");
            item.setContent("<b>" + sb.toString() + "</b>");
        }
        DetailItem lastItem = (mItem.size() > 0) ? mItem.get(mItem.size() - 1) : null;
        if (item.canAdd(lastItem)) {
            mItem.add(item);
        }
    }

    /**
     * Collects the text under child into sb, depth first. A descendant below parent whose only
     * node is text and whose name is a, em or strong is emitted styled instead of plain. If that
     * descendant is the sole node of an em or strong parent, the parent's style wraps it too.
     * Example: <h2><em><strong>x</strong></em></h2> gives "<font color='#c00000'><b>x</b></font>".
     */
    private void getElementText(Element parent, Element child, StringBuilder sb) {
        List<Node> nodes = child.childNodes();

        // The root element is never styled here; its own tag is handled by the caller.
        if (parent != child && nodes.size() == 1 && nodes.get(0) instanceof TextNode) { // 需要特殊处理的
            String nodeTag = child.nodeName();
            String nodeTxt = ((TextNode) (nodes.get(0))).text();

            if (!TextUtils.isEmpty(nodeTag)) {
                String temp = null;
                if ("a".equals(nodeTag)) {
                    temp = String.format("<a href='%s'>#link %s</a>", child.attr("href"), nodeTxt);
                } else if ("em".equals(nodeTag)) {
                    temp = "<font color='#c00000'>" + nodeTxt + "</font>";
                } else if ("strong".equals(nodeTag)) {
                    temp = "<b>" + nodeTxt + "</b>";
                }
                if (!TextUtils.isEmpty(temp)) {
                    Element childsParent = child.parent();
                    if (childsParent != null) {
                        List<Node> ns = childsParent.childNodes();
                        if (ns != null && ns.size() == 1) {
                            String pn = childsParent.tagName();
                            if (!TextUtils.isEmpty(pn)) {
                                if ("em".equals(pn)) {
                                    temp = "<font color='#c00000'>" + temp + "</font>";
                                } else if ("strong".equals(pn)) {
                                    temp = "<b>" + temp + "</b>";
                                }
                            }
                        }
                    }

                    sb.append(temp);
                    return;
                }
            }

        }

        // Plain path: text nodes add their text(), and elements recurse with the same parent.
        if (null != nodes && nodes.size() > 0) {
            for (int i = 0; i < nodes.size(); i++) {
                Node node = nodes.get(i);
                if (node instanceof TextNode) {
                    sb.append(((TextNode) node).text());
                } else if (node instanceof Element) {
                    getElementText(parent, (Element) node, sb);
                }
            }
        }
    }

    /**
     * Turns a childless element into its own item, formatting its text by tag: headings and
     * strong/b are bolded, em gets a red font, a becomes a link, and img is filled by
     * createImageItem. P keeps plain text; any other tag keeps plain text and is retagged p.
     */
    private void noChildrenElement(Element element) {
        DetailItem item = new DetailItem();

        String tag = element.tagName();
        if (!TextUtils.isEmpty(tag)) {
            tag = tag.toLowerCase();
        }
        if ("p".equals(tag)) {// 没有包括img的
            item.setContent(element.text());
        } else if ("img".equals(tag)) {
            createImageItem(element, item);
        } else if (null != tag && tag.startsWith("h")) {
            item.setContent(StyleFormat.formatH4(element.text()));
        } else if ("strong".equals(tag) || "b".equals(tag)) {
            item.setContent(StyleFormat.formatStrong(element.text()));
        } else if ("a".equals(tag)) {
            item.setContent(String.format("<a href='%s'>#link %s</a>", element.attr("href"), element.text()));
        } else if ("em".equals(tag)) {
            item.setContent(StyleFormat.formatEm(element.text()));
        } else {
            item.setContent(element.text());
            tag = "p";
        }
        item.setTag(tag);

        DetailItem lastItem = (mItem.size() > 0) ? mItem.get(mItem.size() - 1) : null;
        if (item.canAdd(lastItem)) {
            try {
                // An img replaces a directly preceding item whose content is exactly "<br>", so
                // the break is not kept just above the image.
                if ("img".equals(tag) && mItem != null && mItem.size() > 0) {
                    DetailItem f = mItem.get(mItem.size() - 1);
                    if ("<br>".equals(f.getContent())) {
                        mItem.remove(mItem.size() - 1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mItem.add(item);
        }

    }

    /**
     * Adds the inline element to the pending text. Other tags add their plain text. Either way the
     * text is flushed when the next sibling is a block or there is none.
     */
    private void noChildrenElementWithLastNodeIsTextNode(StringBuilder sb, Element element, Node lastNode) {
        String tag = element.tagName();
        if (!TextUtils.isEmpty(tag)) {
            tag = tag.toLowerCase();
        }
        if ("strong".equals(tag) || "b".equals(tag)) {
            sb.append(StyleFormat.formatStrong(element.text()));
        } else if ("a".equals(tag)) {
            sb.append(String.format("<a href='%s'>#link %s</a>", element.attr("href"), element.text()));
        } else if ("em".equals(tag)) {
            sb.append(StyleFormat.formatEm(element.text()));
        } else {
            sb.append(element.text());
        }
        if (lastNode == null || isNodeNeedNewItem(lastNode)) {
            createItemForTextNode(sb);
        }
    }

    /**
     * The key is the class with its first five characters removed; classes shorter than six
     * characters do no lookup. Example: class "abcde42" looks up "42" in mCaseImages when mIsCase
     * is true, otherwise in mImages; a missing key sets null.
     */
    private void createImageItem(Element element, DetailItem item) {
        String attr = element.attr("class");
        if (!TextUtils.isEmpty(attr)) {
            if (attr.length() >= 6) {
                attr = attr.substring(5);
                if (mIsCase) {
                    item.setMatch(mCaseImages.get(attr));
                } else {
                    item.setDetailImage(mImages.get(attr));
                }
            }
        }
    }

}
