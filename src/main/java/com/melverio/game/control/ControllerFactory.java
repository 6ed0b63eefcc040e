/*
 * Chooses a touch controller by platform API level: Control5 (multi-touch) for level 5 and above,
 * otherwise Control4.
 */
package com.melverio.game.control;

import java.lang.reflect.Field;

import android.os.Build;

import com.melverio.irunner.GameActivity;
import com.melverio.irunner.game.Game;

public class ControllerFactory {
    
    public static AbstractControl get(Game game, GameActivity activity){
        // The fallback level used when SDK_INT can't be read.
        int sdk = 3;
        try {
            // Read by reflection so the code also runs where Build.VERSION has no SDK_INT field.
            // Any failure leaves sdk at 3, which selects Control4.
            Field field = Build.VERSION.class.getField("SDK_INT");
            sdk = field.getInt(null);
            
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        
        
        return sdk >= 5 ? new Control5(game, activity) : new Control4(game, activity);
    }
    
    

}
