/*
 * Routes framed audio and video packets from the camera into decoding, playback and recording.
 * Each packet starts with a 32-byte header. The first four bytes must match a tag value. Bytes 16
 * to 20 give the payload length, byte 4 selects video (0 or 1) or audio, and byte 21 is watched
 * for a bitstream change. Live packets go to one CodecThread and playback packets to a second one,
 * and both send decoded YUV back through writeYuvData to the OnDataListener. A key frame cached in
 * FirstFrame is shared by both paths and replayed to decoders and the recorder when they restart.
 * Video_Audio_Data_Type is set by whichever entry point ran last, and it decides where
 * video_Decoder and audio_Decoder send data.
 */
package com.evbetra.smarthome.camera.bluenet.decode;

import com.bluecam.libs.Adpcm;
import com.bluecam.libs.Mp4v2Helper;
import com.evbetra.smarthome.camera.utils.AudioPlayer;
import com.evbetra.smarthome.camera.utils.CustomBuffer;
import com.evbetra.smarthome.camera.utils.CustomBufferData;

import java.util.Arrays;

public class CameraHelper implements CodecThread.OnRenderListener {
    public final static String TAG = "CameraHelper";
    public static int Video_A_RealData = 1;  //视频正在观看，实时图像
    public static int Video_A_PlayBackData = 2;  //处于回放状态，连续播放
    /**
     * Holds one of the two constants above, set by the entry point called last. video_Decoder and
     * audio_Decoder branch on it.
     */
    public int Video_Audio_Data_Type = 0;  //当前展示的Video 的 类型：实时或者连续播放
    /**
     * Cached payload of up to 100 KiB. It is replayed when a decoder is rebuilt and given to the
     * recorder as its first frame.
     */
    private byte[] FirstFrame = new byte[1024 * 100]; //关键帧
    /**
     * Number of valid bytes in FirstFrame. Zero means nothing is cached, which turns off every
     * replay step.
     */
    private int firstSize = 0;
    /**
     * Last value seen in header byte 21, compared and updated by checkBitstream. It starts at 0.
     */
    private int nBitstream = 0;

    private CodecThread decodeThread = null;  //实时图像播放器
    private CodecThread decodePlayBackThread = null; //回放图像播放器

    private AudioPlayer audioPlayer = null;
    private AdpcmToPcm adpcmToPcm = null; //数据转换 Adpcm Pcm

    private RecordThread recordThread = null; //录制线程 录像

    private boolean isRecordAudio;  //是否录音
    private boolean isRecordLoading;  //是否下载Tf回放视频
    private OnDataListener onDataListener = null;

    //PCM 音频数据缓冲
    private CustomBuffer audioPcmBuffer = new CustomBuffer();


    public CameraHelper(OnDataListener onDataListener) {
        this.onDataListener = onDataListener;
    }

    public void setRecordLoading(boolean isRecordLoading) {
        this.isRecordLoading = isRecordLoading;
    }

    public void setRecordAudio(boolean recordAudio) {
        isRecordAudio = recordAudio;
    }


    /**
     * Receives decoded frames from either CodecThread and forwards them unchanged. Frames are
     * dropped when no listener was given.
     */
    @Override
    public void writeYuvData(byte[] bufY, byte[] bufU, int width, int height) {
        if (onDataListener != null) {
            onDataListener.writeYuvData(bufY, bufU, width, height);
        }
    }

    //初始化解码器
    private void initPlayer() {
        // A thread is created and started only when absent, so the call made for every packet
        // reuses it. The callback is registered each time, and without it CodecThread.AddFrame
        // discards every frame.
        if (decodeThread == null) {
            decodeThread = new CodecThread();
            decodeThread.start();
        }
        if (decodeThread != null) {
            decodeThread.SetStreamCallBack(this);
        }
    }

    /**
     * Stopping quits the thread's looper and releases its decoder. Nulling the field lets the next
     * initPlayer build a fresh thread.
     */
    private void unInitPlayer() {
        if (decodeThread != null) {
            decodeThread.stopCodecThread();
            decodeThread = null;
        }
    }

    //初始化回放解码器
    private void initRePlayer() {
        if (decodePlayBackThread == null) {
            decodePlayBackThread = new CodecThread();
            decodePlayBackThread.start();
        }
        if (decodePlayBackThread != null) {
            decodePlayBackThread.SetStreamCallBack(this);
        }
    }

    private void unInitRePlayer() {
        if (decodePlayBackThread != null) {
            decodePlayBackThread.stopCodecThread();
            decodePlayBackThread = null;
        }
    }


