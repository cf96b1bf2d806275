/*
 * Maps raw identifiers from device records, scene data and room records onto pairs of Android
 * drawable resource ids: one shown when an item has focus and one when it does not, plus, for
 * devices, an optional control-screen icon. Every method is static and keeps no state, so callers
 * may use them in any order. dealDevice builds a fresh DeviceImg from a device type, an id string
 * and a subtype. getSceneIcList and dealSceneImg share one fixed table of fourteen scenes keyed by
 * five-digit ids. dealSceneColor matches a scene record by its name and appends the result to the
 * caller's list, while dealRoom writes images straight into the room record it is given.
 */
package com.evbetra.smarthome.utils;

import android.text.TextUtils;

import com.evbetra.smarthome.Events.EventBean.ScenesBean;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.bean.SceneIconBean;
import com.evbetra.smarthome.http.entity.RoomDeviceListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static lookup methods; the resource ids they return come from the generated R class,
 * so renaming a drawable or mipmap breaks compilation here rather than at run time.
 */
public class SmartHomeAppTools {

    /**
     * 处理设备的图片与数据类型
     */
    public static DeviceImg dealDevice(int deviceType, String deviceId, int ab, String filedata) {
        // TextUtils.isEmpty is true for both null and the empty string, so after this line
        // filedata is never null and the contains check in the type 2 branch cannot throw; the
        // replacement text simply fails to match the model marker.
        if (TextUtils.isEmpty(filedata)) filedata = "not";
        // A new DeviceImg is built on each call, so two devices never share one result object.
        DeviceImg deviceImg = new DeviceImg();
        // The three deviceId checks run before the type switch and return early, so a matching id
        // wins over any deviceType, and the returned DeviceImg gets only focus and unfocus icons,
        // never a control icon. A null deviceId skips all three and falls through to the switch.
        if (deviceId != null && (deviceId.equals("0x9000A") || deviceId.equals("0x9000B"))) {//音乐
            deviceImg.setImgFocusId(R.mipmap.ic_music);
            deviceImg.setImgUnFocusId(R.mipmap.ic_music);
            return deviceImg;
        }
        if (deviceId != null && deviceId.equals("0x90009")) {//摄像头
            deviceImg.setImgFocusId(R.mipmap.ic_camera);
            deviceImg.setImgUnFocusId(R.mipmap.ic_camera);
            return deviceImg;
        }
        if (deviceId != null && deviceId.equals("0x9000C")) {
            deviceImg.setImgFocusId(R.mipmap.ic_distribution_dev);
            deviceImg.setImgUnFocusId(R.mipmap.ic_distribution_dev);
            return deviceImg;
        }
        // Most branches set focus and unfocus to the same image, and only some also set a control
        // icon, so callers must allow for a DeviceImg whose control id was never set. Example:
        // deviceType 777 yields ic_pm for both states and ic_sensor_pm_two_to_five as the control
        // icon.
        switch (deviceType) {
            // 2048 and 2064 share the arming remote icon and set no control icon.
            case 2048:
            case 2064:
                deviceImg.setImgFocusId(R.mipmap.ic_arming_remote_control);
                deviceImg.setImgUnFocusId(R.mipmap.ic_arming_remote_control);
                break;
            //调光灯
            case 256:
            case 257:
            case 528:
                deviceImg.setImgFocusId(R.mipmap.ic_device_light);
                deviceImg.setImgUnFocusId(R.mipmap.ic_device_light);
                deviceImg.setImgControlId(R.drawable.ic_device__light_dim);
                break;
            //灯
            case 258:
                deviceImg.setImgFocusId(R.mipmap.ic_device_light);
                deviceImg.setImgUnFocusId(R.mipmap.ic_device_light);
                break;
            // 544 gets the plain light icon like 258 but, unlike the 256, 257 and 528 group above
            // it, no dim control icon.
            case 544:
                deviceImg.setImgFocusId(R.mipmap.ic_device_light);
                deviceImg.setImgUnFocusId(R.mipmap.ic_device_light);
                break;
            //窗帘
            case 512:
            case 514:
                deviceImg.setImgFocusId(R.mipmap.ic_curtain_motor);
                deviceImg.setImgUnFocusId(R.mipmap.ic_curtain_motor);
                break;
            //开关，按键数决定图标
            case 2: {
                if (ab == 1) {
                    // The model marker is only checked when ab is 1, so a two-key device whose
                    // filedata holds the same text still gets ic_switch_two. Because contains
                    // matches anywhere in the string, the marker may sit inside longer text.
                    if (filedata.contains("FZB56+ZSJ01FB")) {
                        deviceImg.setImgFocusId(R.mipmap.ic_gas_water_valve);
                        deviceImg.setImgUnFocusId(R.mipmap.ic_gas_water_valve);
                    } else {
                        deviceImg.setImgFocusId(R.mipmap.ic_switch_one);
                        deviceImg.setImgUnFocusId(R.mipmap.ic_switch_one);
                    }
                } else if (ab == 2) {
                    deviceImg.setImgFocusId(R.mipmap.ic_switch_two);
                    deviceImg.setImgUnFocusId(R.mipmap.ic_switch_two);
                } else if (ab == 3) {
                    deviceImg.setImgFocusId(R.mipmap.ic_switch_three);
                    deviceImg.setImgUnFocusId(R.mipmap.ic_switch_three);
                } else if (ab == 4) {
                    deviceImg.setImgFocusId(R.mipmap.ic_switch_four);
                    deviceImg.setImgUnFocusId(R.mipmap.ic_switch_four);
                } else {
                    deviceImg.setImgFocusId(R.mipmap.ic_switch_one);
                    deviceImg.setImgUnFocusId(R.mipmap.ic_switch_one);
                }
                // Set after all the key-count branches, so every type 2 result carries the same
                // control icon whatever ab is.
                deviceImg.setImgControlId(R.drawable.ic_device_switch);
            }
            break;

            // -16290 and 260 use focus and unfocus drawables that differ from each other, unlike
            // most branches, and leave the control icon unset.
            case -16290:
            case 260:
                deviceImg.setImgFocusId(R.drawable.device_switch_focus);
                deviceImg.setImgUnFocusId(R.drawable.device_switch_unfocus);
                break;

            //情景开关
            case 4:
                // Type 4 uses the scene switch image for both states and takes the same control
                // icon as type 2.
                deviceImg.setImgFocusId(R.mipmap.ic_device_scene_switch_focus);
                deviceImg.setImgUnFocusId(R.mipmap.ic_device_scene_switch_focus);
                deviceImg.setImgControlId(R.drawable.ic_device_switch);
                break;

            //插座
            case 9:
            case 81:
                deviceImg.setImgFocusId(R.mipmap.ic_device_socket);
                deviceImg.setImgUnFocusId(R.mipmap.ic_device_socket);
                deviceImg.setImgControlId(R.drawable.ic_device_seat_type_switch);
                break;
            // 254 shares the socket control icon of 9 and 81 but takes its state images from the
            // switch drawables used by 260.
            case 254:
                deviceImg.setImgFocusId(R.drawable.device_switch_focus);
                deviceImg.setImgUnFocusId(R.drawable.device_switch_unfocus);
                deviceImg.setImgControlId(R.drawable.ic_device_seat_type_switch);
                break;

            //不设置图标
            case 0:
                // Type 0 leaves every id unset, so the returned DeviceImg carries whatever
                // defaults the class gives; the default branch, by contrast, fills in the launcher
                // icon.
                break;

            //CAC
            case 800:
                deviceImg.setImgFocusId(R.drawable.ic_cac_controller);
                deviceImg.setImgUnFocusId(R.drawable.ic_cac_controller);
                break;

            //温湿度传感器
            case 770:
            case 771:
                deviceImg.setImgFocusId(R.mipmap.ic_tepm_hum);
                deviceImg.setImgUnFocusId(R.mipmap.ic_tepm_hum);
                deviceImg.setImgControlId(R.drawable.ic_sensor_thtb);
                break;
            // 83 and 769 get separate focus and unfocus drawables but, unlike 770 and 771, no
            // control icon.
            case 83:
            case 769:
                deviceImg.setImgFocusId(R.drawable.tem_hum_sensor_focus);
                deviceImg.setImgUnFocusId(R.drawable.temm_hum_sensor_unfocus);
                break;
            //PM2.5
            case 777:
                deviceImg.setImgFocusId(R.mipmap.ic_pm);
                deviceImg.setImgUnFocusId(R.mipmap.ic_pm);
                deviceImg.setImgControlId(R.drawable.ic_sensor_pm_two_to_five);
                break;

            //智能门锁
            case 10:
                deviceImg.setImgFocusId(R.mipmap.ic_smartlock);
                deviceImg.setImgUnFocusId(R.mipmap.ic_smartlock);
                deviceImg.setImgControlId(R.drawable.ic_senson_lock);
                break;
            //红外宝
            case 353:
                deviceImg.setImgFocusId(R.mipmap.ic_infrared_treasure);
                deviceImg.setImgUnFocusId(R.mipmap.ic_infrared_treasure);
                break;
            // 355 is the one infrared type whose unfocus image differs from its focus image, while
            // 353 uses the same image for both.
            case 355:
                deviceImg.setImgFocusId(R.mipmap.ic_infrared_treasure);
                deviceImg.setImgUnFocusId(R.mipmap.ic_unselected_infrared_treasure);
                break;

            //色温灯
            case 272:
                deviceImg.setImgFocusId(R.mipmap.ic_color_temperature_lamp);
                deviceImg.setImgUnFocusId(R.mipmap.ic_color_temperature_lamp);
                break;


            //安防，子类型决定图标
            case 1026:
                // For type 1026, ab is the sensor subtype. The inner switch has no default, so an
                // unlisted subtype leaves all three ids unset, and the outer break still skips the
                // launcher fallback below. Example: deviceType 1026 with ab 42 gives
                // ic_flooding_alarm plus ic_sensor_water; with ab 99 nothing is set.
                switch (ab) {
                    case 13://人体红外
                        deviceImg.setImgFocusId(R.mipmap.ic_human);
                        deviceImg.setImgUnFocusId(R.mipmap.ic_human);
                        deviceImg.setImgControlId(R.drawable.ic_sensorl_human);
                        break;
                    case 43://可燃气体
                        deviceImg.setImgFocusId(R.mipmap.ic_smoke_sensor);
                        deviceImg.setImgUnFocusId(R.mipmap.ic_smoke_sensor);
                        deviceImg.setImgControlId(R.drawable.ic_sensor_flammable_gas);
                        break;
                    // ab is an int, so -32767 and 32769, which share the same low 16 bits, are
                    // still different values here; listing both lets either form reach this
                    // branch.
                    case -32767://一氧化碳
                    case 32769:
                        deviceImg.setImgFocusId(R.mipmap.ic_co_sensor);
                        deviceImg.setImgUnFocusId(R.mipmap.ic_co_sensor);
                        deviceImg.setImgControlId(R.drawable.ic_sensor_co);
                        break;
                    case 40://烟雾
                    // 32768 joins 40 in this branch, which shares its state images with the branch
                    // above and differs only in its control icon.
                    case 32768:
                        deviceImg.setImgFocusId(R.mipmap.ic_co_sensor);
                        deviceImg.setImgUnFocusId(R.mipmap.ic_co_sensor);
                        deviceImg.setImgControlId(R.drawable.ic_sensor_smoke);
                        break;
                    case 21://门磁
                    case 33:
                    case 255:
                        deviceImg.setImgFocusId(R.mipmap.ic_door_magnetic_sensor);
                        deviceImg.setImgUnFocusId(R.mipmap.ic_door_magnetic_sensor);
                        deviceImg.setImgControlId(R.drawable.ic_sensor_door);
                        break;
                    case 44://SOS
                        deviceImg.setImgFocusId(R.mipmap.ic_sos);
                        deviceImg.setImgUnFocusId(R.mipmap.ic_sos);
                        deviceImg.setImgControlId(R.drawable.ic_sensor_sos);
                        break;
                    case 42://漏水
                        deviceImg.setImgFocusId(R.mipmap.ic_flooding_alarm);
                        deviceImg.setImgUnFocusId(R.mipmap.ic_flooding_alarm);
                        deviceImg.setImgControlId(R.drawable.ic_sensor_water);
                        break;
                    // 277 under type 1026 reuses the arming remote image of types 2048 and 2064
                    // but adds a security control icon.
                    case 277:
                        deviceImg.setImgFocusId(R.mipmap.ic_arming_remote_control);
                        deviceImg.setImgUnFocusId(R.mipmap.ic_arming_remote_control);
                        deviceImg.setImgControlId(R.drawable.ic_sensor_details_security);
                        break;
                }
                break;

            //警号
            case 262:
                deviceImg.setImgFocusId(R.mipmap.ic_audible_alarm);
                deviceImg.setImgUnFocusId(R.mipmap.ic_audible_alarm);
                deviceImg.setImgControlId(R.drawable.ic_sensor_light);
                break;
            case 1027:
                deviceImg.setImgFocusId(R.mipmap.ic_audible_alarms);
                deviceImg.setImgUnFocusId(R.mipmap.ic_audible_alarms);
                deviceImg.setImgControlId(R.drawable.ic_sensor_audible_alarm);
                break;

            // Any deviceType not listed gets the launcher icon for both states and no control
            // icon, so an unknown device still shows an image.
            default:
                deviceImg.setImgFocusId(R.mipmap.ic_launcher);
                deviceImg.setImgUnFocusId(R.mipmap.ic_launcher);
        }
        return deviceImg;
    }

