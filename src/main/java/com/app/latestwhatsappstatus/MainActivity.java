/*
 * Runs the main screen, which lists status texts by category and falls back to a favourites link
 * when there is no connection. When online, GetCategories fetches the categories off the UI thread
 * and fills two parallel name and ID lists. It then rebuilds the spinner, and picking a category
 * starts GetSayarisByCategoryID to load that category's first items into an endless list. When the
 * list asks for more, FakeNetLoader fetches the items that follow the last one shown. The tasks
 * share the categoryID, last_sayari_id and mainItembeanArrayList fields. Banner ads load whenever
 * the online layout is shown, and an interstitial may be requested on back press.
 */
package com.app.latestwhatsappstatus;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import beans.AdCounter;
import beans.Categorybean;
import beans.MainItembean;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;

import utils.Commonmethods;
import utils.ConnectionDetector;
import utils.EndlessAdapter;
import utils.EndlessListView;

public class MainActivity extends Activity {

    
    boolean isLoading = false;
    /**
     * Holds the items of the current category; background tasks replace the whole reference, and
     * its last element supplies the paging cursor in loadData.
     */
    ArrayList<MainItembean> mainItembeanArrayList = new ArrayList<MainItembean>();
    ArrayList<Categorybean> categorybeanArrayList = new ArrayList<Categorybean>();
    /**
     * Parallel to categoriesIDs: index i in both lists describes one category, and a spinner
     * position is used directly as that index.
     */
    ArrayList<String> categoriesName = new ArrayList<String>();
    ArrayList<String> categoriesIDs = new ArrayList<String>();
    Commonmethods commonmethods = null;

    int next;


    /**
     * These two fields are written on the UI thread by the spinner handler and loadData, and read
     * by the loading tasks on their background threads as the request parameters.
     */
    String categoryID = null;
    String last_sayari_id = null;


    private Spinner spinner_nav;
    EndlessListView endlessListView = null;
    ConnectionDetector connectionDetector = null;


    public AdView adView;

    private InterstitialAd interstitial;
    private FirebaseAnalytics mFirebaseAnalytics;


    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity; the interstitial request below is
        // made afterwards and shows only once its asynchronous load completes.
        super.onBackPressed();

