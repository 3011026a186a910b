package com.zenvotec.kaizhenhaophone.http.callback;

import com.google.gson.JsonParseException;
import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;

import java.io.IOException;

import io.reactivex.observers.DisposableObserver;

import retrofit2.HttpException;

/**
 * 接口回调。T is the reply type (BaseBean or a subclass). A reply with rc == 1 goes to onSuccess;
 * any other rc goes to onFailure with the server's errMsg and DATA_ERROR. Network failures give
 * NET_ERROR, unreadable replies DATA_ERROR.
 */
public abstract class BaseObserver<T extends BaseBean> extends DisposableObserver<T> {

    public abstract void onSuccess(T t);

    public abstract void onFailure(String message, ErrorType errorType);

    @Override
    public void onNext(T t) {
        if (t.rc != 1) {
            onFailure(t.errMsg, ErrorType.DATA_ERROR);
        } else {
            onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (e instanceof HttpException) {
            onFailure("服务器异常(" + ((HttpException) e).code() + ")", ErrorType.NET_ERROR);
        } else if (e instanceof IOException) {
            onFailure("网络连接失败，请检查网络", ErrorType.NET_ERROR);
        } else if (e instanceof JsonParseException) {
            onFailure("数据解析失败", ErrorType.DATA_ERROR);
        } else {
            onFailure(e.getMessage(), ErrorType.DATA_ERROR);
        }
    }

    @Override
    public void onComplete() {
    }
}
