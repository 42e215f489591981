package com.bokecc.sskt;

import com.bokecc.sskt.doc.PageInfo;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 文档显示控件，由应用实现，通过CCInteractSession.setDocView设置
 */
public interface IDocView {
    /** Shows the page the presenter turned to. */
    void setDocBackground(PageInfo pageInfo);

    /** Draws one stroke. */
    void drawContent(JSONObject data);

    /** Draws the strokes drawn so far. */
    void drawContent(JSONArray data);
}
