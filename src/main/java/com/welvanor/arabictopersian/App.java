package com.welvanor.arabictopersian;

import android.app.Application;
import android.graphics.Typeface;

/**
 * The application class named in the manifest. It loads the app font from assets once, for every
 * screen to read.
 */
public class App extends Application {

    public static Typeface font;

    @Override
    public void onCreate() {
        super.onCreate();
        font = Typeface.createFromAsset(getAssets(), "Font.ttf");
    }
}
