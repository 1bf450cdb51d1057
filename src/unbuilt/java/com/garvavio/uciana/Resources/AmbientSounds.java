/*
 * Ambient audio control implementing AudioControl, whose reported volume is read from the game's
 * shared options rather than kept in a field.
 */
package com.garvavio.Uciana.Resources;

import android.content.Context;

import com.garvavio.Uciana.Game;

import org.andengine.audio.sound.Sound;
import org.andengine.engine.Engine;
import org.andengine.entity.scene.Scene;

public class AmbientSounds implements AudioControl {
    private Sound shipDesignBackgroundSounds, techBackgroundSounds;


    public AmbientSounds(Engine engine, Context context) {

    }

    public void playAmbientSounds(Scene scene) {

    }


    public void stopBackgroundSounds() {

    }


    /**
     * Passes 0.7 as the default that the options lookup is given for this setting.
     */
    public float getVolume() {
        return Game.options.getOption(OptionID.AMBIENT_SOUND_VOLUME, 0.7f);
    }


    @Override
    public void setVolume(float volume) {

    }

}
