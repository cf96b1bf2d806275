/*
 * Broadcast receiver whose onReceive returns at once, taking no action on any delivered intent.
 */
package com.evbetra.smarthome.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class FeebBroadcast extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
