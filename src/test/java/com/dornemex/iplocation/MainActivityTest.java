/*
 * Drives the real activity under Robolectric and checks both pages against live HTTP answers,
 * which Volley delivers on the main looper. start builds the activity and fetches the two
 * fragments by the pager adapter's tags. waitUntil then steps the looper until a condition holds,
 * and small helpers press the refresh menu item or the lookup button. Each test checks the text,
 * toasts, dialogs or intents that follow. The last test leaves the activity while answers are
 * still pending and needs them handled without an exception.
 */
package com.dornemex.iplocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * What the app does, as MainActivity joins its pages, talking to the stub server (stubs/run).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private MyIpFragment myIp;
    private LookupIpFragment lookup;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume and makes it visible, and
        // the tests expect both pages to exist after that.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Page 1 is found as well because a ViewPager keeps one page beside the current one by
        // default.
        myIp = page(0);
        lookup = page(1);
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T page(int position) {
        // FragmentPagerAdapter tags each fragment it adds as "android:switcher:" + pager id + ":"
        // + position, for example position 1 ending in ":1"; a wrong id or position gives null.
        return (T) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    /**
     * Runs the main looper, where Volley delivers, one task at a time until done (so it stops right
     * after the answer it waits for) or a few seconds have passed.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // 5_000_000_000 nanoseconds is five seconds, and the condition is checked before each
        // task.
        for (long end = System.nanoTime() + 5_000_000_000L; !done.getAsBoolean() && System.nanoTime() < end; ) {
            if (looper.isIdle()) {
                // When the looper is idle, the answer is still on Volley's network thread, so the
                // loop sleeps briefly instead of spinning.
                Thread.sleep(10);
            } else {
                looper.runOneTask();
            }
        }
        // After a timeout the condition is still false, and this assertion fails the test.
        assertTrue(done.getAsBoolean());
    }

    /** How many public address answers MyIpParser has delivered: it logs each JSON body first. */
    private static long myIpAnswers() {
        // Counts the "IpLocation" log entries whose message begins with ">>>{", so a
        // ShadowLog.reset() brings the count back to zero.
        return ShadowLog.getLogsForTag("IpLocation").stream().filter(item -> item.msg.startsWith(">>>{")).count();
    }

    private void refresh() {
        MenuItem refresh = shadowOf(activity).getOptionsMenu().findItem(R.id.refresh_btn);
        // Delivers the item the way a pick from the options menu would, so the activity's own menu
        // handling runs.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, refresh);
    }

    private void lookUp(String ip) {
        // Setting the text first lets the field's input checks run before the button reads it.
        lookup.edtIp.setText(ip);
        lookup.getView().findViewById(R.id.btnGetIp).performClick();
    }

    @Test
    public void startOpensBothPagesAndFillsMyIp() throws Exception {
        ViewPager pager = activity.findViewById(R.id.pager);
        assertEquals("My IP", pager.getAdapter().getPageTitle(0));
        assertEquals("Lookup IP", pager.getAdapter().getPageTitle(1));
        // The progress dialog is up by the time setup returns, before any answer has been handled.
        assertTrue(ShadowDialog.getShownDialogs().contains(myIp.pDialog));
        waitUntil(() -> !myIp.pDialog.isShowing());
        assertEquals("127.0.0.1", myIp.tvIp.getText().toString());
        assertEquals("localhost", myIp.tvHostname.getText().toString());
        assertEquals("0.0.0.0", myIp.tvLocalIp.getText().toString());
    }

    @Test
    public void refreshRepeatsMyIp() throws Exception {
        waitUntil(() -> !myIp.pDialog.isShowing());
        // Clearing the address first means the final assertion proves that the refresh wrote it
        // again.
        myIp.tvIp.setText("");
        refresh();
        assertTrue(myIp.pDialog.isShowing());
        waitUntil(() -> !myIp.pDialog.isShowing());
        assertEquals("127.0.0.1", myIp.tvIp.getText().toString());
    }

    @Test
    public void lookupFillsDetailsAndShowsThemOnMap() throws Exception {
        lookUp("81.2.69.160");
        waitUntil(() -> lookup.ipMainView.getVisibility() == View.VISIBLE);
        assertEquals("AS20712", lookup.tvASN.getText().toString());
        assertEquals("United Kingdom", lookup.tvCounrty.getText().toString());
        assertEquals("Bracknell", lookup.tvCity.getText().toString());

        lookup.getView().findViewById(R.id.btnShowMap).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        // The label is the looked-up address and both halves use the same "lat,lng", for example
        // 51.4036 and -0.7618.
        assertEquals("geo:51.4036,-0.7618?q=51.4036,-0.7618(81.2.69.160)", map.getDataString());
    }

    @Test
    public void lookupRefusesWhatIsNoPublicAddress() throws Exception {
        // Pressing the map button before any lookup has no coordinates to show and gives only the
        // toast.
        lookup.getView().findViewById(R.id.btnShowMap).performClick();
        assertEquals("Cannot get the latitude and longitude information of this IP!", ShadowToast.getTextOfLatestToast());

        lookup.edtIp.setText("1.2.3");
        // 256 matches no octet, so the edit is refused and the text stays "1.2.3".
        lookup.edtIp.setText("1.2.256");
        assertEquals("1.2.3", lookup.edtIp.getText().toString());
        assertEquals("Invalid input! Octets must between 0 and 255.", ShadowToast.getTextOfLatestToast());

        // "1.2.3." is an allowed prefix while typing but not a whole address, so the lookup stops
        // with a format toast.
        lookUp("1.2.3.");
        assertEquals("Error! The entered IP format error!", ShadowToast.getTextOfLatestToast());

        lookUp("172.16.0.1");
        SweetAlertDialog dialog = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("It's NOT a public IP address!", dialog.getTitleText());
        assertTrue(dialog.getContentText().endsWith(activity.getString(R.string.private_ip_addresses)));

        // A leading zero still fits the octet pattern and 81 is not private, so this goes out as a
        // request and the not-found toast comes back asynchronously.
        lookUp("081.2.69.160");
        waitUntil(() -> "Cannot find this IP address. Probably, it was NOT used!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, lookup.ipMainView.getVisibility());
    }

    @Test
    public void answersThatComeAfterLeavingAreDropped() throws Exception {
        waitUntil(() -> !myIp.pDialog.isShowing());
        // Nulling info lets the last wait see a later answer set it again.
        myIp.info = null;
        ShadowLog.reset();
        refresh();
        // Waits for the first refresh's address answer, which is logged before it is handled.
        waitUntil(() -> myIpAnswers() == 1);
        // Left with a refresh's details, the next refresh's address and a lookup on their way.
        refresh();
        lookUp("81.2.69.160");
        // Tears the activity down while the answers are still pending.
        controller.pause().stop().destroy();
        // Passes only if all three late answers are handled after destroy without an exception.
        waitUntil(() -> myIp.info != null && myIpAnswers() == 2 && lookup.info != null);
    }
}
