/*
 * Runs the main scan screen of the prank. A touch on the thumb button starts a line animation, a
 * scan sound and a repeating Timer task, and lifting the finger stops them. If the finger stays
 * down until the task's third tick, the activity opens the result screen and finishes. The touch
 * listener and the timer tick share the fingerup and timer_done flags and the nCounter counter,
 * and every tick runs on the main thread through the handler. Sounds go through the static player
 * in Babytemprature_Music_Acitivity, and the Back key opens an options dialog instead of leaving.
 */
package com.talsavia.babybodytemperatureprank;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Timer;
import java.util.TimerTask;

public class Babytemperature_Main_Activity extends Activity implements Animation.AnimationListener{

    AdView adView;
    /**
     * Never set to true, so a finger-up always takes the cancel branch below.
     */
    boolean animation_end = false;
    Button buttonThumb;

    Animation Anim_sequential;
    Animation animationBlink;

    int finger_ads_counter = 0;
    /**
     * Set when the finger lifts before the scan completes. The timer tick reads it to decide
     * whether to open the result screen.
     */
    boolean fingerup = false;
    ImageView image_line;
    Handler handler = new Handler();

    int nCounter = 0;

    /**
     * Static copy of the package name, set in onCreate and placed in the share text.
     */
    public static String package_name = null;
    /* Timer to increment and verify the progress */
    Timer t = new Timer();
    TimerTask mTimerTask;
    /**
     * True once the third tick has opened the result screen, so a later finger-up skips the first
     * error sound.
     */
    boolean timer_done = false;
    int touch_adv_count = 0;
    private InterstitialAd interstitialAd;
    private AdRequest adrequest;
    MediaPlayer myPlayer;
    public InterstitialAd backPressInterstitialAd;
    public AdRequest backPresAdRequest;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_baby);
        package_name = getApplicationContext().getPackageName();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.adid));
        adrequest = new AdRequest.Builder().build();
        // The ad is shown as soon as it finishes loading, so it appears while this screen opens.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();

            }

        });
        interstitialAd.loadAd(adrequest);


        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Loaded here, shown from the share option of the menu and loaded again after it is shown.
        backPressInterstitialAd = new InterstitialAd(this);
        backPressInterstitialAd.setAdUnitId(getResources().getString(R.string.adid));
        backPresAdRequest = new AdRequest.Builder().build();
        backPressInterstitialAd.loadAd(backPresAdRequest);


        buttonThumb = findViewById(R.id.button_thumb);
        image_line = findViewById(R.id.imageView_line);

        // Both animations report to this activity as listener, but its callbacks do nothing, so no
        // step waits on an animation event.
        Anim_sequential = AnimationUtils.loadAnimation(getApplicationContext(),R.drawable.sequential1);
        Anim_sequential.setAnimationListener(this);

        animationBlink = AnimationUtils.loadAnimation(getApplicationContext(),R.drawable.blink);
        animationBlink.setAnimationListener(this);


        // Returns true for every event so the button consumes the press and also receives the
        // matching ACTION_UP.
        buttonThumb.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {

                    // doTimerTask sets nCounter back to 0 right after this, so each press counts
                    // ticks from zero.
                    nCounter++;
                    image_line.setVisibility(View.VISIBLE);
                    image_line.startAnimation(Anim_sequential);

                    // Start the progress
                    doTimerTask();
                    // Stops any sound still flagged as playing before the scan sound starts,
                    // because playAudio replaces the shared player reference.
                    CheckMediaPlayer();
                    Babytemprature_Music_Acitivity.playAudio(Babytemperature_Main_Activity.this, R.raw.scan_inprogress);
                } else {

                    if (event.getAction() == android.view.MotionEvent.ACTION_UP) {

                        if (!timer_done) {
                            fingerup = true;
                            CheckMediaPlayer();

                            Babytemprature_Music_Acitivity.playAudio(Babytemperature_Main_Activity.this, R.raw.error_sound);
                        }

                        if (animation_end) {

                            fingerup = false;
                            animation_end = false;
                            /* To initialize Timer Flag */
                            timer_done = false;
                            Log.d("TAG", " finger upifffffffffffff");
                            Anim_sequential.cancel();
                            image_line.clearAnimation();

                            image_line.setVisibility(View.INVISIBLE);
                        } else {
                            Log.d("TAG", "ended finger up elseeeeeeeeeeeeeeeee");
                            CheckMediaPlayer();
                            fingerup = false;
                            timer_done = false;

                            // Cancelling the pending task here is what keeps the result screen
                            // from opening after an early release.
                            stopTask();

                            Babytemprature_Music_Acitivity.playAudio(Babytemperature_Main_Activity.this, R.raw.error_sound);
                            Anim_sequential.cancel();
                            image_line.clearAnimation();

                            image_line.setVisibility(View.INVISIBLE);

                        }
                    }
                }


                return true;
            }
        });

    }

    /**
     * Relies on the player's isplayingAudio flag rather than on the MediaPlayer state. The flag
     * guards stopAudio, which needs a non-null player.
     */
    public void CheckMediaPlayer() {
        if (Babytemprature_Music_Acitivity.IsAudioPlaying()) {
            Babytemprature_Music_Acitivity.stopAudio();
        }
    }


    protected void showOptionsDialog() {
        // The position of each label is the item index tested in onClick, so reordering this array
        // changes which action runs.
        final CharSequence[] items = {"Rate me five stars", "More Free Apps", "Share Me", "Exit"};
        AlertDialog.Builder builder = new AlertDialog.Builder(Babytemperature_Main_Activity.this);
        builder.setTitle(R.string.app_name);
        builder.setIcon(R.drawable.ic_launcher);


        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {

                if (item == 0) {            // Rate the App

                    final String appPackageName = getPackageName();
                    try {
                        // The market: scheme needs a store app. Without one,
                        // ActivityNotFoundException falls through to the web address.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                } else if (item == 1) {             //More free Apps
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample Publisher")));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/search?q=pub:Sample Publisher")));
                    }

                } else if (item == 2) {            // Share the App
                    // Shows the ad loaded in onCreate, then requests a new one so the next share
                    // has an ad ready.
                    backPressInterstitialAd.show();
                    backPressInterstitialAd.loadAd(backPresAdRequest);

                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Caller Name Announcer");
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id="+package_name);
                    startActivity(Intent.createChooser(sharingIntent, "Share via"));
                } else if (item == 3) {
                    finish();
                }

            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }


    /* Starts the scan progress; opens the result screen once it completes while the finger stays down */
    public void doTimerTask() {

        // Resets the tick count so each scan needs three fresh ticks.
        nCounter = 0;
        /* Start the progress */
        mTimerTask = new TimerTask() {
            public void run() {
                // Timer runs tasks on its own background thread. Posting to the handler, which was
                // created with the activity on the main thread, lets the tick touch views and
                // start activities.
                handler.post(new Runnable() {
                    public void run() {
                        nCounter++;
                        // With a first tick at 500 ms and a period of 1300 ms, the third tick
                        // falls at 500 + 1300 + 1300 = 3100 ms after the press.
                        if (nCounter == 3) {
                            nCounter = 0;
                            /* Progress Completed */
                            mTimerTask.cancel();
                            /* Check if user left his finger before progress completion */
                            if (!fingerup) {

                                // Marks the scan as done so the finger-up that follows does not
                                // take the early-release path.
                                timer_done = true;
                                CheckMediaPlayer();

                                Intent intent = new Intent(Babytemperature_Main_Activity.this, Babytemprature_Result_Activity.class);
                                startActivity(intent);
                                finish();
                                // The sound starts after finish(). The player is static, so it
                                // keeps playing on the result screen.
                                Babytemprature_Music_Acitivity.playAudio(Babytemperature_Main_Activity.this, R.raw.finish_sound);
                            } else {
                                // The finger lifted before this tick, so the flags are reset and
                                // no screen change happens.
                                fingerup = false;
                                /* To initialize */
                                timer_done = false;
                            }
                        }
                    }
                });
            }
        };

        /* First tick after 500 ms, then every 1300 ms */
        t.schedule(mTimerTask, 500, 1300);



    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }
    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /* To stop the progress */
    public void stopTask(){

        // mTimerTask stays null until the first press, so a release without a started task is
        // skipped.
        if(mTimerTask!=null) {

            mTimerTask.cancel();
        }
    }

    @Override
    public void onBackPressed() {

        // Back never closes the screen directly. The dialog's "Exit" item calls finish() instead.
        showOptionsDialog();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the Timer drops any scheduled task and ends its thread, so no tick fires
        // after the activity is gone.
        t.cancel();
        super.onDestroy();
    }

}
