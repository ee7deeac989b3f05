package tk.dalvemex.alcocalc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;

/**
 * Splash screen that hides the title and status bars, then opens StartActivity after _splashTime
 * ms or on the first touch.
 */
public class ScreenActivity extends AppCompatActivity {
    protected int _splashTime = 2000; // time to display the splash screen in ms
    private Thread splashThread;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // lets hide the title bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // lets hide the status bar

        setContentView(R.layout.activity_screen);

                // thread for displaying the SplashScreen
                splashThread = new Thread() {
                    @Override
                    public void run() {
                        try {
                            // wait() needs the monitor of its own object. Here that object is the
                            // thread itself, the same object onTouchEvent locks and notifies, so a
                            // touch ends the wait early.
                            synchronized(this){
                                // wait given period of time or exit on touch
                                wait(_splashTime);
                            }

                        }
                        catch(InterruptedException ex){
                            interrupt(); // keep the flag that onDestroy set
                        }
                        finally {
                            // This runs in finally, so StartActivity opens whether the wait timed
                            // out or was notified, but not once onDestroy interrupted it.
                            if (!isInterrupted()) {
                                finish();

                                // run next activity
                                Intent intent = new Intent();
                                intent.setClass(ScreenActivity.this, StartActivity.class);
                                startActivity(intent);
                                finish();
                            }
                        }
                    }
                };

                splashThread.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        splashThread.interrupt(); // after back or rotation this splash opens nothing
    }

    @Override
    public boolean onTouchEvent(MotionEvent evt)
    {
        // Only ACTION_DOWN ends the splash. Returning true consumes every touch event.
        if(evt.getAction() == MotionEvent.ACTION_DOWN)
        {
            synchronized(splashThread){
                splashThread.notifyAll();
            }
        }
        return true;
    }
}