    /**
     * 场景图标list
     */
    public static ArrayList<SceneIconBean> getSceneIcList(String filedata) {
        // A new list is built on every call, so changes one caller makes to it do not reach later
        // calls.
        ArrayList<SceneIconBean> sceneIconBeans = new ArrayList<>();
        // i runs 1 through 14 and each value has a case, so the list always holds 14 beans in id
        // order 00001 to 00014, with index k holding id k+1. The switch repeats the table in
        // dealSceneImg, so a scene added or changed here must be mirrored there, or the picker and
        // the looked-up icon will disagree.
        for (int i = 1; i <= 14; i++) {
            SceneIconBean sceneIconBean = new SceneIconBean();
            switch (i) {
                case 1:
                    sceneIconBean.setImgFocusId(R.drawable.scene_head_go_home_focus);
                    sceneIconBean.setImgUnFocusId(R.drawable.scene_head_go_home_unfocus);
                    sceneIconBean.setName("回家");
                    sceneIconBean.setId("00001");
                    break;
                case 2:
                    sceneIconBean.setImgFocusId(R.drawable.scene_head_leave_home_focus);
                    sceneIconBean.setImgUnFocusId(R.drawable.scene_head_leave_home_unfocus);
                    sceneIconBean.setName("离家");
                    sceneIconBean.setId("00002");
                    break;
                case 3:
                    sceneIconBean.setImgFocusId(R.drawable.scene_head_sleep_focus);
                    sceneIconBean.setImgUnFocusId(R.drawable.scene_head_sleep_unfocus);
                    sceneIconBean.setName("睡眠");
                    sceneIconBean.setId("00003");
                    break;
                case 4:
                    sceneIconBean.setImgFocusId(R.drawable.scene_head_game_focus);
                    sceneIconBean.setImgUnFocusId(R.drawable.scene_head_game_unfocus);
                    sceneIconBean.setName("游戏");
                    sceneIconBean.setId("00004");
                    break;
                case 5:
                    sceneIconBean.setImgFocusId(R.drawable.scene_head_conference_focus);
                    sceneIconBean.setImgUnFocusId(R.drawable.scene_head_conference_unfocus);
                    sceneIconBean.setName("会议");
                    sceneIconBean.setId("00005");
                    break;
                case 6:
                    sceneIconBean.setImgFocusId(R.drawable.scene_head_read_focus);
                    sceneIconBean.setImgUnFocusId(R.drawable.scene_head_read_unfocus);
                    sceneIconBean.setName("阅读");
                    sceneIconBean.setId("00006");
                    break;
                case 7:
                    sceneIconBean.setImgFocusId(R.drawable.scene_head_music_focus);
                    sceneIconBean.setImgUnFocusId(R.drawable.scene_head_music_unfocus);
                    sceneIconBean.setName("音乐");
                    sceneIconBean.setId("00007");
                    break;
                case 8:
                    sceneIconBean.setImgFocusId(R.drawable.scene_head_movie_focus);
                    sceneIconBean.setImgUnFocusId(R.drawable.scene_head_movie_unfocus);
                    sceneIconBean.setName("电影");
                    sceneIconBean.setId("00008");
                    break;
                case 9:
                    sceneIconBean.setImgFocusId(R.drawable.scene_head_meal_focus);
                    sceneIconBean.setImgUnFocusId(R.drawable.scene_head_meal_unfocus);
                    sceneIconBean.setName("用餐");
                    sceneIconBean.setId("00009");
                    break;
                case 10:
                    sceneIconBean.setImgFocusId(R.drawable.scene_head_bath_focus);
                    sceneIconBean.setImgUnFocusId(R.drawable.scene_head_bath_unfocus);
                    sceneIconBean.setName("沐浴");
                    sceneIconBean.setId("00010");
                    break;
                case 11:
                    sceneIconBean.setImgFocusId(R.drawable.scene_head_rest_focus);
                    sceneIconBean.setImgUnFocusId(R.drawable.scene_head_rest_unfocus);
                    sceneIconBean.setName("休息");
                    sceneIconBean.setId("00011");
                    break;
                case 12:
                    sceneIconBean.setImgFocusId(R.drawable.scene_head_getup_focus);
                    sceneIconBean.setImgUnFocusId(R.drawable.scene_head_getup_unfocus);
                    sceneIconBean.setName("起床");
                    sceneIconBean.setId("00012");
                    break;
                case 13:
                    sceneIconBean.setImgFocusId(R.drawable.ic_all_off_focus);
                    sceneIconBean.setImgUnFocusId(R.drawable.ic_all_off);
                    sceneIconBean.setName("全关");
                    sceneIconBean.setId("00013");
                    break;
                case 14:
                    sceneIconBean.setImgFocusId(R.drawable.ic_all_on_focus);
                    sceneIconBean.setImgUnFocusId(R.drawable.ic_all_on);
                    sceneIconBean.setName("全开");
                    sceneIconBean.setId("00014");
                    break;
            }
            // The add sits after the switch, so a value of i without a case would still add a bean
            // with no images, name or id; the loop bounds keep every i inside the listed cases.
            sceneIconBeans.add(sceneIconBean);
        }
        return sceneIconBeans;
    }

