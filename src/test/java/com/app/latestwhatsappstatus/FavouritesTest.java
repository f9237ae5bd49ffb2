/*
 * Checks the favourites screen against SharedPreference storage: store() writes two favourites,
 * open() builds FavoriteList from an intent and returns its list, and each test looks at the rows,
 * the share intent or the storage after a tap.
 */
package com.app.latestwhatsappstatus;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import beans.favourite;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import utils.ProductListAdapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class FavouritesTest extends AppTest {

    ListView open(Intent intent) {
        FavoriteList favoriteList = Robolectric.buildActivity(FavoriteList.class, intent).setup().get();
        return favoriteList.findViewById(R.id.favourite_list);
    }

    void store() {
        SharedPreference sharedPreference = new SharedPreference();
        // The HTML tag is kept in storage; the row must render it away.
        sharedPreference.addFavorite(context, new favourite("23", "Every moment with you is a <b>gift</b>."));
        sharedPreference.addFavorite(context, new favourite("24", "I found my missing piece."));
    }

    @Test
    public void eachFavouritesViewOpensTheStoredFavourites() throws Exception {
        store();
        MainActivity activity = launch();
        Intent intent = null;
        // The online header icon and both offline views must each start FavoriteList; the last
        // intent is reused to open the list.
        for (int id : new int[] {R.id.imageview_favourite, R.id.img_fav_offline, R.id.txt_fav_offline}) {
            activity.findViewById(id).performClick();
            intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(FavoriteList.class.getName(), intent.getComponent().getClassName());
        }

        ListView list = open(intent);
        assertEquals(2, list.getCount());
        assertEquals("Every moment with you is a gift.",
                ((TextView) list.getChildAt(0).findViewById(R.id.txt_status)).getText().toString());
    }

    @Test
    public void withNoneStoredTheListIsEmpty() {
        // With nothing stored, getFavorites gives null and FavoriteList falls back to an empty
        // list.
        assertEquals(0, open(null).getCount());
    }

    @Test
    public void anAddedFavouriteShowsOnce() {
        ListView list = open(null);
        ((ProductListAdapter) list.getAdapter()).add(new favourite("23", "Every moment with you is a gift."));
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void shareInARowSendsThatFavourite() {
        store();
        ListView list = open(null);

        list.getChildAt(1).findViewById(R.id.button_share).performClick();
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Unlike the details screen's share, the row's text ends with a space after the app name.
        assertEquals("I found my missing piece.\n " + context.getString(R.string.app_name) + " ",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void tappingARowRemovesThatFavouriteForGood() {
        store();
        ListView list = open(null);

        // A row tap removes that favourite; reopening the screen proves the removal reached
        // storage and left only status 24.
        list.getChildAt(0).performClick();
        assertEquals(1, list.getAdapter().getCount());
        ListView again = open(null);
        assertEquals(1, again.getCount());
        assertEquals("24", ((favourite) again.getItemAtPosition(0)).getId());
    }
}
