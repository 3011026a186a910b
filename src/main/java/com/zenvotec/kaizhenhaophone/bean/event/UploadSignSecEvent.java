package com.zenvotec.kaizhenhaophone.bean.event;

/** The protocol was signed. */
public class UploadSignSecEvent {
}
