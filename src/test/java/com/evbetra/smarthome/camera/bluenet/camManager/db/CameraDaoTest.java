/*
 * Runs CameraDao on the Robolectric application's database. The test empties the table, inserts
 * one camera and checks that a second insert with the same device id returns -1. It then checks
 * that an update replaces every stored field and that deleting by row id succeeds only once.
 */
package com.evbetra.smarthome.camera.bluenet.camManager.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evbetra.smarthome.camera.bluenet.camManager.CameraBean;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cameras the user added are kept in this table, one row per device id. */
@RunWith(RobolectricTestRunner.class)
public class CameraDaoTest {

    /**
     * Every field is set, so the fields() comparison covers each stored column.
     */
    private static CameraBean camera(String devId, String name) {
        CameraBean bean = new CameraBean();
        bean.setDevID(devId);
        bean.setDevName(name);
        bean.setDevIP("127.0.0.1");
        bean.setDevMac("00:11:22:33:44:55");
        bean.setUsername("admin");
        bean.setPassword("pw");
        bean.setPort(8000);
        bean.setDeviceType(0x90009);
        bean.setSmartConnect(1);
        return bean;
    }

    /**
     * The row id comes first, so a bean compared this way needs its id set to match a stored row.
     */
    private static List<Object> fields(CameraBean b) {
        return Arrays.asList(b.getId(), b.getDevID(), b.getDevName(), b.getDevIP(), b.getDevMac(), b.getUsername(),
                b.getPassword(), b.getPort(), b.getDeviceType(), b.getSmartConnect());
    }

    @Test
    public void insertFindUpdateDeleteWithOneRowPerDevId() {
        CameraDao dao = CameraDao.getInstance(RuntimeEnvironment.getApplication());
        // The DAO is a shared instance over a database that can already hold rows, so the table is
        // emptied first.
        for (CameraBean old : dao.queryAll()) dao.delete(old.getId());

        CameraBean cam = camera("CAM-1", "door");
        assertTrue(dao.insert(cam) > 0);
        assertTrue(cam.getId() > 0);
        assertTrue(dao.isExist("CAM-1"));
        assertFalse(dao.isExist("CAM-2"));
        assertFalse(dao.isExist(null));
        // A duplicate device id is refused with -1, and the size check below shows no second row
        // was added.
        assertEquals(-1, dao.insert(camera("CAM-1", "twin")));

        CameraBean renamed = camera("CAM-1", "garden");
        // renamed has no row id yet, but the update still changes exactly one row.
        assertEquals(1, dao.update(renamed));
        renamed.setId(cam.getId());
        List<CameraBean> all = dao.queryAll();
        assertEquals(1, all.size());
        assertEquals(fields(renamed), fields(all.get(0)));

        assertTrue(dao.delete(cam.getId()));
        // The row is gone after the first delete, so a second delete of the same id returns false.
        assertFalse(dao.delete(cam.getId()));
        assertFalse(dao.isExist("CAM-1"));
        assertTrue(dao.queryAll().isEmpty());
    }
}
