/*
 * Indexes a list of DetailImage objects by their aid for quick lookup.
 */
package com.melvodex.app.common.util;

import com.melvodex.app.worthiness.entity.DetailImage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataFactory {
    /**
     * 把图片的集合封装成map
     * @param list
     * @return
     */
    public static Map<String,DetailImage> listToMap(List<DetailImage> list) {
        // A null or empty list gives an empty map, never null; when two images share an aid, the
        // later one in the list replaces the earlier.
        Map<String,DetailImage> map = new HashMap<>();
        if(list != null && list.size() > 0){
            for(DetailImage item : list){
                map.put(item.getAid(), item);
            }
        }
        return map;
    }
}
