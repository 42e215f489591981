/*
 * Reads one page record from a JSON object into fields. The no-arg constructor leaves everything
 * at its defaults, and setHistoryPageInfo can refill an existing object.
 */
package com.bokecc.sskt.doc;

import org.json.JSONObject;

/**
 * 文档当前页：翻页事件或历史记录中的一页
 * {"docid": "..", "fileName": "..", "totalPage": 3, "url": "..", "page": 1, "time": 15000}
 */
public class PageInfo {
    private String docId;
    private String docName;
    private int totalPage;
    private String pageUrl;
    private int pageIndex;
    private long time;

    public PageInfo() {
    }

    public PageInfo(JSONObject value) {
        setHistoryPageInfo(value);
    }

    public void setHistoryPageInfo(JSONObject value) {
        // The opt getters fall back to empty text or 0 for missing keys instead of throwing, so a
        // partial record still parses. A null value argument fails here.
        docId = value.optString("docid");
        docName = value.optString("fileName");
        totalPage = value.optInt("totalPage");
        pageUrl = value.optString("url");
        pageIndex = value.optInt("page");
        time = value.optLong("time");
    }

    public String getPageUrl() {
        return pageUrl;
    }
}
