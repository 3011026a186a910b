/*
 * Upload callback reporting only success, with a raw BaseBean, or an error message.
 */
package com.zenvotec.kaizhenhaophone.http.upload;

import com.zenvotec.kaizhenhaophone.bean.BaseBean;

/**
 * 航程上传媒体文件（录音媒体文件上传，只返回成功与失败）
 */
public interface UploadSingleFileListener {
    void onSuccess(BaseBean t);
    void onError(String msg);
}
