/*
 * Startup screen: it goes full screen without a title and sets up Pandora. Until the user has
 * rated, it counts launches in the "setting" preferences. Then it asks DialogManager for dialog
 * info. Once the result arrives, it waits three seconds and replaces itself with FirstActivity.
 */
package com.welvanor.arabictopersian;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.welvanor.arabictopersian.dialogs.DialogManager;

public class SplashScreen extends Activity
{

    final int delay = 2000;
    static String Address;
    /**
     * The "setting" preferences, kept statically so other screens can read them.
     */
    public static SharedPreferences sp;

    private DialogManager dialogManager;
    private static final int PERMISSION_REQUEST_CODE = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which comes after.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );

        PAManager.getInstance(this).initializePandora();

        setContentView(R.layout.spalsh_screen);

        sp = getApplicationContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
        // -1 when nothing is stored, so the first unrated launch stores 0, the next 1, and so on.
        Constants.enterTime = sp.getInt("show", -1);
        // Reset to false on every launch.
        sp.edit().putBoolean("is_show", false).apply();

        Log.d("ON_BACK", "Constants.enterTime IN SPLASH=> " + Constants.enterTime);

        // Once is_rate is true, counting stops and enterTime keeps the stored value.
        if (!sp.getBoolean("is_rate", false))
        {
            Constants.enterTime++;
            sp.edit().putInt("show", Constants.enterTime).apply();

            int show = sp.getInt("show", 0);
            Log.d("ON_BACK", "SHOW=> " + show);

        }

        dialogManager = new DialogManager(SplashScreen.this);
        dialogManager.request_get_dialog_info(new DialogManager.DialogHelper()
        {
            @Override
            public void result(boolean result)
            {
                // Runs whatever the result is, so the app always moves on once DialogManager
                // answers.
                dialogManager.setRemaining();
                startNextActivity();

            }
        });

    }


    private void startNextActivity()
    {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                intentNextActivity();
            }
        }, 3000);
    }


    private void intentNextActivity()
    {
        startActivity(new Intent(SplashScreen.this, FirstActivity.class));
        // Finished so Back from FirstActivity does not return to the splash.
        finish();
    }

}
