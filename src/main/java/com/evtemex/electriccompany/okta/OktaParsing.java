/*
 * Reads the identity service's JSON responses: the primary authentication result, the state token,
 * the next-step link and the session token. The primary parser chooses a verification factor in
 * two passes over the embedded factors and returns null on any parse error. The other methods read
 * one fixed path each and throw JSONException when a key is missing.
 */
package com.evtemex.electriccompany.okta;

import com.evtemex.electriccompany.okta.data.PrimaryAuthenticationData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OktaParsing {

    /**
     * Returns the state token and a verify link. It prefers the first factor whose profile has a
     * phone number, and otherwise takes one whose email has the fixed suffix.
     */
    public static PrimaryAuthenticationData parsPrimaryResults(String results) {
        PrimaryAuthenticationData data = null;
        String stateToken = null;
        String href = null;
        JSONArray factors = null;
        JSONObject primaryFactor, links, profile;
        String phoneNumber = null;
        String email = null;

        try {
            JSONObject rootJson = new JSONObject(results);
            stateToken = rootJson.getString("stateToken");
            factors = rootJson.getJSONObject("_embedded").getJSONArray("factors");
            int length = factors.length();
            // Every factor overwrites data. If no factor has a phone, data ends up holding the
            // last factor's link with no phone set.
            for(int i = 0; i < length; i++){
                primaryFactor = factors.getJSONObject(i);
                if (primaryFactor != null) {
                    links = primaryFactor.getJSONObject("_links");
                    href = links.getJSONObject("verify").getString("href");
                    profile = primaryFactor.getJSONObject("profile");
                    phoneNumber = profile.optString("phoneNumber");
                    // For example, with factors [email-only A, phone B], A builds data first, then
                    // B replaces it, sets the phone and stops the loop.
                    data = new PrimaryAuthenticationData(stateToken, href, "");
                    if(phoneNumber != null && !phoneNumber.equals("")){
                        data.setPhoneNumber(phoneNumber);
                        break;
                    }
                }
            }

            // The second pass runs only when the first pass produced data without a phone. With an
            // empty factor list, data stays null and null is returned.
            if(data != null && data.getPhoneNumber() == null || data != null && data.getPhoneNumber().equals("")) {
                for(int i = 0; i < length; i++){
                    primaryFactor = factors.getJSONObject(i);
                    if (primaryFactor != null) {
                        links = primaryFactor.getJSONObject("_links");
                        href = links.getJSONObject("verify").getString("href");
                        profile = primaryFactor.getJSONObject("profile");
                        email = profile.optString("email");
                        // When no email matches, the data from the first pass is kept.
                        if (email != null && email.endsWith("@sms.telemessage.com")) {
                            data = new PrimaryAuthenticationData(stateToken, href, "");
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any missing key, such as _embedded, _links, verify or profile, discards everything
            // and yields null.
            return null;
        }

        return data;
    }


    public static String parseStateToken(String result) throws JSONException {
        return new JSONObject(result).getString("stateToken");
    }

    public static String parseHref(String result) throws JSONException {
        return new JSONObject(result)
                .getJSONObject("_links")
                .getJSONObject("next")
                .getString("href");
    }

    public static String parsSmsResults(String result) throws JSONException {
        return new JSONObject(result).getString("sessionToken");
    }

}
