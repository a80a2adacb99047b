/*
 * Serves the dialog info from a local HTTP server on the port and path that dialog_info_url names,
 * then launches home or calls DialogManager directly. The first test checks that a stored dialog
 * shows on as many launches as its count, and that a new id starts the count again. The second
 * checks that a refused request, a non-200 status and an incomplete body each answer false and
 * keep the last good reply. Status and body are volatile because the server's thread reads them; a
 * later serve call changes the answer without restarting the server.
 */
package com.welvanor.arabictopersian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.welvanor.arabictopersian.dialogs.DialogManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DialogTest {

    private HttpServer server;
    private volatile int status;
    private volatile String body;

    /** Answers on loopback, at the port that dialog_info_url names. */
    private void serve(int status, String body) throws Exception {
        this.status = status;
        this.body = body;
        // Only the first call binds and starts the server; later calls only replace the status and
        // body it returns.
        if (server == null) {
            URL url = new URL(Launch.app().getString(R.string.dialog_info_url));
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", url.getPort()), 0);
            server.createContext(url.getPath(), exchange -> {
                // The body is read when each request arrives, so every exchange sends the values
                // from the latest serve call.
                byte[] reply = this.body.getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(this.status, reply.length);
                exchange.getResponseBody().write(reply);
                exchange.close();
            });
            server.start();
        }
    }

    /**
     * Stopping with no delay frees the port, so the next test can bind it again.
     */
    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * The JSON holds all five fields that DialogManager reads. If any is left out, getString or
     * getInt throws JSONException and the request answers false.
     */
    private static String info(String id, int count) {
        return "{\"id\": \"" + id + "\", \"title\": \"خبر\", \"message\": \"متن\", \"link\": \"https://example.com/n\", \"count\": " + count + "}";
    }

    /**
     * Returns the alert dialog this launch showed, or null if the latest dialog is unchanged or no
     * longer showing.
     */
    private static AlertDialog shownAtLaunch() {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        Launch.home();
        AlertDialog latest = ShadowAlertDialog.getLatestAlertDialog();
        return latest != before && latest.isShowing() ? latest : null;
    }

    /**
     * The callback is posted to the main looper, so the wait runs that looper with no clock step.
     * If 5000 ms pass with no answer, unboxing the null result throws.
     */
    private static boolean request(Activity activity) {
        Boolean[] result = new Boolean[1];
        new DialogManager(activity).request_get_dialog_info(r -> result[0] = r);
        Launch.until(() -> result[0] != null, Duration.ZERO, 5000);
        return result[0];
    }

    @Test
    public void serverDialogShowsForItsCountOfLaunchesAndAgainForANewId() throws Exception {
        // A count of 2 sets two remaining shows. Each launch takes one, 2 to 1 to 0, so the third
        // launch shows nothing.
        serve(200, info("1", 2));
        AlertDialog dialog = shownAtLaunch();
        assertEquals("خبر", shadowOf(dialog).getTitle().toString());
        assertEquals("متن", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent link = Launch.next();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/n", link.getDataString());
        assertFalse(dialog.isShowing());

        assertNotNull(shownAtLaunch());
        assertNull(shownAtLaunch());

        // The new id "2" has not been counted, so setRemaining sets its count, 1. One launch shows
        // it and the next does not.
        serve(200, info("2", 1));
        assertNotNull(shownAtLaunch());
        assertNull(shownAtLaunch());
    }

    @Test
    public void aFailedRequestAnswersFalseAndKeepsWhatWasStored() throws Exception {
        Activity home = Launch.home();
        // Nothing listens on the port, so the connection fails with an IOException and the
        // callback gets false.
        assertFalse(request(home)); // no server
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        serve(200, info("1", 1));
        assertTrue(request(home));
        // A 500 status returns false before the body is read. The body on the next line lacks
        // title and the other fields, so parsing fails.
        serve(500, info("2", 5));
        assertFalse(request(home));
        serve(200, "{\"id\": \"3\"}");
        assertFalse(request(home));

        // Only the good reply with id "1" and count 1 is stored. The first setRemaining gives one
        // show and checkForDialog uses it. The second setRemaining finds "1" already counted and
        // leaves 0, so no new dialog appears.
        DialogManager manager = new DialogManager(home);
        manager.setRemaining();
        manager.checkForDialog();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("خبر", shadowOf(dialog).getTitle().toString());
        manager.setRemaining();
        manager.checkForDialog();
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }
}
