package com.zenvotec.engine.map.utils;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;
import java.util.Random;

import static com.zenvotec.engine.map.EngineTestSupport.write;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapDataFormatTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    // the package CRC: plain CRC-32, the same over a file and over bytes in chunks
    @Test
    public void crcOfFileAndBytesAgree() throws Exception {
        CRCHelper crc = new CRCHelper();
        assertEquals("3421780262", crc.getBufferCrcEx("123456789".getBytes("US-ASCII")));
        byte[] data = new byte[20000];
        new Random(1).nextBytes(data);
        File f = write(tmp.getRoot(), "pkg.des", data);
        assertEquals(crc.getBufferCrcEx(data), String.valueOf(crc.getBufferCrc2(f)));
        assertEquals(crc.getBufferCrc(f), String.valueOf(crc.getBufferCrc2(f)));
    }

    // the package key is "0000001" + code + the client's version
    @Test
    public void desRoundTripNeedsTheDerivedKey() {
        byte[] plain = "PK map data".getBytes();
        byte[] enc = Util.encryptByKey(plain, "0000001" + "000000" + 2021301);
        assertArrayEquals(plain, Util.decryptByKey(enc, "0000001" + "000000" + 2021301));
        byte[] other = Util.decryptByKey(enc, "0000001" + "440300" + 2021301);
        assertFalse(other != null && Arrays.equals(plain, other));
    }
}
