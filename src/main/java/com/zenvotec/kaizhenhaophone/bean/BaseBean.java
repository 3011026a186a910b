/*
 * Generic wrapper that pairs a typed data payload with an int rc and an error message string.
 */
package com.zenvotec.kaizhenhaophone.bean;

public class BaseBean<T> {
    /*参数，服务器返回数据中o对象中data部分*/
    public T data;
    public int rc;
    /*参数，服务器返回的错误信息*/
    public String errMsg;
}
