package com.zenvotec.engine.map;

import com.zenvotec.engine.map.data.MapDataManager;
import com.zenvotec.engine.map.data.MapDataUpdate;
import com.zenvotec.engine.map.info.GpsInfo;
import com.zenvotec.engine.map.listener.MapDataListener;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/** Shared by the engine tests: fresh singletons, a recording listener, map data in the engine's formats. */
public class EngineTestSupport {

    public static final City BEIJING = new City("北京市", 110100, 115.4, 117.5, 39.4, 41.1);
    public static final City SHENZHEN = new City("深圳市", 440300, 113.7, 114.7, 22.4, 22.9);

    /** Closes the engine and drops the singletons, which outlive a test in Robolectric's sandbox. */
    public static void reset() throws Exception {
        YXMapEngine.getInstance().colse();
        MapDataManager.getInstance().stop();
        MapEngine.listener = null;
        dropInstance(YXMapEngine.class);
        dropInstance(MapDataManager.class);
        dropInstance(MapDataUpdate.class);
    }

    public static void dropInstance(Class<?> c) throws Exception {
        Field f = c.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) Thread.sleep(20);
        assertTrue("timed out", done.getAsBoolean());
    }

    /** A cityIndex.dat in the 44-byte-header layout: count in bytes 42-43, total length in 38-41. */
    public static byte[] cityIndex(int version, int count, City... cities) throws Exception {
        ByteBuffer b = header(44 + 126 * cities.length, version);
        b.putShort(42, (short) count);
        for (int i = 0; i < cities.length; i++) {
            City c = cities[i];
            int at = 44 + 126 * i;
            byte[] name = c.name.getBytes("GBK");
            for (int j = 0; j < name.length; j++) b.put(at + j, name[j]);
            b.putInt(at + 100, c.code);
            b.putShort(at + 104, (short) 1);
            // bounds in the order CityIndexInfo's constructor takes them
            b.putInt(at + 110, (int) Math.round(c.minLon * 1e6));
            b.putInt(at + 114, (int) Math.round(c.maxLon * 1e6));
            b.putInt(at + 118, (int) Math.round(c.minLat * 1e6));
            b.putInt(at + 122, (int) Math.round(c.maxLat * 1e6));
        }
        return b.array();
    }

    /** A topomap.dat / Adas.dat: version in bytes 2-3, file length in bytes 38-41. */
    public static byte[] mapFile(int version, int length) {
        return header(length, version).array();
    }

    private static ByteBuffer header(int length, int version) {
        ByteBuffer b = ByteBuffer.allocate(length).order(ByteOrder.LITTLE_ENDIAN);
        b.put(3, (byte) (version / 1000 - 2000));
        b.put(2, (byte) (((version / 100 % 10 - 1) << 6) | (version % 100)));
        b.putInt(38, length);
        return b;
    }

    public static File write(File dir, String name, byte[] data) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
        }
        return f;
    }

    public static class City {
        final String name;
        final int code;
        final double minLon, maxLon, minLat, maxLat;

        City(String name, int code, double minLon, double maxLon, double minLat, double maxLat) {
            this.name = name;
            this.code = code;
            this.minLon = minLon;
            this.maxLon = maxLon;
            this.minLat = minLat;
            this.maxLat = maxLat;
        }
    }

    /** Records every callback of the engine. */
    public static class Recorder implements MapDataListener {
        public final List<EngineStatus> statuses = new CopyOnWriteArrayList<>();
        public final List<String> logs = new CopyOnWriteArrayList<>();
        public final List<GpsInfo> fixes = new CopyOnWriteArrayList<>();
        public final List<ADASMsg> adas = new CopyOnWriteArrayList<>();
        public final List<byte[]> can = new CopyOnWriteArrayList<>();

        @Override
        public boolean onUpdateLog(String tag, String log) {
            logs.add(log);
            return false;
        }

        public boolean logged(String part) {
            for (String l : logs) if (l != null && l.contains(part)) return true;
            return false;
        }

        @Override
        public void onUpdateMapDataInfo(ADASMsg adasMsg) {
            adas.add(adasMsg);
        }

        @Override
        public void onUpdateCityCode(GpsInfo gpsInfo, int code) {
            fixes.add(gpsInfo);
        }

        @Override
        public void onUpdateCANMsg(int canId, byte[] info) {
            can.add(info);
        }

        @Override
        public void onUpdateEngineStatus(EngineStatus engineStatus) {
            statuses.add(engineStatus);
        }
    }
}
