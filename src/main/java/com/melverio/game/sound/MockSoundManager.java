/*
 * Implements SoundManager with methods that all do nothing, so callers can issue playback calls
 * without checking whether sound is on. getInstance lazily creates one shared instance with
 * double-checked locking. The implicit public constructor can still be called directly, and
 * SoundManagerFactory does so.
 */
package com.melverio.game.sound;

public class MockSoundManager implements SoundManager {

    private static MockSoundManager INSTANCE;

    public static MockSoundManager getInstance() {
        if (INSTANCE == null) {
            synchronized (MockSoundManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MockSoundManager();

                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void changeBackground(int type) {
    }

    @Override
    public void playBackground() {
    }

    @Override
    public void playSoundEffect(Type type) {
    }

    @Override
    public void playTitleBG() {

    }

    @Override
    public void release() {
    }

    @Override
    public void resetBackground() {
    }

    @Override
    public void resetTitleBG() {

    }

    @Override
    public void stopBackground() {
    }

    @Override
    public void stopTitleBG() {

    }

}
