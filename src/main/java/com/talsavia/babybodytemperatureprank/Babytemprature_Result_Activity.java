/*
 * Shows a random prank temperature and offers a way back to the scan screen. On create, it loads
 * and shows an interstitial ad and a banner, then picks one of eight fixed strings and puts it on
 * the result button. Both "scan again" and Back start the main scan activity again and finish this
 * one, so each scan builds a fresh result screen.
 */
package com.talsavia.babybodytemperatureprank;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Random;

public class Babytemprature_Result_Activity extends Activity {

    public static String package_name = null;
    private InterstitialAd interstitialAd;
    AdView adView;
    private AdRequest adrequest;
    Button buttonResult;
    Button btn_tryAgain;
    String value;
    ArrayList<String> temperatures;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_baby_);
        interstitialAd=new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.adid));
        adrequest=new AdRequest.Builder().build();
        // Shows the interstitial once loading succeeds. The isLoaded check guards the show call.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (interstitialAd.isLoaded())
                    interstitialAd.show();

            }
        });
        interstitialAd.loadAd(adrequest);



        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        buttonResult = findViewById(R.id.button_result);
        btn_tryAgain = findViewById(R.id.ScanAgain);

        showRandomTemperature();

        btn_tryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Babytemprature_Result_Activity.this, Babytemperature_Main_Activity.class);
                startActivity(intent);
                finish();
            }
        });


    }

    public void showTemperature(String temperature) {
        buttonResult.setText("Your Temperature C To F  "+temperature);
    }

    /**
     * r.nextInt(8) yields 0 to 7, so each of the eight entries can be picked. For example, index 2
     * puts "(42.8|103.0)" after the label text in showTemperature. The return value is always true
     * and the caller ignores it.
     */
    public boolean showRandomTemperature() {
        Log.d("TAG", "ended");
        Random r = new Random();
        // put all items in list
        temperatures = new ArrayList<String>() {{
            // The strings are displayed exactly as written. Changing one changes the text shown,
            // with no parsing involved.
            add("(40.7|101.0)");
            add("(41.6|102.0)");
            add("(42.8|103.0)");
            add("(46.1|104.0)");
            add("(49.2|100.0)");
            add("(55.7|99.0)");
            add("(60.5|98.0)");
            add("(70.3|105.0)");
        }};

        /*
         * .nextInt() will return number from 0 to Length. Because array index
         * starts from 0, so you don't need to minus 1
         */
        value = temperatures.get(r.nextInt(temperatures.size()));
        showTemperature(value);

        return true;
    }

    @Override
    public void onBackPressed() {
        // Starts a new scan screen and finishes this one before the default Back handling runs.
        Intent intent = new Intent(Babytemprature_Result_Activity.this, Babytemperature_Main_Activity.class);
        startActivity(intent);
        finish();
        super.onBackPressed();
    }



}
