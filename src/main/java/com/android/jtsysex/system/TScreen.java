/*
 * Holds the screen size and density, which one of two fill methods must set before the getters are
 * read; every value is 0 until then.
 */
package com.android.jtsysex.system;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 
 *@Category Screen
 *
 */
public class TScreen {
    private  int width;
    private  int height;
    private  float density;
    private  int densityDpi;
    
    /**
     * Sets all four fields from the default display metrics of the given activity's window
     * manager.
     */
    public  void notService(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

        this.width = dm.widthPixels;  
        this.height = dm.heightPixels;
        this.density =  dm.density;
        this.densityDpi = dm.densityDpi;
    }
    
    /**
     * Sets only width and height; density and densityDpi keep whatever notService last stored, or
     * 0.
     */
    public void hasService(Context context) {
        WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        width = mWindowManager.getDefaultDisplay().getWidth();
        height = mWindowManager.getDefaultDisplay().getHeight();
    }
    
    public int getScreenWidth() {
        return width;
    }
    
    public int getScreenHeight() {
        return height;
    }
    
    public float getScreenDensity() {
        return density;
    }
    
    public int getScreenDensityDPI() {
        return densityDpi;
    }
}
