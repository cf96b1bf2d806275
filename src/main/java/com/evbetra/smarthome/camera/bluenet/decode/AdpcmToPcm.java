/*
 * Runs a thread that reads audio from the Adpcm singleton and passes each non-empty read to the
 * CameraHelper's setAudioBuffer. Start and stop are synchronized; stop clears a volatile flag and
 * joins the thread.
 */
package com.evbetra.smarthome.camera.bluenet.decode;

import com.bluecam.libs.Adpcm;
import com.evbetra.smarthome.camera.utils.CustomBufferData;
import com.evbetra.smarthome.camera.utils.CustomBufferHead;

public class AdpcmToPcm
{
    private volatile boolean bAudioAac = false;
    private Thread aacThread = null;
    private CameraHelper mObject = null;

    public AdpcmToPcm(CameraHelper obj)
    {
        this.mObject = obj;
    }

    public boolean AudioAACStart()
    {

        synchronized (this) {

            if (bAudioAac)
                return true;

            bAudioAac = true;
            aacThread = new Thread(new aacThread());
            aacThread.start();
            return true;
        }
    }

    public void AudioAACStop()
    {
        synchronized (this) {

            if (bAudioAac && aacThread != null) {
                bAudioAac = false;
                try {
                    // An interrupt while waiting is ignored, and the thread reference is dropped
                    // anyway.
                    aacThread.join();
                } catch (Exception e) {
                }
                aacThread = null;
            }
        }
    }


    /**
     * Every read reuses this array, so each buffer passed on is overwritten by the next read
     * unless the receiver copies it.
     */
    byte[] buffer = new byte[4096];

    class aacThread implements Runnable
    {
        @Override
        public void run()
        {

            CustomBufferData buf;
            while (bAudioAac) {
                int len;

                buf=null;
                len = Adpcm.getInstance().adpcm_readdata(buffer, 1024*1);

                if(len>0) {
                    CustomBufferHead head = new CustomBufferHead();
                    buf = new CustomBufferData();
                    head.length = len;
                    head.startcode = 0;
                    buf.head = head;

                    buf.data = buffer;
                }

                if (buf == null)
                {
                    try {
                        // When no data was read the thread waits 10 ms; an interrupt ends it.
                        Thread.sleep(10);
                    } catch (Exception e) {
                        break;
                    }

                    continue;
                }

                mObject.setAudioBuffer(buf);
            }
        }
    }

}