    /**
     * 场景图片
     */
    public static SceneIconBean dealSceneImg(String sinDataDeviceId) {
        // A missing id is treated as the first scene, 00001. A String switch on null throws
        // NullPointerException, so this check also keeps the switch below from failing.
        if (sinDataDeviceId == null || sinDataDeviceId.isEmpty()) {
            sinDataDeviceId = "00001";
        }
        SceneIconBean sceneIconBean = new SceneIconBean();
        switch (sinDataDeviceId) {
            case "00001":
                sceneIconBean.setImgFocusId(R.drawable.scene_head_go_home_focus);
                sceneIconBean.setImgUnFocusId(R.drawable.scene_head_go_home_unfocus);
                sceneIconBean.setName("回家");
                sceneIconBean.setId("00001");
                break;
            case "00002":
                sceneIconBean.setImgFocusId(R.drawable.scene_head_leave_home_focus);
                sceneIconBean.setImgUnFocusId(R.drawable.scene_head_leave_home_unfocus);
                sceneIconBean.setName("离家");
                sceneIconBean.setId("00002");
                break;
            case "00003":
                sceneIconBean.setImgFocusId(R.drawable.scene_head_sleep_focus);
                sceneIconBean.setImgUnFocusId(R.drawable.scene_head_sleep_unfocus);
                sceneIconBean.setName("睡眠");
                sceneIconBean.setId("00003");
                break;
            case "00004":
                sceneIconBean.setImgFocusId(R.drawable.scene_head_game_focus);
                sceneIconBean.setImgUnFocusId(R.drawable.scene_head_game_unfocus);
                sceneIconBean.setName("游戏");
                sceneIconBean.setId("00004");
                break;
            case "00005":
                sceneIconBean.setImgFocusId(R.drawable.scene_head_conference_focus);
                sceneIconBean.setImgUnFocusId(R.drawable.scene_head_conference_unfocus);
                sceneIconBean.setName("会议");
                sceneIconBean.setId("00005");
                break;
            case "00006":
                sceneIconBean.setImgFocusId(R.drawable.scene_head_read_focus);
                sceneIconBean.setImgUnFocusId(R.drawable.scene_head_read_unfocus);
                sceneIconBean.setName("阅读");
                sceneIconBean.setId("00006");
                break;
            case "00007":
                sceneIconBean.setImgFocusId(R.drawable.scene_head_music_focus);
                sceneIconBean.setImgUnFocusId(R.drawable.scene_head_music_unfocus);
                sceneIconBean.setName("音乐");
                sceneIconBean.setId("00007");
                break;
            case "00008":
                sceneIconBean.setImgFocusId(R.drawable.scene_head_movie_focus);
                sceneIconBean.setImgUnFocusId(R.drawable.scene_head_movie_unfocus);
                sceneIconBean.setName("电影");
                sceneIconBean.setId("00008");
                break;
            case "00009":
                sceneIconBean.setImgFocusId(R.drawable.scene_head_meal_focus);
                sceneIconBean.setImgUnFocusId(R.drawable.scene_head_meal_unfocus);
                sceneIconBean.setName("用餐");
                sceneIconBean.setId("00009");
                break;
            case "00010":
                sceneIconBean.setImgFocusId(R.drawable.scene_head_bath_focus);
                sceneIconBean.setImgUnFocusId(R.drawable.scene_head_bath_unfocus);
                sceneIconBean.setName("沐浴");
                sceneIconBean.setId("00010");
                break;
            case "00011":
                sceneIconBean.setImgFocusId(R.drawable.scene_head_rest_focus);
                sceneIconBean.setImgUnFocusId(R.drawable.scene_head_rest_unfocus);
                sceneIconBean.setName("休息");
                sceneIconBean.setId("00011");
                break;
            case "00012":
                sceneIconBean.setImgFocusId(R.drawable.scene_head_getup_focus);
                sceneIconBean.setImgUnFocusId(R.drawable.scene_head_getup_unfocus);
                sceneIconBean.setName("起床");
                sceneIconBean.setId("00012");
                break;
            case "00013":
                sceneIconBean.setImgFocusId(R.drawable.ic_all_off_focus);
                sceneIconBean.setImgUnFocusId(R.drawable.ic_all_off);
                sceneIconBean.setName("全关");
                sceneIconBean.setId("00013");
                break;
            case "00014":
                sceneIconBean.setImgFocusId(R.drawable.ic_all_on_focus);
                sceneIconBean.setImgUnFocusId(R.drawable.ic_all_on);
                sceneIconBean.setName("全开");
                sceneIconBean.setId("00014");
                break;
            // An id outside 00001 to 00014, such as 00015 or 1, gets the go-home images, but name
            // and id stay as the new bean left them, unlike the 00001 case, which fills both.
            default:
                sceneIconBean.setImgFocusId(R.drawable.scene_head_go_home_focus);
                sceneIconBean.setImgUnFocusId(R.drawable.scene_head_go_home_unfocus);
        }
        return sceneIconBean;
    }


