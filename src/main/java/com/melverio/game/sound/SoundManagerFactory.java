/*
 * Returns the real sound manager when the sound preference is on. Otherwise it returns a new
 * do-nothing instance, so callers never check the preference themselves.
 */
package com.melverio.game.sound;

import android.content.Context;

import com.melverio.irunner.game.Preference;

public class SoundManagerFactory {

    public static SoundManager getInstance(Context ctx) {
        if (Preference.isSoundEffortEnable(ctx)) {
            return SoundManagerImpl.getInstance(ctx);
        } else {
            return new MockSoundManager();
        }
    }
}
