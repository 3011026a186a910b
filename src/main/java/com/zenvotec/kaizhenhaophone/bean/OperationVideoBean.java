package com.zenvotec.kaizhenhaophone.bean;

/** Item of queryOperationVideo.do; no screen reads it yet. */
public class OperationVideoBean {
}