    /**
     * 处理服务器上的数据颜色
     */
    public static List<SceneIconBean> dealSceneColor(ScenesBean scenesBean, List<SceneIconBean> iconBeans) {
        // scenesBean must not be null, since its getters are called here with no check.
        short senceId = scenesBean.getSenceId();
        String senceName = scenesBean.getSenceName();
        SceneIconBean sceneIconBean = new SceneIconBean();
        // Matching is by exact scene name, not by id, and uses the scene_ drawables rather than
        // the scene_head_ ones of the two methods above. Putting the constant first keeps a null
        // name from throwing; such a name falls to the launcher icon. 全关 and 全开 have no branch
        // here, so they also get the launcher icon.
        if ("回家".equals(senceName)) {
            sceneIconBean.setImgFocusId(R.drawable.scene_go_home_focus);
            sceneIconBean.setImgUnFocusId(R.drawable.scene_go_home_unfocus);
        } else if ("离家".equals(senceName)) {
            sceneIconBean.setImgFocusId(R.drawable.scene_leave_home_focus);
            sceneIconBean.setImgUnFocusId(R.drawable.scene_levae_home_unfocus);
        } else if ("睡眠".equals(senceName)) {
            sceneIconBean.setImgFocusId(R.drawable.scene_sleep_focus);
            sceneIconBean.setImgUnFocusId(R.drawable.scene_sleep_unfocus);
        } else if ("游戏".equals(senceName)) {
            sceneIconBean.setImgFocusId(R.drawable.scene_game_focus);
            sceneIconBean.setImgUnFocusId(R.drawable.scene_game_unfocus);
        } else if ("会议".equals(senceName)) {
            sceneIconBean.setImgFocusId(R.drawable.scene_conference_focus);
            sceneIconBean.setImgUnFocusId(R.drawable.scene_conference_unfocus);
        } else if ("阅读".equals(senceName)) {
            sceneIconBean.setImgFocusId(R.drawable.scene_read_focus);
            sceneIconBean.setImgUnFocusId(R.drawable.scene_read_unfocus);
        } else if ("音乐".equals(senceName)) {
            sceneIconBean.setImgFocusId(R.drawable.scene_music_focus);
            sceneIconBean.setImgUnFocusId(R.drawable.scene_music_unfocus);
        } else if ("电影".equals(senceName)) {
            sceneIconBean.setImgFocusId(R.drawable.scene_movie_focus);
            sceneIconBean.setImgUnFocusId(R.drawable.scene_movie_unfocus);
        } else if ("用餐".equals(senceName)) {
            sceneIconBean.setImgFocusId(R.drawable.scene_meal_focus);
            sceneIconBean.setImgUnFocusId(R.drawable.scene_meal_unfocus);
        } else if ("沐浴".equals(senceName)) {
            sceneIconBean.setImgFocusId(R.drawable.scene_bath_focus);
            sceneIconBean.setImgUnFocusId(R.drawable.scene_bath_unfocus);
        } else if ("休息".equals(senceName)) {
            sceneIconBean.setImgFocusId(R.drawable.scene_rest_focus);
            sceneIconBean.setImgUnFocusId(R.drawable.scene_rest_unfocus);
        } else if ("起床".equals(senceName)) {
            sceneIconBean.setImgFocusId(R.drawable.scene_getup_focus);
            sceneIconBean.setImgUnFocusId(R.drawable.scene_getup_unfocus);
        } else {
            sceneIconBean.setImgFocusId(R.mipmap.ic_launcher);
            sceneIconBean.setImgUnFocusId(R.mipmap.ic_launcher);
        }
        // The id is the short written in decimal with no zero padding, so senceId 5 becomes "5",
        // not the "00005" form that dealSceneImg switches on.
        sceneIconBean.setId(senceId + "");
        // Concatenating with an empty string turns a null name into the text "null", so the bean's
        // name is never null.
        sceneIconBean.setName(senceName + "");
        // The bean is appended to the caller's own list, and that same list is returned. The
        // caller's list therefore grows by one on each call, and calling twice for one scene adds
        // it twice.
        iconBeans.add(sceneIconBean);
        return iconBeans;
    }

