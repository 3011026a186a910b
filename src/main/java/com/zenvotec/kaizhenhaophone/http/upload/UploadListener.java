/*
 * Callback for an upload whose success result is a list of photo beans, or an error message on
 * failure.
 */
package com.zenvotec.kaizhenhaophone.http.upload;

import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.UploadPhotoBean;

import java.util.List;

/**
 * 文件上传回调
 */

public interface UploadListener {
    void onSuccess(BaseBean<List<UploadPhotoBean>> t);
    void onError(String msg);
}
