/*
 * Upload callback that delivers a single photo bean on success, or an error message on failure.
 */
package com.zenvotec.kaizhenhaophone.http.upload;

import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.UploadPhotoBean;

public interface UploadListenerSinglePhoto {
    void onSuccess(BaseBean<UploadPhotoBean> t);
    void onError(String msg);
}
