/*
 * Failure categories handed to onFailure callbacks: a network error or a data error.
 */
package com.zenvotec.kaizhenhaophone.http.exception;

public enum ErrorType {
    /**
     * 网络错误
     */
    NET_ERROR,
    /**
     * 数据错误
     */
    DATA_ERROR
}
