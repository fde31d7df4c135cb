/*
 * Null-aware equality checks for a TextView's text, for two strings and for two SpaceInfo lists,
 * with compareSpaceList built on compareTwoStr.
 */
package com.melvodex.app.util;

import android.text.TextUtils;
import android.widget.TextView;

import com.melvodex.app.entity.editcase.SpaceInfo;

import java.util.List;

public class CompareUtil {


    /**
     * 对比TextView的文字和content是否一样，
     * @param tvTextView  TextView
     * @param content     空格以外的String
     * @return
     */
    public static boolean compareTvTextToValue(TextView tvTextView, String content){
        boolean isequel;
        // Only the TextView text is trimmed, not content: text "a " equals content "a", but
        // content "a " never matches. A null content matches only empty or blank text.
        if(content == null&&TextUtils.isEmpty(tvTextView.getText().toString().trim())){
            isequel = true;
        }else{
            isequel = tvTextView.getText().toString().trim().equals(content);
        }
        return isequel;
    }

    /**
     * 比较案例中空间的变化
     */
    public static boolean compareSpaceList(List<SpaceInfo> one, List<SpaceInfo> two){
        boolean isequel;
        // A null list and an empty list are not equal: null against [] fails this test and the
        // next branch returns false.
        if ((one == null && two == null)|| (one != null && two != null && one.isEmpty() && two.isEmpty())) {
            isequel = true;
        }else if( one == null || two == null || one.size() != two.size()){
            isequel = false;
        }else{
            isequel = true;
            for (int i = 0; i < one.size(); i++) {
                SpaceInfo spaceInfoOne = one.get(i);
                SpaceInfo spaceInfoTwo = two.get(i);
                // Ids are compared as text through + "", so a null id would become "null" rather
                // than null.
                boolean eq1 = compareTwoStr(spaceInfoOne.getId() + "", spaceInfoTwo.getId() +"");
                boolean eq2 = compareTwoStr(spaceInfoOne.getImage(), spaceInfoTwo.getImage());
                boolean eq3 = compareTwoStr(spaceInfoOne.getContent(), spaceInfoTwo.getContent());
                if (eq1&&eq2&&eq3) {
                    isequel = true;
                }else{
                    isequel = false;
                }
                // Returns false at the first differing position; if every position matches, the
                // loop ends with true.
                if (!isequel) {
                    return isequel;//发现有不同就不用往下在比较了。
                }
            }

        }
        return isequel;
    }

    /***
     * 比较两个String是不是一样，都为空视为一样。
     * @param str1
     * @param str2
     * @return
     */
    public static boolean compareTwoStr(String str1,String str2){
        boolean isequal;
        if (str1 == null && str2 == null) {
            isequal = true;
        } else if (str1 == null || str2 == null) {
            isequal = false;
        }else{
            isequal = str1.equals(str2);
        }
        return isequal;
    }
}
