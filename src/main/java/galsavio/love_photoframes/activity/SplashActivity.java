package galsavio.love_photoframes.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import galsavio.love_photoframes.LayoutResourceIds;
import galsavio.love_photoframes.LovePhotoApplication;
import galsavio.love_photoframes.NetworkStatus;

import java.util.Timer;
import java.util.TimerTask;

import startup.AppInitializer;

/**
 * Splash that checks startup state once a second and opens Launcher either directly or through the
 * loader.
 */
public class SplashActivity extends Activity {

    /**
     * Count timer ticks
     */
    private int tickCount = 0;

    /**
     * Indicates if activity is paused
     */
    private boolean paused;

    /**
     * A cancelled java.util.Timer cannot be scheduled again, which is why onResume builds a new
     * one. Null means checkStartupState has stopped it for good.
     */
    private Timer timer;

    public SplashActivity() {
        super();
        timer = new Timer();
    }

    /**
     * Check the current startup state
     */
    private void checkStartupState() {
        // Ticks posted before the timer was stopped for good still arrive: they do nothing more.
        if (timer == null) {
            return;
        }
        // If the application setting is disabled
        if (!LovePhotoApplication.getInstance().getSettings().isEnabled()) {
            try {
                // If 2 seconds are out
                if (tickCount >= 2) {
                    // Stop timer
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }

                    // Open Launcher
                    openLauncher();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // If the application setting is enabled
        else {
            // If device is connected to the network
            if (NetworkStatus.isConnected(getApplicationContext())) {
                // If the loader is ready
                if (LovePhotoApplication.getInstance().getLoader().isLoaded()) {
                    // Show it, and open Launcher once it is closed
                    LovePhotoApplication.getInstance().getLoader().showWithCallback(() -> SplashActivity.this.openLauncher(), 0);

                    // Stop timer
                    try {
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // If 6 seconds are out
                else if (tickCount >= 6) {
                    // Stop timer
                    try {
                        // Reached on the first check that sees the count at 6 or above (a busy UI
                        // thread may see it only at 7) while the loader is still not loaded.
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }

                        // Open Launcher through the loader
                        LovePhotoApplication.getInstance().getLoader().showWithCallback(() -> SplashActivity.this.openLauncher(), 0);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
            // If device is not connected to the network
            else {
                try {
                    // If 2 seconds are out
                    if (tickCount >= 2) {

                        // Stop timer
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }

                        // Open Launcher
                        openLauncher();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /*
     * Start Launcher activity
     */
    private void openLauncher() {
        // Launcher starts first; finish is posted on the main looper 2000 ms later, so the splash
        // stays in the back stack for that time.
        startActivity(new Intent(getApplicationContext(), Launcher.class));

        // Finish Splash Activity after 2 seconds
        new Handler(Looper.getMainLooper()).postDelayed(this::finish, 2000);
    }

     private void onTimerTick() {
         try {
             // The first tick runs with zero delay, so tickCount becomes 1 at once, reaches 2
             // after about one second and 6 after about five. The count carries over across pause
             // and resume.
             tickCount++;

             // Timer tasks run on the timer's background thread, but checkStartupState starts
             // activities and shows the loader, so it is posted to the UI thread.
             runOnUiThread(SplashActivity.this::checkStartupState);
         } catch (Exception e) {
             e.printStackTrace();
         }
     }

     /**
      * Finishes at once when a launcher intent reaches an activity that is not the task root,
      * otherwise starts the tick timer.
      */
     @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         if (!isTaskRoot()) {
             try {
                 Intent intent = getIntent();
                 String action = intent.getAction();
                 if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action.equals(Intent.ACTION_MAIN)) {
                     // No onPause follows a finish in onCreate, so the timer's thread ends here.
                     timer.cancel();
                     finish();
                     return;
                 }
             } catch (Exception e) {
                 e.printStackTrace();
             }
         }
         if (LovePhotoApplication.getInstance().getSettings().isEnabled()) {
             LovePhotoApplication.getInstance().getLoader().load();
             if (LovePhotoApplication.getInstance().getLoader().needsReload()) {
                 LovePhotoApplication.getInstance().getLoader().reload();
             }
         }
         AppInitializer.initialize(this.getApplicationContext());
         setContentView(LayoutResourceIds.activity_splash);
         try {
             // Zero delay and a 1000 ms period give one tick per second, starting immediately.
             this.timer.schedule(new TimerTask() {
                 @Override
                 public void run() {
                     SplashActivity.this.onTimerTick();
                 }
             }, 0, 1000);
         } catch (Exception e) {
             e.printStackTrace();
         }
     }

     @Override
     protected void onPause() {
         super.onPause();
         try {
             this.paused = true;
             if (this.timer != null) {
                 this.timer.cancel();
             }
         } catch (Exception e) {
             e.printStackTrace();
         }
     }

     @Override
     protected void onResume() {
         super.onResume();
         // Only a prior onPause triggers a restart; the first onResume keeps the timer scheduled
         // in onCreate.
         if (this.paused) {
             try {
                 // A null timer means startup has already finished, so it is not restarted.
                 if (this.timer != null) {
                     this.timer = new Timer();
                 }
                 if (this.timer != null) {
                     this.timer.schedule(new TimerTask() {
                         @Override
                         public void run() {
                             SplashActivity.this.onTimerTick();
                         }
                     }, 0, 1000);
                 }
             } catch (Exception e) {
                 e.printStackTrace();
             }
         }
     }
}
