/*
 * Stores the favourites list as one JSON array under a single key in the private "Status_APP"
 * preferences file, using Gson in both directions. Every change reads the whole list, edits it in
 * memory and writes the whole list back.
 */
package com.app.latestwhatsappstatus;

import android.content.Context;
import android.content.SharedPreferences;

import beans.favourite;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SharedPreference {
    public static final String PREFS_NAME = "Status_APP";
    public static final String FAVORITES = "Status_Favorite";

    public SharedPreference() {
        super();
    }

    // This four methods are used for maintaining favorites.
    public void saveFavorites(Context context, List<favourite> favorites) {
        SharedPreferences settings;
        android.content.SharedPreferences.Editor editor;

        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);
        editor = settings.edit();

        Gson gson = new Gson();
        String jsonFavorites = gson.toJson(favorites);

        editor.putString(FAVORITES, jsonFavorites);

        // commit writes synchronously; its boolean result is ignored, so a failed write goes
        // unreported.
        editor.commit();
    }

    /**
     * Appends without checking for an existing entry, so adding the same favourite twice stores it
     * twice.
     */
    public void addFavorite(Context context, favourite product) {
        List<favourite> favorites = getFavorites(context);
        if (favorites == null)
            favorites = new ArrayList<favourite>();
        favorites.add(product);
        saveFavorites(context, favorites);
    }

    public void removeFavorite(Context context, favourite product) {
        List<favourite> favorites = getFavorites(context);
        if (favorites == null)
            favorites = new ArrayList<favourite>();
        // ArrayList.remove(Object) drops only the first element for which favourite.equals returns
        // true; if none matches, the list is rewritten unchanged.
        favorites.remove(product);
        saveFavorites(context, favorites);
    }

    /**
     * Returns null, not an empty list, when nothing has been saved yet; callers check for this.
     */
    public ArrayList<favourite> getFavorites(Context context) {
        SharedPreferences settings;
        ArrayList<favourite> favorites= null;

        settings = context.getSharedPreferences(PREFS_NAME,
                Context.MODE_PRIVATE);

        if (settings.contains(FAVORITES)) {
            String jsonFavorites = settings.getString(FAVORITES, null);
            Gson gson = new Gson();
            favourite[] favoriteItems = gson.fromJson(jsonFavorites,
                    favourite[].class);

            List<favourite> favoriteItemList = Arrays.asList(favoriteItems);
            // Arrays.asList gives a fixed-size view of the array, so the copy into an ArrayList is
            // what lets addFavorite and removeFavorite change the result.
            favorites = new ArrayList<favourite>(favoriteItemList);
        } else
            return null;

        return favorites;
    }
}
