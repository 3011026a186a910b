package com.zenvotec.engine.map.data;

import android.app.Application;

import com.zenvotec.engine.map.EngineMode;
import com.zenvotec.engine.map.EngineStatus;
import com.zenvotec.engine.map.EngineTestSupport;
import com.zenvotec.engine.map.YXMapEngine;
import com.zenvotec.engine.map.info.UpdateRecord;
import com.zenvotec.engine.map.info.VersionInfo;
import com.zenvotec.engine.map.utils.FileManager;
import com.zenvotec.kaizhenhaophone.util.ServerAddressManager;
import com.zenvotec.stubs.Servers;
import com.zenvotec.stubs.mapupdate.MapUpdateServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.zenvotec.engine.map.EngineTestSupport.BEIJING;
import static com.zenvotec.engine.map.EngineTestSupport.SHENZHEN;
import static com.zenvotec.engine.map.EngineTestSupport.await;
import static com.zenvotec.engine.map.EngineTestSupport.cityIndex;
import static com.zenvotec.engine.map.EngineTestSupport.mapFile;
import static com.zenvotec.engine.map.EngineTestSupport.write;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapDataUpdateTest {
    private static final String SZ = "440300";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final EngineTestSupport.Recorder rec = new EngineTestSupport.Recorder();
    private Servers servers;
    private MapUpdateServer server;
    private YXMapEngine engine;
    private File root;

    @Before
    public void setUp() throws Exception {
        EngineTestSupport.reset();
        servers = Servers.start();
        server = servers.mapUpdate;
        engine = YXMapEngine.getInstance();
        engine.setMapDataListener(rec);
        root = tmp.newFolder("mapdata");
    }

    @After
    public void tearDown() throws Exception {
        EngineTestSupport.reset();
        servers.stop();
    }

    // ME2: the automatic check finds a newer city index, downloads, checks, decrypts, unzips and swaps it; the
    // update record is kept in the map folder though the URL is set before open; the check goes to the address the
    // driving screen gives (<kzh.server>update/getAccountMapVersion.do), which the backend hands to the replacement
    @Test
    public void autoUpdateInstallsNewCityIndex() throws Exception {
        write(new File(root, "000000"), "cityIndex.dat", cityIndex(2021301, 1, BEIJING));
        byte[] v2 = cityIndex(2021302, 2, BEIJING, SHENZHEN);
        server.publish("000000", 2021302, write(tmp.newFolder("v2"), "cityIndex.dat", v2));

        engine.setUpdateUrl(ServerAddressManager.getInstance().getSetting() + "update/getAccountMapVersion.do");
        engine.open(root.getPath(), EngineMode.ADAS_MSG, false, "13800000000");
        assertTrue(engine.startAutoUpdate("13800000000"));
        File work = new File(root, "MapUpdata");
        await(() -> engine.getMapDataInfoList() != null && engine.getMapDataInfoList().size() == 3 && !work.exists());

        assertEquals(2021302, engine.getMapDataInfoList().get(0).getCity_version());
        assertArrayEquals(v2, read(new File(root, "000000"), "cityIndex.dat"));
        assertFalse(new File(root, "000000/cityIndex.bak").exists());
        assertTrue(rec.statuses.containsAll(Arrays.asList(EngineStatus.UPDATE_START, EngineStatus.UPDATE_END)));
        UpdateRecord r = records().get(0);
        assertEquals(Arrays.asList("000000", 2021301, 2021302, 1),
                Arrays.asList(r.getKey(), r.getOldVersion(), r.getNewVersion(), r.getCount()));
    }

    @Test
    public void cityMapSwapRollsBackWhenAFileIsMissing() throws Exception {
        File city = new File(root, SZ);
        byte[] oldAdas = mapFile(2021301, 100);
        byte[] oldTopo = mapFile(2021301, 110);
        write(city, "Adas.dat", oldAdas);
        write(city, "topomap.dat", oldTopo);
        File pkg = tmp.newFolder("pkg");
        byte[] newAdas = mapFile(2021302, 100);
        byte[] newTopo = mapFile(2021302, 110);
        server.publish(SZ, 2021302, write(pkg, "Adas.dat", newAdas));

        assertEquals(-1, updater(null).update(info(2021301), 114.0, 22.5));
        assertArrayEquals(oldAdas, read(city, "Adas.dat"));
        assertArrayEquals(oldTopo, read(city, "topomap.dat"));
        assertFalse(engine.ismIsUpdate());

        server.publish(SZ, 2021303, write(pkg, "Adas.dat", newAdas), write(pkg, "topomap.dat", newTopo));
        VersionInfo info = info(2021301);
        assertEquals(1, updater(null).update(info, 114.0, 22.5));
        assertEquals(2021303, info.getVersion_code());
        assertArrayEquals(newAdas, read(city, "Adas.dat"));
        assertArrayEquals(newTopo, read(city, "topomap.dat"));
        assertFalse(new File(city, "Adas.bak").exists() || new File(city, "topomap.bak").exists());
    }

    // a partial download is resumed, and a package whose CRC does not match is thrown away
    @Test
    public void resumedDownloadIsCheckedByCrc() throws Exception {
        publishCity();
        MapDataUpdate up = updater(null);
        File partial = write(new File(root, "MapUpdata"), SZ + "_-1.des", new byte[]{1, 2, 3});

        assertEquals(-1, up.update(info(-1), 0, 0));
        assertFalse(partial.exists());
        assertEquals(1, up.update(info(-1), 0, 0));
    }

    // per data, old and new version: one try a day and five in all; missing data is always fetched
    @Test
    public void updateTriesAreLimited() throws Exception {
        publishCity();
        long now = System.currentTimeMillis();
        long twoDaysAgo = now - 2 * 86400000L;

        assertEquals(0, updater(new UpdateRecord(SZ, 2021301, 2021302, 1, now)).update(info(2021301), 0, 0));
        assertEquals(0, updater(new UpdateRecord(SZ, 2021301, 2021302, 5, twoDaysAgo)).update(info(2021301), 0, 0));
        assertEquals(1, updater(new UpdateRecord(SZ, 2021301, 2021302, 4, twoDaysAgo)).update(info(2021301), 0, 0));
        assertEquals(5, records().get(0).getCount());
        assertEquals(1, updater(new UpdateRecord(SZ, -1, 2021302, 5, now)).update(info(-1), 0, 0));
    }

    private void publishCity() throws Exception {
        File pkg = tmp.newFolder("pkg");
        server.publish(SZ, 2021302, write(pkg, "Adas.dat", mapFile(2021302, 100)),
                write(pkg, "topomap.dat", mapFile(2021302, 110)));
    }

    /** The updater as MapDataManager uses it: engine open, a clean work folder, the given saved record. */
    private MapDataUpdate updater(UpdateRecord saved) throws Exception {
        if (!engine.ismIsOpen()) engine.open(root.getPath(), EngineMode.ALL_MSG, false, "13800000000");
        FileManager.deleteDir(new File(root, "MapUpdata"));
        if (saved != null) {
            EngineTestSupport.dropInstance(MapDataUpdate.class);
            MapDataUpdate.getInstance().saveObjToFile(recordPath(), new ArrayList<>(Arrays.asList(saved)));
            EngineTestSupport.dropInstance(MapDataUpdate.class);
        }
        engine.setUpdateUrl(server.updateUrl());
        return MapDataUpdate.getInstance();
    }

    private VersionInfo info(int version) {
        return new VersionInfo(1, SZ, version, root.getPath() + "/MapUpdata", 0);
    }

    private String recordPath() {
        return root.getPath() + "/UpdateRecordList.obj";
    }

    @SuppressWarnings("unchecked")
    private List<UpdateRecord> records() {
        return (List<UpdateRecord>) MapDataUpdate.getInstance().readObjFromFile(recordPath());
    }

    private static byte[] read(File dir, String name) throws Exception {
        return Files.readAllBytes(new File(dir, name).toPath());
    }
}
