/*
 * Collects the app's log and crash files into a timestamped zip every ten minutes and uploads the
 * archives one at a time. A Timer calls startLogFileCollectNew. That method copies the source
 * files into a temporary folder, zips them into a .temp file, renames it to .zip, deletes the
 * copied originals and then calls startUpload. startUpload queues unseen .zip names in
 * mNeedUploadList. sendNextLog, reSendLog and removeLog then drive a one-file-at-a-time chain
 * through the network callbacks, with mIsSendingFile marking that a chain is running. The
 * singleton's lists and flags are shared between the timer thread and the main-thread callbacks.
 */
package com.zenvotec.kaizhenhaophone.good.util;

import android.text.TextUtils;
import android.util.Log;

import com.zenvotec.kaizhenhaophone.bean.UploadLogBean;
import com.zenvotec.kaizhenhaophone.bean.UserInfo;
import com.zenvotec.kaizhenhaophone.constant.Config;
import com.zenvotec.kaizhenhaophone.http.ApiManager;
import com.zenvotec.kaizhenhaophone.util.AppSpUtil;
import com.zenvotec.kaizhenhaophone.util.FileManager;
import com.zenvotec.kaizhenhaophone.util.GsonUtils;
import com.zenvotec.kaizhenhaophone.util.YXLog;
import com.zenvotec.kaizhenhaophone.util.YXLogcat;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

//日志模块上传
public class LogUploadUtil {
    private static LogUploadUtil mLogUploadUtil;
    /**
     * Attempt number for the file being sent: set to 1 before the first try and raised by
     * reSendLog; once it passes 3 the file is given up.
     */
    private int mErrorCount;
    private boolean mIsSendingFile; //是否正在发送日志文件
    private Timer mLogTimer;
    /**
     * Kept in step with YXLogcat.mIsCopyingLog through setCopyingLog; true while a collection run
     * is copying and zipping.
     */
    private boolean mIsCopyingLog;

    /**
     * Name, not path, of the zip being uploaded, relative to Config.LOG_ZIP_DIR; null between
     * files.
     */
    private String mUploadFileName;
    private List<LogInfo> logInfoList = new ArrayList<>();
    private final static String TAG = LogUploadUtil.class.getSimpleName();
    private SimpleDateFormat df_log = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Full source paths of files copied in collection runs; deleteCopiedFile removes these
     * originals after a successful zip and rename.
     */
    private List<String> copyList = new ArrayList<>();

    /**
     * Upload queue of zip names; the head is the file in flight and is removed only when it
     * succeeds or runs out of retries.
     */
    private List<String> mNeedUploadList = new ArrayList<>();
    /**
     * Names that were given up after three attempts, or that succeeded; startUpload skips any name
     * in these lists or in the queue, so a name is never queued twice.
     */
    private List<String> mUploadFailList = new ArrayList<>();
    private List<String> mUploadSucList = new ArrayList<>();

    private LogUploadUtil () {

    }

    /**
     * Creation is guarded by the class lock so concurrent first calls get the same instance; the
     * read after the block is outside the lock.
     */
    public static LogUploadUtil getInstance() {
        synchronized (LogUploadUtil.class) {
            if (mLogUploadUtil == null) {
                mLogUploadUtil = new LogUploadUtil();
            }
        }
        return mLogUploadUtil;
    }

