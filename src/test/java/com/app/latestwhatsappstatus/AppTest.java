package com.app.latestwhatsappstatus;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;

import beans.MainItembean;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import service.StatusService;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against the web service's stand-in, started at the service_url
 * setting.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static StatusService service;
    // Firebase Analytics keeps the first application it was given, and its events there, for the
    // whole run.
    static Context analyticsContext;
    Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Granted on install, as on a phone.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        if (service == null)
            service = StatusService.start(URI.create(context.getString(R.string.service_url)).getPort());
    }

    @AfterClass
    public static void stopService() {
        if (service != null)
            service.stop();
        service = null;
    }

    void setOnline(boolean online) {
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(online
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    /** Starts the activity that the manifest's launcher intent names. */
    MainActivity launch() throws Exception {
        if (analyticsContext == null)
            analyticsContext = context;
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> type = Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class);
        return (MainActivity) Robolectric.buildActivity(type, launcher).setup().get();
    }

    /** Launches online and waits for the first category's statuses. */
    MainActivity launchWithList() throws Exception {
        MainActivity activity = launch();
        ListView list = activity.findViewById(R.id.listview);
        waitUntil(() -> list.getChildCount() > 0);
        return activity;
    }

    /** Taps the list's row and starts the screen it asks for. */
    SayariDetailsScreenActivity openStatus(MainActivity activity, int row) {
        ListView list = activity.findViewById(R.id.listview);
        list.getChildAt(row).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(SayariDetailsScreenActivity.class, intent).setup().get();
    }

    static List<String> ids(ListView list) {
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++)
            ids.add(((MainItembean) list.getAdapter().getItem(i)).getSayariID());
        return ids;
    }

    /** Lets background tasks and the main looper run until the condition holds, or 15 s pass. */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
