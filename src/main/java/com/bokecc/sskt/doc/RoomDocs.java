/*
 * Holds the image host and two DocInfo lists. Only the converted list has a getter, and all three
 * stay null until set.
 */
package com.bokecc.sskt.doc;

import java.util.ArrayList;

/**
 * 房间的文档，已转换和未转换完成的
 */
public class RoomDocs {
    private String imgHost;
    private ArrayList<DocInfo> doneDocs;
    private ArrayList<DocInfo> undoneDocs;

    public void setImgHost(String imgHost) {
        this.imgHost = imgHost;
    }

    public void setDoneDocs(ArrayList<DocInfo> doneDocs) {
        this.doneDocs = doneDocs;
    }

    public void setUndoneDocs(ArrayList<DocInfo> undoneDocs) {
        this.undoneDocs = undoneDocs;
    }

    public ArrayList<DocInfo> getDoneDocs() {
        return doneDocs;
    }
}
