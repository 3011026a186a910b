package com.zenvotec.kaizhenhaophone.bean;

/** An uploaded picture: id of the file record and its url. */
public class UploadPhotoBean {
    private int id;
    private int fileId;
    private String url;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFileId() {
        return fileId;
    }

    public void setFileId(int fileId) {
        this.fileId = fileId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