    /**
     * 处理房间图片和颜色
     */
    public static RoomDeviceListEntity.BodyBean dealRoom(RoomDeviceListEntity.BodyBean room_bodys) {
        // A String switch throws NullPointerException when getRoomname returns null, so callers
        // must pass a room whose name is set. Matching is by exact name.
        switch (room_bodys.getRoomname()) {
            case "办公室":
                room_bodys.setImgFocusId(R.drawable.room_office_focus);
                room_bodys.setImgUnFocusId(R.drawable.room_office_unfocus);
                break;
            case "客厅":
                room_bodys.setImgFocusId(R.drawable.room_sittingroom_focus);
                room_bodys.setImgUnFocusId(R.drawable.room_sittingroom_unfocus);
                break;
            case "客房":
                room_bodys.setImgFocusId(R.drawable.room_guest_focus);
                room_bodys.setImgUnFocusId(R.drawable.room_guest_unfocus);
                break;
            case "卧室":
                room_bodys.setImgFocusId(R.drawable.room_bedroom_focus);
                room_bodys.setImgUnFocusId(R.drawable.room_bedroom_unfocus);
                break;
            case "卫生间":
                room_bodys.setImgFocusId(R.drawable.room_toilet_focus);
                room_bodys.setImgUnFocusId(R.drawable.room_toilet_unfocus);
                break;
            case "厨房":
                room_bodys.setImgFocusId(R.drawable.room_kitchen_focus);
                room_bodys.setImgUnFocusId(R.drawable.room_kitchen_unfocus);
                break;
            case "餐厅":
                room_bodys.setImgFocusId(R.drawable.room_dining_focus);
                room_bodys.setImgUnFocusId(R.drawable.room_dining_unfocus);
                break;
            case "媒体房":
                room_bodys.setImgFocusId(R.drawable.room_media_focus);
                room_bodys.setImgUnFocusId(R.drawable.room_media_unfocus);
                break;
            case "书房":
                room_bodys.setImgFocusId(R.drawable.room_study_focus);
                room_bodys.setImgUnFocusId(R.drawable.room_study_unfocus);
                break;
            case "阁楼":
                room_bodys.setImgFocusId(R.drawable.room_attic_focus);
                room_bodys.setImgUnFocusId(R.drawable.room_attic_unfocus);
                break;
            case "地下室":
                room_bodys.setImgFocusId(R.drawable.room_basement_focus);
                room_bodys.setImgUnFocusId(R.drawable.room_basement_unfocus);
                break;
            case "画室":
                room_bodys.setImgFocusId(R.drawable.room_drawing_focus);
                room_bodys.setImgUnFocusId(R.drawable.room_drawing_unfocus);
                break;
            case "工作室":
                room_bodys.setImgFocusId(R.drawable.room_studio_focus);
                room_bodys.setImgUnFocusId(R.drawable.room_studio_unfocus);
                break;
            case "婴儿房":
                room_bodys.setImgFocusId(R.drawable.room_baby_focus);
                room_bodys.setImgUnFocusId(R.drawable.room_baby_unfocus);
                break;
            case "儿童房":
                room_bodys.setImgFocusId(R.drawable.room_childrenroom_focus);
                room_bodys.setImgUnFocusId(R.drawable.room_childrenroom_unfocus);
                break;
            case "运动房":
                room_bodys.setImgFocusId(R.drawable.room_sport_focus);
                room_bodys.setImgUnFocusId(R.drawable.room_sport_unfocus);
                break;
            case "游戏房":
                room_bodys.setImgFocusId(R.drawable.room_game_focus);
                room_bodys.setImgUnFocusId(R.drawable.room_game_unfocus);
                break;
            case "沐浴房":
                room_bodys.setImgFocusId(R.drawable.room_bath_focus);
                room_bodys.setImgUnFocusId(R.drawable.room_bath_unfocus);
                break;
            case "衣帽间":
                room_bodys.setImgFocusId(R.drawable.room_cloakroom_focus);
                room_bodys.setImgUnFocusId(R.drawable.room_cloakroom_unfocus);
                break;
            case "阳台":
                room_bodys.setImgFocusId(R.drawable.room_balcony_focus);
                room_bodys.setImgUnFocusId(R.drawable.room_balcony_unfocus);
                break;
            // Any other room name gets the living-room images, the same pair as 客厅.
            default:
                room_bodys.setImgFocusId(R.drawable.room_sittingroom_focus);
                room_bodys.setImgUnFocusId(R.drawable.room_sittingroom_unfocus);
                break;
        }
        // The room passed in is changed in place and is also the object returned, so the argument
        // and the result are the same instance.
        return room_bodys;
    }

}
