/*
 * Turns a list of FileBean items into swipeable media pages, building every page once in the
 * constructor rather than on demand. An item with no image bytes whose url contains ".mp4" becomes
 * a video page that starts playing at once. Any other item becomes a photo page filled by Glide:
 * from its bytes when url is null, otherwise from the file named by url under
 * Store.BITMAP_CACHE_DIR. The PagerAdapter callbacks only attach and detach these prebuilt views
 * by index, and every page reports the same title.
 */
package com.evbetra.smarthome.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.viewpager.widget.PagerAdapter;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.Store;
import com.evbetra.smarthome.bean.FileBean;
import com.evbetra.smarthome.utils.LogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyViewPagerAdapter extends PagerAdapter {
    //界面列表
    private ArrayList<View> views = new ArrayList<>();// 需要滑动的界面。
    private LayoutInflater layoutInflater;
    private Context context;
    /**
     * Holds only the most recently inflated photo view, since each photo item overwrites it.
     */
    private PhotoView photoView;
    private List<FileBean> itemInfos = new ArrayList<>();
    private final String title;

    // 构造函数
    public MyViewPagerAdapter(Context context, List<FileBean> fileinfos, String title) {

        layoutInflater = LayoutInflater.from(context);// 获取布局文件
        this.context = context;
        this.itemInfos = fileinfos;
        this.title = title;


        // 往这个界面添加视图
        View view;
        int i = 0;
        while (itemInfos != null && i < itemInfos.size()) {
            String url = itemInfos.get(i).getUrl();
            byte[] image = itemInfos.get(i).getImage();
            // Image bytes take priority: an item that has bytes is shown as a photo even when its
            // url names an .mp4 file.
            if (image == null && url.contains(".mp4")) {

                view = layoutInflater.inflate(R.layout.activity_video_view, null);

                VideoView videoView = view
                        .findViewById(R.id.video_view);

                // The video path is the cache directory joined with the item's url, the same
                // directory photo files are read from below.
                Uri uri = Uri.parse(Store.BITMAP_CACHE_DIR + "/" + url);
                MediaController controller = new MediaController(context);
                controller.show();


                videoView.setMediaController(controller);
                //setOnCompletionListener 是监听视频是否播放完成。
                videoView.setOnCompletionListener(new MyPlayerOnCompletionListener());
                videoView.setVideoURI(uri);
                // Playback begins during construction, before the pager has shown this page.
                videoView.start();
                views.add(view);
            } else {

                view = layoutInflater.inflate(R.layout.activity_photo_view, null);
                photoView = view.findViewById(R.id.photoview);
                photoView.enable();
                if (url == null) {
                    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    RequestOptions options = new RequestOptions()
                            //设置URL为空或者发生异常的时候显示的图片
                            .placeholder(R.mipmap.logo_nanyi)
                            .placeholder(R.mipmap.add_white)
                            .fitCenter()
                            .skipMemoryCache(true)//跳过内存缓存
                            .diskCacheStrategy(DiskCacheStrategy.NONE);
                    // With url null the picture comes straight from the byte array, and both Glide
                    // caches are skipped.
                    Glide.with(context).load(image).apply(options).into(photoView);

                } else {
                    Glide.with(context).load(Uri.fromFile(new File(Store.BITMAP_CACHE_DIR + "/" + url))).into(photoView);

                }

                views.add(view);


            }
            i++;
        }


    }

    //获取当前界面数
    @Override
    public int getCount() {
        if (views != null) {
            return views.size();
        }
        return 0;
    }

    //判断是否由对象生成界面
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // This works because instantiateItem returns the page view itself as the key object.
        return arg0 == arg1;
    }

    //销毁position位置的界面
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays in views and is re-added unchanged when the page comes
        // back.
        container.removeView(views.get(position));
    }

    //初始化postion位置的界面
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return title;
    }


    /**
     * Keeps the text before the first dot whenever ".0" appears anywhere, e.g. "12.05" gives "12"
     * and "1.2.0" gives "1", while "12.5" is returned unchanged.
     */
    private String getSplitPonit(String s) {
        if (s.contains(".0")) {
            String[] fristStep = s.split("\\.");
            LogHelper.print(fristStep[0]);
            s = fristStep[0];
        }
        return s;
    }

    /**
     * Shows a short toast when a video finishes playing.
     */
    private class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            Toast.makeText(context, "播放完成了", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {

        }
    }
}
