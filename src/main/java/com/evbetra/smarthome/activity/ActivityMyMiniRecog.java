/*
 * Reuses the speech SDK's ActivityMiniRecog screen unchanged under this app's package.
 */
package com.evbetra.smarthome.activity;

import com.baidu.aip.asrwakeup3.core.mini.ActivityMiniRecog;

public class ActivityMyMiniRecog extends ActivityMiniRecog {


}
