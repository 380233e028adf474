package co.ronash.pushe.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Network type of the device and its public address.
 */
public class NetworkUtils {

    /**
     * @return "wifi" or "mobile" for the active connected network
     * @throws NetworkException when no network is connected
     */
    public static String getNetworkType(Context context) throws NetworkException {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when no network is active.
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected())
            throw new NetworkException("No connected network");
        // Every connected type other than Wi-Fi, such as Ethernet, is reported as "mobile".
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /**
     * Asks the lookup service named by the system property pushe.ip_lookup_url for a JSON body
     * such as {"ip": "1.2.3.4"}.
     *
     * @return the address, or null on any failure
     */
    public static PublicIpInfo getPublicIpInfo() {
        String url = System.getProperty("pushe.ip_lookup_url", "https://api.ipify.org/?format=json");
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connect and read may each wait 5 s, so a call can block for seconds; Android forbids
            // network calls on the main thread.
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(5000);
            // \A never matches inside the text, so next() returns the whole body; an empty body
            // throws, giving null.
            try (Scanner body = new Scanner(conn.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                PublicIpInfo info = new PublicIpInfo();
                info.ip = new JSONObject(body.next()).getString("ip");
                return info;
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null)
                conn.disconnect();
        }
    }
}
