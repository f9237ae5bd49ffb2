/*
 * Drives the details screen from a tapped main-list row: the favourite label read from storage,
 * the poster and view count fetched from the service, copy to the clipboard, sharing with its
 * analytics event, and adding a favourite. Each test launches online through AppTest, waits for
 * the first category's list, whose row 0 is status 25 and row 1 status 24, and opens one of them.
 */
package com.app.latestwhatsappstatus;

import android.content.ClipboardManager;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Button;
import android.widget.TextView;

import beans.MainItembean;
import beans.favourite;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import utils.Commonmethods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DetailsScreenTest extends AppTest {
    /**
     * The text of status 25, the newest in the first category and so row 0.
     */
    static final String NEWEST = "Loving you is my favourite habit.";

    static String text(SayariDetailsScreenActivity details, int id) {
        return ((TextView) details.findViewById(id)).getText().toString();
    }

    @Test
    public void aTappedRowOpensItsStatusWithTheFavouriteLabelFromStorage() throws Exception {
        // Stored before launch so the screen must read storage: row 1 (status 24) should show the
        // added label while row 0 does not.
        new SharedPreference().addFavorite(context, new favourite("24", "I found my missing piece."));
        MainActivity activity = launchWithList();

        SayariDetailsScreenActivity details = openStatus(activity, 0);
        assertEquals("25", ((MainItembean) details.getIntent().getSerializableExtra("bean")).getSayariID());
        assertEquals(NEWEST, text(details, R.id.textview_main_content));
        assertEquals(context.getString(R.string.add_favourite), text(details, R.id.buttton_add_favourite));

        SayariDetailsScreenActivity stored = openStatus(activity, 1);
        assertEquals("I found my missing piece.", text(stored, R.id.textview_main_content));
        assertEquals(context.getString(R.string.added_favourite), text(stored, R.id.buttton_add_favourite));
    }

    @Test
    public void detailsShowThePosterAndCountAView() throws Exception {
        MainActivity activity = launchWithList();
        // Read before opening, so the assertion below sees exactly the one view that the screen's
        // detail fetch adds.
        int views = service.views("25");
        SayariDetailsScreenActivity details = openStatus(activity, 0);

        // The poster name arrives from a background fetch, so wait for it before checking.
        waitUntil(() -> text(details, R.id.textview_username).length() > 0);
        assertEquals("ravi", text(details, R.id.textview_username));
        assertEquals(NEWEST, text(details, R.id.textview_main_content));
        assertEquals(views + 1, service.views("25"));

        // Details of one status count once in a set.
        Commonmethods commonmethods = new Commonmethods(details);
        // Each shayariDetails call also counts a view, which is why these run after the count was
        // checked; the set of two fetches of status 25 has size one only if the two beans are
        // equal.
        assertEquals(1, new HashSet<>(Arrays.asList(commonmethods.shayariDetails("25"), commonmethods.shayariDetails("25"))).size());
    }

    @Test
    public void copyPutsTheTextOnTheClipboard() throws Exception {
        SayariDetailsScreenActivity details = openStatus(launchWithList(), 0);

        details.findViewById(R.id.buttton_copy_content).performClick();
        ClipboardManager clipboard = context.getSystemService(ClipboardManager.class);
        assertEquals(NEWEST, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Copied to content", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheTextWithTheAppNameAndLogsTheEvent() throws Exception {
        SayariDetailsScreenActivity details = openStatus(launchWithList(), 0);

        details.findViewById(R.id.buttton_share_now).performClick();
        Intent chooser = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the status, a newline, a space and the app name, with nothing after.
        assertEquals(NEWEST + "\n " + context.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_TEXT));
        // The event is written to storage in the background, so poll until its name appears.
        waitUntil(() -> analyticsEvents().contains("shared_status"));
        assertTrue(analyticsEvents().contains("shared_status"));
        assertTrue(analyticsEvents().contains(NEWEST));
    }

    @Test
    public void addFavouriteStoresItOnce() throws Exception {
        SayariDetailsScreenActivity details = openStatus(launchWithList(), 0);
        Button button = details.findViewById(R.id.buttton_add_favourite);

        button.performClick();
        assertEquals(context.getString(R.string.added_favourite), button.getText().toString());
        // The second tap must not store the status again: one favourite remains, with ID 25 and
        // its text.
        button.performClick();
        List<favourite> favourites = new SharedPreference().getFavorites(context);
        assertEquals(1, favourites.size());
        assertEquals("25", favourites.get(0).getId());
        assertEquals(NEWEST, favourites.get(0).getStatus());
    }

    /** The events that Firebase Analytics keeps on the phone until it uploads them, as text. */
    String analyticsEvents() {
        StringBuilder events = new StringBuilder();
        File file = analyticsContext.getDatabasePath("google_app_measurement_local.db");
        // Before the first event the database does not exist yet; returning "" lets waitUntil keep
        // polling.
        if (!file.exists())
            return "";
        SQLiteDatabase database = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor cursor = database.rawQuery("SELECT entry FROM messages", null);
        while (cursor.moveToNext())
            events.append(new String(cursor.getBlob(0), StandardCharsets.ISO_8859_1));
        cursor.close();
        database.close();
        return events.toString();
    }
}
