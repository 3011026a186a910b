package com.zenvotec.kaizhenhaophone.http.upload;

import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.UploadFileBean;

import java.util.List;

/**
 * 图片上传回调call back
 */

public interface UploadFileListener {
    /**
     * 成功
     *
     * @param index 图片类型
     * @param path  图片本地路径
     */
    void onSuccess(BaseBean<List<UploadFileBean>> t, int index, String path);

    /**
     * 失败
     */
    void onError(String msg);
}
