package com.zenvotec.engine.map;

import android.app.Application;

import com.zenvotec.engine.map.info.GpsInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.zenvotec.engine.map.EngineTestSupport.BEIJING;
import static com.zenvotec.engine.map.EngineTestSupport.await;
import static com.zenvotec.engine.map.EngineTestSupport.cityIndex;
import static com.zenvotec.engine.map.EngineTestSupport.write;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YXMapEngineTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final EngineTestSupport.Recorder rec = new EngineTestSupport.Recorder();
    private YXMapEngine engine;

    @Before
    public void setUp() throws Exception {
        EngineTestSupport.reset();
        engine = YXMapEngine.getInstance();
        engine.setMapDataListener(rec);
    }

    @After
    public void tearDown() throws Exception {
        EngineTestSupport.reset();
    }

    // ME1: open, start on a valid city index, send fixes, close
    @Test
    public void openFeedGpsAndClose() throws Exception {
        File root = tmp.newFolder("mapdata");
        write(new File(root, "000000"), "cityIndex.dat", cityIndex(2021301, 1, BEIJING));
        GpsInfo fix = new GpsInfo(116.39, 39.9, 90, 60, 45, 5, 1000);
        assertFalse("not started yet", engine.updateGPSInfo(fix));

        assertTrue(engine.open(root.getPath(), EngineMode.ALL_MSG, false, "13800000000"));
        assertFalse("second open", engine.open(root.getPath(), EngineMode.ALL_MSG, false, "13800000000"));
        await(engine::ismIsInit);
        assertTrue(engine.updateGPSInfo(fix));
        await(() -> rec.adas.size() == 1);
        assertSame(fix, rec.fixes.get(0));

        assertTrue(engine.colse());
        assertFalse(engine.updateGPSInfo(fix));
        assertEquals(Arrays.asList(EngineStatus.OPEN, EngineStatus.START, EngineStatus.STOP, EngineStatus.CLOSE),
                rec.statuses);
    }

    // ME4: a road-attribute frame from the native side reaches both receivers as one fresh copy
    @Test
    public void roadAttributeOutput() throws Exception {
        List<byte[]> viaStatic = new ArrayList<>();
        MapEngine.listener = (id, data) -> viaStatic.add(data);
        engine.open(tmp.getRoot().getPath(), EngineMode.CAN_MSG, false, "");
        byte[] frame = {1, 2, 3};

        MapEngine.onMapDataOutput(110100, frame);
        assertArrayEquals(frame, rec.can.get(0));
        assertNotSame(frame, rec.can.get(0));
        assertSame(rec.can.get(0), viaStatic.get(0));
    }

    @Test
    public void adasModeAndEmptyFramesGiveNoRoadAttributes() throws Exception {
        List<byte[]> viaStatic = new ArrayList<>();
        MapEngine.listener = (id, data) -> viaStatic.add(data);
        engine.open(tmp.getRoot().getPath(), EngineMode.ADAS_MSG, false, "");

        MapEngine.onMapDataOutput(110100, new byte[0]);
        MapEngine.onMapDataOutput(110100, null);
        MapEngine.onMapDataOutput(110100, new byte[]{9});
        assertTrue(rec.can.isEmpty());
        assertEquals(1, viaStatic.size());
    }

    // ME5: engine and format information, pause and resume around a data swap
    @Test
    public void engineInformation() throws Exception {
        assertFalse("closed engine", engine.updateStart());
        String path = tmp.getRoot().getPath();
        engine.open(path, EngineMode.ADAS_MSG, false, null);
        assertEquals(path + "/", engine.getmPath());
        assertEquals("", engine.getAccount());
        assertTrue(engine.getVersionCode() > 0);
        assertTrue(engine.getMapStruct() > 0 && engine.getIndexStruct() > 0);

        String url = "http://127.0.0.1:1/update/getAccountMapVersion.do";
        engine.setUpdateUrl(url);
        engine.setUpdateUrl(null);
        assertEquals(url, engine.getUpdateUrl());

        assertTrue(engine.updateStart());
        assertTrue(engine.ismIsUpdate() && !engine.ismIsInit());
        assertTrue(engine.updateEnd());
        assertFalse(engine.ismIsUpdate());
        assertTrue(engine.ismIsOpen());
    }
}
