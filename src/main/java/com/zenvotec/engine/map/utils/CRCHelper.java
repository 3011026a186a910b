/*
 * Computes CRC-32 checksums with java.util.zip.CRC32, either over a file read in blocks or over a
 * byte array split into chunks. The block size is held in an instance field. Results come back as
 * a decimal string, or as a long from getBufferCrc2.
 */
package com.zenvotec.engine.map.utils;

import java.io.File;
import java.io.FileInputStream;
import java.util.zip.CRC32;

/**
 * 功能：CRC32校验算法
 */

public class CRCHelper {

    /**
     * Block size for both file reads and array chunks; changing it alters memory use but not the
     * checksum.
     */
    private  int length = 8192;

    /**
     * 根据文件生成CRC校验码
     * @param file
     * @return
     * @throws Exception
     */
    public  String getBufferCrc(File file) throws Exception{
        FileInputStream fis = new FileInputStream(file);
        CRC32 crc = new CRC32();

        int len = 0;
        byte[] buf = new byte[length];
        // read returns -1 at end of file, which ends the loop. The stream is closed whether or not
        // the loop finishes normally.
        try {
            while ((len = fis.read(buf)) > 0)
                crc.update(buf, 0, len);
        } finally {
            fis.close();
        }
        // Writes the checksum to standard output before returning it in decimal form.
        System.out.println(crc.getValue() + "");
        return  String.valueOf(crc.getValue());
    }

    /**
     * 使用本函数时，要注意定义long型，不能使用int
     * @param file
     * @return
     * @throws Exception
     */
    public  long getBufferCrc2(File file) throws Exception{
        // CRC32 values range from 0 to 2^32-1, so anything at or above 2^31 would turn negative if
        // narrowed to int.
        FileInputStream fis = new FileInputStream(file);
        CRC32 crc = new CRC32();

        int len = 0;
        byte[] buf = new byte[length];
        try {
            while ((len = fis.read(buf)) > 0)
                crc.update(buf, 0, len);
        } finally {
            fis.close();
        }
        return crc.getValue();
    }

    public  String getBufferCrcEx(byte[] data){
        byte buf[];
        CRC32 crc = new CRC32();
        // Example: 20000 bytes gives a count of 3 and chunks of 8192, 8192 and 3616 bytes. An
        // exact multiple such as 16384 also gives 3, with an empty last chunk that leaves the CRC
        // unchanged. An empty array yields "0".
        int count = data.length/ length +1 ;
        int dataLength;
        for (int i = 0;i < count ; i++){
            if(data.length < length)
                dataLength = data.length;
            else
                dataLength = ( i < (count-1)) ? length: (data.length- length *i);

            buf = new byte[dataLength];
            System.arraycopy(data, i* length,buf,0,dataLength);
            crc.update(buf,0,dataLength);
        }
        return String.valueOf(crc.getValue());
    }
}
