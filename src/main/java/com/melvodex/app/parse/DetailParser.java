/*
 * Turns an HTML body into an ordered list of DetailItem rows using Jsoup. parse() strips every br
 * element, then element2Bean walks the body. Leaf elements become single rows, p elements with
 * child elements are split into text and image rows by parseChild, divs whose class contains
 * "inner-sharing" become sharing rows, and other containers are walked recursively. Each text or
 * image row must pass DetailItem.canAdd against the last row already in the list.
 */
package com.melvodex.app.parse;

import android.text.TextUtils;

import com.melvodex.app.entity.casedetail.CaseMatch;
import com.melvodex.app.entity.communitydetail.DetailImage;
import com.melvodex.app.entity.communitydetail.DetailSharing;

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

public class DetailParser {
    private String mHtml;
    private List<DetailItem> mItem;

    private Map<String, DetailImage> mImages;
    private Map<String, CaseMatch> mCaseImages;
    private Map<String, DetailSharing> mSharings;
    private boolean mIsCase = false;

    /**
     * Image and sharing maps start empty here. Images found while parsing resolve to nothing and
     * are dropped by canAdd, and sharing rows are never added.
     */
    public DetailParser(String html) {
        mHtml = html;
        mItem = new ArrayList<>();
        mImages = new HashMap<>();
        mSharings = new HashMap<>();
    }

    /**
     * Images resolve through the supplied CaseMatch map. mImages stays null, and mIsCase keeps
     * every image lookup away from it.
     */
    public DetailParser(String html, Map<String, CaseMatch> images) {
        mItem = new ArrayList<>();
        mHtml = html;
        mCaseImages = images;
        mSharings = new HashMap<>();
        mIsCase = true;
    }

    public DetailParser(String html, Map<String, DetailImage> images, Map<String, DetailSharing> sharings) {
        mHtml = html;
        mItem = new ArrayList<>();
        mImages = images;
        mSharings = sharings;
        mIsCase = false;
    }

    /**
     * This appends to the list, so the header comes first only if it is added before parse().
     */
    public void addFirst(DetailItem header) {
        mItem.add(header);
    }

    public List<DetailItem> getItems() {
        return mItem;
    }

    public void parse() {
        Document document = Jsoup.parse(mHtml);
        Element bodyElement = document.body();
        // Removing br elements first means line breaks in the markup never become rows of their
        // own.
        bodyElement.select("br").remove();
        element2Bean(bodyElement);
    }

    private void element2Bean(Element element) {
        List<Node> nodes = element.childNodes();
        if (nodes == null || nodes.size() == 0) {
            return;
        }
        for (int i = 0; i < nodes.size(); i++) {
            Node node = nodes.get(i);
            // Bare text directly under the body or a non-p container produces no row.
            if (node instanceof TextNode) {

            } else if (node instanceof Element) {
                Element elementNode = (Element) node;
                Elements elementChilder = elementNode.children();

                // children() counts only elements, so a p holding just text, e.g. <p>Hi</p>,
                // becomes one row through noChildrenElement.
                if (elementChilder == null || elementChilder.size() == 0) {
                    noChildrenElement(elementNode);
                } else {
                    String tagname = elementNode.tagName();
                    String classAttr = elementNode.attr("class");
                    if ("p".equals(tagname)) {
                        StringBuilder builder = new StringBuilder();
                        parsePwithChildren(elementNode, builder);
                    } else if ("div".equals(tagname) && !TextUtils.isEmpty(classAttr) && classAttr.contains("inner-sharing")) {
                        parseSharingElement(elementNode);
                    } else {
                        element2Bean(elementNode);
                    }
                }
            }
        }
    }

    /**
     * The map key is the class with "inner-sharing" and every hyphen deleted: "inner-sharing-42"
     * becomes "42". The row is added only when that key exists, and it does not go through canAdd.
     */
    private void parseSharingElement(Element element) {
        String classAttr = element.attr("class");
        classAttr = classAttr.replace("inner-sharing", "").replace("-", "").trim();
        DetailItem item = new DetailItem();
        item.setTag("sharing");
        DetailSharing sharing = mSharings.get(classAttr);
        if (sharing != null) {
            item.setSharing(sharing);
            mItem.add(item);
        }
    }

    /**
     * parseChild returns text only for paragraphs without images. With images it has already added
     * its segments and returns "", which canAdd rejects as blank.
     */
    private void parsePwithChildren(Element element, StringBuilder builder) {
        String text = parseChild(element, builder);
        createPItemWithStr(text);
    }

