/*
 * Plays audio chunks read from the native Adpcm source on an 8 kHz mono 16-bit AudioTrack, and
 * hands every chunk to the shared AACEncoder as well. AudioPlayStart spawns one worker thread,
 * guarded by the bAudioPlaying flag. The worker opens the track through initAudioDev, loops
 * reading chunks, and stops and releases the track once the flag clears. AudioPlayStop clears the
 * flag, joins the worker and then stops the encoder, so the track is already released when the
 * encoder stops.
 */
package com.evbetra.smarthome.camera.utils;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.bluecam.libs.Adpcm;
import com.evbetra.smarthome.camera.bluenet.decode.AACEncoder;
import com.evbetra.smarthome.camera.bluenet.decode.CameraHelper;

public class AudioPlayer 
{
	private CameraHelper mObject;
	/**
	 * Volatile because the worker thread polls it while start and stop change it from the caller's
	 * thread.
	 */
	private volatile boolean bAudioPlaying = false;
	private Thread          audioThread = null;
	private AudioTrack 		m_AudioTrack = null;
	/**
	 * When true, chunks still reach the encoder but are not written to the speaker.
	 */
	private boolean 		bLoadRecording = false;
	public AudioPlayer(CameraHelper object)
	{
		mObject = object;
	}
    public boolean isAudioPlaying() {
        return bAudioPlaying;
    }

	public boolean AudioPlayStart()
	{
		synchronized(this){
			 // A second start while playing returns true without spawning another thread.
			 if(bAudioPlaying)
	            {
	                return true;
	            }
			 else
			 {
		            bAudioPlaying = true;
		            audioThread = new Thread(new AudioPlayThread());
		            audioThread.start();
	            }
		}
		return true;
	}

	public void AudioPlayStop()
	{
		synchronized(this){
			 if(bAudioPlaying == true && audioThread != null)
		        {
		            bAudioPlaying = false;
		            try
		            {
		                // Waiting here lets the worker leave its loop and release the AudioTrack
		                // before the encoder is stopped.
		                audioThread.join();
		            }
		            catch (Exception e)
		            {
		            }
		            audioThread = null;
					AACEncoder.getInstance().stop();

		        }
		}
	}
	/**
	 * Reused on every loop pass; each chunk's data field points at this same array rather than a
	 * copy.
	 */
	byte[] buffer = new byte[4096];
	
	class AudioPlayThread implements Runnable {

		@Override
		public void run() {
			// Resetting the flag on failure lets a later AudioPlayStart try again.
			if(!initAudioDev()) {
				bAudioPlaying = false;
				return;
			}
			while (bAudioPlaying) {

				Adpcm.getInstance();
				int readlen = Adpcm.adpcm_readdata(buffer, 1024);

				CustomBufferData data = null;
				if(readlen>0){
					CustomBufferHead head = new CustomBufferHead();

					data = new CustomBufferData();
					head.length = readlen;
					head.startcode = 0;
					data.head = head;
					data.data = buffer;
				}
				// With nothing read, the worker sleeps 12 ms instead of spinning; an interrupt
				// during the sleep stops the track and ends the thread.
				if(data==null) {
					try {
						Thread.sleep(12);
					} catch (Exception e) {
						m_AudioTrack.stop();
						return;
					}
					continue;
				}
				AACEncoder.getInstance().putPCMData(data);
				if (!bLoadRecording) {
					m_AudioTrack.write(data.data, 0, data.head.length);
				}

			}

			m_AudioTrack.stop();
			m_AudioTrack.release();
			m_AudioTrack = null;
		}
		
		
		
	}

	public boolean initAudioDev() {

		// The track buffer is twice the platform minimum for 8000 Hz mono 16-bit PCM; an error
		// result from the size query aborts setup.
		int iMinBufSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
		if(iMinBufSize==AudioTrack.ERROR_BAD_VALUE||iMinBufSize== AudioTrack.ERROR){
			return false;
		}
		try {
			m_AudioTrack = null;
			m_AudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, iMinBufSize*2,
                    AudioTrack.MODE_STREAM);
			m_AudioTrack.play();
		}catch (IllegalArgumentException e) {
			e.printStackTrace();
			return false;
		}catch (IllegalStateException e){
			e.printStackTrace();
			if (m_AudioTrack != null) {
				m_AudioTrack.release();
				m_AudioTrack = null;
			}
			return false;
		}
		return true;
	}
	
	public void setLoadRecordingWithNoVoice(boolean bload){
		bLoadRecording = bload;
	}
}
