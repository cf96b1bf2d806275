/*
 * Checks that a frame queued on RecordThread before start is written to its file. The test
 * advances the Robolectric clock and sleeps in 20 ms steps until the file holds the 3 bytes, then
 * stops the recorder.
 */
package com.evbetra.smarthome.camera.bluenet.decode;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;

/** The recorder thread writing a stream's frames to its file (record type 1). */
@RunWith(RobolectricTestRunner.class)
public class RecordThreadTest {

    @Test
    public void aFrameAddedBeforeTheThreadRunsIsWritten() throws Exception {
        File file = File.createTempFile("record", ".h264");
        RecordThread record = new RecordThread(file.getPath(), 1);
        record.AddRecordFrame(new byte[]{1, 2, 3}, 3);
        record.start();
        // At most 100 rounds, about 2 s of real sleep, so a recorder that never writes fails the
        // assertion instead of hanging.
        for (int i = 0; i < 100 && file.length() < 3; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        record.stopRecord();
        assertEquals(3, file.length());
    }
}
