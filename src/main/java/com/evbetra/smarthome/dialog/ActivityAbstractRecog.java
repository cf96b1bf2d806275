package com.evbetra.smarthome.dialog;

import android.os.Bundle;
import android.view.View;

import com.baidu.aip.asrwakeup3.core.recog.MyRecognizer;
import com.baidu.aip.asrwakeup3.core.recog.listener.MessageStatusRecogListener;
import com.evbetra.smarthome.activity.ActivityCommon;
import com.evbetra.smarthome.http.sp.UserSp;

import java.util.HashMap;
import java.util.Map;

/**
 * Speech screen base: owns the recognizer, whose events go to ActivityCommon's log handler until
 * a subclass sets another listener. The button (re)starts recognition.
 */
public abstract class ActivityAbstractRecog extends ActivityCommon {
    protected MyRecognizer myRecognizer;
    protected boolean enableOffline;
    /**
     * Set by subclasses while their recognition screen is in front; the button does nothing then.
     */
    protected boolean running = false;

    public ActivityAbstractRecog(int textId, boolean enableOffline) {
        super(textId);
        this.enableOffline = enableOffline;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myRecognizer = new MyRecognizer(this, new MessageStatusRecogListener(handler));
        if (btn != null) {
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!running) {
                        start();
                    }
                }
            });
        }
    }

    /**
     * Start parameters: the language model (pid) follows the label stored in UserSp; offline
     * decoding is asked for when enabled.
     */
    protected Map<String, Object> fetchParams() {
        Map<String, Object> params = new HashMap<>();
        String label = UserSp.getInstance().getpid();
        int pid = 1537;
        if (label != null && (label.contains("英") || label.toLowerCase().contains("english"))) {
            pid = 1737;
        } else if (label != null && label.contains("粤")) {
            pid = 1637;
        } else if (label != null && label.contains("四川")) {
            pid = 1837;
        }
        params.put("pid", pid);
        params.put("accept-audio-volume", false);
        if (enableOffline) {
            params.put("decoder", 2);
        }
        return params;
    }

    protected void start() {
        myRecognizer.start(fetchParams());
    }

    protected void stop() {
        myRecognizer.stop();
    }

    @Override
    protected void onDestroy() {
        myRecognizer.release();
        super.onDestroy();
    }
}
