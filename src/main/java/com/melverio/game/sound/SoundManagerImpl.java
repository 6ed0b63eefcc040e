/*
 * Plays short effects through a SoundPool and loops three background tracks from assets through
 * MediaPlayers. The singleton is built and started as a thread on the first getInstance call.
 * playSoundEffect only queues a type; run takes types from the queue and plays them on this
 * thread, so callers never wait on the pool. The player field points at one of the two game tracks
 * and changeBackground swaps it, so play, stop and reset act on the track chosen last. release
 * frees the pool and every track, then interrupts the thread.
 */
package com.melverio.game.sound;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;

public class SoundManagerImpl extends Thread implements SoundManager {

    private static SoundManagerImpl INSTANCE;

    /**
     * Limits both the simultaneous pool streams and the number of queued effects to 8.
     */
    private static final int MAX_STEAM_COUNT = 8;

    private final static String GAME_BACKGROUND = "backgroundmusic.ogg";
    private final static String GAME_BACKGROUND2 = "backgroundmusic_fast.ogg";

    private final static String TITLE_BACKGROUND = "title_bg.ogg";

    private float streamVolume;

    private MediaPlayer BG1;

    private MediaPlayer BG2;

    private MediaPlayer titleBG;

    private MediaPlayer player;

    protected SoundPool _soundPool;

    /**
     * Bounded and non-fair. When 8 effects are already waiting, offer drops the new one instead of
     * blocking.
     */
    private ArrayBlockingQueue<Type> _queueToPlay = new ArrayBlockingQueue<Type>(MAX_STEAM_COUNT, false);

    private SoundManagerImpl(Context ctx) {

        _soundPool = new SoundPool(MAX_STEAM_COUNT, AudioManager.STREAM_MUSIC, 0);

        // Loads every effect up front and writes each pool id into the shared enum constant.
        // SoundPool loads asynchronously, so an effect played before its load finishes may not
        // sound.
        for (Type type : Type.values()) {
            type.setSoundId(_soundPool.load(ctx, type.getResid(), 1));
        }

        streamVolume = 1.0f;

        Context appCtx = ctx.getApplicationContext();
        try {
            AssetManager am = appCtx.getAssets();
            AssetFileDescriptor fd = am.openFd(GAME_BACKGROUND);
            BG1 = new MediaPlayer();
            BG1.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            // Closing right after setDataSource is fine, because MediaPlayer no longer needs the
            // descriptor once that call returns.
            fd.close();
            BG1.setLooping(true);
            BG1.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Prepared synchronously so start works at once. player defaults to this first track
            // only after it is fully prepared.
            BG1.prepare();

            player = BG1;

            fd = am.openFd(GAME_BACKGROUND2);
            BG2 = new MediaPlayer();
            BG2.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            fd.close();
            BG2.setLooping(true);
            BG2.setAudioStreamType(AudioManager.STREAM_MUSIC);
            BG2.prepare();


            fd = am.openFd(TITLE_BACKGROUND);
            titleBG = new MediaPlayer();
            titleBG.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            fd.close();
            titleBG.setLooping(true);
            titleBG.setAudioStreamType(AudioManager.STREAM_MUSIC);
            titleBG.prepare();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static SoundManagerImpl getInstance(Context ctx) {
        if (INSTANCE == null) {
            synchronized (SoundManagerImpl.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SoundManagerImpl(ctx);
                    // Started once, right after construction, so queued effects play from the
                    // first call on.
                    INSTANCE.start();
                }
            }
        }
        return INSTANCE;
    }

    private void playSoundEffectImpl(Type soundType) {
        // Left and right volume are both 1.0, with priority 1, no loop and normal rate.
        _soundPool.play(soundType.getSoundId(), streamVolume, streamVolume, 1, 0, 1.0f);
    }

    @Override
    public void changeBackground(int type) {
        // 0 selects BG1 and 1 selects BG2; any other value keeps the current track. The previous
        // track is not paused, so it keeps playing, and a later stopBackground pauses only the
        // newly selected one.
        switch (type) {
            case 0: {
                player = BG1;
                break;
            }
            case 1: {
                player = BG2;
                break;
            }
        }
    }

    @Override
    public void playBackground() {
        if (player != null) {
            try {
                player.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void playSoundEffect(Type soundType) {
        // Returns without waiting. The effect is dropped when the queue already holds 8.
        _queueToPlay.offer(soundType);
    }

    @Override
    public void playTitleBG() {
        if (titleBG != null) {
            try {
                titleBG.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The currently selected game track is stopped; every player is released and the effect
     * thread ends.
     */
    @Override
    public void release() {
        _soundPool.release();
        if (player != null) {
            // Only the selected game track is stopped before release; the other tracks are
            // released in whatever state they are in.
            player.stop();
        }
        for (MediaPlayer track : new MediaPlayer[] { BG1, BG2, titleBG }) {
            if (track != null) {
                track.release();
            }
        }
        // Makes take throw InterruptedException, which ends the loop in run.
        interrupt();
    }

    @Override
    public void resetBackground() {
        if (player != null) {
            try {
                // Rewinds without pausing, so a playing track carries on from the start.
                player.seekTo(0);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void resetTitleBG() {
        if (titleBG != null) {
            titleBG.seekTo(0);
        }
    }

    // Plays queued sound effects on this thread until interrupted.
    @Override
    public void run() {
        try {
            while (true) {
                // take blocks between effects, so the thread idles instead of spinning.
                Type type = _queueToPlay.take();
                playSoundEffectImpl(type);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void stopBackground() {
        if (player != null) {
            // Pauses rather than stops, so playBackground resumes from the same position.
            player.pause();
        }
    }

    @Override
    public void stopTitleBG() {
        if (titleBG != null) {
            // Pausing keeps the position, so playTitleBG continues where the track left off.
            titleBG.pause();
        }
    }
}
