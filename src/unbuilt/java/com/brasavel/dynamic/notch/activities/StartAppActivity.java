/*
 * Start screen that animates ten squares. When ads are allowed, it starts an ad load on a new
 * thread and posts a wait runnable for 8000 ms. Otherwise it posts a delayed start runnable for
 * 5000 ms. finishAndOpenMain counts launches in AppPreferences, opens MainActivity and finishes
 * this screen.
 */
package com.brasavel.dynamic.notch.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.brasavel.dynamic.notch.R;

import base.BaseActivity;

import java.util.Objects;

import prefs.AppPreferences;

import common.AdsAvailability;

import listeners.AdLoadRunnable;
import listeners.AdWaitRunnable;
import listeners.DelayedStartRunnable;
import listeners.SquareAnimationRunnable;

public class StartAppActivity extends BaseActivity {
   public static final int DEFAULT_VALUE = 0;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_start_app);

      // Referenciar todos los elementos animables
      View square1 = findViewById(R.id.square1);
      View square2 = findViewById(R.id.square2);
      View square3 = findViewById(R.id.square3);
      View square4 = findViewById(R.id.square4);
      View square5 = findViewById(R.id.square5);
      View square6 = findViewById(R.id.square6);
      View square7 = findViewById(R.id.square7);
      View square8 = findViewById(R.id.square8);
      View square9 = findViewById(R.id.square9);
      View square10 = findViewById(R.id.square10);

      // Arguments are duration, starting Y offset in pixels and delay, in that order. square6 is
      // the only square given a negative delay.
      animateSquare(square1, 12000, 40, 300);
      animateSquare(square2, 8000, -80, 150);
      animateSquare(square3, 5000, 0, 100);
      animateSquare(square4, 9000, -100, 320);
      animateSquare(square5, 6000, 80, 200);
      animateSquare(square6, 6000, 90, -20);
      animateSquare(square7, 5000, 80, 100);
      animateSquare(square8, 10000, 80, 160);
      animateSquare(square9, 8000, -50, 150);
      animateSquare(square10, 11000, -80, 150);

      if (AdsAvailability.canShowAds(this)) {
         Objects.requireNonNull(AppPreferences.get(this));
         // A Handler built with no arguments uses this thread's looper, so the wait runnable runs
         // on the main thread after 8000 ms while the ad load runs on its own thread.
         new Handler().postDelayed(new AdWaitRunnable(this), 8000);
         new Thread(new AdLoadRunnable(this)).start();
      } else {
         new Handler().postDelayed(new DelayedStartRunnable(this, 0), 5000);
      }
   }


   // Cuenta el arranque, finaliza la activity y abre la principal
   public final void finishAndOpenMain() {
      // Stops a second call once the activity is already finishing, which would otherwise open
      // MainActivity twice.
      if (isFinishing()) return;
      // The counter only advances while it is at most 8, so it stops at 9. launchThresholdReached
      // is set only on the call that moves it from 7 to 8, and saving is skipped once the count is
      // past 8.
      if (AppPreferences.get(this).launchCount <= 8) {
         AppPreferences.get(this).launchCount = AppPreferences.get(this).launchCount + 1;
         if (AppPreferences.get(this).launchCount == 8) AppPreferences.get(this).launchThresholdReached = true;

         AppPreferences.save(this);
      }
      Intent i = new Intent(StartAppActivity.this, MainActivity.class);
      startActivity(i);
      // Passing zero for both animations turns off the transition into MainActivity.
      overridePendingTransition(0, 0);
      finish();
   }



   public final void animateSquare(View square, int duration, int yOffset, int delay) {
      // The square starts hidden and shifted. The first animation fades it to 0.9 and scales it to
      // 0.8 over 600 ms, and then SquareAnimationRunnable takes over with the delay, duration and
      // offset.
      square.setAlpha(0f);
      square.setTranslationY(yOffset);

      square.animate()
              .alpha(0.9f) // Opacidad inicial
              .scaleX(0.8f) // Escala inicial
              .scaleY(0.8f)
              .setDuration(600) // Animación inicial suave
              .withEndAction(new SquareAnimationRunnable(this, square, delay, duration, yOffset))
              .start();
   }

}
