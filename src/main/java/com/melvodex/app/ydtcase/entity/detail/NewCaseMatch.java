/*
 * Extends BaseCaseMatch with a list of GoodsDetailSharing and the data_ext object, which
 * @SerializedName maps onto dataExt. It inherits Serializable, so both additions must also be
 * serializable for serialization to succeed.
 */
package com.melvodex.app.ydtcase.entity.detail;

import com.google.gson.annotations.SerializedName;
import com.melvodex.app.commodity.entity.GoodsDetailSharing;

import java.util.List;

public class NewCaseMatch extends BaseCaseMatch {
    private List<GoodsDetailSharing> sharings;
    @SerializedName("data_ext")
    private CaseMatchDataExt dataExt;
    public List<GoodsDetailSharing> getSharings() {
        return sharings;
    }

    public void setSharings(List<GoodsDetailSharing> sharings) {
        this.sharings = sharings;
    }

    public CaseMatchDataExt getDataExt() {
        return dataExt;
    }

    public void setDataExt(CaseMatchDataExt dataExt) {
        this.dataExt = dataExt;
    }

}
