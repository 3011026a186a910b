package com.zenvotec.kaizhenhaophone.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * File helpers for the app's logs (the map engine has its own FileManager).
 */
public class FileManager {

    public static boolean fileIsExist(String path) {
        return path != null && new File(path).exists();
    }

    /** Creates the file and any missing parent folders; true if it exists afterwards. */
    public static boolean createNewFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            return true;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean createDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Appends the text in the given charset; false on any failure. */
    public static boolean appendWriteFile(String path, String content, String charset) {
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(path, true), charset);
            writer.write(content);
            writer.close();
            writer = null;
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(writer);
        }
    }

    /** Deletes a plain file; false if it was missing or a folder. */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.isFile() && file.delete();
    }

    public static boolean deleteDir(String path) {
        return deleteDir(new File(path));
    }

    /** Deletes the folder with everything in it. */
    public static boolean deleteDir(File dir) {
        if (!dir.exists()) {
            return false;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child);
                } else {
                    child.delete();
                }
            }
        }
        return dir.delete();
    }

    public static boolean renameFile(String from, String to) {
        File src = new File(from);
        return src.exists() && src.renameTo(new File(to));
    }

    /** Copies one file, making the target's folders; false (and no target left) on failure. */
    public static boolean copyFile(String from, String to) {
        File src = new File(from);
        if (!src.isFile()) {
            return false;
        }
        File dest = new File(to);
        File parent = dest.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            copy(in, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            close(out);
            out = null;
            dest.delete();
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    public static long getFileSize(File file) {
        return file != null && file.isFile() ? file.length() : 0;
    }

    /** Total bytes of all files under the folder. */
    public static long getDirSize(String path) {
        File dir = new File(path);
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getDirSize(child.getAbsolutePath());
            }
        }
        return size;
    }

    /**
     * Zips everything under the folder (or the single file) into zipPath, entry names relative
     * to the folder. False, with the partial zip removed, on failure.
     */
    public static boolean zipFiles(File src, String zipPath) {
        if (src == null || !src.exists()) {
            return false;
        }
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(new FileOutputStream(zipPath));
            if (src.isDirectory()) {
                File[] children = src.listFiles();
                if (children != null) {
                    for (File child : children) {
                        zip(zos, child, child.getName());
                    }
                }
            } else {
                zip(zos, src, src.getName());
            }
            zos.close();
            zos = null;
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            close(zos);
            new File(zipPath).delete();
            return false;
        }
    }

    private static void zip(ZipOutputStream zos, File file, String name) throws IOException {
        if (file.isDirectory()) {
            zos.putNextEntry(new ZipEntry(name + "/"));
            zos.closeEntry();
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    zip(zos, child, name + "/" + child.getName());
                }
            }
            return;
        }
        zos.putNextEntry(new ZipEntry(name));
        InputStream in = new FileInputStream(file);
        try {
            copy(in, zos);
        } finally {
            in.close();
        }
        zos.closeEntry();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
