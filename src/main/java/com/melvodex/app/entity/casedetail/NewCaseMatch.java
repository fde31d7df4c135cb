/*
 * Extends CaseMatch with a list of GoodsDetailSharing entries and one PictureInfoData object, each
 * behind a plain getter and setter; nothing from CaseMatch is overridden here.
 */
package com.melvodex.app.entity.casedetail;

import com.melvodex.app.entity.GoodsDetailSharing;
import com.melvodex.app.entity.PictureInfoData;

import java.util.List;

public class NewCaseMatch extends CaseMatch {
    private List<GoodsDetailSharing> sharings;
    private PictureInfoData data;

    public List<GoodsDetailSharing> getSharings() {
        return sharings;
    }

    public void setSharings(List<GoodsDetailSharing> sharings) {
        this.sharings = sharings;
    }

    public PictureInfoData getData() {
        return data;
    }

    public void setData(PictureInfoData data) {
        this.data = data;
    }
}
