/*
 * Describes a topic page parsed from JSON. It has an id, a head image, a keyword and its
 * keyword_en form, a subtitle, an introduction, and three titled content blocks. The second block
 * also carries an image and that image's size. Every member is a plain get/set pair, and each
 * returns null when its key was absent.
 */
package com.melvodex.app.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TopicDesc implements Serializable {
    private String id;
    private String headimage;
    private String keyword;
    /**
     * Annotated fields map snake_case keys like block1_title to camelCase names.
     */
    @SerializedName("keyword_en")
    private String keywordEn;
    private String subtitle;
    private String introduction;
    @SerializedName("block1_title")
    private String block1Title;
    @SerializedName("block1_content")
    private String block1Content;
    @SerializedName("block2_title")
    private String block2Title;
    @SerializedName("block2_content")
    private String block2Content;
    @SerializedName("block2_image")
    private String block2Image;
    @SerializedName("block3_title")
    private String block3Title;
    @SerializedName("block3_content")
    private String block3Content;
    /**
     * The block2_image_size key lands in imageSize, whose name drops the block number, even though
     * it belongs with block2Image.
     */
    @SerializedName("block2_image_size")
    private HuatiImageSize imageSize;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeywordEn() {
        return keywordEn;
    }

    public void setKeywordEn(String keywordEn) {
        this.keywordEn = keywordEn;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getBlock1Title() {
        return block1Title;
    }

    public void setBlock1Title(String block1Title) {
        this.block1Title = block1Title;
    }

    public String getBlock1Content() {
        return block1Content;
    }

    public void setBlock1Content(String block1Content) {
        this.block1Content = block1Content;
    }

    public String getBlock2Title() {
        return block2Title;
    }

    public void setBlock2Title(String block2Title) {
        this.block2Title = block2Title;
    }

    public String getBlock2Content() {
        return block2Content;
    }

    public void setBlock2Content(String block2Content) {
        this.block2Content = block2Content;
    }

    public String getBlock2Image() {
        return block2Image;
    }

    public void setBlock2Image(String block2Image) {
        this.block2Image = block2Image;
    }

    public String getBlock3Title() {
        return block3Title;
    }

    public void setBlock3Title(String block3Title) {
        this.block3Title = block3Title;
    }

    public String getBlock3Content() {
        return block3Content;
    }

    public void setBlock3Content(String block3Content) {
        this.block3Content = block3Content;
    }

    /**
     * Returns the size parsed from block2_image_size, or null when that key is missing.
     */
    public HuatiImageSize getImageSize() {
        return imageSize;
    }

    public void setImageSize(HuatiImageSize imageSize) {
        this.imageSize = imageSize;
    }
}
