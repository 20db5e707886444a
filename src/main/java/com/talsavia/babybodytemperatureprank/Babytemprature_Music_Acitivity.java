/*
 * Keeps one static MediaPlayer for the whole app, used to play short sound resources. playAudio
 * creates a new player and sets isplayingAudio, and only stopAudio clears that flag. The flag is
 * not cleared when a sound ends by itself.
 */
package com.talsavia.babybodytemperatureprank;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

public class Babytemprature_Music_Acitivity {

    public static MediaPlayer mediaPlayer;
    public static boolean isplayingAudio = false;
    public static SoundPool soundPool;
    static int mediaPos_new = 0;
    static int mediaMax_new= 0;

    /**
     * Refreshes the cached position and duration only while playing. Otherwise it returns the last
     * cached value, or 0 before any playback.
     */
    public static int CurrentPosition(){
        if(mediaPlayer.isPlaying()){
            mediaPos_new = mediaPlayer.getCurrentPosition();
            mediaMax_new = mediaPlayer.getDuration();
        }

        return mediaPos_new;

    }

    public static Boolean IsAudioPlaying(){
        return isplayingAudio;
    }


    /**
     * Each call builds a new player and overwrites the previous reference. The SoundPool is
     * created once, with up to 4 streams.
     */
    public static void playAudio(Context con, int song) {
        mediaPlayer = MediaPlayer.create(con,song);
        if (soundPool == null)
            soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        if(!mediaPlayer.isPlaying()){
            isplayingAudio = true;
            mediaPlayer.start();
        }

    }

    /**
     * Needs a non-null player. After release the reference is nulled, so a second call without
     * playAudio in between fails.
     */
    public static void stopAudio(){
        isplayingAudio = false;
        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer =null;
    }

}
