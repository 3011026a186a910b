/*
 * Static helpers that read a whole file into a byte array and write one back, pack a file or
 * directory tree into a zip archive, unpack an archive onto disk, and encrypt or decrypt byte
 * arrays with DES. zipFiles opens the archive stream and hands it to recursionZip, which walks the
 * tree adding one entry per regular file. unZipFile first ensures the target directory exists via
 * createSeparator, then checks each entry with isInsideDir and builds its parent folders with
 * createSubFolders before writing it. The file, zip and cipher helpers catch their own exceptions
 * and report failure by returning null or false (ToFile only prints), while recursionZip lets
 * exceptions propagate to zipFiles.
 */
package com.zenvotec.engine.map.utils;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class Util {
	
	private static final String TAG = "ZipHelper";
	/**
	 * Chunk size in bytes for the stream copy loops used when zipping and unzipping.
	 */
	private static final int BUFF_SIZE = 2048;

	// 文件转成byte[]
	public static byte[] ToBytes(String filePath) {
		FileInputStream i = null;
		try {
			File f = new File(filePath);
			i = new FileInputStream(f);
			f.length();

			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			byte[] buf = new byte[1000];
			// Reads in 1000-byte chunks until read returns -1, so a file of any length is
			// gathered; the finally block also closes the stream when an error ends the loop
			// early.
			while (true) {
				int ch = i.read(buf);
				if (ch == -1)
					break;
				bo.write(buf, 0, ch);
			}
			i.close();
			bo.close();
			return bo.toByteArray();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (i != null) {
				try {
					i.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Reached only when opening or reading failed, so callers must handle a null result.
		return null;
	}

	// byte[]写入文件
	public static void ToFile(byte[] data, String path, String picName) {
		BufferedOutputStream bos = null;
		FileOutputStream fos = null;
		try {
			File dir = new File(path);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(path + "/" + picName);
			// An existing file with this name is deleted and recreated, so the write replaces
			// earlier content rather than appending.
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			fos = new FileOutputStream(file);
			bos = new BufferedOutputStream(fos);
			bos.write(data);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing the buffered stream first flushes its pending bytes into fos; fos is then
			// closed as well.
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	/**
	 * 文件压缩
	 * 
	 * @param folder
	 *            要压缩的文件夹或文件
	 * @param zipPath
	 *            压缩后的文件路径
	 * @return 是否压缩成功
	 */
	public static boolean zipFiles(File folder, String zipPath) {

		boolean isSuccessFul = false;
		ZipOutputStream outputStream = null;

		try {
			outputStream = new ZipOutputStream(new BufferedOutputStream(
					new FileOutputStream(zipPath)));
			// 如果是文件夹，就获取文件夹的名字，方便文件夹下面文件的引入
			if (folder.isDirectory()) {
				// Entries are prefixed with the folder's own name, e.g. folder maps holding a.dat
				// gives entry "maps/a.dat", while a single file a.dat gives entry "a.dat".
				recursionZip(outputStream, folder,
						folder.getName() + File.separator);
			} else {
				// 如果是文件就不需要去获取文件夹的名字
				recursionZip(outputStream, folder, "");
			}
			isSuccessFul = true;
			outputStream.flush();
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "zip file failed err: " + e.getMessage());
		} finally {
			if (null != outputStream) {
				try {
					// closeEntry finishes the last entry written by recursionZip before close
					// writes the archive's directory.
					outputStream.closeEntry();
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		}

		return isSuccessFul;
	}

	// 递归压缩文件夹或者文件
	public static void recursionZip(ZipOutputStream zipOutputStream,
			File fileToZip, String basDir) throws Exception {
		// A regular file becomes one entry named basDir plus its file name, and its bytes are
		// copied in BUFF_SIZE chunks.
		if (!fileToZip.isDirectory()) {
			Log.i(TAG, "the file name is -->>" + fileToZip.getName()
					+ " the base dir -->>" + basDir);
			byte[] buffer = new byte[BUFF_SIZE];
			InputStream inputStream = new BufferedInputStream(
					new FileInputStream(fileToZip));
			try {
				zipOutputStream.putNextEntry( new ZipEntry(basDir + fileToZip.getName()));
				int len = 0;
				while ((len = inputStream.read(buffer)) != -1) {
					zipOutputStream.write(buffer, 0, len);
				}
			} finally {
				inputStream.close();
			}
		} else {
			Log.i(TAG, "the file is dir name -->>" + fileToZip.getName()
					+ " the baseDir-->>>" + basDir);
			File[] fileList = fileToZip.listFiles();
			// listFiles returns null when the directory cannot be read, and such a directory is
			// skipped without error.
			if (fileList == null) {
				return;
			}
			for (File ff : fileList) {
				if (ff != null) {
					// Subdirectories extend the prefix with their own name, e.g. "maps/" plus
					// "tiles" gives "maps/tiles/", while files keep the current prefix; empty
					// directories therefore add no entry.
					if (ff.isDirectory()) {
						String subDir = basDir + ff.getName() + File.separator;
						Log.i(TAG, "basDir111-->>" + subDir);
						recursionZip(zipOutputStream, ff, subDir);
					} else {
						Log.i(TAG, "basDir222-->>" + basDir);
						recursionZip(zipOutputStream, ff, basDir);
					}
				}

			}
		}
	}

	/**
	 * 文件解压
	 * 
	 * @param descDir
	 *            指定解压目录
	 * @param zipPath
	 *            要解压目标文件
	 * @return 是否解压成功
	 */
	public static boolean unZipFile(String descDir, String zipPath) {
		boolean isSuccessFul = false;
		// createSeparator makes descDir if missing and guarantees a trailing '/', so outPathString
		// + fileName forms a full path.
		String outPathString = createSeparator(descDir);
		ZipInputStream zipInputStream = null;
		BufferedOutputStream bos = null;
		try {
			zipInputStream = new ZipInputStream(new BufferedInputStream(
					new FileInputStream(zipPath)));
			ZipEntry ze = null;
			byte[] buffer = new byte[BUFF_SIZE];

			while ((ze = zipInputStream.getNextEntry()) != null) {
				String fileName = ze.getName();
				// An entry whose resolved path leaves descDir, e.g. one containing "..", stops the
				// whole extraction with an IOException and a false result; files already written
				// stay on disk.
				if (!isInsideDir(outPathString, fileName)) {
					throw new IOException("invalid zip entry: " + fileName);
				}
				// 这里将获取的文件对应的文件夹路径分解出来，创建类似的文件夹结构，然后再将读出来的文件，存放到sd卡中
				createSubFolders(fileName, outPathString);
				// Parent folders were created just above, so the FileOutputStream below finds its
				// directory.
				if (ze.isDirectory()) {

					File decompressDirFile = new File(
							outPathString + fileName);
					decompressDirFile.mkdirs();
				} else {

					bos = new BufferedOutputStream(new FileOutputStream(
							outPathString + fileName));
					int readLen = 0;

					// read returns -1 at the end of the current entry, not of the archive, so each
					// file gets only its own bytes.
					while ((readLen = zipInputStream.read(buffer)) != -1) {
						bos.write(buffer, 0, readLen);
					}
					bos.flush();
					bos.close();
				}
			}
			isSuccessFul = true;
		} catch (IOException ioException) {
			ioException.printStackTrace();
			Log.w(TAG, "解压异常  " + ioException.toString());
		} finally {
			try {
				if (null != zipInputStream) {
					zipInputStream.closeEntry();
					zipInputStream.close();
				}
				if (null != bos) {
					bos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return isSuccessFul;
	}

	private static boolean isInsideDir(String baseDir, String fileName)
			throws IOException {
		String base = new File(baseDir).getCanonicalPath();
		String target = new File(baseDir + fileName).getCanonicalPath();
		// Comparing against base plus a separator keeps a sibling such as "/data/out2" from
		// matching base "/data/out".
		return target.equals(base)
				|| target.startsWith(base.endsWith(File.separator) ? base
						: base + File.separator);
	}

	/**
	 * 将文件夹对应的结构创建起来
	 */
	public static void createSubFolders(String fileName, String outPathString) {
		// Entry names use '/'; "a/b/c.dat" splits into three parts, creating "a/" then "a/b/"
		// under the output path, and the last part is the file name left for the caller.
		String[] str = fileName.split("/");
		if (str.length <= 1) {
			return;
		}
		for (int i = 0; i < str.length - 1; i++) {
			outPathString = outPathString + str[i] + "/";
			File file = new File(outPathString);
			if (!file.exists()) {
				file.mkdirs();
			}
		}
	}

	/**
	 * 确保目录存在，并返回以/结尾的路径
	 */
	public static String createSeparator(String path) {
		File descDirFile = new File(path);
		if (!descDirFile.exists()) {
			descDirFile.mkdirs(); // 创建一个指定目录。
		}
		// Appends "/" only when missing, e.g. "/sdcard/out" becomes "/sdcard/out/".
		return path.endsWith("/") ? path : (path + "/");
	}
	
	
	 
    /**
     * 使用密钥加密数据
     */
    public static byte[] encryptByKey(byte[] source,String dynamicKey) {
    	 
    	 try{
    	     // DES算法要求有一个可信任的随机数源   
    	     SecureRandom sr = new SecureRandom();   
    	     // DESKeySpec uses the first 8 bytes of the key string in the platform charset and
    	     // throws when there are fewer, which is caught and yields null.
    	     DESKeySpec desKey = new DESKeySpec(dynamicKey.getBytes());   
    	     //创建一个密匙工厂，然后用它把DESKeySpec转换成一个SecretKey对象   
    	     SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");   
    	     SecretKey securekey = keyFactory.generateSecret(desKey);   
    	     //Cipher对象实际完成加密操作   
    	     Cipher cipher = Cipher.getInstance("DES");   
    	     //用密匙初始化Cipher对象   
    	     cipher.init(Cipher.ENCRYPT_MODE, securekey, sr);   
    	     cipher.getParameters();
    	     //正式执行加密操作   
    	     return cipher.doFinal(source);   
    	 }catch(Exception e){
    	     e.printStackTrace();   
    	 }   
    	   // Any failure in key building, cipher setup or encryption ends here with null.
    	   return null;    
    	}    
    	  
    /**
     * 使用密钥解密数据
     */
    public static byte[] decryptByKey(byte[] source,String dynamicKey){
    	try {
    	     // DES算法要求有一个可信任的随机数源   
    	     SecureRandom sr = new SecureRandom();   
    	    // Derives the key the same way as encryptByKey, so data only decrypts with the same
    	    // first 8 key bytes and the same default "DES" transformation.
    	    DESKeySpec dks = new DESKeySpec(dynamicKey.getBytes());   
    	    //创建一个密匙工厂，然后用它把DESKeySpec对象转换成一个SecretKey对象   
    	    SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");   
    	    SecretKey securekey = keyFactory.generateSecret(dks);   
    	    //Cipher对象实际完成解密操作   
    	    Cipher cipher = Cipher.getInstance("DES");   
    	    //用密匙初始化Cipher对象   
    	    cipher.init(Cipher.DECRYPT_MODE, securekey, sr);   
    	    //正式执行解密操作   
    	    return cipher.doFinal(source);
    	}catch(Exception e) {
    	     e.printStackTrace();   
    	}
    	return null;    
    	}    
     
    /**
     * 使用DES/CBC/PKCS5Padding加密
     * @param keyRule 密钥
     */
    @Deprecated
    public static byte[] DES_CBC_Encrypt(byte[] source, byte[] keyRule) {   
        try {   
          DESKeySpec keySpec = new DESKeySpec(keyRule);    
          SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");   
          SecretKey key = keyFactory.generateSecret(keySpec);    
          Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");   
          // The IV is the same 8 bytes as the key, so the decrypt side rebuilds it from keyRule
          // alone without it being stored with the data.
          IvParameterSpec iv = new IvParameterSpec(keySpec.getKey());   
          cipher.init(Cipher.ENCRYPT_MODE, key, iv);    
          return cipher.doFinal(source);   
        }    
        catch (Exception ex) {
          System.out.println("exception:" + ex.toString());   
        }    
        return null;   
          
      }    
      /**
       * 使用DES/CBC/NoPadding解密
       * @param keyRule 密钥
       */
      @Deprecated    
      public static byte[] DES_CBC_Decrypt(byte[] source, byte[] keyRule) {   
        try {   
          DESKeySpec keySpec = new DESKeySpec(keyRule);    
          SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");   
          SecretKey key = keyFactory.generateSecret(keySpec);    
          // With NoPadding, source must be a whole number of 8-byte blocks or doFinal throws and
          // null is returned; any PKCS5 padding bytes stay at the end of the output.
          Cipher cipher = Cipher.getInstance("DES/CBC/NoPadding");   
          IvParameterSpec iv = new IvParameterSpec(keySpec.getKey());   
          cipher.init(Cipher.DECRYPT_MODE, key, iv);    
          return cipher.doFinal(source);    
        }
        catch (Exception ex) {   
          System.out.println("exception:" + ex.toString());   
        }   
        return null;   
      }
}
