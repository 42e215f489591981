/*
 * Describes one document: id, name, MD5, page count, room, size, thumbnail address and the list of
 * page image addresses. Fields are filled by setters; only the id, name, page count and image list
 * can be read back.
 */
package com.bokecc.sskt.doc;

import java.util.ArrayList;

/**
 * 文档信息
 */
public class DocInfo {
    private String docId;
    private String name;
    private String md5;
    private int pageTotalNum;
    private String roomId;
    private long size;
    private String thumbnailsUrl;
    /**
     * Stored and returned as the same list object, so a caller's changes show here.
     */
    private ArrayList<String> allImgUrls;

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageTotalNum(int pageTotalNum) {
        this.pageTotalNum = pageTotalNum;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setThumbnailsUrl(String thumbnailsUrl) {
        this.thumbnailsUrl = thumbnailsUrl;
    }

    public void setAllImgUrls(ArrayList<String> allImgUrls) {
        this.allImgUrls = allImgUrls;
    }

    /**
     * The setter is named setMD5 while the field is md5.
     */
    public void setMD5(String md5) {
        this.md5 = md5;
    }

    public String getDocId() {
        return docId;
    }

    public String getName() {
        return name;
    }

    public int getPageTotalNum() {
        return pageTotalNum;
    }

    public ArrayList<String> getAllImgUrls() {
        return allImgUrls;
    }
}
