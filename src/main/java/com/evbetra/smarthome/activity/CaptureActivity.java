/*
 * Shows a three-column grid of photos and videos from a local cache directory, plus images fetched
 * from a camera, and lets the user delete one item by long press or clear everything from the
 * title button. initEvent registers with EventBus and reads the camera id from the intent. It then
 * asks the camera for its photo list, loads the cached files into the adapter, and builds one
 * shared confirm dialog whose action depends on onClickId. Camera replies reach updateData: a list
 * reply requests each named photo, and each photo reply appends an in-memory image item. setUi
 * switches between the empty text and the clear button after each change.
 */
package com.evbetra.smarthome.activity;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evbetra.smarthome.Events.EventBean.BaseEventBean;
import com.evbetra.smarthome.R;
import com.evbetra.smarthome.Store;
import com.evbetra.smarthome.bean.FileBean;
import com.evbetra.smarthome.camera.bluenet.camManager.Camera;
import com.evbetra.smarthome.camera.bluenet.camManager.CameraManager;
import com.evbetra.smarthome.dialog.TipConfirmDialog;
import com.evbetra.smarthome.utils.DiskCache;
import com.evbetra.smarthome.utils.ImageUtils;
import com.evbetra.smarthome.utils.LogHelper;
import com.evbetra.smarthome.utils.SystemUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CaptureActivity extends BaseActivity {
    RecyclerView rv;
    TextView tvTitle;
    TextView tvEmpty;
    TextView tvTitleRecord;

    private BaseQuickAdapter<FileBean, BaseViewHolder> baseQuickAdapter;
    private int page = 1;
    /**
     * Local items read from BITMAP_CACHE_DIR in initEvent. They become the adapter's first data
     * set.
     */
    private List<FileBean> files;
    private String cameraId;
    private TipConfirmDialog confirmDialog;
    /**
     * Cache key of the item waiting for single-delete confirmation. It is set on long press with
     * the extension stripped by getSplitPonit.
     */
    private String finalUrl;
    /**
     * Adapter position captured on long press. The confirm handler removes the row at this
     * position.
     */
    private int adapterPosition;
    /**
     * Snapshot of the adapter data, taken on the UI thread before clear-all. clearAll reads it
     * from the background thread.
     */
    private List<FileBean> clearData;

    @Override
    public void initEvent() {
        super.initEvent();
        EventBus.getDefault().register(this);
        cameraId = getIntent().getStringExtra("camera_id");
        // The disk cache is initialized for this camera only while BITMAP_CACHE_DIR still equals
        // "empty". The directory is read right after, by getFiles.
        if (Store.BITMAP_CACHE_DIR.equals("empty")) {

            DiskCache.getDiskCache(this).initDiskCache(this, cameraId);
        }
        // updateData handles events carrying this request's id and triggers the per-photo fetches.
        get_ipc_photo_list();
        LogHelper.print(Store.BITMAP_CACHE_DIR);
        files = ImageUtils.getFiles(Store.BITMAP_CACHE_DIR);
        tvTitle.setText("照片");
        tvTitleRecord.setText("清空");
        confirmDialog = new TipConfirmDialog(this, "确定删除该图片？");
        confirmDialog.setOnConfirmClickListener(new TipConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onConfirm() {
                // One dialog serves both actions. onViewClicked sets onClickId to tv_title_record
                // for clear-all, and a long press sets it to 0, which falls to the single-delete
                // branch.
                switch (onClickId) {
                    case R.id.tv_title_record:
                        new DeleteWork().execute();
                        break;
                    default:
                        // Videos live as plain files in the cache directory and are deleted from
                        // disk. Other items are removed from DiskCache by finalUrl, already
                        // stripped of its extension.
                        if (finalUrl.contains(".mp4")) {
                            String videoDir = Store.BITMAP_CACHE_DIR + "/" + finalUrl;
                            File videoFile = new File(videoDir);
                            videoFile.delete();
                        } else {

                            DiskCache.getDiskCache(CaptureActivity.this).remove(finalUrl);
                        }
                        // After the last row is removed, setUi(true) shows the empty text and
                        // hides the clear button.
                        baseQuickAdapter.remove(adapterPosition);
                        setUi(baseQuickAdapter.getItemCount() == 0);
                        break;
                }
            }

            @Override
            public void onDismiss() {
            }
        });
        (baseQuickAdapter = new BaseQuickAdapter<FileBean, BaseViewHolder>(R.layout.item_image) {
            @Override
            protected void convert(BaseViewHolder helper, FileBean item) {
                ImageView view = helper.getView(R.id.iv);
                // A null url marks an image that arrived as bytes from the camera in updateData.
                // It is decoded straight from memory at 80x80 with both Glide caches skipped, and
                // it never shows a duration.
                if (item.getUrl() == null) {
                    RequestOptions options = new RequestOptions()
                            .placeholder(R.mipmap.logo_nanyi)
                            .placeholder(R.mipmap.add_white)
                            .override(80, 80)
                            .skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE);
                    Glide.with(CaptureActivity.this).load(item.getImage())
                            .apply(options)
                            .thumbnail(.2f).into(view);
                    helper.setText(R.id.tv_time, "");
                } else {
                    Glide.with(CaptureActivity.this).load(Uri.fromFile(new File(Store.BITMAP_CACHE_DIR + "/" + item.getUrl())))
                            .thumbnail(.2f).into(view);
                    helper.setText(R.id.tv_time, "");
                    // For videos the duration label is filled in. For example, 125000 ms becomes
                    // 125 s, shown as "2:05".
                    if (item.getUrl().contains(".mp4")) {
                        MediaMetadataRetriever media = new MediaMetadataRetriever();
                        try {

                            String sdCard = Environment.getExternalStorageDirectory().getPath();
                            media.setDataSource(Store.BITMAP_CACHE_DIR + "/" + item.getUrl());
                            int duration = Integer.parseInt(media.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
                            int minute = duration / 60;
                            int second = duration % 60;
                            helper.setText(R.id.tv_time, String.format("%d:%02d", minute, second));
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                // Release runs in finally, so the retriever's native resources are
                                // freed even when reading metadata fails.
                                media.release();
                            } catch (java.io.IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The position is read at click time rather than bind time, so it stays
                        // correct after earlier rows were removed. The whole list goes through
                        // Store.FILE_BEAN, and PhotoViewActivity gets the index as "pos".
                        bundle.putInt("pos", helper.getAdapterPosition());
                        Store.FILE_BEAN = baseQuickAdapter.getData();
                        startActivity(new Intent(CaptureActivity.this, PhotoViewActivity.class)
                                .putExtras(bundle));
                    }
                });
                helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        // Camera (TF card) items have no local copy to delete. Returning false
                        // leaves the long press unconsumed.
                        if (item.getUrl() == null) {
                            showToast("不支持删除tf卡的图片");
                            return false;
                        }
                        // getSplitPonit also writes finalUrl itself. The assignment here keeps the
                        // value the same either way.
                        finalUrl = getSplitPonit(item.getUrl());
                        SystemUtil.vibrator(CaptureActivity.this);
                        //点击删除照片
                        adapterPosition = helper.getAdapterPosition();
                        // 0 matches no case label in the confirm handler, which selects the
                        // single-delete branch.
                        onClickId = 0;
                        confirmDialog.setContent("确定删除该图片？");
                        confirmDialog.show();
                        return true;
                    }
                });

            }

        }).setNewData(files);
        // Both a null and an empty file list count as empty.
        setUi(files == null || files.size() == 0);
        rv.setLayoutManager(new GridLayoutManager(this, 3));
        rv.setAdapter(baseQuickAdapter);
    }

    /**
     * Strips everything from the first dot only when the name contains ".0". For example,
     * "1712.0.jpg" gives "1712", while "clip.mp4" is returned unchanged. It also stores the result
     * in finalUrl.
     */
    private String getSplitPonit(String url) {
        if (url.contains(".0")) {
            String mystring = url;
            String[] split = mystring.split("\\.");
            LogHelper.print(split[0]);
            finalUrl = split[0];
            return split[0];
        }
        return url;
    }

    /**
     * Runs clear-all in three steps. The snapshot is taken on the UI thread, the deletion runs in
     * the background, and the UI is reset afterwards.
     */
    private class DeleteWork extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            clearData = new ArrayList<>(baseQuickAdapter.getData());
        }

        @Override
        protected String doInBackground(String... strings) {
            showLoadPw();
            clearAll();
            return null;
        }

        @Override
        protected void onPostExecute(String bitmap) {
            dismissLoadPw();
            setUi(true);
            baseQuickAdapter.setNewData(null);
            showToast("暂时不删除tf卡的照片");
            // Camera photos are not deleted by clear-all, so they are requested again and reappear
            // through updateData.
            get_ipc_photo_list();
            super.onPostExecute(bitmap);
        }
    }

    /**
     * Selects the confirm dialog's action: R.id.tv_title_record means clear all, and 0 means
     * delete the long-pressed item.
     */
    private int onClickId;

    /**
     * Called by the view binder on tv_title_record clicks. It switches the shared dialog to
     * clear-all mode.
     */
    public void onViewClicked() {
        onClickId = R.id.tv_title_record;
        confirmDialog.show();
        confirmDialog.setContent("确认清空所有图片？");
    }


    /**
     * Deletes every local item in clearData and skips camera items with a null url. The local
     * finalUrl shadows the field, so the pending single-delete key is left alone.
     */
    private void clearAll() {
        String finalUrl = "123";
        for (int i = 0; i < clearData.size(); i++) {
            if (clearData.get(i).getUrl() == null) {
                continue;
            }
            if (clearData.get(i).getUrl().contains(".mp4")) {
                String videoDir = Store.BITMAP_CACHE_DIR + "/" + clearData.get(i).getUrl();
                File videoFile = new File(videoDir);
                videoFile.delete();
            } else {
                // Non-video names are cut at the first dot to form the DiskCache key. For example,
                // "img.0" gives "img".
                String mystring = clearData.get(i).getUrl();
                String[] split = mystring.split("\\.");
                LogHelper.print(split[0]);
                finalUrl = split[0];
            }
            DiskCache.getDiskCache(CaptureActivity.this).remove(finalUrl);
        }
    }

    /**
     * The clear button is shown only when there is something to clear, and the empty text only
     * when there is not.
     */
    private void setUi(boolean isEmpty) {
        tvEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        tvTitleRecord.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    @Override
    public int setView() {
        return R.layout.activity_capture;
    }

    /**
     * Returns one page of the local files and tells the adapter whether more remain. For example,
     * with page 2, size 10 and 15 files, count is 20, which exceeds 15, so loadMoreEnd is called
     * and subList(10, 15) is returned. page must be at least 1, and (page - 1) * size must not
     * exceed the list size, or subList throws.
     */
    public List<FileBean> getData(int page, int size) {
        int count = page * size;

        if (count > files.size()) {
            baseQuickAdapter.loadMoreEnd();
        } else {
            baseQuickAdapter.loadMoreComplete();
        }
        return files.subList((page - 1) * size, count > files.size() ? files.size() : count);
    }

    /**
     * Without a camera for cameraId this does nothing. Otherwise it sends the list request whose
     * reply updateData matches by the same id.
     */
    public void get_ipc_photo_list() {
        Camera camera = getCamera();
        if (null == camera) return;
        camera.GetCameraParam(24805);
    }

    /**
     * Requests one photo by name. updateData matches the reply by this id and appends the image.
     */
    public void get_ipc_photo_content(String photo_name0) {
        Camera camera = getCamera();
        if (null == camera) return;
        camera.GetCameraParam(24806, photo_name0);
    }

    /**
     * Looks up the camera by the id from the intent. Callers treat a null result as no camera.
     */
    public Camera getCamera() {
        Camera camera = (Camera) CameraManager.getDeviceManager(this).getCamera(cameraId);
        return camera;
    }

    /**
     * Delivered on the main thread, so the adapter and views can be changed directly. Events with
     * other ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(BaseEventBean eventBean) {
        if (eventBean.getId() == 24805) {
            JSONObject jsonObject = (JSONObject) eventBean.getData();
            try {
                // A reply without "array" throws JSONException, which is caught below, and nothing
                // is requested.
                JSONArray array = jsonObject.getJSONArray("array");
                for (int i = 0; i < array.length(); ++i) {
                    JSONObject item = array.optJSONObject(i);
                    String photo_name0 = item.optString("photo_name0");
                    LogHelper.print(i + " : " + photo_name0);
                    get_ipc_photo_content(photo_name0);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (eventBean.getId() == 24806) {
            byte[] image = ((byte[]) eventBean.getData());
            // A null url marks the item as camera-only. It then renders from bytes and refuses
            // long-press delete.
            FileBean fileBean = new FileBean(null, image);
            baseQuickAdapter.addData(fileBean);
            setUi(false);
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initEvent, so no events arrive after destruction.
        EventBus.getDefault().unregister(this);
    }
}
