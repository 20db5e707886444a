/*
 * Plays a one-second clip through the static sound helper and moves the main looper's clock on, to
 * check the reported position while playing and after the clip ends. Stopping must release the
 * player and clear the shared field.
 */
package com.talsavia.babybodytemperatureprank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SoundPlayerTest {

    @Test
    public void playFollowsClipAndStopReleases() {
        // Stands in for the device's decoder: the clip lasts a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // playAudio stores its new player in the static mediaPlayer field, which the lines below
        // read.
        Babytemprature_Music_Acitivity.playAudio(RuntimeEnvironment.getApplication(), R.raw.finish_sound);
        // The reference is kept here because stopAudio sets the field to null, and the final state
        // check needs the player.
        MediaPlayer player = Babytemprature_Music_Acitivity.mediaPlayer;
        assertTrue(Babytemprature_Music_Acitivity.IsAudioPlaying());
        assertTrue(player.isPlaying());

        // Idling for 300 ms moves the clock forward, and the player's position follows it exactly,
        // giving 300.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(300, Babytemprature_Music_Acitivity.CurrentPosition());
        // Once the clip has ended, the last position seen while playing is kept.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(player.isPlaying());
        assertEquals(300, Babytemprature_Music_Acitivity.CurrentPosition());

        Babytemprature_Music_Acitivity.stopAudio();
        assertFalse(Babytemprature_Music_Acitivity.IsAudioPlaying());
        assertNull(Babytemprature_Music_Acitivity.mediaPlayer);
        // END is the state after release(), so stopAudio released the player rather than only
        // stopping it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
