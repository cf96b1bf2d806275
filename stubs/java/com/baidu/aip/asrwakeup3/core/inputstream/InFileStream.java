// Plain stand-in for the Baidu ASR sample's InFileStream (audio-from-file input), written for this project.
// It only keeps the context it is given; recognition input comes as text through MyRecognizer.feedText.
package com.baidu.aip.asrwakeup3.core.inputstream;

import android.content.Context;

public class InFileStream {
    private static Context context;

    public static void setContext(Context context) {
        InFileStream.context = context.getApplicationContext();
    }
}
