/*
 * Null-aware equality checks for a text view against a string, for two SpaceInfo lists compared
 * position by position, and for two strings. compareSpaceList relies on compareTwoStr for each
 * field it checks.
 */
package com.melvodex.app.common.util;

import android.text.TextUtils;
import android.widget.TextView;

import com.melvodex.app.ydtcase.entity.editcase.SpaceInfo;

import java.util.List;

/**
 * 比较处理
 */

public class CompareUtil {
     //比较TextView的文字(去掉首尾空格)是否与给定值相等
    public static boolean compareTvTextToValue(TextView tv,String value){
        // A null value matches a blank view, since the trimmed text is never null; a null value
        // with non-blank text falls to equals(null) and gives false.
        if(value == null && TextUtils.isEmpty(tv.getText().toString().trim())){
            return true;
        }else {
            return tv.getText().toString().trim().equals(value);
        }
    }

    /**
     * 比较SpaceInfo是否相同
     * 需要传入的对象是排好序的
     * @param oldS
     * @param newS
     * @return
     */
    public static boolean compareSpaceList(List<SpaceInfo> oldS,List<SpaceInfo> newS){
        // Exactly one null list means they differ; after this check both are null or both
        // non-null, so isEmpty is never called on null.
        if((oldS == null) != (newS == null)){
            return false;
        }
        if(oldS == null && newS == null ||
                oldS.isEmpty() && newS.isEmpty()){
            return true;
        }
        if(oldS.size() != newS.size()){
            return false;
        }
        boolean isSame = true;
        // Items are paired by index, so the same items in another order count as different; only
        // id, image and content are compared and other SpaceInfo fields are ignored.
        for (int i = 0; i < oldS.size(); i++) {
            SpaceInfo oldInfo = oldS.get(i);
            SpaceInfo newInfo = newS.get(i);
            // Ids are concatenated with "" so they can go through the same string comparison as
            // the other fields.
            boolean sameId = compareTwoStr(oldInfo.getId() + "", newInfo.getId() + "");
            boolean sameImg = compareTwoStr(oldInfo.getImage(), newInfo.getImage());
            boolean sameContent = compareTwoStr(oldInfo.getContent(), newInfo.getContent());
            isSame = sameId && sameImg && sameContent;
            if(!isSame) break;
        }
        return isSame;
    }

    public static boolean compareTwoStr(String str1,String str2){
        if(str1 == null && str2 == null){
            return true;
        }
        if(str1 == null || str2 == null){
            return false;
        }
        return str1.equals(str2);
    }
}