    //安卓pcm音频播放器-- 开启音频数据播放
    public void initAudioPlayer() {
        // An existing player is reused, but AudioPlayStart is still called on every call.
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayer(this);
        }
        audioPlayer.AudioPlayStart();
    }

    //安卓pcm音频播放器 --- 结束
    public void unInitAudioPlayer() {
        if (audioPlayer != null) {
            audioPlayer.AudioPlayStop();
            audioPlayer = null;
        }
    }

    //数据转换  Adpcm ----> Pcm
    private void initAdpcmToPCM() {
        // Buffered PCM is cleared only when a new converter is started, so samples from an earlier
        // session are not played. A converter that is already running is left as it is.
        if (adpcmToPcm == null) {
            audioPcmBuffer.ClearAll();
            adpcmToPcm = new AdpcmToPcm(this);
            adpcmToPcm.AudioAACStart();
        }
    }


    private void unInitAdpcmToPCM() {
        // The PCM buffer is cleared even when no converter exists.
        audioPcmBuffer.ClearAll();
        if (adpcmToPcm != null) {
            adpcmToPcm.AudioAACStop();
            adpcmToPcm = null;
        }
    }


    //开启 录制视频 录像
    public void initRecord(String fileName, int recordFlag) {
        //初始化 保存录制视频的格式 和 清晰度
        Mp4v2Helper.initMp4Encoder(fileName, 1920, 1080);
        // The MP4 encoder is opened on every call, but a running RecordThread is kept, so a second
        // call leaves it with its original file name and flag.
        if (recordThread == null) {
            recordThread = new RecordThread(fileName, recordFlag);
            recordThread.start();
        }
    }

    /**
     * The encoder is closed even when no record thread existed.
     */
    public void unInitRecord() {
        if (recordThread != null) {
            recordThread.stopRecord();
            recordThread = null;
        }
        //关闭录制
        Mp4v2Helper.closeMp4Encoder();
    }

    /**
     * Tears down both decoders, recording and ADPCM conversion. The audio player is left running
     * until unInitAudioPlayer is called.
     */
    public void destoryCameraDecoder() {
        unInitPlayer();
        unInitRePlayer();
        unInitRecord();
        unInitAdpcmToPCM();
    }

    //接收 录制声音 的数据回调
    public CustomBufferData getAudioBuffer() {
        return audioPcmBuffer.RemoveData();
    }

    public void setAudioBuffer(CustomBufferData audioBufferData) {
        // PCM given here goes to the shared AACEncoder instance, not into audioPcmBuffer.
        AACEncoder.getInstance().putPCMData(audioBufferData);
    }


    /**
     * Handles one live packet. imgData must hold at least the 32-byte header and len bytes.
     * Example: len 50000 with a header length of 49968 passes the length check, and because len
     * lies between 40960 and 102400 the payload replaces the cached key frame.
     */
    public void Audio_Video_Player(int cmd, byte[] imgData, int len) {
        Video_Audio_Data_Type = Video_A_RealData;
        // Header bytes 0 to 3 are read as an int and compared with the tag. Any other value makes
        // the whole packet ignored.
        int recDataType = AvcUtils.byteArrayToInt(Arrays.copyOfRange(imgData, 0, 4));
        if (recDataType == 0xA815AA55) {  //AV 标签
            initPlayer();
            int datalen = AvcUtils.byteArrayToInt(Arrays.copyOfRange(imgData, 16, 20));
            byte[] DataBuffer = Arrays.copyOfRange(imgData, 32, len);
            // The declared length must fit in the bytes after the header, or the packet is
            // dropped. This check also bounds the copy into FirstFrame.
            if (datalen < 0 || datalen > DataBuffer.length) {
                return;
            }
            // Packets of 40 KiB to 100 KiB are cached as the key frame. Smaller packets arriving
            // while the live decoder is not running replay the cached frame first, so the decoder
            // can be configured from it.
            if (len <= FirstFrame.length && len >= 1024 * 40) {
                System.arraycopy(DataBuffer, 0, FirstFrame, 0, datalen);
                firstSize = datalen;
            } else {
                if (decodeThread != null && !decodeThread.checkDeCodeAlive()) {
                    if (firstSize > 0) {
                        video_Decoder(cmd, FirstFrame, firstSize);
                    }
                }
            }
            if (imgData[4] == 1 || imgData[4] == 0) {  //视频帧
                // A change in header byte 21 rebuilds the live decoder. The cached frame is
                // replayed before the current payload so the new decoder is configured first.
                if (checkBitstream(imgData[21])) {
                    unInitPlayer();
                    initPlayer();
                    if (decodeThread != null) {
                        decodeThread.SetStreamCallBack(CameraHelper.this);
                    }
                    if (firstSize > 0) {
                        video_Decoder(cmd, FirstFrame, firstSize);
                    }
                }
                video_Decoder(cmd, DataBuffer, datalen);
            } else {
                // Any other value in byte 4 is treated as ADPCM audio.
                audio_Decoder(cmd, DataBuffer, datalen);
            }
            //录制 实时视频
            Record_local_Video(cmd, DataBuffer, datalen, len);
        }
    }

    /**
     * 解析函数返回的 回放视频 AV 数据
     */
    public void Audio_Video_rePlayer(int cmd, byte[] imgData, int len) {
        // Playback counterpart of Audio_Video_Player. It caches a 30 KiB to 100 KiB payload only
        // while firstSize is zero and never replays it here. When isRecordLoading is set, payloads
        // go to the TF download recorder instead of the decoders.
        Video_Audio_Data_Type = Video_A_PlayBackData;
        int recDataType = AvcUtils.byteArrayToInt(Arrays.copyOfRange(imgData, 0, 4));
        if (recDataType == 0xA815AA55) {  // 判断头
            initRePlayer();
            int datalen = AvcUtils.byteArrayToInt(Arrays.copyOfRange(imgData, 16, 20));
            byte[] DataBuffer = Arrays.copyOfRange(imgData, 32, len);
            if (datalen < 0 || datalen > DataBuffer.length) {
                return;
            }
            if (len <= FirstFrame.length && len >= 1024 * 30) {
                if (firstSize == 0) {
                    System.arraycopy(DataBuffer, 0, FirstFrame, 0, datalen);
                    firstSize = datalen;
                }
            }
            //录制视频 下载 tf卡 录像
            if (isRecordLoading) {
                DownLoad_Record_TF_Video(cmd, imgData[4], DataBuffer, datalen, len);
            } else {
                if (imgData[4] == 1 || imgData[4] == 0) {  //视频帧
                    video_Decoder(cmd, DataBuffer, datalen);
                } else {
                    audio_Decoder(cmd, DataBuffer, datalen);
                }
            }
            // Reports the length of each tagged packet while a playback decoder exists, whether
            // the packet was decoded or saved.
            if (onDataListener != null && decodePlayBackThread != null) {
                onDataListener.onRecordFinish(cmd, len);
            }
        }
    }


    //视频解析
    private void video_Decoder(int cmd, byte[] dataBuffer, int datalen) {
        // The decoder is chosen by the type the last entry point set. The playback branch also
        // reports progress as the payload length plus the 32 header bytes.
        if (Video_Audio_Data_Type == Video_A_RealData) {
            if (decodeThread != null) {
                decodeThread.writeDate(dataBuffer, datalen);
            }
        } else {
            if (decodePlayBackThread != null) {
                decodePlayBackThread.writeDate(dataBuffer, datalen);
                onDataListener.onRecordProgressEvent(cmd, datalen + 32);
            }
        }
    }

    //音频解析
    private void audio_Decoder(int cmd, byte[] dataBuffer, int datalen) {
        // Live audio is always decoded. Playback audio is decoded only when isRecordAudio is set.
        if (Video_Audio_Data_Type == Video_A_RealData) {
            Adpcm.getInstance();
            Adpcm.adpcm_decoder(dataBuffer, datalen);
        } else if (isRecordAudio) {
            Adpcm.getInstance();
            Adpcm.adpcm_decoder(dataBuffer, datalen);
        }
    }

    /**
     * Feeds live payloads to the recorder while its thread is alive, passing the cached key frame
     * each time and unmuting the player. Any exception drops the recorder reference, so nothing
     * more is recorded until initRecord creates a new thread.
     */
    private void Record_local_Video(int cmd, byte[] dataBuffer, int datalen, int len) {
        try {
            if (recordThread != null) {
                if (recordThread.isAlive()) {
                    recordThread.initRecordFirstFrame(FirstFrame, firstSize);
                    recordThread.LocalRecordAVideo(dataBuffer, datalen, 0);
                    if (audioPlayer != null) {
                        audioPlayer.setLoadRecordingWithNoVoice(false);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            recordThread = null;
        }
    }


    //下载的 录像
    private void DownLoad_Record_TF_Video(int cmd, int RecordType, byte[] dataBuffer, int datalen, int len) {
        // Saves downloaded TF-card playback. It starts PCM conversion on first use and mutes the
        // player through setLoadRecordingWithNoVoice(true). Record type 6 goes to the audio
        // decoder and every other type to the recorder, then progress is reported. Unlike the live
        // path, an exception here leaves recordThread set.
        try {
            if (recordThread != null) {
                if (recordThread.isAlive()) {
                    initAdpcmToPCM();  //开启下载录像 播放音频 的线程
                    recordThread.initRecordFirstFrame(FirstFrame, firstSize);
                    if (audioPlayer != null) {
                        audioPlayer.setLoadRecordingWithNoVoice(true);
                    }
                    if (RecordType == 6) {
                        audio_Decoder(cmd, dataBuffer, datalen);
                    } else {
                        recordThread.LocalRecordAVideo(dataBuffer, datalen, 0);
                    }
                    onDataListener.onRecordLoading(cmd, len);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns true only when the value differs from the last one seen, and stores the new value.
     * Because nBitstream starts at 0, a first packet with byte 21 equal to 0 reports no change,
     * while 1 reports a change.
     */
    public boolean checkBitstream(int nCurrentBitstream) {
        boolean bRet = false;
        if (nBitstream != nCurrentBitstream) {
            nBitstream = nCurrentBitstream;
            bRet = true;
        }
        return bRet;
    }

    //视频源 播放回调接口
    public interface OnDataListener {
        void writeYuvData(byte[] bufY, byte[] bufU, int width, int height);

        /**
         * Called for each playback video payload, with its length plus the 32-byte header.
         */
        void onRecordProgressEvent(int cmd, int progress);

        void onRecordFinish(int cmd, int len);

        /**
         * Called for each saved TF download packet, with the full packet length.
         */
        void onRecordLoading(int cmd, int len);
    }

}
