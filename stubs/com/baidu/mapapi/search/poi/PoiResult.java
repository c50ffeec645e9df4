// Stand-in for Baidu's map SDK (not served): the places a POI search found.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiResult extends SearchResult {
    private final List<Object> pois = new ArrayList<>();

    public List<Object> getAllPoi() {
        return pois;
    }
}
