/*
 * Indexes DetailImage objects by getAid in a new HashMap; a null or empty list gives an empty map,
 * and a repeated aid keeps the later image.
 */
package com.melvodex.app.util;

import com.melvodex.app.entity.communitydetail.DetailImage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataFactory {


    public static Map<String,DetailImage> listToMap(List<DetailImage> list){
        Map<String,DetailImage> map = new HashMap<>();
        if (list != null&&list.size()>0) {
            for (DetailImage imageInfo : list) {
                map.put(imageInfo.getAid(),imageInfo);
            }
        }

        return map;
    }
}
