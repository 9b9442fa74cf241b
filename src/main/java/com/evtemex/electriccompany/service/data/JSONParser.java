package com.evtemex.electriccompany.service.data;

import android.util.Log;

import com.evtemex.electriccompany.service.networking.WebServicesCalls;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Reads a JSON reply from the web services with a GET over the pinned HTTPS connection and the
 * Basic auth credentials that WebServicesCalls uses for its other calls.
 */
public class JSONParser {

    private static final String TAG = JSONParser.class.getSimpleName();

    /**
     * Throws IOException when no reply arrives. A reply that is not a JSON object gives null.
     */
    public JSONObject getJSONFromUrlHttps(String url) throws IOException {
        String result = WebServicesCalls.getHttpsResponse(url);
        if (result == null) {
            throw new IOException("No response from " + url);
        }
        try {
            return new JSONObject(result);
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
            return null;
        }
    }
}
