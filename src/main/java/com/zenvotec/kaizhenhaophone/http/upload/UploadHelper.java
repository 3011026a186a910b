package com.zenvotec.kaizhenhaophone.http.upload;

import com.zenvotec.kaizhenhaophone.bean.BaseBean;
import com.zenvotec.kaizhenhaophone.bean.UploadPhotoBean;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.http.callback.BaseObserver;
import com.zenvotec.kaizhenhaophone.http.exception.ErrorType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 文件上传：表单参数为文本part，每个文件为一个名为"file"的part。rc == 1 goes to onSuccess, any
 * other reply or failure to onError with its message.
 */
public class UploadHelper {
    private static final MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");
    private static final MediaType IMAGE = MediaType.parse("image/*");
    private static final MediaType FILE = MediaType.parse("application/octet-stream");
    private static final UploadHelper INSTANCE = new UploadHelper();

    public static UploadHelper getInstance() {
        return INSTANCE;
    }

    /**
     * 多张图片一次上传（uploadMultiPhoto.do）
     */
    public void uploadMultiPhoto(Map<String, String> params, List<String> paths, final UploadListener listener) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (String path : paths) {
            parts.add(filePart(path, IMAGE));
        }
        subscribe(ApiManager.getApiService().uploadMultiPhoto(textParts(params), parts),
                new BaseObserver<BaseBean<List<UploadPhotoBean>>>() {
                    @Override
                    public void onSuccess(BaseBean<List<UploadPhotoBean>> bean) {
                        listener.onSuccess(bean);
                    }

                    @Override
                    public void onFailure(String message, ErrorType errorType) {
                        listener.onError(message);
                    }
                });
    }

    /**
     * 单张图片上传（uploadSinglePhotoNew.do）
     */
    public void uploadSinglePhotoNew(Map<String, String> params, String path, final UploadListenerSinglePhoto listener) {
        subscribe(ApiManager.getApiService().uploadSinglePhotoNew(textParts(params), filePart(path, IMAGE)),
                new BaseObserver<BaseBean<UploadPhotoBean>>() {
                    @Override
                    public void onSuccess(BaseBean<UploadPhotoBean> bean) {
                        listener.onSuccess(bean);
                    }

                    @Override
                    public void onFailure(String message, ErrorType errorType) {
                        listener.onError(message);
                    }
                });
    }

    /**
     * 上传签收协议（uploadReceiveSign.do）
     */
    public void uploadSignPDF(Map<String, String> params, String path, final UploadSingleFileListener listener) {
        subscribe(ApiManager.getApiService().uplodaReceiveSign(textParts(params), filePart(path, FILE)),
                new BaseObserver<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        listener.onSuccess(bean);
                    }

                    @Override
                    public void onFailure(String message, ErrorType errorType) {
                        listener.onError(message);
                    }
                });
    }

    private static <T extends BaseBean> void subscribe(Observable<T> observable, BaseObserver<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    private static Map<String, RequestBody> textParts(Map<String, String> params) {
        Map<String, RequestBody> parts = new HashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            parts.put(entry.getKey(), RequestBody.create(TEXT, entry.getValue() == null ? "" : entry.getValue()));
        }
        return parts;
    }

    private static MultipartBody.Part filePart(String path, MediaType type) {
        File file = new File(path);
        return MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(type, file));
    }
}