        if (connectionDetector.isConnectingToInternet()) {
            // AdCounter.ad_cnt_down is a static counter; an interstitial is requested only when
            // online and the counter is at least 5, and resetting it to 0 starts the count again.
            if (AdCounter.ad_cnt_down >= 5) {
                setAdMobInterstitialAds();
                AdCounter.ad_cnt_down = 0;
            }
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {

            // All setup runs inside one try, so an exception prints its trace and leaves the rest
            // of the setup undone.
            setContentView(R.layout.activity_main);
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            commonmethods = new Commonmethods(this);
            connectionDetector = new ConnectionDetector(MainActivity.this);
            endlessListView = (EndlessListView) findViewById(R.id.listview);
            spinner_nav = (Spinner) findViewById(R.id.spinner_nav);

            // Both refresh views share RefreshData, and each of the three favourite views below
            // opens FavoriteList.
            findViewById(R.id.imageview_refresh_icon)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RefreshData();
                        }
                    });

            findViewById(R.id.appName_refresh)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RefreshData();
                        }
                    });


            findViewById(R.id.imageview_favourite)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            OpenFavourite();
                        }
                    });


            findViewById(R.id.img_fav_offline)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            OpenFavourite();
                        }
                    });

            findViewById(R.id.txt_fav_offline)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            OpenFavourite();
                        }
                    });


            // Same branch as RefreshData: online starts the category fetch and shows the online
            // layout, otherwise the offline layout and alert are shown.
            if (connectionDetector.isConnectingToInternet()) {
                new GetCategories().execute();
                iAmConneted();
            } else {

                iAmDisConneted();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A refresh refetches the categories and rebuilds the spinner adapter, which drives a fresh
     * item load through the selection handler.
     */
    private void RefreshData() {
        try {
            if (connectionDetector.isConnectingToInternet()) {
                new GetCategories().execute();
                iAmConneted();

            } else {

                iAmDisConneted();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void OpenFavourite() {
        try {
            Intent it = new Intent(MainActivity.this, FavoriteList.class);
            startActivity(it);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void iAmConneted() {
        try {
            // The banner request shares the try with the visibility changes, so if it throws, the
            // layout stays as it was and the exception is silently dropped.
            setAdmobBannerAds();

            findViewById(R.id.spinner_nav).setVisibility(View.VISIBLE);
            findViewById(R.id.myAdd).setVisibility(View.VISIBLE);
            findViewById(R.id.appLogo).setVisibility(View.GONE);
            findViewById(R.id.appName_refresh).setVisibility(View.GONE);
        } catch (Exception ee) {
        }


    }

    private void iAmDisConneted() {

        try {
            findViewById(R.id.spinner_nav).setVisibility(View.GONE);
            findViewById(R.id.myAdd).setVisibility(View.GONE);
            findViewById(R.id.appLogo).setVisibility(View.VISIBLE);
            findViewById(R.id.appName_refresh).setVisibility(View.VISIBLE);
        } catch (Exception ee) {
        }
        // Called outside the try, so the alert appears even if one of the view lookups above
        // failed.
        showAlertDialog();
    }


    public void addItemsToSpinner(ArrayList<String> categoriesName) {

        try {
            // The adapter receives the IDs too, but selection below uses categoriesIDs from the
            // activity field by position.
            CustomSpinnerAdapter spinAdapter = new CustomSpinnerAdapter(
                    getApplicationContext(), categoriesName, categoriesIDs);
            spinner_nav.setAdapter(spinAdapter);
            spinner_nav
                    .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                        public void onItemSelected(
                                AdapterView<?> adapterView, View view,
                                int position, long id) {

                            try {

                                // Connectivity is checked again on every selection; when offline
                                // the layout switches and the alert shows instead of loading.
                                if (connectionDetector.isConnectingToInternet()) {

                                    iAmConneted();

                                    // The list is cleared before loading. The task then reads the
                                    // categoryID and last_sayari_id fields from its background
                                    // thread; a new category starts from its newest status.
                                    mainItembeanArrayList.clear();

                                    // Relies on the parallel ordering built in GetCategories; for
                                    // example, position 2 yields the third fetched category's ID.
                                    categoryID = categoriesIDs
                                            .get(position);
                                    last_sayari_id = null;

                                    new GetSayarisByCategoryID().execute();
                                } else {

                                    iAmDisConneted();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        public void onNothingSelected(AdapterView<?> arg0) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showAlertDialog() {

        try {
            AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this)
                    .create();
            alertDialog.setTitle("Internet connection");
            alertDialog
                    .setMessage("Internet connection not available "
                            + "Please click on home icon to refresh"
                            + " or Read Favourites by press heart icon");
            // The single button only dismisses the dialog; refreshing is left to the refresh
            // views.
            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            alertDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs the category fetch: onPreExecute shows a non-cancelable dialog on the UI thread,
     * doInBackground fetches, and onPostExecute dismisses it and rebuilds the spinner.
     */
    private class GetCategories extends AsyncTask<Void, Void, Void> {
        // Each task shows and dismisses its own progress dialog.
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                pDialog = new ProgressDialog(MainActivity.this);
                pDialog.setMessage("Please wait...");
                pDialog.setCancelable(false);
                pDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                categorybeanArrayList = commonmethods.getCategroyItem();

                // An empty or missing result throws here and the catch skips rebuilding the name
                // and ID lists, so the spinner is rebuilt from the previous lists.
                Categorybean categorybean = categorybeanArrayList.get(0);


                if (categorybean.getCategoryID() != null) {
                    // Preloads the first category's items with a null cursor, replacing the
                    // reference held in mainItembeanArrayList.
                    mainItembeanArrayList = commonmethods
                            .getsayaris(categorybean.getCategoryID(), null);
                }

                // Names and IDs are added in the same order, so index i in both lists refers to
                // one category. The lists are emptied first, so a refresh does not list them twice.
                categoriesName.clear();
                categoriesIDs.clear();
                for (int i = 0; i < categorybeanArrayList.size(); i++) {
                    categoriesName.add(categorybeanArrayList.get(i)
                            .getCategoryName());
                    categoriesIDs.add(categorybeanArrayList.get(i)
                            .getCategoryID());

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                // Passes the categoriesName field itself, so the spinner shows the lists just
                // rebuilt in doInBackground.
                addItemsToSpinner(categoriesName);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Loads the first page of the selected category and installs a new adapter and paging
     * listener, discarding any pages loaded for the previous category.
     */
    private class GetSayarisByCategoryID extends AsyncTask<Void, Void, Void> {
        ProgressDialog pDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                pDialog = new ProgressDialog(MainActivity.this);
                pDialog.setMessage("Please wait...");
                pDialog.setCancelable(false);
                pDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {
                // last_sayari_id is null until loadData sets it, so a category's first request
                // passes null.
                mainItembeanArrayList = commonmethods.getsayaris(categoryID, last_sayari_id);
            } catch (Exception e) {
                // A failed fetch leaves the field pointing at the list the selection handler just
                // cleared, so the adapter below starts empty.
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try {
                if (pDialog.isShowing())
                    pDialog.dismiss();

                // The adapter is built over the list this task fetched, shown with the
                // dynamical_listview_item row layout.
                EndlessAdapter adp = new EndlessAdapter(MainActivity.this, mainItembeanArrayList,
                        R.layout.dynamical_listview_item);

                // The loading layout is the view the endless list shows while more data is being
                // fetched.
                endlessListView.setLoadingView(R.layout.loading_layout);

                endlessListView.setAdapter(adp);

                endlessListView
                        .setListener(new EndlessListView.EndlessListener() {
                            @Override
                            public void loadData() {

                                // The cursor is the last element of mainItembeanArrayList; for
                                // example, a last item with sayari ID 120 in category 3 makes the
                                // next request getsayaris with 3 and 120.
                                MainItembean mainItembean = mainItembeanArrayList.get(mainItembeanArrayList.size() - 1);
                                last_sayari_id = mainItembean.getSayariID();
                                // The category is taken from the item as well, so the next page
                                // stays in the same category as the item it continues.
                                categoryID = mainItembean.getCategoryID();
                                try {
                                    // A new task is created per call because an AsyncTask instance
                                    // can be executed only once.
                                    FakeNetLoader fl = new FakeNetLoader();
                                    fl.execute();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Fetches the page after the cursor set in loadData, waiting 4 seconds first, so the loading
     * view stays visible for at least that long.
     */
    private class FakeNetLoader extends AsyncTask<String, Void, ArrayList<MainItembean>> {
        @Override
        protected ArrayList<MainItembean> doInBackground(String... params) {
            ArrayList<MainItembean> mmainItembeanArrayList = null;
            try {
                Thread.sleep(4000);
                mmainItembeanArrayList = commonmethods.getsayaris(categoryID, last_sayari_id);

            } catch (InterruptedException e) {
                // Only an interrupted sleep is caught here; in that case no fetch is made and null
                // is returned.
                e.printStackTrace();
            }
            return mmainItembeanArrayList;
        }

        @Override
        protected void onPostExecute(ArrayList<MainItembean> result) {
            super.onPostExecute(result);
            try {

                // Hands the fetched page, or null after an interrupt, to the endless list; any
                // exception it throws is printed and ignored.
                endlessListView.addNewData(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setAdmobBannerAds() {
        // Each call looks up the banner again and sends a new request, so every online refresh or
        // category selection requests another banner.
        adView = (AdView) findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    public void setAdMobInterstitialAds() {
        // A new interstitial object is created on every call, with its ad unit ID read from string
        // resources.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
        AdRequest localAdRequest = new AdRequest.Builder()
                .build();
        interstitial.loadAd(localAdRequest);
        interstitial.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // The ad is shown from onAdLoaded rather than right after loadAd, because loading
                // finishes asynchronously.
                interstitial.show();
            }
        });
    }

}
