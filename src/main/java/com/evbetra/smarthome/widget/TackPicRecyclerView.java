/*
 * Holds picked files in lstFile and shows them in a three-column grid through PicAdapter, which
 * adds a trailing "+" cell while getFile is on and fewer than limit files exist. Tapping "+"
 * unwraps the context to its Activity and starts ACTION_GET_CONTENT for images with
 * REQUEST_PICK_IMAGE; that activity must pass its onActivityResult to setResult. setResult copies
 * the chosen content into a new cache file and appends it, and each change to the list or settings
 * refreshes the whole adapter.
 */
package com.evbetra.smarthome.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A grid of picked images. While picking is on and fewer than the limit are picked, a "+" cell
 * opens the image picker; the host activity passes its result to setResult, which copies the
 * image into the cache dir and adds the file.
 */
public class TackPicRecyclerView extends RecyclerView {
    /**
     * setResult ignores results for any other request code.
     */
    public static final int REQUEST_PICK_IMAGE = 0x3201;
    private static final int SPAN = 3;

    private final List<File> lstFile = new ArrayList<>();
    /**
     * File count at which the "+" cell disappears; setResult itself adds files without checking
     * it.
     */
    private int limit = 1;
    /**
     * Off at first, so no "+" cell appears until hasGetFile(true).
     */
    private boolean getFile;

    public TackPicRecyclerView(Context context) {
        this(context, null);
    }

    public TackPicRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, SPAN));
        setAdapter(new PicAdapter());
    }

    public void setLimit(int limit) {
        this.limit = limit;
        getAdapter().notifyDataSetChanged();
    }

    /**
     * @param getFile whether the "+" cell for picking more images is shown
     */
    public void hasGetFile(boolean getFile) {
        this.getFile = getFile;
        getAdapter().notifyDataSetChanged();
    }

    public List<File> getLstFile() {
        // Returns the live list; changes made through it reach the grid only at the next adapter
        // refresh.
        return lstFile;
    }

    public void setResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK
                || data == null || data.getData() == null) {
            return;
        }
        // The current time in ms keeps file names apart between picks; the .jpg suffix is used
        // whatever the content type.
        File file = new File(getContext().getCacheDir(), "feedback_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContext().getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(file)) {
            // A null stream returns without adding the file.
            if (in == null) return;
            byte[] buf = new byte[8192];
            int n;
            // read returns -1 at end of stream, which ends the copy.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            // On a failed copy the file is not added.
            e.printStackTrace();
            return;
        }
        lstFile.add(file);
        getAdapter().notifyDataSetChanged();
    }

    private void pickImage() {
        Context context = getContext();
        // Unwraps ContextWrapper layers such as a theme wrapper until an Activity is found, since
        // startActivityForResult needs one.
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) return;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        ((Activity) context).startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    private class PicAdapter extends Adapter<ViewHolder> {

        @Override
        public int getItemCount() {
            // e.g. limit 3 with getFile on: 2 files give 3 cells, and 3 files give 3 cells with no
            // "+".
            return lstFile.size() + (getFile && lstFile.size() < limit ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is a picture and type 1 the "+" cell, which can only be last.
            return position < lstFile.size() ? 0 : 1;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Cell height is a third of the grid's measured width, e.g. 900 px gives 300 px cells
            // with 15 px margins.
            int size = parent.getMeasuredWidth() / SPAN;
            View view;
            if (viewType == 0) {
                ImageView iv = new ImageView(parent.getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                view = iv;
            } else {
                TextView tv = new TextView(parent.getContext());
                tv.setText("+");
                tv.setTextSize(36);
                tv.setTextColor(Color.GRAY);
                tv.setGravity(Gravity.CENTER);
                tv.setBackgroundColor(0xFFF2F2F2);
                tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickImage();
                    }
                });
                view = tv;
            }
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size);
            int margin = size / 20;
            lp.setMargins(margin, margin, margin, margin);
            view.setLayoutParams(lp);
            // An anonymous subclass because RecyclerView.ViewHolder is abstract.
            return new ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The "+" cell needs no binding; its click listener is set once when it is created.
            if (position < lstFile.size()) {
                Glide.with(holder.itemView).load(lstFile.get(position)).into((ImageView) holder.itemView);
            }
        }
    }
}
