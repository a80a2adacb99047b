package com.welvanor.arabictopersian.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.welvanor.arabictopersian.R;
import com.welvanor.arabictopersian.mUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A dialog whose text comes from the maker's server. The splash fetches it into the "setting"
 * preferences, and the home screen shows it as many times as the server's count allows.
 */
public class DialogManager {

    private static final String ID = "dialog_id";
    private static final String TITLE = "dialog_title";
    private static final String MESSAGE = "dialog_message";
    private static final String LINK = "dialog_link";
    private static final String COUNT = "dialog_count";
    private static final String COUNTED_ID = "dialog_counted_id";
    private static final String REMAINING = "dialog_remaining";

    public interface DialogHelper {
        void result(boolean result);
    }

    private final Activity activity;
    private final SharedPreferences sp;

    public DialogManager(Activity activity) {
        this.activity = activity;
        sp = activity.getApplicationContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    /**
     * GETs the dialog info off the main thread and calls back on it: true once a good reply is
     * stored, false on no answer, a status other than 200 or a body that is not the dialog JSON.
     */
    public void request_get_dialog_info(final DialogHelper helper) {
        final String address = activity.getString(R.string.dialog_info_url);
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            final boolean result = fetch(address);
            main.post(() -> helper.result(result));
        }).start();
    }

    private boolean fetch(String address) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[1024];
            int length;
            while ((length = in.read(buffer)) > 0) {
                body.write(buffer, 0, length);
            }
            in.close();
            JSONObject info = new JSONObject(body.toString("UTF-8"));
            String id = info.getString("id");
            String title = info.getString("title");
            String message = info.getString("message");
            String link = info.getString("link");
            int count = info.getInt("count");
            sp.edit().putString(ID, id).putString(TITLE, title).putString(MESSAGE, message)
                    .putString(LINK, link).putInt(COUNT, count).apply();
            return true;
        } catch (IOException | JSONException e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * A stored dialog with an id not counted before gets its count of shows; a counted one keeps
     * the shows it has left.
     */
    public void setRemaining() {
        String id = sp.getString(ID, null);
        if (id != null && !id.equals(sp.getString(COUNTED_ID, null))) {
            sp.edit().putString(COUNTED_ID, id).putInt(REMAINING, sp.getInt(COUNT, 0)).apply();
        }
    }

    /**
     * Shows the stored dialog while shows remain, counting one off. Its button opens the stored
     * link.
     */
    public void checkForDialog() {
        int remaining = sp.getInt(REMAINING, 0);
        if (sp.getString(ID, null) == null || remaining <= 0) {
            return;
        }
        sp.edit().putInt(REMAINING, remaining - 1).apply();
        new AlertDialog.Builder(activity)
                .setTitle(sp.getString(TITLE, ""))
                .setMessage(sp.getString(MESSAGE, ""))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    mUtils.openSpecificUrl(activity, sp.getString(LINK, ""));
                    dialog.dismiss();
                })
                .show();
    }
}