    /**
     * Text and formatted inline elements build up in the shared builder, and each img splits it.
     * For <p>A<img class="image5">B</p> the rows are p "A", the image for id "5", then p "B".
     * Nested elements recurse with the same builder, so their text joins the current paragraph,
     * and the return value of the recursive call is ignored.
     */
    private String parseChild(Element element, StringBuilder builder) {
        List<Node> nodes = element.childNodes();
        boolean hasImg = false;
        // select also searches descendants, so an img nested deeper still makes this level split
        // its text.
        Elements imgs = element.select("img");
        if (imgs != null && imgs.size() != 0) {
            hasImg = true;
        }
        for (int i = 0; i < nodes.size(); i++) {
            Node node = nodes.get(i);
            if (node instanceof TextNode) {
                TextNode textNode = (TextNode) node;
                builder.append(textNode.text());
                if (hasImg && i + 1 < nodes.size()) {
                    Node nextNode = nodes.get(i + 1);
                    if (nextNode instanceof Element) {
                        if ("img".equals(((Element) nextNode).tagName())) {
                            createPItemWithStr(builder.toString());
                            builder.setLength(0);
                        }
                    }
                }
                if (i == nodes.size() - 1 && hasImg) {
                    createPItemWithStr(builder.toString());
                    builder.setLength(0);
                }
            } else if (node instanceof Element) {
                Element childElement = (Element) node;
                if ("img".equals(childElement.tagName())) {
                    // Pending text is written out first so it lands before the image row. An empty
                    // write is rejected by canAdd.
                    createPItemWithStr(builder.toString());
                    builder.setLength(0);
                    noChildrenElement(childElement);
                } else {
                    Elements grandsonElement = childElement.children();
                    if (grandsonElement == null || grandsonElement.size() == 0) {
                        // Leaf inline elements are formatted by StyleFormat from tag, text and
                        // href, and appended to the running paragraph instead of becoming rows.
                        builder.append(StyleFormat.formatElement(childElement.tagName(), childElement.text(), childElement.attr("href")));
                        if (hasImg && i + 1 < nodes.size()) {
                            Node nextNode = nodes.get(i + 1);
                            if (nextNode instanceof Element) {
                                if ("img".equals(((Element) nextNode).tagName())) {
                                    createPItemWithStr(builder.toString());
                                    builder.setLength(0);
                                }
                            }
                        }
                    } else {
                        parseChild(childElement, builder);
                    }
                    if (i == nodes.size() - 1 && hasImg) {
                        createPItemWithStr(builder.toString());
                        builder.setLength(0);
                    }
                }
            }
        }
        if (!hasImg) {
            return builder.toString();
        }
        return "";
    }

    /**
     * canAdd may still drop the row, or replace its content with a bare "<br>".
     */
    private void createPItemWithStr(String str) {
        DetailItem item = new DetailItem();
        item.setTag("p");
        item.setContent(str);
        DetailItem lastItem =  null;
        if (mItem.size() > 0) {
            lastItem = mItem.get(mItem.size() - 1);
        }
        if (item.canAdd(lastItem)) {
            mItem.add(item);
        }
    }

    private void noChildrenElement(Element element) {
        DetailItem item = new DetailItem();
        String elementTagName = element.tagName();
        if (!TextUtils.isEmpty(elementTagName)) {
            elementTagName = elementTagName.toLowerCase();
        }
        if ("p".equals(elementTagName)) {
            item.setContent(element.text());
        } else if ("img".equals(elementTagName)) {
            createImageItem(element, item);
        } else if ("h4".equals(elementTagName)) {
            item.setContent(StyleFormat.formatH4(element.text()));
        } else if ("strong".equals(elementTagName) || "b".equals(elementTagName)) {
            item.setContent(StyleFormat.formatStrong(element.text()));
        } else if ("a".equals(elementTagName)) {
            // A link with href h and text t becomes "<a href='h'>#link t</a>".
            String link = "<a href='%s'>#link %s</a>";
            item.setContent(String.format(link, element.attr("href"), element.text()));
        } else if ("em".equals(elementTagName)) {
            item.setContent(StyleFormat.formatEm(element.text()));
        } else {
            elementTagName = "p";
            item.setContent(element.text());
        }
        // canAdd branches on the tag. Image rows carry null content and are judged only on their
        // lookup result.
        item.setTag(elementTagName);
        DetailItem lastItem =  null;
        if (mItem.size() > 0) {
            lastItem = mItem.get(mItem.size() - 1);
        }
        if (item.canAdd(lastItem)) {
            mItem.add(item);
        }
    }

    /**
     * Only a class starting with "image" gives a key, which is the rest of the class: "image12"
     * gives "12". Any other class leaves the item without image data, so canAdd drops it.
     */
    private void createImageItem(Element element, DetailItem item) {
        String classAttr = element.attr("class");
        if (!TextUtils.isEmpty(classAttr) && classAttr.startsWith("image")) {
            String id = classAttr.substring("image".length());
            if (mIsCase) {
                CaseMatch match = mCaseImages.get(id);
                item.setMatch(match);
            } else {
                DetailImage imageInfo = mImages.get(id);
                item.setDetailImage(imageInfo);
            }
        }
    }
}
