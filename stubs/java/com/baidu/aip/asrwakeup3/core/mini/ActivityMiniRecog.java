// Plain stand-in for the Baidu ASR sample screen (com.baidu.aip.asrwakeup3.core.mini.ActivityMiniRecog),
// written for this project. The app only subclasses it; it is an empty Activity.
package com.baidu.aip.asrwakeup3.core.mini;

import android.app.Activity;

public class ActivityMiniRecog extends Activity {
}
