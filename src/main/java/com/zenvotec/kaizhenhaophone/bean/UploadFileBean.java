package com.zenvotec.kaizhenhaophone.bean;

/** Item of the uploadFile.do reply; no caller reads its fields yet. */
public class UploadFileBean {
}
