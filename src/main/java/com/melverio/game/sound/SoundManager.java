/*
 * Defines the audio operations the game calls: looping title and in-game background tracks,
 * one-shot effects, and teardown. Each Type pairs an effect with a raw resource id and also holds
 * the playback id that a sound pool assigns after loading. Enum constants are process-wide
 * singletons, so that mutable id is shared by every user.
 */
package com.melverio.game.sound;

import com.dornelio.R;

public interface SoundManager {

    public static enum Type {

        Die(R.raw.die),
        Jump1(R.raw.jump1),
        Jump2(R.raw.jump2),
        Slide(R.raw.slide),
        Speedup(R.raw.speed_up),
        ClickButton(R.raw.button_click),
        Foodnor(R.raw.food_nor),
        Foodspe(R.raw.food_spe),
        Bonus(R.raw.bonus_live),
        GameComplete(R.raw.game_complete),
        GameOver(R.raw.game_over),
        RocketFire1(R.raw.rocket_fire),
        RocketFire2(R.raw.rocket_fire2),
        RocketLaugh(R.raw.rocket_laugh),
        TransformBG(R.raw.transform_bg),
        TransformDress(R.raw.transform_dressed),
        PressDown(R.raw.press_down),


        SoundOF(R.raw.sound_of),

        FireCrackers(R.raw.ogg_firecrackers),

        CountDown_3(R.raw.count_3),
        CountDown_2(R.raw.count_2),
        CountDown_1(R.raw.count_1),
        CountDown_go(R.raw.count_go),

        LowPower(R.raw.lowpower),;

        private int _resid;
        /**
         * Stays 0 until setSoundId is called. The last value written is the one every caller sees.
         */
        private int _soundId;

        private Type(int resid) {
            this._resid = resid;
        }

        public int getResid() {
            return _resid;
        }

        public int getSoundId() {
            return _soundId;
        }

        public void setSoundId(int soundId) {
            this._soundId = soundId;
        }
    }

    void playBackground();

    void stopBackground();

    void release();

    void playSoundEffect(Type soundType);

    void playTitleBG();

    void stopTitleBG();

    void resetTitleBG();

    void resetBackground();

    /**
     * Selects the game track that later play, stop and reset calls act on. The meaning of each
     * value is left to the implementation.
     */
    void changeBackground(int type);
}
