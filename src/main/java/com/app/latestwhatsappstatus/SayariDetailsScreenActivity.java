/*
 * Shows one status text passed in through the "bean" intent extra and lets the user copy it, share
 * it, or save it as a favourite. onCreate fills the screen from that extra first; then, when
 * online, it runs the ShayariDetails task to fetch the poster's name into the username view.
 * Favourite state is read and written through SharedPreference, matching entries by id. A static
 * counter in AdCounter, shared across openings of this screen, decides when an interstitial is
 * requested, while a banner loads on every opening.
 */
package com.app.latestwhatsappstatus;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import beans.AdCounter;
import beans.MainItembean;
import beans.ShayariDetailsbean;
import beans.favourite;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;

import utils.Commonmethods;
import utils.ConnectionDetector;

public class SayariDetailsScreenActivity extends AppCompatActivity {
    ProgressDialog pDialog;
    public AdView adView;
    SharedPreference sharedPreference;
    TextView mtextView_hours = null;
    Button button_share_now = null;
    Button button_copy_content = null;
    Button button_favourite = null;
    TextViewHirakaku textViewHirakaku_content = null;
    TextView username=null;
    Commonmethods commonmethods = null;
    private InterstitialAd interstitial;
    /**
     * Seeded in onCreate with the id and content from the intent extra, so the text can show
     * before any network call returns.
     */
    ShayariDetailsbean shayariDetailsbean = new ShayariDetailsbean();
    /**
     * Stays null when the activity is started without extras; the favourite button and the detail
     * fetch both use it.
     */
    String shayariID = null;
    MainItembean mainItembeanpost = null;
    ConnectionDetector connectionDetector = null;
    /**
     * Set only in onPostExecute; stays false if the fetch fails, returns null, or never runs
     * because the device is offline.
     */
    boolean isServicesucces = false;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Show an interstitial once the shared counter reaches five, then start counting again
            if (AdCounter.ad_cnt_down >= 5) {
                setAdMobInterstitialAds();
                // Trace: with the counter at 5, an ad is requested and the counter is reset to 0,
                // then raised to 1 below. The next four openings see 1 to 4 and show nothing, and
                // the fifth sees 5 again, so an ad comes on every fifth opening.
                AdCounter.ad_cnt_down = 0;
            }
            AdCounter.ad_cnt_down++;
            // Must come before setAdmobBannerAds and the findViewById calls, which look up views
            // in this layout.
            setContentView(R.layout.content_sayari_details_screen);
            setAdmobBannerAds();

            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            sharedPreference = new SharedPreference();

            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                mainItembeanpost = (MainItembean) bundle.getSerializable("bean");
                shayariID = mainItembeanpost.getSayariID();
                shayariDetailsbean.setSayariID(shayariID);
                shayariDetailsbean.setSayariContent(mainItembeanpost.getSayariContent());
            }
            connectionDetector = new ConnectionDetector(this);
            button_share_now = (Button) findViewById(R.id.buttton_share_now);
            button_copy_content = (Button) findViewById(R.id.buttton_copy_content);
            button_favourite = (Button) findViewById(R.id.buttton_add_favourite);
            textViewHirakaku_content = (TextViewHirakaku) findViewById(R.id.textview_main_content);
            username=(TextView) findViewById(R.id.textview_username);
            commonmethods = new Commonmethods(this);

            textViewHirakaku_content.setMovementMethod(new ScrollingMovementMethod());
            // Html.fromHtml renders any markup in the content, so later getText().toString() calls
            // copy and share the rendered text without tags.
            textViewHirakaku_content.setText(Html.fromHtml(shayariDetailsbean.getSayariContent()));

            // Decides the button's starting label; checkFavoriteItem matches by id only, so a
            // stored entry with the same id counts even if its text differs.
            if (checkFavoriteItem(new favourite(shayariDetailsbean.getId(), shayariDetailsbean.getSayariContent()))) {
                button_favourite.setText(getResources().getString(R.string.added_favourite));
                button_favourite.setBackgroundColor(444);
            } else {
                button_favourite.setText(getResources().getString(R.string.add_favourite));
            }

            button_favourite.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        favourite fav = new favourite(shayariID, shayariDetailsbean.getSayariContent());
                        Button btnText = (Button) v;
                        String label = btnText.getText().toString();
                        // Adds only while the label still reads "add"; once it switches to the
                        // added label, further taps do nothing, so this screen cannot store the
                        // same status twice in one visit.
                        if (label.equalsIgnoreCase(getResources().getString(R.string.add_favourite))) {
                            sharedPreference.addFavorite(SayariDetailsScreenActivity.this, fav);
                            button_favourite.setText(getResources().getString(R.string.added_favourite));
                            button_favourite.setBackgroundColor(444);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            button_copy_content.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // Devices below Honeycomb only have the text-only
                        // android.text.ClipboardManager; newer ones take a ClipData holding the
                        // plain text.
                        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB) {
                            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            clipboard.setText(textViewHirakaku_content.getText().toString());
                        } else {
                            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                            ClipData clip = ClipData.newPlainText("text label", textViewHirakaku_content.getText().toString());
                            clipboard.setPrimaryClip(clip);
                        }
                        Toast.makeText(SayariDetailsScreenActivity.this, "Copied to content", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            button_share_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String appname = getResources().getString(R.string.app_name);
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        // The shared text is the rendered status followed by a newline, a space
                        // and the app name.
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, (textViewHirakaku_content.getText().toString()) + "\n " + appname);
                        startActivity(Intent.createChooser(sharingIntent, "Share using"));
                        Bundle params = new Bundle();
                        // The full shared text is sent as the parameter of the Firebase "share"
                        // event.
                        params.putString("shared_status", (textViewHirakaku_content.getText().toString()));
                        mFirebaseAnalytics.logEvent("share", params);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // When offline no fetch runs, so the username view keeps whatever the layout gives it.
            if (connectionDetector.isConnectingToInternet()) {
                new ShayariDetails().execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches details for shayariID off the UI thread and shows who posted it. Failures are only
     * logged; the text from the "bean" extra stays.
     */
    private class ShayariDetails extends AsyncTask<Void, Void, ShayariDetailsbean> {

        @Override
        protected void onPreExecute() {
            try {
                super.onPreExecute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected ShayariDetailsbean doInBackground(Void... arg0) {

            try {
                // Runs on the background thread; any exception is logged and turns into a null
                // result, which onPostExecute treats as a failure.
                return commonmethods.shayariDetails(shayariID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(ShayariDetailsbean result) {
            super.onPostExecute(result);
            // The null check comes first, so a failed fetch never calls isServiceSuccess on a null
            // result.
            isServicesucces = result != null && result.isServiceSuccess();
            if (isServicesucces) {
                username.setText(result.getUsername());
            }
        }
    }

    /**
     * Scans the stored favourites in order and returns true on the first id match; with nothing
     * stored yet, getFavorites returns null and the result is false.
     */
    public boolean checkFavoriteItem(favourite checkProduct) {
        boolean check = false;
        List<favourite> fav = sharedPreference.getFavorites(SayariDetailsScreenActivity.this);
        if (fav != null) {
            for (favourite product : fav) {
                if (product.getId().equals(checkProduct.getId())) {
                    check = true;
                    break;
                }
            }
        }
        return check;
    }

    public void setAdmobBannerAds() {
        // Looks up adView1 in the content view, so it only works after setContentView.
        adView=(AdView)findViewById(R.id.adView1);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Builds a new interstitial on each call and shows it from onAdLoaded, so the ad appears as
     * soon as loading finishes rather than at a chosen moment.
     */
    public void setAdMobInterstitialAds() {
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
        AdRequest localAdRequest = new AdRequest.Builder().build();
        interstitial.loadAd(localAdRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitial.show();
            }
        });
    }
}
