/*
 * Holds one match of a case as plain fields, each with a getter and setter, and serves as the base
 * class of NewCaseMatch. Because the class is Serializable, everything it holds, including
 * PictureUploadData, must also be serializable for Java serialization to succeed. Unset int fields
 * read as 0 and unset references read as null.
 */
package com.melvodex.app.ydtcase.entity.detail;

import com.melvodex.app.pictureupload.PictureUploadData;

import java.io.Serializable;

public class BaseCaseMatch implements Serializable{
    private String case_id;
    private String match_id;
    /**
     * description and sharing_ids are typed as Object, so they accept any value and callers must
     * check its runtime type before using it.
     */
    private Object description;
    private String normal_image;
    private Object sharing_ids;
    private String image;
    /**
     * width and height are plain ints with no check, so a missing size reads as 0 and any ratio
     * computed from them must guard against dividing by zero.
     */
    private int width;
    private int height;
    private int index;
    private int sharing_num;
    private PictureUploadData data;


    public String getCase_id() {
        return case_id;
    }

    public void setCase_id(String case_id) {
        this.case_id = case_id;
    }

    public String getMatch_id() {
        return match_id;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public Object getDescription() {
        return description;
    }

    public void setDescription(Object description) {
        this.description = description;
    }

    public String getNormal_image() {
        return normal_image;
    }

    public void setNormal_image(String normal_image) {
        this.normal_image = normal_image;
    }

    public Object getSharing_ids() {
        return sharing_ids;
    }

    public void setSharing_ids(Object sharing_ids) {
        this.sharing_ids = sharing_ids;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getSharing_num() {
        return sharing_num;
    }

    public void setSharing_num(int sharing_num) {
        this.sharing_num = sharing_num;
    }

    public PictureUploadData getData() {
        return data;
    }

    public void setData(PictureUploadData data) {
        this.data = data;
    }
}
