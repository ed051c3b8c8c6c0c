/*
 * Bundles six search filter strings, set once through the constructor; any of them may be null,
 * and being public they can still be changed afterwards.
 */
package com.talvoria.mode;

public class SearchRequestParams {
    public String catId;
    public String subCatId;
    public String special;
    public String keywords;
    public String areaId;
    public String timeId;

    public SearchRequestParams(String catId, String subCatId, String special, String keywords, String areaId, String timeId) {
        this.catId = catId;
        this.subCatId = subCatId;
        this.special = special;
        this.keywords = keywords;
        this.areaId = areaId;
        this.timeId = timeId;
    }
}
