/*
 * Checks a remote server for a newer version of one map data package, then downloads, verifies,
 * decrypts, unzips and installs it into the engine's map folder. MapDataUpdate is a lazily created
 * singleton that keeps a list of UpdateRecord entries, serialized to a file under the engine path,
 * to limit how often the same old-to-new upgrade is attempted. update drives the whole sequence in
 * one synchronized call and returns 1 when installed, 0 when nothing is done, and -1 on any
 * failure. The engine must be paused through updateStart before installed files are swapped, and
 * resumed through updateEnd afterwards.
 */
package com.zenvotec.engine.map.data;

import android.text.TextUtils;
import android.util.Log;

import com.zenvotec.engine.map.YXMapEngine;
import com.zenvotec.engine.map.info.UpdateRecord;
import com.zenvotec.engine.map.info.VersionInfo;
import com.zenvotec.engine.map.utils.CRCHelper;
import com.zenvotec.engine.map.utils.FileManager;
import com.zenvotec.engine.map.utils.HttpMethodUtils;
import com.zenvotec.engine.map.utils.Util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapDataUpdate{
	private static final String TAG = MapDataUpdate.class.getSimpleName();
	/**
	 * Prefix of the string passed as the decryption key; it is joined with the package key and the
	 * old version code.
	 */
	private static final String DEFAULT_CLIENT_NUM = "0000001";

    /**
     * 自己的服务器升级接口地址
     */
    private String DEFAULT_REQ_URL = "http://mapupdate.example:8080/update/getAccountMapVersion.do";

	/**
	 * Declared volatile so the double-checked locking in getInstance never hands another thread a
	 * partly constructed object.
	 */
	private static volatile MapDataUpdate instance = null;

	/**
	 * Attempt history keyed by package key, old version and new version. Only update changes it,
	 * under the instance lock, and each change is written back to mUpdateRecordPath.
	 */
	private List<UpdateRecord> mUpdateRecordList = null;
	private String mUpdateRecordPath = null;

	/**
	 * 获取实例
	 */
	public static MapDataUpdate getInstance() {
		// The first check skips locking once the instance exists, and the second check, inside the
		// lock, stops two threads that both saw null from each building an instance.
		if (instance == null) {
			synchronized (MapDataUpdate.class) {
				if (instance == null) {
					instance = new MapDataUpdate();
				}
			}
		}
		return instance;
	}
	
	/**
	 * The constructor is public, so constructing directly gives an object apart from the shared
	 * one, with its own list read from the same file.
	 */
	public MapDataUpdate(){
        loadUpdateRecord();
	}

	/**
	 * Reads the update record kept in the map folder; open reads it again once the folder is set.
	 */
	public void loadUpdateRecord(){
        // The file name is appended directly to getmPath() with no separator added, so the record
        // file sits wherever that string points.
        mUpdateRecordPath = YXMapEngine.getInstance().getmPath() + "UpdateRecordList.obj";
        Object obj = readObjFromFile(mUpdateRecordPath);
        // A missing or unreadable file makes readObjFromFile return null, and the history then
        // starts empty rather than failing.
        if (obj == null){
            mUpdateRecordList = new ArrayList<UpdateRecord>();
        }
        else{
            // Unchecked cast: the file is trusted to hold the List that saveObjToFile wrote
            // earlier.
            mUpdateRecordList = (List<UpdateRecord>) obj;
        }
        YXMapEngine.getInstance().onUpdateLog(TAG, "UpdateRecordList Size = " + mUpdateRecordList.size());
	}
	
	/**
	 * Runs the whole upgrade for the single package described by info, with _x and _y as longitude
	 * and latitude in degrees. The lock on this serializes concurrent calls and guards
	 * mUpdateRecordList. On success it sets the flag in info to 0 and moves its version code to
	 * the new version. Only JSONException is caught here, so other runtime exceptions, for example
	 * from Integer.parseInt on versionName, reach the caller.
	 */
	public int update(VersionInfo info, double _x, double _y) {
		synchronized (this) {
			try {
				JSONObject root = new JSONObject();
				root.put("account", YXMapEngine.getInstance().getAccount());
				// Degrees are scaled by one million and truncated toward zero, so 116.3975 becomes
				// 116397500.
				root.put("lon",  (int) (1000000*_x));
				root.put("lat", (int) (1000000*_y));
                root.put("mapStru", YXMapEngine.getInstance().getMapStruct());
                root.put("indexStru", YXMapEngine.getInstance().getIndexStruct());

				// The request lists exactly one package, giving its key as code and its current
				// version code as a string in versionName.
				JSONArray ja = new JSONArray();
				JSONObject j = new JSONObject();
				j.put("code", info.getKey());
				j.put("versionName", info.getVersion_code() + "");
				ja.put(j);
				
				root.put("datas", ja);
				
				YXMapEngine.getInstance().onUpdateLog(TAG, root.toString());
				String result = HttpMethodUtils.doPost(DEFAULT_REQ_URL,
						root.toString());
                String new_url = null;
                YXMapEngine.getInstance().onUpdateLog(TAG, result);
				// A null or blank reply counts as failure, and so does any rc other than 0.
				if (result != null && !result.trim().equals("")) {
					JSONObject rcr = new JSONObject(result);
					int rc = rcr.getInt("rc");
					if (rc == 0){		// 请求成功
                        int new_version_code = 0;
						JSONArray _datas = rcr.getJSONArray("datas");
						// Only the entry whose code equals info's key is used, and the loop breaks
						// once that entry has been accepted.
						for (int i = 0; _datas != null && i < _datas.length(); i++) {
	                        JSONObject data = _datas.getJSONObject(i);
	                        if (data == null){
	                        	continue;
	                        }else{
	                        	String code = data.getString("code");
		                        if (info.getKey().equals(code)){
                                    // versionName must parse as an integer. A value of 0 ends up
                                    // treated like a missing entry by the check after the loop.
                                    new_version_code = Integer.parseInt(data.getString("versionName"));
                                    new_url = data.getString("url");
                                    // Looks up an earlier attempt for this exact key, old version
                                    // and new version triple; another target version gets a record
                                    // of its own.
                                    UpdateRecord mur = getUpdateRecordCount(code, info.getVersion_code(), new_version_code);
									// A negative local version is never throttled: the count and
									// time are updated and the download always goes ahead.
									if (info.getVersion_code() < 0){
                                        if (mur == null){
                                            UpdateRecord newurd = new UpdateRecord(code, info.getVersion_code(), new_version_code, 1, System.currentTimeMillis());
                                            mUpdateRecordList.add(newurd);
                                        } else{
                                            mur.setCount(mur.getCount() + 1);
                                            mur.setTime(System.currentTimeMillis());
                                        }
                                        saveObjToFile(mUpdateRecordPath, mUpdateRecordList);
										break;
									}else if (info.getVersion_code() < new_version_code) {
										// 更新记录唯一标识：类型，旧版本，新版本
										if (mur == null){
											UpdateRecord newurd = new UpdateRecord(code, info.getVersion_code(), new_version_code, 1, System.currentTimeMillis());
											mUpdateRecordList.add(newurd);
										}
                                        else{
                                            // An existing record allows a retry only while fewer
                                            // than 5 attempts are logged and more than 86400000 ms
                                            // (24 hours) have passed since the last one. For
                                            // example, count 3 with the last try 30 hours ago goes
                                            // ahead as count 4, but the same count only 10 hours
                                            // ago returns 0, and count 5 always returns 0.
                                            int unp = mur.getCount();
                                            if (unp < 5 && System.currentTimeMillis() - mur.getTime()> 86400000){
                                                mur.setCount(mur.getCount() + 1);
                                                mur.setTime(System.currentTimeMillis());
                                            }
                                            else{
                                                return 0;
                                            }
                                        }
										// The record is saved before downloading starts, so an
										// attempt that fails later still counts toward the limit.
										saveObjToFile(mUpdateRecordPath, mUpdateRecordList);
										break;
									}
                                    else{
                                        // A server version equal to or below the local one means
                                        // no upgrade, and 0 is returned without touching the
                                        // history.
                                        return 0;
                                    }
		                        }
	                        }
		                }
	                    // Reached both when no entry matched the key and when the matching entry
	                    // gave version 0 or no url.
	                    if (new_version_code == 0 || new_url == null){
	                    	YXMapEngine.getInstance().onUpdateLog(TAG, "升级请求新版本信息错误");
                            return -1;
	                    }else{
                            // Splits the download URL at "/map/" into a base address and a file
                            // name. For example, "host/map/a.des" gives {"host", "a.des"}.
                            String[] paramsInfoArrays = getFileName(new_url, 2);
	                    	if (paramsInfoArrays == null || paramsInfoArrays.length < 2 || TextUtils.isEmpty(paramsInfoArrays[0]) || TextUtils.isEmpty(paramsInfoArrays[1])) {
                                YXMapEngine.getInstance().onUpdateLog(TAG, "获取URL中的文件名或地址错误  new_url = " + new_url + "  type = " + 2);
                                return -1;
                            }
                            YXMapEngine.getInstance().onUpdateLog(TAG, "获取文件名  fileName = " + paramsInfoArrays[1]);
                            JSONObject jb = new JSONObject();
                            jb.put("filename", paramsInfoArrays[1]);
                            jb.put("iccid", YXMapEngine.getInstance().getAccount());
                            jb.put("type", 2);
                            // A second POST to the base address fetches the expected checksum for
                            // the file name. Its reply must also carry rc 0.
                            String result1 = HttpMethodUtils.doPost(paramsInfoArrays[0] + "/file/getFileinfo.do", jb.toString());
                            if(TextUtils.isEmpty(result1)){
                                YXMapEngine.getInstance().onUpdateLog(TAG, "请求下载文件信息失败");
                                return -1;
                            } else{
                                JSONObject jbIndex = new JSONObject(result1);
                                int rc1 = jbIndex.getInt("rc");
                                if (rc1 != 0){
                                    YXMapEngine.getInstance().onUpdateLog(TAG, "请求下载文件信息结果码错误 rc = " + rc1);
                                    return -1;
                                }else{
                                	// This server checksum is compared, after the download, with
                                	// the value CRCHelper computes over the whole local file.
                                	long crc = jbIndex.getLong("crc");	 // 获取校验码
                                    long serverLength = 0;
                                    try{
                                        serverLength = HttpMethodUtils.getFileLength(new_url);
                                        YXMapEngine.getInstance().onUpdateLog(TAG, "服务器中文件长度  serverLength = " + serverLength);
                                    }catch (IOException e){
                                        e.printStackTrace();
                                        YXMapEngine.getInstance().onUpdateLog(TAG, "向中心请求文件大小异常  new_url = " + new_url + "  type = " + 2);
                                        return -1;
                                    }
                                    // A length of zero or below from getFileLength is treated as
                                    // an error before any file is created.
                                    if (serverLength <= 0){
                                        YXMapEngine.getInstance().onUpdateLog(TAG, "向中心请求文件大小失败  new_url = " + new_url + "  type = " + 2 + "  serverLength = " + serverLength);
                                        return -1;
                                    }
                                    // Files over 50*1024*1024 bytes (52428800) are refused
                                    // outright.
                                    if (serverLength > 50*1024*1024){
                                        YXMapEngine.getInstance().onUpdateLog(TAG, "文件大小超过50M，下载文件可能存在问题，不进行下载  new_url = " + new_url + "  type = " + 2 + "  serverLength = " + serverLength);
                                        return -1;
                                    }
                                    long start = 0, end = 0;
                                    boolean download_flag = false; // 本地是否已有可续传的文件

                                    // The download is saved as sourcePath/key_oldVersion.des.
                                    // Because the name depends only on key and old version, a
                                    // partial file from an earlier call is picked up again here.
                                    String file = info.getSource_path() + "/" +  info.getKey() + "_" + info.getVersion_code() + ".des";
                                    File downloadFile = new File(file);
                                    if(downloadFile.exists() && downloadFile.isFile()){
                                        YXMapEngine.getInstance().onUpdateLog(TAG, "文件存在，读取文件长度");
                                        long size = FileManager.getFileSize(downloadFile);
                                        YXMapEngine.getInstance().onUpdateLog(TAG, "文件长度  size = " + size);
                                        // Any non-empty file already there is resumed from its
                                        // current size. For example, 120000 existing bytes make
                                        // the first request start at byte 120000.
                                        if(size > 0){
                                            start = size;
                                            YXMapEngine.getInstance().onUpdateLog(TAG, "读取文件长度成功");
                                            download_flag = true;
                                        }
                                    }

                                    // Without a usable partial file, the path is removed and
                                    // recreated so the download begins at byte 0 on an empty file.
                                    if (!download_flag){
                                        YXMapEngine.getInstance().onUpdateLog(TAG, "文件不存在、或是文件夹、或读取文件失败，先删除文件后再创建文件");
                                        downloadFile.delete();
                                        if (!downloadFile.getParentFile().exists()) {
                                            downloadFile.getParentFile().mkdirs();
                                            YXMapEngine.getInstance().onUpdateLog(TAG, "创建父文件夹成功");
                                        }
                                        FileManager.createNewFile(file);
                                        YXMapEngine.getInstance().onUpdateLog(TAG, "创建文件成功");
                                    }

                                    try{
                                        /* 开始下载文件 */
                                        while (start < serverLength){
                                            // Each request asks for a range of about 50 KB. HTTP
                                            // range ends are inclusive, so 0-51200 covers 51201
                                            // bytes. start then moves on by the bytes actually
                                            // read, not by the requested size, so short or longer
                                            // replies still leave start at the true file end.
                                            end = start + 50 * 1024;
                                            // 设置Http下载范围的包头
                                            URL url = new URL(new_url);
                                            HttpURLConnection HttpConn = (HttpURLConnection) url.openConnection();
                                            HttpConn.setConnectTimeout(30000);
                                            // Resuming depends on the server honouring Range. A
                                            // server that ignores it and sends the whole body
                                            // would have that body written from offset start.
                                            HttpConn.setRequestProperty("Range", "bytes=" + start + "-" + end);
                                            Log.v(TAG, "下载范围  start = " + start + "  end = " + end);
                                            InputStream ins = null;
                                            RandomAccessFile raf = null;
                                            BufferedInputStream bis = null;
                                            try {
                                                ins = HttpConn.getInputStream();
                                                // Mode "rwd" writes file content straight through to
                                                // the device on each write. The seek makes each
                                                // chunk land at its own offset.
                                                raf = new RandomAccessFile(downloadFile, "rwd");
                                                raf.seek(start);
                                                bis = new BufferedInputStream(ins);
                                                byte[] buff = new byte[50 * 1024];
                                                int len;
                                                while ((len = bis.read(buff)) != -1){
                                                    // 文件写入
                                                    raf.write(buff, 0, len);
                                                    start += len;
                                                }
                                            } finally {
                                                // Every stream and the connection are closed for
                                                // each chunk, even when reading fails partway
                                                // through.
                                                if (raf != null) raf.close();
                                                if (bis != null) bis.close();
                                                if (ins != null) ins.close();
                                                HttpConn.disconnect();
                                            }
                                        }
                                        YXMapEngine.getInstance().onUpdateLog(TAG, "下载完成，等待校验  start = " + start + "  serverLength = " + serverLength);
                                    } catch (Exception e){
                                        e.printStackTrace();
                                        YXMapEngine.getInstance().onUpdateLog(TAG, "文件下载异常" + "  " + e.toString());
                                        return -1;
                                    }

                                    YXMapEngine.getInstance().onUpdateLog(TAG, "获取本地文件校验码");
                                    // The checksum covers the whole local file, so a bad resumed
                                    // prefix also shows up as a mismatch here.
                                    long check = 0;
                                    CRCHelper ch = new CRCHelper();
                                    try {
                                        check = ch.getBufferCrc2(downloadFile);
                                        YXMapEngine.getInstance().onUpdateLog(TAG, "本地文件校验码  localCrc = " + check);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        YXMapEngine.getInstance().onUpdateLog(TAG, "获取本地文件校验码异常" + "  " + e.toString());
                                        return -1;
                                    }
                                    if (crc == check){
                                    	YXMapEngine.getInstance().onUpdateLog(TAG, "文件校验成功，下载结束");
                                        YXMapEngine.getInstance().onUpdateLog(TAG, "下载文件完成");
                                        YXMapEngine.getInstance().onUpdateLog(TAG, "客户编码成功  tNum = " +  DEFAULT_CLIENT_NUM);
                                        // The decryption key string is the client prefix, then the
                                        // package key, then the old version code. The new version
                                        // is not part of it.
                                        String sn = DEFAULT_CLIENT_NUM + info.getKey() + info.getVersion_code();
                                        byte[] bytes = Util.ToBytes(file);
                                        if(bytes == null){
                                            YXMapEngine.getInstance().onUpdateLog(TAG, "读取des文件错误");
                                            return -1;
                                        }
                                        YXMapEngine.getInstance().onUpdateLog(TAG, "获取文件字节数组成功  cipherLength = " + bytes.length);
                                        // A null result from reading or decrypting ends the call
                                        // with -1 and leaves the .des file on disk.
                                        byte[] dec = Util.decryptByKey(bytes, sn);
                                        if(dec == null){
                                            YXMapEngine.getInstance().onUpdateLog(TAG, "文件解密失败");
                                            return -1;
                                        }
                                        YXMapEngine.getInstance().onUpdateLog(TAG, "文件解密成功  plainLength = " + dec.length);
                                        // The plaintext is written as key_oldVersion.zip in the
                                        // source folder and unzipped into that same folder, which
                                        // provides the copy sources used below.
                                        String zipfile = info.getKey() + "_" + info.getVersion_code() + ".zip";
                                        Util.ToFile(dec, info.getSource_path(), zipfile);
                                        YXMapEngine.getInstance().onUpdateLog(TAG, "写入压缩文件完成");
                                        if (Util.unZipFile(info.getSource_path(), info.getSource_path() + "/" + zipfile)){
                                            YXMapEngine.getInstance().onUpdateLog(TAG, "解压完成");
                                            // Files are only swapped after updateStart returns
                                            // true. Every branch past this point that returns
                                            // calls updateEnd first, except this else, which
                                            // returns -1 because the engine was never paused.
                                            if(YXMapEngine.getInstance().updateStart()){
                                                // The key "000000" takes the cityIndex.dat branch
                                                // under getmPath()+"000000". Any other key replaces
                                                // Adas.dat and topomap.dat in the folder named after
                                                // that key.
                                                if("000000".equals(info.getKey())){
                                                    YXMapEngine.getInstance().onUpdateLog(TAG, "进行地图索引文件的升级");
                                                    String path = YXMapEngine.getInstance().getmPath() + "000000";
                                                    if(!FileManager.fileIsExist(path)){
                                                        File f = new File(path);
                                                        f.mkdirs();
                                                    }
                                                    String toPath = path + "/cityIndex.dat";
                                                    String toPathbak = path + "/cityIndex.bak";
                                                    YXMapEngine.getInstance().onUpdateLog(TAG, "需要升级的文件路径  path = " + toPath + "  bakPath = " + toPathbak);
                                                    // Any old backup is dropped first, so the backup
                                                    // taken next always holds the cityIndex.dat that was
                                                    // live just before this swap.
                                                    FileManager.deleteFile(toPathbak);

                                                    if(FileManager.fileIsExist(toPath) && !FileManager.fileIsExist(toPathbak)){
                                                        FileManager.renameFile(toPath,toPathbak);
                                                    }

                                                    String fromPath = info.getSource_path() + "/" +  info.getKey() + "\\cityIndex.dat";
                                                    YXMapEngine.getInstance().onUpdateLog(TAG, "升级文件的路径  pathname = " + fromPath);
                                                    // On a failed copy the half-written target is
                                                    // deleted and the backup is renamed back into place.
                                                    boolean finish = FileManager.copyFile(fromPath, toPath);
                                                    YXMapEngine.getInstance().onUpdateLog(TAG, "文科拷贝结果  finish = " + finish);
                                                    if (!finish){
                                                        FileManager.deleteFile(toPath);
                                                        FileManager.renameFile(toPathbak, toPath);
                                                        YXMapEngine.getInstance().onUpdateLog(TAG, "升级失败，还原备份文件");
                                                        YXMapEngine.getInstance().updateEnd(); // Mend: without it the engine stayed paused after a rolled-back swap.
                                                        return -1;
                                                    } 
                                                    else{
                                                        //	清除flag值 
                                                        info.setFlag(0);
                                                        YXMapEngine.getInstance().onUpdateLog(TAG, "升级成功，通知OTA程序");
                                                        FileManager.deleteFile(toPathbak);
                                                    }
                                                }
                                                else{
                                                    YXMapEngine.getInstance().onUpdateLog(TAG, "进行城市地图文件的升级");
                                                    String path = YXMapEngine.getInstance().getmPath() + info.getKey();
                                                    YXMapEngine.getInstance().onUpdateLog(TAG, "需要升级的文件路径  path = " + path);
                                                    String fromPath = info.getSource_path() + "/" +  info.getKey();
                                                    YXMapEngine.getInstance().onUpdateLog(TAG, "升级文件的路径  pathname = " + fromPath);
                                                    // A .dat file is backed up only when no .bak is
                                                    // present yet. A .bak left from an earlier attempt
                                                    // is kept, so rollback restores that older copy.
                                                    if(FileManager.fileIsExist(path + "/Adas.dat") && !FileManager.fileIsExist(path + "/Adas.bak")){
                                                        FileManager.renameFile(path + "/Adas.dat", path + "/Adas.bak");
                                                    }
                                                    if(FileManager.fileIsExist(path + "/topomap.dat") && !FileManager.fileIsExist(path + "/topomap.bak")){
                                                        FileManager.renameFile(path + "/topomap.dat", path + "/topomap.bak");
                                                    }
                                                    // Both copies are attempted even if the first fails,
                                                    // and a failure of either rolls back both files
                                                    // together.
                                                    boolean adasup = FileManager.copyFile(fromPath + "\\Adas.dat", path + "/Adas.dat");
                                                    boolean topoup = FileManager.copyFile(fromPath + "\\topomap.dat", path + "/topomap.dat");
                                                    YXMapEngine.getInstance().onUpdateLog(TAG, "文科拷贝结果  adasup = " + adasup + "  topoup = " + topoup);
                                                    if (!adasup || !topoup){
                                                        FileManager.deleteFile(path + "/Adas.dat");
                                                        FileManager.deleteFile(path + "/topomap.dat");
                                                        FileManager.renameFile(path + "/Adas.bak", path + "/Adas.dat");
                                                        FileManager.renameFile(path + "/topomap.bak", path + "/topomap.dat");
                                                        YXMapEngine.getInstance().onUpdateLog(TAG, "升级失败，还原备份文件");
                                                        YXMapEngine.getInstance().updateEnd(); // Mend: without it the engine stayed paused after a rolled-back swap.
                                                        return -1;
                                                    } 
                                                    else{
                                                        //	清除flag值 
                                                        info.setFlag(0);
                                                        YXMapEngine.getInstance().onUpdateLog(TAG, "Adas数据和Topo数据升级成功，通知OTA程序");
                                                        FileManager.deleteFile(path + "/Adas.bak");
                                                        FileManager.deleteFile(path + "/topomap.bak");
                                                    }
                                                }
                                                // Both branches meet here, so the engine is resumed
                                                // and info moves to the new version only after a
                                                // complete swap.
                                                YXMapEngine.getInstance().updateEnd();
                                                info.setVersion_code(new_version_code);
                                                return 1;
                                            }else{
                                            	YXMapEngine.getInstance().onUpdateLog(TAG, "关闭引擎失败");
                                                return -1;
                                            }                                             
                                        }
                                        else{
                                        	YXMapEngine.getInstance().onUpdateLog(TAG, "解压失败");
                                            return -1;
                                        }
                                    }
                                    else{
                                        /* 文件校验失败，下载出现问题，删除文件 */
                                        downloadFile.delete();
                                        // Deleting the .des file, as done above, stops the next
                                        // call from resuming a file whose checksum was wrong, so
                                        // it downloads again from byte 0.
                                        YXMapEngine.getInstance().onUpdateLog(TAG, "文件校验失败，下载出现问题，删除文件"); 
                                        return -1;
                                    }
                                }

                            }
	                    }
	                }
					else {
                        YXMapEngine.getInstance().onUpdateLog(TAG, "升级请求结果码错误 rc = " + rc);
                        return -1;
					}
				} else{
                    YXMapEngine.getInstance().onUpdateLog(TAG, "升级请求结果为空");
                    return -1;
				}
			} catch (JSONException e) {
                e.printStackTrace();
				YXMapEngine.getInstance().onUpdateLog(TAG, e.toString());
                return -1;
			}
		}
	}
	
	/**
	 * Returns {base, fileName} only when the URL splits into exactly two parts at the separator
	 * for type 1, 2 or 3, and returns null otherwise. For example, a URL that holds "/map/" twice
	 * splits into 3 parts, and one that ends in "/map/" leaves a single part after String.split
	 * drops the trailing empty string, so both return null.
	 */
	private static String[]  getFileName(String new_url, int type){
		String separator = null;
    	switch (type) {
		case 1:
			separator = "/update/";
			break;
		case 2:
			separator = "/map/";
			break;
		case 3:
			separator = "/updateCfg/";
			break;
		default:
			Log.w(TAG, "获取文件名称类型错误");
			break;
		}
    	String[] paramsInfoArrays = null;
    	// split takes the separator as a regular expression. These separators hold only slashes
    	// and letters, so they match literally.
    	if (!TextUtils.isEmpty(new_url) && separator != null && new_url.contains(separator)){
    		paramsInfoArrays = new_url.split(separator);
    	}
    	if (paramsInfoArrays == null || paramsInfoArrays.length != 2) {
    		return null;
        }
    	return paramsInfoArrays;
    }

    public String  getDEFAULT_REQ_URL(){
        return DEFAULT_REQ_URL;
    }

    public void setDEFAULT_REQ_URL(String _url){
        DEFAULT_REQ_URL = _url;
    }
    
    /**
     * 序列化obj对象到本地文件
     * 
     * @param outputFilePath
     * @param obj
     */
    public boolean saveObjToFile(String outputFilePath, Object obj) {
        // Deletes and recreates the target before writing, so the file holds only the newest list.
        // An error between the delete and the write leaves no file, and the next load then starts
        // empty.
        try {
            File _object = null;
            _object = new File(outputFilePath);
            if (_object.exists()) {
                _object.delete();
            }
            if ((_object.getParentFile() != null)
                    && !_object.getParentFile().exists()) {
                _object.getParentFile().mkdirs();
            }
            if (!_object.exists()) {
                _object.createNewFile();
            }
            // The object stream wraps fos, and the finally closes fos even when writeObject
            // throws. The method returns false instead of throwing.
            FileOutputStream fos = new FileOutputStream(_object);
            try {
                ObjectOutputStream out = new ObjectOutputStream(fos);
                out.writeObject(obj);
                out.reset();
                out.close();
            } finally {
                fos.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * 从本地文件反序列化为obj对象
     *
     * @param inputFilePath
     */
    public Object readObjFromFile(String inputFilePath) {
        // Returns null both when the file is missing and when it cannot be opened or deserialized.
        // Callers cannot tell these cases apart.
        Object ret = null;
        File _object = new File(inputFilePath);

        if (_object.exists()) {
            try {
                FileInputStream fis = new FileInputStream(_object);
                try {
                    ObjectInputStream oi = new ObjectInputStream(fis);
                    ret = oi.readObject();
                } finally {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                ret = null;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                ret = null;
            } catch (Exception e) {
                e.printStackTrace();
                ret = null;
            }
        }
        return ret;
    }

    /**
     * 判断更新是否存在限时更新的记录，如果有返回更新对象
     *
     * @param key
     * @param oldVersion
     * @param newVersion
     * @return 更新记录对象；null无记录
     */
    private UpdateRecord getUpdateRecordCount(String key, int oldVersion, int newVersion) {
        // Finds the first record matching all three of key, oldVersion and newVersion, or returns
        // null. The list is searched in insertion order.
        if (key == null){
            return null;
        }
        for(int i = 0; mUpdateRecordList != null && i < mUpdateRecordList.size(); i++){
            if (key.equals(
                    mUpdateRecordList.get(i).getKey()) &&
                    mUpdateRecordList.get(i).getOldVersion() == oldVersion &&
                    mUpdateRecordList.get(i).getNewVersion() == newVersion) {
                return mUpdateRecordList.get(i);
            }
        }
        return null;
    }
}
