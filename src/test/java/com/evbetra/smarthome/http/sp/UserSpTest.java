/*
 * Exercises CommonSp, which keeps typed values under a file name, and the UserSp singleton, which
 * holds login state and per-camera preset lists. Values are written through one CommonSp object
 * and read through a second one opened on the same name, so each check sees what was stored, not
 * what one object happens to hold.
 */
package com.evbetra.smarthome.http.sp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evbetra.smarthome.bean.PresetEntity;
import com.evbetra.smarthome.http.entity.LoginEntity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login state, settings and camera presets live in these preferences. */
@RunWith(RobolectricTestRunner.class)
public class UserSpTest {

    private static PresetEntity preset(int index, String name) {
        PresetEntity p = new PresetEntity();
        p.setIndex(index);
        p.setName(name);
        return p;
    }

    @Test
    public void valuesOfEachTypeSurviveInTheFileAndNullRemoves() {
        CommonSp sp = new CommonSp(RuntimeEnvironment.getApplication(), "t_common");
        sp.setValue("s", "text");
        sp.setValue("i", 7);
        sp.setValue("b", false);
        sp.setValue("l", 1234567890123L);
        // A second instance on the same file name shows that the values were stored and not just
        // kept in the first object.
        CommonSp again = new CommonSp(RuntimeEnvironment.getApplication(), "t_common");
        assertEquals("text", again.getValue("s", "def"));
        assertEquals(7, again.getValue("i", 0));
        assertFalse(again.getValue("b", true));
        assertEquals(1234567890123L, again.getValue("l", 0L));
        // Writing a null string removes the key, so the next read falls back to the default.
        sp.setValue("s", (String) null);
        assertEquals("def", again.getValue("s", "def"));
    }

    @Test
    public void presetListsRoundTripPerCamera() {
        UserSp sp = UserSp.getInstance();
        sp.setPreset("CAM-1", Arrays.asList(preset(1, "door"), preset(2, "窗户")));
        List<PresetEntity> back = sp.getPreset("CAM-1");
        assertEquals(2, back.size());
        assertEquals(2, back.get(1).getIndex());
        assertEquals("窗户", back.get(1).getName());
        // A camera id that was never stored reads as null, not as an empty list.
        assertNull(sp.getPreset("CAM-2"));
        sp.setPreset("CAM-1", null);
        assertNull(sp.getPreset("CAM-1"));
        // A null camera id still works as a key, and its list reads back.
        sp.setPreset(null, Arrays.asList(preset(3, "x")));
        assertEquals(3, sp.getPreset(null).get(0).getIndex());
    }

    @Test
    public void clearUserForgetsTheSessionButKeepsTheAccount() {
        UserSp sp = UserSp.getInstance();
        LoginEntity.DataEntity bean = new LoginEntity.DataEntity();
        bean.nickname = "me";
        sp.setUserBean(bean);
        sp.setAccount("13800000000");
        sp.setToken("tok");
        sp.setUserno("u1");
        sp.setuserFirst1(false);
        sp.setHeartBeat(true);
        assertEquals("me", sp.getUserBean().nickname);

        // clearUser resets the session fields to their empty states: bean and token null, userno
        // empty, the first-use flag true and the heartbeat false. The account number is kept.
        sp.clearUser();
        assertNull(sp.getUserBean());
        assertNull(sp.getToken(null));
        assertEquals("", sp.getUserno());
        assertTrue(sp.getuserFirst1());
        assertFalse(sp.getHeartBeat());
        assertEquals("13800000000", sp.getAccount(""));
    }
}
