/*
 * Turns an HTML fragment into a flat list of DetailItem records tagged "p", "img", "h4", "sharing"
 * or another tag name, using Jsoup. parse() first removes every img without a class, then
 * element2Bean walks the body recursively. Runs of text and childless inline elements are
 * collected in a StringBuilder and flushed as one "p" item when the next sibling starts a new
 * block or the run ends. p elements go through parseChild, tags starting with "h" become "h4"
 * items and "inner-sharing" divs become "sharing" items. Each add is gated by the new item's
 * canAdd called with the current last item.
 */
package com.melvodex.app.parse;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.melvodex.app.entity.casedetail.CaseMatch;
import com.melvodex.app.entity.communitydetail.DetailImage;
import com.melvodex.app.entity.communitydetail.DetailSharing;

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
     * Source HTML; parse() does nothing while it is null or empty, and both clear methods set it
     * to null.
     */
    private String mHtml;

    /**
     * Output list in document order, also read by canAdd checks through its last element; clear()
     * nulls it, clearButData() keeps it.
     */
    private List<DetailItem> mItem;

    /**
     * Keyed by the image code cut from an img class in createImageItem; read only when mIsCase is
     * false.
     */
    private ArrayMap<String, DetailImage> mImages;

    /**
     * Keyed by the reduced class name built in parseSharingElement; null under the case
     * constructor, which parseSharingElement allows for.
     */
    private ArrayMap<String, DetailSharing> mSharings;

    /**
     * Image lookup used instead of mImages when mIsCase is true.
     */
    private ArrayMap<String, CaseMatch> mCaseImages;

    /**
     * Chooses which map createImageItem reads; only the two-argument constructor sets it to true.
     */
    private boolean mIsCase = false;

    /** 上一个处理的节点是否是 TextNode */
    private boolean isTextNode = false;

    /**
     * @param html
     * @param images
     * @param sharings
     */
    public DetailParserV2(String html, ArrayMap<String, DetailImage> images, ArrayMap<String, DetailSharing> sharings) {
        // The maps are stored by reference, so clear() and clearButData() later empty the caller's
        // own maps.
        this.mHtml = html;
        this.mItem = new ArrayList<DetailItem>();
        this.mImages = images;
        this.mSharings = sharings;
        mIsCase = false;
    }

    /**
     * @param html
     * @param caseImages
     */
    public DetailParserV2(String html, ArrayMap<String, CaseMatch> caseImages) {
        // mImages and mSharings stay null here, so sharing divs produce no items and images
        // resolve through mCaseImages.
        this.mItem = new ArrayList<DetailItem>();
        this.mHtml = html;
        this.mCaseImages = caseImages;
        mIsCase = true;
    }

    /**
     * @param html
     */
    public DetailParserV2(String html) {
        // With both maps empty, every img item ends up with a null image and no sharing item is
        // ever produced; mIsCase keeps its default false.
        this.mHtml = html;
        this.mItem = new ArrayList<DetailItem>();
        this.mImages = new ArrayMap<String, DetailImage>();
        this.mSharings = new ArrayMap<String, DetailSharing>();
    }

    /**
     * After this, getItems() returns null; since the maps are shared, the caller's maps are
     * emptied as well.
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
     * 清除除解析结果以外的数据
     */
    public void clearButData() {
        // Keeps mItem so getItems() still returns the parsed list after the lookup maps are
        // released.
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
     * Only appends, so the header ends up first only when this runs before parse().
     */
    public void addFirst(DetailItem header){
        mItem.add(header);
    }

    /**
     * @return
     */
    public List<DetailItem> getItems() {
        return mItem;
    }


    public void parse() {
        // Null or empty HTML leaves the item list unchanged.
        if (!TextUtils.isEmpty(mHtml)) {
            Document document = Jsoup.parse(mHtml);
            Element bodyElement = document.body();

            // 去掉没有class的img
            Elements images = bodyElement.select("img");
            // The selected Elements list is separate from the tree, so removing an image from the
            // tree does not shift the indices of this loop.
            for (int i = 0; i < images.size(); i++) {
                Element image = images.get(i);
                String clazz = image.attr("class");
                if (TextUtils.isEmpty(clazz)) {
                    image.remove();
                }
            }

            // Starts the walk at body; all items are appended to mItem from here on.
            element2Bean(bodyElement);
        }
    }

    /**
     * @param element
     */
    private void element2Bean(Element element) {

        // An element without child nodes adds nothing.
        List<Node> childrenNodes = element.childNodes();
        if (childrenNodes == null || childrenNodes.size() == 0) {
            return;
        }

       // Local to this level of recursion, so text gathered in a nested call is never merged with
       // text at this level.
       StringBuilder textNodeBuilder = new StringBuilder();
        for (int i = 0; i < childrenNodes.size(); i++) {
            Node node = childrenNodes.get(i);
            if (node instanceof TextNode) {
                TextNode textNode = (TextNode)node;
                // Appends the TextNode itself (its toString form), whereas parseChild appends
                // text().
                textNodeBuilder.append(textNode);
                isTextNode = true;
                // The run is flushed early only when the next sibling is p, img, an h-tag or a
                // sharing div; otherwise it keeps growing, and the last child always flushes it.
                if (i < (childrenNodes.size()-1)) {
                    if (isNodeNeedNewItem(childrenNodes.get(i+1))) {
                            createItemForTextNode(textNodeBuilder);
                    }
                } else {
                    createItemForTextNode(textNodeBuilder);
                }
                continue;
            } else if (node instanceof Element) {
                Element child = (Element)node;
                Elements children = child.children();
                // Leaf element: no child elements, except a sharing div, which must reach
                // parseSharingElement even when empty.
                if ((children == null || children.size() == 0)
                        && !("div".equals(child.tagName()) && child.attr("class").contains("inner-sharing"))) {
                    // isTextNode is a field, so a run started before this element, possibly in
                    // another recursion level, decides whether the leaf joins the text or becomes
                    // its own item.
                    if (isTextNode) {
                        Node nextNode = null;
                        try {
                            // On the last child get(i + 1) throws; the exception is caught and
                            // nextNode stays null, which makes the callee flush the run.
                            nextNode = childrenNodes.get(i+1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        noChildrenElementWithLastNodeIsTextNode(textNodeBuilder, child, nextNode);
                    } else {
                        noChildrenElement(child);
                    }
                    continue;
                } else {
                    // Pending text is flushed here only when this element is the last child.
                    if (i == childrenNodes.size() - 1 && textNodeBuilder.length() > 0) {
                        createItemForTextNode(textNodeBuilder);
                    }
                    String tagName = child.tagName();
                    String clazz = child.attr("class");
                    if ("p".equals(tagName)) {
                        parsePwithChildren(child, new StringBuilder());
                    } else if("div".equals(tagName) && !TextUtils.isEmpty(clazz) && clazz.contains("inner-sharing")) {
                        parseSharingElement(child);
                    }else if ("a".equals(tagName) || "em".equals(tagName) || "strong".equals(tagName)) {
                        // 带子元素的 a em strong 不处理
                    } else if (tagName != null && tagName.startsWith("h")) {
                        // Matches any tag name beginning with "h", e.g. "h2" as well as "hr".
                        hulieChildrenElement(child);
                    } else {
                        // Other containers such as div or span are walked with a fresh builder.
                        element2Bean(child);
                    }
                }
            }
        }
    }

    /**
     * 下一个节点是否需要另起一项
     * @param node
     * @return
     */
    private boolean isNodeNeedNewItem(Node node) {
        // Example: a following <p>, <img>, <h3> or <div class="inner-sharing x"> gives true; a
        // text node or <span> gives false.
        boolean isNodeNewItem = false;

        if (node instanceof TextNode) {
            isNodeNewItem = false;
        } else if (node instanceof Element) {
            Element ettr = (Element)node;
            String tagName = ettr.tagName();
            if ("p".equals(tagName) || "img".equals(tagName) || tagName.startsWith("h")) {
                isNodeNewItem = true;
            }

            String clazz = ettr.attr("class");
            if ("div".equals(tagName) && !TextUtils.isEmpty(clazz) && clazz.contains("inner-sharing")) {
                isNodeNewItem = true;
            }
        }
        return isNodeNewItem;
    }

    /**
     * @param textNodeBuilder
     */
    private void createItemForTextNode(StringBuilder textNodeBuilder) {
        // The builder is emptied and isTextNode reset even when canAdd rejects the item.
        DetailItem textItem = new DetailItem();
        textItem.setTag("p");
        textItem.setContent(textNodeBuilder.toString());

        DetailItem detailItem = null;
        if (mItem.size() > 0) {
            detailItem = mItem.get(mItem.size()-1);
        }

        if (textItem.canAdd(detailItem)) {
            mItem.add(textItem);
        }

        textNodeBuilder.setLength(0);
        isTextNode = false;
    }

    /**
     * 解析分享元素，如 <div class="inner-sharing n-m07"></div>
     *
     * @param element
     */
    private void parseSharingElement(Element element) {
        // Example from the class "inner-sharing n-m07": removing "inner-sharing" gives " n-m07",
        // removing "-" gives " nm07", and trim gives the key "nm07".
        String clazz = element.attr("class");

        clazz = clazz.replace("inner-sharing", "");
        clazz = clazz.replace("-", "");
        clazz = clazz.trim();

        DetailItem sharing = new DetailItem();
        sharing.setTag("sharing");

        // No item is added when the map is null or has no entry for the key.
        DetailSharing detailSharing = mSharings != null ? mSharings.get(clazz) : null;
        if (detailSharing != null) {
            sharing.setSharing(detailSharing);
            mItem.add(sharing);
        }
    }

    /**
     * @param element
     * @param stringBuilder
     */
    private void parsePwithChildren(Element element, StringBuilder stringBuilder) {

        // When the p holds images, parseChild emits its pieces itself and returns "", which is
        // still offered to createPItemWithStr.
        String pItemString = parseChild(element, stringBuilder);

        createPItemWithStr(pItemString);
    }

    /**
     * @param element
     * @param stringBuilder
     */
    private String parseChild(Element element, StringBuilder stringBuilder) {

        // hasImages looks at img elements at any depth below this element, not only direct
        // children.
        List<Node> grandsonNodeList = element.childNodes();
        boolean hasImages = true;
        Elements images = element.select("img");
        if (images == null || images.size() == 0) {
            hasImages = false;
        }

        for (int j = 0; j < grandsonNodeList.size(); j++) {
            Node grandsonNode = grandsonNodeList.get(j);
            if (grandsonNode instanceof TextNode) {

                TextNode textNode = (TextNode) grandsonNode;
                // Uses text(), unlike element2Bean, which appends the node itself.
                stringBuilder.append(textNode.text());

                // p标签包含图片时，先把前面的文字生成一项，图片才能按顺序显示
                if (hasImages && (j + 1) < grandsonNodeList.size()) {
                    Node nextNode = grandsonNodeList.get(j + 1);
                    if (!(nextNode instanceof TextNode)) {
                        Element nextElement = (Element) nextNode;
                        String nextClazz = nextElement.attr("class");
                        if ("img".equals(nextElement.tagName()) && !TextUtils.isEmpty(nextClazz)) {
                            createPItemWithStr(stringBuilder.toString());
                            stringBuilder.setLength(0);
                        }
                    }
                }

                // The trailing text run is emitted here when images exist. The builder is then
                // cleared.
                if ((j==grandsonNodeList.size()-1) && hasImages) {
                    createPItemWithStr(stringBuilder.toString());
                    stringBuilder.setLength(0);
                }
                continue;
            } else {
                Element ternergrandsonNode = (Element) grandsonNode;
                String clazz = ternergrandsonNode.attr("class");
                // A classed image ends the current text: the text is emitted first, then the image
                // item, keeping their order.
                if ("img".equals(ternergrandsonNode.tagName()) && !TextUtils.isEmpty(clazz)) {
                    createPItemWithStr(stringBuilder.toString());
                    stringBuilder.setLength(0);
                    noChildrenElement(ternergrandsonNode);
                    continue;
                }


                Elements ternaryChildrenElement = ternergrandsonNode.children();

                // A leaf element's formatted text joins the paragraph, e.g. <br> adds "<br>" and
                // <span>hi</span> adds "hi ".
                if (ternaryChildrenElement == null || ternaryChildrenElement.size() == 0) {
                    stringBuilder.append(StyleFormat.formatElement(ternergrandsonNode.tagName(),
                            ternergrandsonNode.text(), ternergrandsonNode.attr("href")));
                    if (hasImages && (j + 1) < grandsonNodeList.size()) {
                        Node nextNode = grandsonNodeList.get(j + 1);
                        // Unlike the text branch, this checks only the tag name, not the class.
                        if (!(nextNode instanceof TextNode) && "img".equals(((Element) nextNode).tagName())) {
                            createPItemWithStr(stringBuilder.toString());
                            stringBuilder.setLength(0);
                        }
                    }
                    continue;
                }

                String ternaryNameTag = ternergrandsonNode.tagName();

                // Nested a, em or strong are flattened into a single styled fragment.
                if ("a".equals(ternaryNameTag) || "em".equals(ternaryNameTag) || "strong".equals(ternaryNameTag)) {
                    hulieChildrenWithPElement(ternergrandsonNode, stringBuilder);
                } else {
                    // The recursion shares stringBuilder, so nested text joins this paragraph; its
                    // return value is ignored and its hasImages is computed for the nested element
                    // alone.
                    parseChild(ternergrandsonNode, stringBuilder);
                }
            }
        }

        // Without images the caller emits the whole text as one item; with images everything has
        // already been emitted here.
        if (!hasImages) {
            return stringBuilder.toString();
        } else {
            return "";
        }
    }

    /**
     *
     * @param content
     */
    private void createPItemWithStr(String content) {
        // Same gating as createItemForTextNode, but it leaves the builder and isTextNode
        // untouched.
        DetailItem pDetailItem = new DetailItem();
        pDetailItem.setTag("p");
        pDetailItem.setContent(content);

        DetailItem detailItem = null;
        if (mItem.size() > 0) {
            detailItem = mItem.get(mItem.size() - 1);
        }

        if (pDetailItem.canAdd(detailItem)) {
            mItem.add(pDetailItem);
        }
    }

    /**
     * @param element
     * @param stringBuilder
     */
    private void hulieChildrenWithPElement(Element element, StringBuilder stringBuilder) {
        // All descendant text is flattened first, so <strong>a<em>b</em></strong> appends
        // "<b>ab</b>".
        String tag = element.tagName();

        if (!TextUtils.isEmpty(tag)) {
            tag = tag.toLowerCase();
        }

        StringBuilder textBuilder = new StringBuilder();
        getElementText(element, textBuilder);

        if ("a".equals(tag)) {
            // The literal "#link " is placed before the link text, e.g. href "x" and text "go"
            // give "<a href='x'>#link go</a>".
            String linkContent = "<a href='%s'>#link %s</a>";
            stringBuilder.append(String.format(linkContent, element.attr("href"), textBuilder.toString()));
        } else if ("em".equals(tag)) {
            stringBuilder.append("<font color='#c00000'>" + textBuilder.toString() + "</font>");
        } else if ("strong".equals(tag)) {
            stringBuilder.append("<b>" + textBuilder.toString() + "</b>");
        } else if (tag != null && tag.startsWith("h")) {
            // 创建一个新的item给标题h4
            DetailItem hItem = new DetailItem();
            hItem.setTag("h4");
            hItem.setContent("<b>" + textBuilder.toString() + "</b>");
            DetailItem detailItem = null;
            if (mItem.size() > 0) {
                detailItem = mItem.get(mItem.size() - 1);
            }

            if (hItem.canAdd(detailItem)) {
                mItem.add(hItem);
            }
        }
    }

    /**
     * @param element
     */
    private void hulieChildrenElement(Element element) {
        // Produces a standalone item; any tag starting with "h" is stored as "h4" with bold
        // content, while for other tags the content is set only for a, em and strong.
        String tag = element.tagName();

        if (!TextUtils.isEmpty(tag)) {
            tag = tag.toLowerCase();
        }

        StringBuilder textBuilder = new StringBuilder();
        getElementText(element, textBuilder);
        DetailItem detailItem = new DetailItem();
        detailItem.setTag(tag);

        if ("a".equals(tag)) {
            String linkContent = "<a href='%s'>#link %s</a>";
            detailItem.setContent(String.format(linkContent, element.attr("href"), textBuilder.toString()));
        } else if ("em".equals(tag)) {
            detailItem.setContent("<font color='#c00000'>" + textBuilder.toString() + "</font>");
        } else if ("strong".equals(tag)) {
            detailItem.setContent("<b>" + textBuilder.toString() + "</b>");
        } else if (tag != null && tag.startsWith("h")) {
            // 标题统一用h4
            detailItem.setTag("h4");
            detailItem.setContent("<b>"+textBuilder.toString()+"</b>");
        }

        DetailItem de = null;
        if (mItem.size() > 0) {
            de = mItem.get(mItem.size() - 1);
        }
        if (detailItem.canAdd(de)) {
            mItem.add(detailItem);
        }
    }

    /**
     * 递归取出元素内的所有文字
     *
     * @param element
     * @param stringBuilder
     */
    private void getElementText(Element element, StringBuilder stringBuilder) {
        // Depth-first with no separators, e.g. <h2>Top<span>ic</span></h2> gives "Topic".
        List<Node> sonNodes = element.childNodes();
        if (sonNodes != null && sonNodes.size() > 0) {
            for (int i = 0; i < sonNodes.size(); i++) {
                Node sonNode = sonNodes.get(i);
                if (sonNode instanceof TextNode) {
                    stringBuilder.append(((TextNode) sonNode).text());
                } else {
                    Element sonSibling = (Element) sonNode;
                    getElementText(sonSibling, stringBuilder);
                }
            }

        }
    }

    /**
     * 解析没有子元素的标签，如 h1-6, b, strong, em, img, a ......
     *
     * @param element
     */
    private void noChildrenElement(Element element) {
        // Any tag not listed below is stored as "p" with its plain text; an img item gets no
        // content, only an image or match.
        DetailItem detailItem = new DetailItem();
        String tag = element.tagName();
        if (!TextUtils.isEmpty(tag)) {
            tag = tag.toLowerCase();
        }

        if ("p".equals(tag)) {
            detailItem.setContent(element.text());
        } else if ("img".equals(tag)) {
            createImageItem(element, detailItem);
        } else if (tag != null && tag.startsWith("h")) {
            // formatH4 wraps the text in <b>, or yields "" for empty text.
            detailItem.setContent(StyleFormat.formatH4(element.text()));
        } else if ("strong".equals(tag) || "b".equals(tag)) {
            detailItem.setContent(StyleFormat.formatStrong(element.text()));
        } else if ("a".equals(tag)) {
            String linkContent = "<a href='%s'>#link %s</a>";
            detailItem.setContent(String.format(linkContent, element.attr("href"), element.text()));
        } else if ("em".equals(tag)) {
            detailItem.setContent(StyleFormat.formatEm(element.text()));
        } else {
            tag = "p";
            detailItem.setContent(element.text());
        }

        detailItem.setTag(tag);
        DetailItem de = null;
        if (mItem.size() > 0) {
            de = mItem.get(mItem.size() - 1);
        }

        // When accepted, an img item first removes a previous item whose content is exactly
        // "<br>", so no lone line break stands before an image.
        if (detailItem.canAdd(de)) {
            try {
                // 图片前面的换行去掉
                if ("img".equals(tag) && mItem != null && mItem.size() > 0 &&
                        "<br>".equals(mItem.get(mItem.size() - 1).getContent())) {

                    mItem.remove(mItem.size() - 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mItem.add(detailItem);
        }
    }

    /**
     * 解析前一个节点是 TextNode 的无子元素标签，文字拼接到 stringBuilder
     *
     * @param stringBuilder 之前 TextNode 的文字
     * @param textNodeBrother 下一个兄弟节点，没有时为 null
     */
    private void noChildrenElementWithLastNodeIsTextNode(StringBuilder stringBuilder, Element element, Node textNodeBrother) {
        // strong, b, a and em add their markup here. Other tags add their plain text. Either way
        // the run can end here.
        String tag = element.tagName();
        if (!TextUtils.isEmpty(tag)) {
            tag = tag.toLowerCase();
        }

        if ("strong".equals(tag) || "b".equals(tag)) {
            stringBuilder.append(StyleFormat.formatStrong(element.text()));
        } else if ("a".equals(tag)) {
            String linkContent = "<a href='%s'>#link %s</a>";
            stringBuilder.append(String.format(linkContent, element.attr("href"), element.text()));
        } else if ("em".equals(tag)) {
            stringBuilder.append(StyleFormat.formatEm(element.text()));
        } else {
            stringBuilder.append(element.text());
        }

        // A null brother means the element was the last child, so the run must end here.
        if (textNodeBrother == null) {
            createItemForTextNode(stringBuilder);
        } else if (isNodeNeedNewItem(textNodeBrother)) {
            createItemForTextNode(stringBuilder);
        }
    }

    /**
     * 图片的 class 第5位之后是图片id
     *
     * @param element
     * @param detailItem
     */
    private void createImageItem(Element element, DetailItem detailItem) {

        // Example: class "abcde42" has length 7, so the code is substring(5) = "42"; a class
        // shorter than 6 characters sets nothing, yet the caller still adds the img item.
        String clazz = element.attr("class");
        if (TextUtils.isEmpty(clazz) || clazz.length() < 6) {
            return;
        }

        String imageCode = clazz.substring(5);
        if (mIsCase) {
            // A missing key leaves the item with a null match.
            CaseMatch match = mCaseImages.get(imageCode);
            detailItem.setMatch(match);
        } else {
            DetailImage image = mImages.get(imageCode);
            detailItem.setDetailImage(image);
        }

    }

}
