/*
 * Helpers that open a URL or this app's store page through ACTION_VIEW intents. The store is
 * chosen by the R.string.store code "g", "m" or "c".
 */
package com.welvanor.arabictopersian;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class mUtils {

    public static void openSpecificUrl(Context context, String url) {
        // An empty URL opens nothing.
        if (!url.isEmpty()) {
            Uri uri = Uri.parse(url); // missing 'http://' will cause crashed
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }

    public static String findBaseUrlByStore(Context context) {
        String baseUrl = "";
        // Any other code leaves the base URL empty, which openSpecificUrl would then ignore.
        switch (context.getString(R.string.store)) {
            case "g":
                baseUrl = "https://play.google.com/store/apps/details?id=";
                break;
            case "m":
                baseUrl = "https://myket.ir/app/";
                break;
            case "c":
                baseUrl = "https://cafebazaar.ir/app/";
                break;
        }
        return baseUrl;
    }

    public static void openAppRating(Context context) {
        // The page is built from this app's own package name; a store code other than the three
        // below starts no activity.
        String appId = context.getPackageName();

        if (context.getString(R.string.store).equals("g")) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appId);
            Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(goMarket);

        } else if (context.getString(R.string.store).equals("c")) {
            Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://cafebazaar.ir/app/" + appId));
            context.startActivity(webIntent);

        } else if (context.getString(R.string.store).equals("m")) {
            Uri uri = Uri.parse("https://myket.ir/app/" + appId);
            Intent goMarket = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(goMarket);
        }
    }

}
