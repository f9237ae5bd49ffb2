package utils;

import android.content.Context;

import beans.Categorybean;
import beans.MainItembean;
import beans.ShayariDetailsbean;

import com.app.latestwhatsappstatus.R;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Calls the status web service at the service_url string resource with HTTP GET and reads its
 * JSON into the beans. Nothing is thrown to the caller: on any failure the error is printed, the
 * lists come back empty and the details bean has isServiceSuccess false and errorMessage set.
 */
public class Commonmethods {

    private String serviceUrl;

    public Commonmethods(Context context) {
        serviceUrl = context.getResources().getString(R.string.service_url);
    }

    public ArrayList<Categorybean> getCategroyItem() {
        ArrayList<Categorybean> categorybeanArrayList = new ArrayList<Categorybean>();
        try {
            Categorybean[] categorybeans = new Gson().fromJson(getResponse("categories"),
                    Categorybean[].class);
            categorybeanArrayList.addAll(Arrays.asList(categorybeans));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return categorybeanArrayList;
    }

    /**
     * One page of the category's statuses, newest first: those older than lastSayariID, or from
     * the newest when it is null.
     */
    public ArrayList<MainItembean> getsayaris(String categoryID, String lastSayariID) {
        ArrayList<MainItembean> mainItembeanArrayList = new ArrayList<MainItembean>();
        try {
            String path = "sayaris?categoryID=" + URLEncoder.encode(categoryID, "UTF-8");
            if (lastSayariID != null)
                path += "&lastSayariID=" + URLEncoder.encode(lastSayariID, "UTF-8");
            MainItembean[] mainItembeans = new Gson().fromJson(getResponse(path), MainItembean[].class);
            mainItembeanArrayList.addAll(Arrays.asList(mainItembeans));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mainItembeanArrayList;
    }

    /**
     * The service counts one more view of the status each time its details are asked for.
     */
    public ShayariDetailsbean shayariDetails(String sayariID) {
        ShayariDetailsbean shayariDetailsbean = null;
        try {
            shayariDetailsbean = new Gson().fromJson(
                    getResponse("details?sayariID=" + URLEncoder.encode(sayariID, "UTF-8")),
                    ShayariDetailsbean.class);
            shayariDetailsbean.setIsServiceSuccess(true);
        } catch (Exception e) {
            e.printStackTrace();
            shayariDetailsbean = new ShayariDetailsbean();
            shayariDetailsbean.setErrorMessage(e.toString());
        }
        return shayariDetailsbean;
    }

    private String getResponse(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(serviceUrl + path).openConnection();
        try {
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder response = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                response.append(line).append('\n');
            }
            reader.close();
            return response.toString();
        } finally {
            connection.disconnect();
        }
    }
}
