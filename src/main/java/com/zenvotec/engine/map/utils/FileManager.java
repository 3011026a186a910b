package com.zenvotec.engine.map.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 功能：地图数据文件操作
 */

public class FileManager {

    public static boolean fileIsExist(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean createNewFile(String path) {
        try {
            return new File(path).createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    /**
     * 删除文件夹及其内容
     */
    public static boolean deleteDir(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) deleteDir(child);
                else child.delete();
            }
        }
        return dir.delete();
    }

    public static boolean renameFile(String from, String to) {
        return new File(from).renameTo(new File(to));
    }

    /**
     * 拷贝文件，目标文件夹不存在时创建（城市地图首次升级）；源文件不存在或拷贝出错时返回false
     */
    public static boolean copyFile(String from, String to) {
        File src = new File(from);
        if (!src.isFile()) return false;
        File dst = new File(to);
        if (dst.getParentFile() != null) dst.getParentFile().mkdirs();
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static long getFileSize(File file) {
        return file.length();
    }
}