    /**
     * Returns early once the timer exists, so directory cleanup and initLogSetting run only on the
     * first call. The task first runs after 30000 ms and then every 600000 ms (ten minutes) on the
     * Timer's own background thread.
     */
    public void startLogTimer () {
        if (mLogTimer != null) {
            return;
        }
        managerLogDir();
        initLogSetting();
        if (mLogTimer == null) {
            mLogTimer = new Timer();
            mLogTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    startLogFileCollectNew();
                }
            }, 30000L, 600000L);
        }
    }

    /**
     * Clears leftovers in LOG_TEMP_DIR. Then, only if LOG_ZIP_DIR exceeds 100 MB, it walks the
     * entries in name order and deletes subfolders, files without a .temp, .zip or .bak suffix,
     * and the first quarter of the sorted names.
     */
    private void managerLogDir() {
        YXLog.i(TAG, "检查和管理日志文件夹", true);

        FileManager.deleteDir(Config.LOG_TEMP_DIR);

        File file = new File(Config.LOG_ZIP_DIR);
        if (!file.exists()) {
            return;
        }

        long size = FileManager.getDirSize(file.getAbsolutePath());
        if (size > 100 * 1024 * 1024) { // 文件夹超过100M，删除最早的四分之一文件
            YXLog.i(TAG, "文件夹大于100M，需要清理文件", true);
            String[] fileNameArray = file.list();
            if (fileNameArray != null && fileNameArray.length > 0) {
                Arrays.sort(fileNameArray); // 从小到大排序
                for (int i = 0; i < fileNameArray.length; i++) {
                    String path = Config.LOG_ZIP_DIR + fileNameArray[i];
                    File curFile = new File(path);
                    String absolutePath = curFile.getAbsolutePath();
                    if (curFile.isDirectory()) {
                        FileManager.deleteDir(curFile);
                        YXLog.i(TAG, "删除无效文件夹  path = " + absolutePath, true);
                    }
                    if (!absolutePath.endsWith(".temp") && !absolutePath.endsWith(".zip") && !absolutePath.endsWith(".bak")) {
                        FileManager.deleteFile(absolutePath);
                        YXLog.i(TAG, "删除无效文件  path = " + absolutePath, true);
                    }

                    // The quarter uses float division: with 10 entries, 10 / 4.0 = 2.5, so indices
                    // 0, 1 and 2 are deleted. Archives are named phone_yyyy-MM-dd-HH-mm-ss, so for
                    // one phone prefix the name order is also time order.
                    if (i < fileNameArray.length / 4.0) {
                        FileManager.deleteFile(absolutePath);
                        YXLog.i(TAG, "删除超过大小的文件  path = " + absolutePath, true);
                    }
                }
            }
        }

    }

    /**
     * Each call appends two entries, which startLogFileCollectNew scans as
     * ROOT_DIR/kaizhenhaophone/log/ and ROOT_DIR/kaizhenhaophone/crash/.
     */
    private void initLogSetting() {
        // 在这里添加需要打包的日志信息
        YXLog.i(TAG, "初始化日志上传配置信息", true);
        if (logInfoList == null) {
            logInfoList = new ArrayList<>();
        }
        logInfoList.add(new LogInfo("kaizhenhaophone", "log"));
        logInfoList.add(new LogInfo("kaizhenhaophone", "crash"));
    }

    /**
     * Names one source folder to collect from, ROOT_DIR/appTag/logTag/.
     */
    private class LogInfo {
        private String appTag;
        private String logTag;

        public LogInfo(String appTag, String logTag) {
            this.appTag = appTag;
            this.logTag = logTag;
        }

        public String getAppTag() {
            return appTag;
        }

        public void setAppTag(String appTag) {
            this.appTag = appTag;
        }

        public String getLogTag() {
            return logTag;
        }

        public void setLogTag(String logTag) {
            this.logTag = logTag;
        }

        @Override
        public String toString() {
            return "LogInfo{" +
                    "appTag='" + appTag + '\'' +
                    ", logTag='" + logTag + '\'' +
                    '}';
        }
    }

    /**
     * Copies every entry of ROOT_DIR/appTag/logTag/ into the run's temp folder and records each
     * successful source path in copyList. Only the log tags logcat, log, crash and setting are
     * accepted, and setting files are never copied. A missing or empty folder returns without
     * doing anything.
     */
    private void scanAndCopyFile(LogInfo logInfo, String date_str, String times_str) {
        if (logInfo == null || date_str == null || times_str == null) {
            return;
        }

        String logTag = logInfo.getLogTag();
        if (logTag == null
                || (!logTag.equals("logcat") && !logTag.equals("log") && !logTag.equals("crash") && !logTag.equals("setting"))) {
            return;
        }

        String path = Config.ROOT_DIR + "/" + logInfo.getAppTag() + "/"
                + logTag + "/";
        File file = new File(path);
        if (!file.exists() || !file.isDirectory()) {
            return;
        }

        String[] fileNameArray = file.list();
        if (fileNameArray == null || fileNameArray.length <= 0) {
            return;
        }

        for (String fileName : fileNameArray) {
            if ("setting".equals(logTag)) {
                // 配置文件不拷贝
                continue;
            }
            // A failed copy is only logged and is not added to copyList, so deleteCopiedFile
            // leaves its original in place.
            if (copyLog(logInfo.getAppTag(), logTag, times_str, fileName)) {
                copyList.add(path + fileName);
            } else {
                YXLog.w(TAG, "拷贝失败!!!", true);
            }
        }
    }

    /**
     * Maps ROOT_DIR/appTag/logTag/fileName to LOG_TEMP_DIR + times_str/appTag/logTag/fileName, so
     * each run's copies sit under a folder named by that run's timestamp; returns
     * FileManager.copyFile's result.
     */
    private boolean copyLog(String appTag, String logTag, String times_str, String fileName) {
        if (appTag == null || logTag == null || fileName == null) {
            return false;
        }
        String srcFileName = Config.ROOT_DIR + "/" + appTag + "/"
                + logTag + "/" + fileName;
        String desFileName = Config.LOG_TEMP_DIR
                + times_str + "/"
                + appTag + "/" + logTag + "/" + fileName;

        YXLog.i(TAG, "拷贝源文件=" + srcFileName + ",目标文件=" + desFileName, true);

        return FileManager.copyFile(srcFileName, desFileName);
    }

    /**
     * 使用新的文件收集压缩方式
     */
    public void startLogFileCollectNew() {

        YXLog.i(TAG, "开始Log数据采集", true);

        String date_str;
        int flag;

        Calendar cal = Calendar.getInstance(Locale.CHINA);
        date_str = df_log.format(new Date());
        // Packs the date as yyyyMMdd. Calendar months start at 0, hence the + 1: March 5 of year Y
        // gives Y*10000 + 3*100 + 5.
        flag = cal.get(Calendar.YEAR) * 10000 + (cal.get(Calendar.MONTH) + 1)
                * 100 + cal.get(Calendar.DAY_OF_MONTH);

        YXLog.i(TAG, "flag = " + flag + "  date_str = " + date_str, true);
        // Nothing is collected on the date both checks test for, or when the formatted date is not
        // ten characters long.
        if ((flag == 20150101) || (date_str == null || date_str.length() != 10 || date_str.equals("2015-01-01"))) {
            return;
        }

        // Empties the temp folder so the archive holds only this run's copies.
        FileManager.deleteDir(Config.LOG_TEMP_DIR);

        YXLog.i(TAG, "开始获取日志文件", true);
        // The copying flag is raised before the one-second pause and lowered again on every return
        // below.
        setCopyingLog(true);

        try {
            Thread.sleep(1000);
        } catch (Exception e) {

        }

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
        // times_str names both this run's temp subfolder and its archive.
        String times_str = format.format(new Date());
        if (logInfoList != null && logInfoList.size() > 0) { // 拷贝所有预定义的list文件
            for (LogInfo logInfo : logInfoList) {
                scanAndCopyFile(logInfo, date_str, times_str);
            }
        }

        YXLog.i(TAG, "将获取到的日志文件统一压缩", true);
        File file = new File(Config.LOG_TEMP_DIR);
        // With no temp folder there is nothing to zip, and the run ends.
        if (!file.exists()) {
            setCopyingLog(false);
            return;
        }
        File file2 = new File(Config.LOG_ZIP_DIR);
        if (!file2.exists() || !file2.isDirectory()) {
            FileManager.createDir(Config.LOG_ZIP_DIR);
            YXLog.i(TAG, "创建压缩文件目录成功", true);
        }

        // The archive name needs the stored user's phone. Without a parsable user record or a
        // phone the run ends, and the copies stay in the temp folder until the next run clears it.
        UserInfo personBean = GsonUtils.strToJavaBean(AppSpUtil.getUserInfo(), UserInfo.class);
        if (personBean == null || TextUtils.isEmpty(personBean.getPhone())) {
            setCopyingLog(false);
            return;
        }

        String targetPath = Config.LOG_ZIP_DIR + personBean.getPhone() + "_"
                + times_str;

        // Zipping writes to a .temp name, and only the rename gives the .zip suffix that
        // startUpload looks for, so an unfinished archive is not queued; managerLogDir also keeps
        // .temp files.
        String tempPath = targetPath + "_log.temp";
        String revPath = targetPath + "_log.zip";
        // If zipping or renaming fails, the originals are kept and this run starts no upload; a
        // later run's startUpload still picks up earlier .zip files.
        if (FileManager.zipFiles(file, tempPath)) { // 压缩文件
            YXLog.i(TAG, "压缩完成", true);
            FileManager.deleteDir(Config.LOG_TEMP_DIR);
            if (FileManager.renameFile(tempPath, revPath)) {
                YXLog.i(TAG, "重命名完成", true);
                deleteCopiedFile();
                startUpload();
            }
        }

        setCopyingLog(false);
    }

    private void deleteCopiedFile() {
        // Deletes the originals under ROOT_DIR; the temp copies were already removed with
        // LOG_TEMP_DIR.
        YXLog.i(TAG, "删除已复制的文件", true);
        for (int i = 0; copyList != null && i < copyList.size(); i++) {
            FileManager.deleteFile(copyList.get(i));
        }
    }

    /**
     * 上传日志到服务器
     */
    private void startUpload() {
        YXLog.i(TAG, "开始上传日志", true);

        File file = new File(Config.LOG_ZIP_DIR);
        if (!file.exists() || !file.isDirectory()) {
            return;
        }

        String[] list = file.list();
        // Queues every .zip name that is not already queued, sent or given up, and deletes empty
        // or vanished files instead. A new chain starts only if none is running, since a running
        // chain reaches new queue entries through removeLog.
        for (int i = 0; (list != null) && (i < list.length); i++) {

            String fileName = list[i];
            if (fileName == null || !fileName.endsWith(".zip")) {
                continue;
            }

            if (mUploadFailList.contains(fileName) || mUploadSucList.contains(fileName) || mNeedUploadList.contains(fileName)) {
                continue;
            }

            File f = new File(Config.LOG_ZIP_DIR + fileName);
            if (!f.exists() || FileManager.getFileSize(f) <= 0) {
                YXLog.w(TAG, "文件不存在或大小为0，上传失败", true);
                FileManager.deleteFile(f.getAbsolutePath());
                continue;
            }

            mNeedUploadList.add(fileName);
        }
        if (!mIsSendingFile) {
            sendNextLog();
        }

    }

    /**
     * 逐条上传文件
     */
    private void sendNextLog() {
        // The head stays in the queue while it is being sent and removeLog drops it; on an empty
        // queue nothing is sent.
        if (mNeedUploadList != null && mNeedUploadList.size() > 0) {
            YXLog.i(TAG, "发送下一个日志 size=" + mNeedUploadList.size(), true);
            mIsSendingFile = true;
            mErrorCount = 1;
            mUploadFileName = mNeedUploadList.get(0);
            startSend(mUploadFileName);
        }
    }

    private void startSend(String fileName){

        // Sends the file with a single uid form field read from AppSpUtil.
        Map<String, String> params = new HashMap<>();
        params.put("uid", AppSpUtil.getUid());

        uploadLog(params, Config.LOG_ZIP_DIR + fileName);
    }


    /**
     * 3次请求失败，继续发生下一条
     */
    private void reSendLog() {
        // mErrorCount starts at 1, so failures move it to 2 and 3, which retry, and then to 4,
        // which adds the file to mUploadFailList: three attempts in all.
        mErrorCount++;
        if (mErrorCount <= 3 && mUploadFileName != null) {
            YXLog.i(TAG, "日志发送失败，重新发送", true);
            startSend(mUploadFileName);
        } else {
            YXLog.i(TAG, "日志发送失败3次，则丢弃，发送下一条", true);
            mUploadFailList.add(mUploadFileName);
            removeLog();
        }
    }

    /**
     * 发送下一个日志
     */
    private void removeLog() {
        // Resets the per-file state, pops the head, clears mIsSendingFile once the queue is empty,
        // then tries the next file.
        mUploadFileName = null;
        mErrorCount = 0;
        if (mNeedUploadList != null) {
            if (mNeedUploadList.size() > 0) {
                mNeedUploadList.remove(0);
            }
            if (mNeedUploadList.size() == 0) {
                mIsSendingFile = false;
            }
        } else {
            mIsSendingFile = false;
        }
        sendNextLog();

    }

    /**
     * Builds a multipart request with the file as part "file" of type octet-stream and each param
     * as a text/plain part. It is sent on the io scheduler, and results arrive on the Android main
     * thread.
     */
    public void uploadLog(Map<String, String> infoParams, String filePath) {

        YXLog.i(TAG, " uploadLog " + filePath, true);

        File file = new File(filePath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        MultipartBody.Part fileBody = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        HashMap<String, RequestBody> infoBody = new HashMap<>();
        for(Map.Entry<String, String> entry : infoParams.entrySet()) {
            infoBody.put(entry.getKey(), toRequestBody(entry.getValue()));
        }

        ApiManager.getApiService()
                .uploadLog(infoBody, fileBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UploadLogBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.i(TAG, "onSubscribe");
                    }

                    @Override
                    public void onNext(UploadLogBean bean) {
                        // Only rc == 1 counts as success: the zip is deleted and its name kept in
                        // mUploadSucList. Any other reply, including a null bean, takes the same
                        // retry path as a network error.
                        if(bean != null && bean.getRc() == 1){
                            YXLog.i(TAG, "日志上传成功", true);
                            mUploadSucList.add(mUploadFileName);
                            FileManager.deleteFile(Config.LOG_ZIP_DIR + mUploadFileName);
                            removeLog();
                        } else {
                            YXLog.i(TAG, "日志上传失败", true);
                            if (bean != null) {
                                YXLog.i(TAG, "日志上传失败 rc="+bean.getRc()+" err="+bean.getErrMsg(), true);
                            }

                            reSendLog();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        YXLog.e(TAG, "日志上传失败 " + e.toString(), true);

                        reSendLog();
                    }

                    @Override
                    public void onComplete() {
                        Log.i(TAG, "onComplete");
                    }
                });
    }

    private RequestBody toRequestBody(String value) {
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), value);
        return body;
    }

    public boolean isCopyingLog() {
        return mIsCopyingLog;
    }

    /**
     * Also writes the static YXLogcat.mIsCopyingLog, so that class sees the same state.
     */
    public void setCopyingLog(boolean mIsCopyingLog) {
        this.mIsCopyingLog = mIsCopyingLog;
        YXLogcat.mIsCopyingLog = mIsCopyingLog;
    }

}
