package com.evbetra.smarthome.camera.bluenet.component;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import java.util.Arrays;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Stand-in for the camera's YUV shader renderer: it keeps the latest decoded frame, reports the
 * first frame's size through loadComplete and hands a frame back through takeImage when a
 * snapshot is asked for. It does not draw the video; each frame only clears the surface.
 */
public class ShaderRender implements GLSurfaceView.Renderer {
    private final GLSurfaceView mSurfaceView;
    private RenderListener mListener;
    private boolean mTakeImage;
    private boolean mLoaded;
    private byte[] mFrame;
    private int mWidth;
    private int mHeight;

    public interface RenderListener {
        void takeImage(byte[] data, int w, int h);

        void loadComplete(int type, int height, int width);
    }

    public ShaderRender(GLSurfaceView surfaceView) {
        mSurfaceView = surfaceView;
    }

    public void setListener(RenderListener listener) {
        mListener = listener;
    }

    public void setTakeImage(boolean takeImage) {
        mTakeImage = takeImage;
    }

    /** Pan and zoom gestures belong to the real renderer; the stand-in has nothing to move. */
    public void moveTouchEvent(MotionEvent event) {
    }

    /**
     * Called from the decoder thread. y holds the whole NV21/NV12 frame (Y plane then the
     * interleaved chroma), as CodecThread passes it.
     */
    public void writeYuvDate(byte[] y, byte[] uv, int w, int h) {
        if (y == null || w <= 0 || h <= 0) return;
        RenderListener listener;
        boolean first;
        boolean take;
        byte[] frame;
        synchronized (this) {
            mFrame = Arrays.copyOf(y, Math.min(y.length, w * h * 3 / 2));
            mWidth = w;
            mHeight = h;
            first = !mLoaded;
            mLoaded = true;
            take = mTakeImage;
            mTakeImage = false;
            listener = mListener;
            frame = mFrame;
        }
        if (listener != null) {
            if (first) listener.loadComplete(0, h, w);
            if (take) listener.takeImage(frame, w, h);
        }
        mSurfaceView.requestRender();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLES20.glClearColor(0f, 0f, 0f, 1f);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
