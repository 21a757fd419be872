/*
 * Shows an off-screen bitmap on a SurfaceView. The buffer is made once at the given screen size,
 * the game draws into it through getBuffer, and drawBitmapRegion copies it to the surface. The
 * surface callbacks keep ready in step with whether a surface exists, so drawing is refused before
 * surfaceCreated and after surfaceDestroyed.
 */
package com.evvovia.cursicre;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public final class GameView extends SurfaceView implements SurfaceHolder.Callback { 
	final JeepRace race;    
    private SurfaceHolder holder;    
    private int width, height, pixelFormat;

    private Bitmap buffer;
    private boolean ready = false;

    public GameView(JeepRace activity, Context context, int screenWidth, int screenHeight, 
    		Bitmap.Config bufferConfig) 
    {
        super(context);
        race = activity;
        width = screenWidth;
        height = screenHeight;
        pixelFormat = PixelFormat.RGB_565;
        holder = getHolder();          
        holder.addCallback(this);
        // The buffer keeps this construction size; the width and height passed to surfaceChanged
        // are ignored, so the view is sized to the screen by JeepRace.
        buffer = Bitmap.createBitmap(width, height, bufferConfig);
    }

    public Bitmap getBuffer() {
        return buffer;
    }

    /**
     * Returns false when no surface exists or lockCanvas yields null, and true once the frame is
     * posted; the caller's rectangle becomes the dirty region.
     */
    public boolean drawBitmapRegion(int left, int top, int right, int bottom) 
    {
    	if (ready == true) {
            Canvas canvas = holder.lockCanvas(new Rect(left, top, right, bottom));
            if (canvas != null) {
              	// The whole bitmap is drawn at 0,0 and the canvas clip limits what changes, so for
              	// a region of 0,0,100,50 only that strip of the screen is repainted.
              	canvas.drawBitmap(buffer, 0.0f, 0.0f, null);
                holder.unlockCanvasAndPost(canvas);
                return true;
            } else
            	return false;
    	} else
    		return false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    	// Repaints the full buffer so the changed surface shows the current frame without waiting
    	// for the next drawToView.
    	drawBitmapRegion(0, 0, this.width, this.height);
        Log.d("GameView", "Update: width:" + this.width + " height:" + this.height);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // RGB_565 matches the bitmap config JeepRace passes for the buffer.
        holder.setFormat(pixelFormat);
        ready = true;
        Log.d("GameView", "surfaceCreated: width:" + this.width + " height:" + this.height);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    	ready = false;
    }
}
