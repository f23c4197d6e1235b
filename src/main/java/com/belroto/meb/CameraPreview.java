/*
 * Camera preview surface that registers itself as its holder's callback and drives the supplied
 * Camera from the surface lifecycle. surfaceCreated attaches the preview display once, and
 * surfaceChanged stops and restarts the preview with rotation, frame callback and autofocus.
 * surfaceDestroyed sets a flag that stops later surfaceCreated calls from reattaching. setCamera
 * swaps the camera used by later callbacks.
 */
package com.belroto.meb;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

import unnamed.AppHelper;

/** A basic Camera preview class */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    public SurfaceHolder surfaceHolder = null;
    public Camera camera = null;
    public Camera.PreviewCallback previewCallback = null;
    public Camera.AutoFocusCallback autoFocusCallback = null;

    /**
     * Cleared after the first surfaceCreated attempt, even one that fails, so setPreviewDisplay
     * runs there at most once.
     */
    public boolean previewNeedsDisplay = true;
    /**
     * Never reset, so once the surface is destroyed surfaceCreated no longer attaches the display;
     * surfaceChanged still sets the preview display on its own.
     */
    public boolean destroyed = false;

    public CameraPreview(Context context, Camera camera, Camera.PreviewCallback previewCallback, Camera.AutoFocusCallback autoFocusCallback) {
        super(context);
        AppHelper.logWithTag("CheckCamera","SurfaceView CUNSTRUCTOR");
        this.camera = camera;
        this.previewCallback = previewCallback;
        this.autoFocusCallback = autoFocusCallback;

        this.surfaceHolder = this.getHolder();
        this.surfaceHolder.addCallback(this);
        this.surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    public void setCamera(Camera camera)
    {
        this.camera = camera;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h)
    {
        if (this.surfaceHolder.getSurface() == null){
            // preview surface does not exist
            return;
        }

        // stop preview before making changes
        try {
            this.camera.stopPreview();
        } catch (Exception e){
            // ignore: tried to stop a non-existent preview
        }

        // start preview with new settings
        try {
            // The preview is rotated 90 degrees, then the display, frame callback, start and
            // autofocus are applied in that order, because autoFocus needs a running preview; any
            // failure in this chain is only logged.
            this.camera.setDisplayOrientation(90);
            this.camera.setPreviewDisplay(this.surfaceHolder);
            this.camera.setPreviewCallback(previewCallback);
            this.camera.startPreview();
            this.camera.autoFocus(autoFocusCallback);

        } catch (Exception e){
            AppHelper.logWithTag("DBG", "Error starting camera preview: " + e.getMessage());
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The Surface has been created, now tell the camera where to draw the preview.
        if (this.camera == null)
        {
            return;
        }
        if (this.previewNeedsDisplay && !this.destroyed) {
            try {
                this.camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                AppHelper.logWithTag("DBG", "Error setting camera preview: " + e.getMessage());
            }
            this.previewNeedsDisplay = false;
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.destroyed = true;
    }
}
