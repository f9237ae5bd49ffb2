package com.app.latestwhatsappstatus;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import beans.favourite;

import java.util.ArrayList;
import java.util.List;

import utils.ProductListAdapter;

/**
 * Lists the stored favourites. Tapping a row removes it; each row's button shares it.
 */
public class FavoriteList extends Activity {
    SharedPreference sharedPreference;
    ListView favouriteList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_favorite_list);
            sharedPreference = new SharedPreference();
            // getFavorites gives null until a favourite has been stored.
            List<favourite> favourites = sharedPreference.getFavorites(FavoriteList.this);
            if (favourites == null)
                favourites = new ArrayList<favourite>();
            favouriteList = (ListView) findViewById(R.id.favourite_list);
            favouriteList.setAdapter(new ProductListAdapter(FavoriteList.this, favourites));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
