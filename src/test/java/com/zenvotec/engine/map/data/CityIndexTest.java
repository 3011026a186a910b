package com.zenvotec.engine.map.data;

import android.app.Application;

import com.zenvotec.engine.map.EngineTestSupport;
import com.zenvotec.engine.map.YXMapEngine;
import com.zenvotec.engine.map.info.CityIndexInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static com.zenvotec.engine.map.EngineTestSupport.BEIJING;
import static com.zenvotec.engine.map.EngineTestSupport.SHENZHEN;
import static com.zenvotec.engine.map.EngineTestSupport.cityIndex;
import static com.zenvotec.engine.map.EngineTestSupport.mapFile;
import static com.zenvotec.engine.map.EngineTestSupport.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CityIndexTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final EngineTestSupport.Recorder rec = new EngineTestSupport.Recorder();
    private MapDataManager manager;
    private File indexDir;

    @Before
    public void setUp() throws Exception {
        EngineTestSupport.reset();
        YXMapEngine.getInstance().setMapDataListener(rec);
        manager = MapDataManager.getInstance();
        manager.setPath(tmp.getRoot().getPath() + "/");
        indexDir = new File(tmp.getRoot(), "000000");
    }

    @After
    public void tearDown() throws Exception {
        EngineTestSupport.reset();
    }

    // ME3: header, version and one entry per city; a city's version comes from its checked map files
    @Test
    public void readsCityIndex() throws Exception {
        write(indexDir, "cityIndex.dat", cityIndex(2021302, 2, BEIJING, SHENZHEN));
        File bj = new File(tmp.getRoot(), "110100");
        write(bj, "topomap.dat", mapFile(2021301, 120));
        write(bj, "Adas.dat", mapFile(2021302, 100));
        File sz = new File(tmp.getRoot(), "440300");
        write(sz, "topomap.dat", mapFile(2021301, 120));
        byte[] badLength = mapFile(2021301, 120);
        badLength[38] = 1;
        write(sz, "Adas.dat", badLength);

        assertTrue(manager.isCityIndexOK());
        List<CityIndexInfo> list = manager.getMapDataInfoList();
        assertEquals(3, list.size());
        assertEquals(2021302, list.get(0).getCity_version());
        CityIndexInfo b = list.get(1);
        assertEquals(Arrays.asList("北京市", 110100, 115.4, 117.5, 39.4, 41.1, 2021302),
                Arrays.asList(b.getCity_name(), b.getCity_code(), b.getCity_minlon(), b.getCity_maxlon(),
                        b.getCity_minlat(), b.getCity_maxlat(), b.getCity_version()));
        assertEquals(-1, list.get(2).getCity_version());
    }

    @Test
    public void brokenCityIndexRefused() throws Exception {
        byte[] dat = cityIndex(2021302, 2, BEIJING, SHENZHEN);
        write(indexDir, "cityIndex.dat", Arrays.copyOf(dat, dat.length - 10));
        assertFalse(manager.isCityIndexOK());
        assertNull(manager.getMapDataInfoList());
        assertTrue(rec.logged("文件长度对比失败"));
    }

    // header and length rules, each refused for its own reason
    @Test
    public void headerAndLengthChecks() throws Exception {
        assertFalse(manager.isCityIndexOK());
        assertTrue(rec.logged("索引文件不存在"));

        write(indexDir, "cityIndex.dat", Arrays.copyOf(cityIndex(2021302, 1, BEIJING), 43));
        assertFalse(manager.isCityIndexOK());
        assertTrue(rec.logged("文件长度存在问题"));

        // old layout (before 2021301): fixed total length
        rec.logs.clear();
        write(indexDir, "cityIndex.dat", cityIndex(2021201, 1, BEIJING));
        assertFalse(manager.isCityIndexOK());
        assertTrue(rec.logged("文件长度对比失败"));

        write(indexDir, "cityIndex.dat", cityIndex(2021302, 0, BEIJING));
        assertFalse(manager.isCityIndexOK());
        assertTrue(rec.logged("城市个数存在问题"));

        write(indexDir, "cityIndex.dat", cityIndex(2021302, 2, BEIJING));
        assertFalse(manager.isCityIndexOK());
        assertTrue(rec.logged("比对失败"));
        assertNull(manager.getMapDataInfoList());
    }
}
