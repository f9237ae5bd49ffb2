/*
 * Covers the main screen: launching online and offline, switching categories, paging, refreshing,
 * ad requests and behaviour with the service stopped. Categories and statuses load in the
 * background, so tests poll with waitUntil before reading the spinner, list and header views.
 */
package com.app.latestwhatsappstatus;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import beans.AdCounter;
import beans.ShayariDetailsbean;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import utils.Commonmethods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainScreenTest extends AppTest {

    @Test
    public void opensOnlineWithTheServiceCategories() throws Exception {
        MainActivity activity = launch();
        // The first dialog shown is the progress dialog; it must be closed once the categories
        // arrive.
        Dialog progress = ShadowDialog.getShownDialogs().get(0);
        assertTrue(progress instanceof ProgressDialog);

        Spinner spinner = activity.findViewById(R.id.spinner_nav);
        // Waiting for a selected view too means the spinner has laid out its first category.
        waitUntil(() -> spinner.getCount() == 3 && spinner.getSelectedView() != null);
        assertEquals(Arrays.asList("Love", "Friendship", "Motivation"), Arrays.asList(
                spinner.getItemAtPosition(0), spinner.getItemAtPosition(1), spinner.getItemAtPosition(2)));
        assertEquals("Love", ((TextView) spinner.getSelectedView().findViewById(R.id.tvCategory)).getText().toString());
        assertEquals(View.VISIBLE, spinner.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.myAdd).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.appLogo).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.appName_refresh).getVisibility());
        assertFalse(progress.isShowing());
    }

    @Test
    public void opensOfflineWithTheOfflineHeaderAndAlert() throws Exception {
        // Set before launch so the screen sees no network from its first check.
        setOnline(false);
        MainActivity activity = launch();

        assertEquals(View.GONE, activity.findViewById(R.id.spinner_nav).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.myAdd).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.appLogo).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.appName_refresh).getVisibility());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("Internet connection", shadowOf(alert).getTitle().toString());
    }

    @Test
    public void pickingACategoryListsItsStatusesNewestFirst() throws Exception {
        MainActivity activity = launchWithList();
        ListView list = activity.findViewById(R.id.listview);
        // The first page arrives newest first; only its first three IDs are checked.
        assertEquals(Arrays.asList("25", "24", "23"), ids(list).subList(0, 3));
        // Rows render the status's HTML.
        assertEquals("Every moment with you is a gift.", ((TextView) list.getChildAt(2)).getText().toString());

        ((Spinner) activity.findViewById(R.id.spinner_nav)).setSelection(1);
        // The old category's rows stay until the new page arrives, so wait for the second
        // category's first text rather than for any rows.
        waitUntil(() -> list.getChildCount() > 0
                && "Friends are the family we choose.".equals(((TextView) list.getChildAt(0)).getText().toString()));
        assertEquals(Arrays.asList("6", "5"), ids(list));
        assertEquals("Friends are the family we choose.", ((TextView) list.getChildAt(0)).getText().toString());
    }

    @Test
    public void readingOnAppendsTheNextPageAndAnotherCategoryStartsAtItsNewest() throws Exception {
        MainActivity activity = launchWithList();
        ListView list = activity.findViewById(R.id.listview);
        assertEquals(10, ids(list).size());

        // Showing row 9 puts the last row in view, so EndlessListView's scroll check finds
        // firstVisibleItem + visibleItemCount reaching the total and adds its footer while it asks
        // for more.
        list.setSelection(9);
        waitUntil(() -> list.getFooterViewsCount() == 1);
        assertEquals(1, list.getFooterViewsCount());
        waitUntil(() -> ids(list).size() == 20);
        // Index 9 is the first page's last row, 16; the second page carries on from 15.
        assertEquals(Arrays.asList("16", "15", "14"), ids(list).subList(9, 12));
        assertEquals("4", ids(list).get(19));
        assertEquals(0, list.getFooterViewsCount());

        // The last page began after status 16; Motivation's statuses are all newer than that.
        ((Spinner) activity.findViewById(R.id.spinner_nav)).setSelection(2);
        waitUntil(() -> ids(list).equals(Arrays.asList("27", "26")));
        assertEquals(Arrays.asList("27", "26"), ids(list));
    }

    @Test
    public void refreshShowsTheOfflineHeaderOrLoadsTheCategories() throws Exception {
        setOnline(false);
        MainActivity activity = launch();
        Spinner spinner = activity.findViewById(R.id.spinner_nav);

        // Offline, the refresh title changes nothing: the logo stays and no category loads.
        activity.findViewById(R.id.appName_refresh).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.appLogo).getVisibility());
        assertEquals(0, spinner.getCount());

        setOnline(true);
        // Back online, the refresh icon loads the three categories and restores the online header.
        activity.findViewById(R.id.imageview_refresh_icon).performClick();
        waitUntil(() -> spinner.getCount() == 3);
        assertEquals(3, spinner.getCount());
        assertEquals(View.VISIBLE, spinner.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.appLogo).getVisibility());

        // Another refresh lists each category once.
        activity.findViewById(R.id.imageview_refresh_icon).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Wait for the latest progress dialog to close, so the count checked is the one after the
        // reload.
        waitUntil(() -> !progress.isShowing());
        assertEquals(3, spinner.getCount());
    }

    @Test
    public void adsAskForBannersAndAnInterstitialOnceFiveStatusesWereOpened() throws Exception {
        // Starts at 4 so that opening a single status reaches 5 without yet asking for an
        // interstitial.
        AdCounter.ad_cnt_down = 4;
        MainActivity activity = launchWithList();
        int banners = adRequests("banner");
        assertTrue(banners > 0);

        openStatus(activity, 0);
        assertEquals(banners + 1, adRequests("banner"));
        assertEquals(0, adRequests("interstitial"));
        // Opening status 0 adds one banner request on the details screen and raises the count to
        // 5.
        assertEquals(5, AdCounter.ad_cnt_down);

        openStatus(activity, 1);
        // At 5, the next open asks for an interstitial and the count drops to 1.
        assertEquals(1, adRequests("interstitial"));
        assertEquals(1, AdCounter.ad_cnt_down);

        // Setting 5 before going back checks that the back press also asks for an interstitial at
        // 5 and resets the count to 0.
        AdCounter.ad_cnt_down = 5;
        activity.onBackPressed();
        assertEquals(2, adRequests("interstitial"));
        assertEquals(0, AdCounter.ad_cnt_down);
    }

    @Test
    public void withTheServiceDownTheScreensStayUp() throws Exception {
        MainActivity activity = launchWithList();
        // stopService also nulls the field, so the next test's setUp starts a fresh service.
        stopService();

        SayariDetailsScreenActivity details = openStatus(activity, 0);
        // There is nothing to wait for on failure, so give the background fetch time to fail and
        // then run the main looper.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(details.isFinishing());
        assertEquals("Loving you is my favourite habit.",
                ((TextView) details.findViewById(R.id.textview_main_content)).getText().toString());
        // The failed fetch leaves the poster empty while the text from the list's bean stays.
        assertEquals("", ((TextView) details.findViewById(R.id.textview_username)).getText().toString());

        MainActivity again = launch();
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(again.isFinishing());
        assertEquals(0, ((Spinner) again.findViewById(R.id.spinner_nav)).getCount());

        Commonmethods commonmethods = new Commonmethods(again);
        // Direct calls confirm Commonmethods' failure results: empty lists and a details bean
        // marked unsuccessful with its error.
        assertTrue(commonmethods.getCategroyItem().isEmpty());
        assertTrue(commonmethods.getsayaris("1", null).isEmpty());
        ShayariDetailsbean shayariDetailsbean = commonmethods.shayariDetails("25");
        assertFalse(shayariDetailsbean.isServiceSuccess());
        assertNotNull(shayariDetailsbean.getErrorMessage());
    }

    /**
     * Counts log lines under the Ads tag that begin with the given kind, so "banner" and
     * "interstitial" are told apart.
     */
    static int adRequests(String kind) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads"))
            if (item.msg.startsWith(kind))
                count++;
        return count;
    }
}
