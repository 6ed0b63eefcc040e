/*
 * Sets up process-wide display state once. init checks the device orientation on every call. On
 * the first accepted call it either rejects an unsupported screen, or records the asset manager
 * and passes the design size to the coordinate mapper and bitmap scaler.
 */
package com.melverio.game.global;

import android.app.Activity;
import android.content.res.AssetManager;
import android.view.Display;
import android.widget.Toast;

import com.melverio.game.layout.Screen;
import com.melverio.game.opengl.scale.BmpScaler;
import com.melverio.game.opengl.scale.CoordinateMapper;

public class GlobalSession {
    /**
     * Stays null until init has passed the screen check.
     */
    private static AssetManager _assetMgr = null;
    private static boolean _initedflag = false;
    

    /**
     * Square displays pass in either mode; in landscape an 800x480 display passes because height
     * 480 is not greater than width 800, while 480x800 fails.
     */
    private static boolean checkOrientation(Display display) {
        int width = display.getWidth();
        int height = display.getHeight();

        if (Constants.GAME_LANDSCAPE) {
            if (height > width)
                return false;
        } else {
            if (height < width)
                return false;
        }

        return true;
    }    

    public static AssetManager getAssetMgr() {
        return _assetMgr;
    }

    public static boolean init(Activity activity) {
        // Locking on the class keeps two concurrent calls from both running the one-time setup.
        synchronized (GlobalSession.class) {
            Display display = activity.getWindowManager().getDefaultDisplay();
            // This check comes before the init flag, so a later call in the wrong orientation
            // still returns false; here the activity is left running, unlike in the
            // unsupported-screen case.
            if (!checkOrientation(display)) {
                return false;
            }

            if (!_initedflag) {
                int width = display.getWidth();
                int height = display.getHeight();

                if (!Screen.isSupported(width, height, true)) {
                    Toast.makeText(activity.getApplicationContext(),
                            "DONOT SUPPORT YOUR DEVICE!", Toast.LENGTH_LONG).show();
                    activity.finish();                    
                    return false;
                } else {
                    _assetMgr = activity.getAssets();
                    CoordinateMapper.INSTANCE.setDesigned(
                    		Constants.DESIGNED_SCREEN_WIDTH, Constants.DESIGNED_SCREEN_HEIGHT);
                    BmpScaler.INSTANCE.setBitmapOriginal(
                    		Constants.DESIGNED_SCREEN_WIDTH, Constants.DESIGNED_SCREEN_HEIGHT, Constants.GAME_LANDSCAPE);
                    _initedflag = true;
                    
                } 
            }

            return true;
        }

    }

}
