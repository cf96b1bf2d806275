/*
 * Screen that plays a video from a URL. onCreate binds videoView through the view binder.
 * initEvent then reads a URL extra from the launching intent, attaches a media controller and a
 * completion toast, and starts playback of that URI.
 */
package com.evbetra.smarthome.activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import butterknife.ButterKnife;

import com.evbetra.smarthome.R;

public class VideoViewActivity extends BaseActivity {
    VideoView videoView;

    @Override
    public int setView() {
        return R.layout.activity_video_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills videoView through VideoViewActivity$$ViewBinder; videoView stays null until this
        // runs.
        ButterKnife.bind(this);
    }

    /**
     * Only its completion callback is registered, which shows a short toast when the video reaches
     * its end.
     */
    private class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

        @Override
        public void onCompletion(MediaPlayer mp) {
            Toast.makeText(VideoViewActivity.this, "播放完成了", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPrepared(MediaPlayer mp) {

        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        // Requires a "URL" string extra, because Uri.parse throws NullPointerException when it is
        // absent.
        String url = getIntent().getStringExtra("URL");
        Uri uri = Uri.parse(url);
        //设置视频控制器
        MediaController mediaController = new MediaController(this);
        //显示控制器
        mediaController.show();
        videoView.setMediaController(mediaController);
        //播放完成回调
        videoView.setOnCompletionListener(new MyPlayerOnCompletionListener());

        //设置视频路径
        videoView.setVideoURI(uri);
        //播放
        videoView.start();
    }
}
