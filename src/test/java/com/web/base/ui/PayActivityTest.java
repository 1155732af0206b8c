/*
 * Robolectric tests of PayActivity's WebView page. start launches the activity through its
 * lifecycle with one URL extra. It then finds the WebView next to the progress bar and takes its
 * WebViewClient from the shadow, so each test calls the finished, error and intercept callbacks
 * directly. The shadow WebView only records the last URL it was told to load, and the tests read
 * that back.
 */
package com.web.base.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {
    private static final String PAGE = "http://localhost/pay";

    private PayActivity activity;
    private WebView web;
    private WebViewClient client;

    private void start(String extra) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra(PayActivity.EXTRA_URL, extra);
        activity = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        // The WebView is child 0 of the progress bar's parent; the page test treats child 2 as the
        // loading text.
        web = (WebView) ((ViewGroup) activity.findViewById(com.R.id.progressBar).getParent()).getChildAt(0);
        client = shadowOf(web).getWebViewClient();
    }

    private View progress() {
        return activity.findViewById(com.R.id.progressBar);
    }

    @Test
    public void page_showsProgressAndLoadingTextUntilFinished() {
        start(PAGE);
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        ViewGroup layout = (ViewGroup) web.getParent();
        View loading = layout.getChildAt(2);
        // The loading text must sit BELOW the progress bar in the RelativeLayout.
        assertEquals(com.R.id.progressBar,
                ((RelativeLayout.LayoutParams) loading.getLayoutParams()).getRules()[RelativeLayout.BELOW]);
        assertEquals(View.VISIBLE, progress().getVisibility());
        assertEquals(View.VISIBLE, loading.getVisibility());

        client.onPageFinished(web, PAGE);
        assertEquals(View.GONE, progress().getVisibility());
        assertEquals(View.GONE, loading.getVisibility());
    }

    @Test
    public void loadError_offersRetryAndCancel() {
        start(PAGE);
        // The page finishes first so that the error reaches a page whose progress bar is already
        // hidden; retry must show it again.
        client.onPageFinished(web, PAGE);
        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "unreachable", PAGE);
        assertEquals("", shadowOf(web).getLastLoadedUrl()); // the error page's address is hidden
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work that the dialog click leaves queued before the
        // result is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, progress().getVisibility());
        assertEquals(PAGE, shadowOf(web).getLastLoadedUrl());
        assertFalse(activity.isFinishing());

        client.onReceivedError(web, WebViewClient.ERROR_HOST_LOOKUP, "unreachable", PAGE);
        // A second error shows a new dialog, and its negative button ends the activity instead of
        // reloading.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /**
     * Error-level messages from ShadowLog in logging order; the redirect test compares the whole
     * list, so any other error logged there fails it.
     */
    private static List<String> errors() {
        return ShadowLog.getLogsForTag("").stream().filter(item -> item.type == Log.ERROR)
                .map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * EXTRA_URL and EXTRA_REDIRECT_PATH are both hidden, so one extra carries both. A request for
     * that path reaches the header fetch, which stops at the hidden request method.
     */
    @Test
    public void redirectPathRequest_reachesTheHeaderFetch() {
        start("/done");
        // A request for another path is left to the WebView (null) and logs nothing.
        assertNull(client.shouldInterceptRequest(web, "http://localhost/other"));
        assertEquals(List.of(), errors());

        assertNull(client.shouldInterceptRequest(web, "http://localhost/done"));
        assertEquals(List.of("Invalid HTTP method: "), errors());
        // The failed header fetch still returns null and does not close the activity.
        assertFalse(activity.isFinishing());
    }
}
