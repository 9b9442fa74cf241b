/*
 * Wraps the app's server calls as static methods: each builds an <args> body of named <arg>
 * elements by string concatenation, sends it through postHttpsWithHeader or a GET helper, and
 * turns the JSON reply into a data object or returns the raw text. Replies nest the payload two
 * levels deep, usually <Name>Response then <Name>Result, and most parsers read Rc and RcText from
 * there. Most failures come back as null rather than as exceptions, so callers must check.
 * Authenticated calls read credentials from ElectricApplication.getUser_2() on each request. Many
 * parsers retry with a single-object shape when the server sends one element instead of an array.
 */
package com.evtemex.electriccompany.service.networking;

import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.evtemex.electriccompany.okta.data.OktaCustomerIdentificationResponse;
import com.evtemex.electriccompany.service.data.ApplicationRCResponse;
import com.evtemex.electriccompany.service.data.CSChangeOfTIdentificationResponse;
import com.evtemex.electriccompany.service.data.CSChangeOfTProcessResponse;
import com.evtemex.electriccompany.service.data.CSMeterDetails;
import com.evtemex.electriccompany.service.data.CheckDebitResponse;
import com.evtemex.electriccompany.service.data.City;
import com.evtemex.electriccompany.service.data.CityForFailure;
import com.evtemex.electriccompany.service.data.Contract;
import com.evtemex.electriccompany.service.data.CreateUserResponse;
import com.evtemex.electriccompany.service.data.DoPaymentResponse;
import com.evtemex.electriccompany.service.data.EFSActionResponse;
import com.evtemex.electriccompany.service.data.EFSDisplayResponse;
import com.evtemex.electriccompany.service.data.EFSService;
import com.evtemex.electriccompany.service.data.FutureConsumption;
import com.evtemex.electriccompany.service.data.GetAllInterruptRowsResponse;
import com.evtemex.electriccompany.service.data.GetDevicesResponse;
import com.evtemex.electriccompany.service.data.GetIncidentDetailsShovalResult;
import com.evtemex.electriccompany.service.data.GetPaymentHistoryResponse;
import com.evtemex.electriccompany.service.data.GetPdfResponse;
import com.evtemex.electriccompany.service.data.GetSpecificCityDistrictResponse;
import com.evtemex.electriccompany.service.data.JSONParser;
import com.evtemex.electriccompany.service.data.MatamPaymentResponse;
import com.evtemex.electriccompany.service.data.MatamSimulationResponse;
import com.evtemex.electriccompany.service.data.MeterDevice;
import com.evtemex.electriccompany.service.data.Payment;
import com.evtemex.electriccompany.service.data.QrCodeInvoicePayResponse;
import com.evtemex.electriccompany.service.data.Rc;
import com.evtemex.electriccompany.service.data.ReportMeterReading;
import com.evtemex.electriccompany.service.data.SpokeMessage;
import com.evtemex.electriccompany.service.data.StreetForFailure;
import com.evtemex.electriccompany.service.data.Suburb;
import com.evtemex.electriccompany.service.data.Supply;
import com.evtemex.electriccompany.service.data.ValidateUserLogin;
import com.evtemex.electriccompany.utils.Consts;
import com.evtemex.electriccompany.utils.Utils;
import com.evtemex.electriccompany.utils.global.ElectricApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no instance state. Every call does blocking network I/O on the calling thread, so on
 * Android callers must be off the main thread, where the platform throws
 * NetworkOnMainThreadException.
 */
public class WebServicesCalls {

    private static final String TAG = WebServicesCalls.class.getSimpleName();

    /**
     * Reads the whole stream line by line and rejoins the lines with "\n", so "a\r\nb" becomes
     * "a\nb\n" with a trailing newline, and an empty stream gives "". The reader uses the platform
     * default charset, which is UTF-8 on Android. If an IOException occurs mid-read, the text
     * gathered so far is returned. The stream is closed in every case.
     */
    private static String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Performs an authenticated GET over the certificate-checked TLS context and returns the body
     * text. It returns null on any failure: a bad URL, a rejected server certificate, a timeout, a
     * missing user, or an HTTP error status, because HttpsURLConnection.getInputStream throws
     * IOException for status codes of 400 and above. Unlike the POST path, it sends no X-AppVer
     * header.
     */
    public static String getHttpsResponse(String urlString) {

        String returnString = null;
        try {

            // A fresh SSL context is built for each request, and its trust manager defers to
            // checkIfServerTrusted during the handshake.
            SSLContext sslContext = getSslContextWithCertificate();
            URL url = new URL(urlString);
            HttpsURLConnection httpsConnection =
                    (HttpsURLConnection) url.openConnection();
            httpsConnection.setSSLSocketFactory(sslContext.getSocketFactory());
            httpsConnection.setRequestMethod("GET");
            // Both timeouts are 50 seconds, so an unresponsive server can hold the calling thread
            // for up to 50 s to connect plus 50 s for each stalled read.
            httpsConnection.setConnectTimeout(50000);
            httpsConnection.setReadTimeout(50000);
            // Credentials are read anew for every request. If getUser_2() returns null, the
            // resulting NullPointerException is caught below and the call returns null like any
            // other failure.
            String userPass =
                    getB64Auth(
                            ElectricApplication.getUser_2().getUser(),
                            ElectricApplication.getUser_2().getPassword());
            httpsConnection.setRequestProperty("Authorization", userPass);
            httpsConnection.setDoInput(true);
            InputStream is = httpsConnection.getInputStream();
            returnString = convertStreamToString(is);
        } catch (Exception e) {
            if (e.getMessage() != null) {
                Log.e(TAG, e.getMessage());
            }
            return null;
        }

        return returnString;
    }

    /**
     * Shared POST routine behind every postHttps* helper. It writes xmlData as a UTF-8 body, adds
     * the Basic Authorization and X-AppVer headers, and returns the response body, or null on any
     * exception. When useCer is false, the connection keeps the platform's default socket factory
     * and trust, so checkIfServerTrusted is not consulted.
     */
    private static String postResultInHttps(String urlString, String xmlData, boolean useCer) {

        String returnString = null;
        try {
            URL url = new URL(urlString);
            HttpsURLConnection httpsConnection =
                    (HttpsURLConnection) url.openConnection();

            if (useCer) {
                SSLContext sslContext = getSslContextWithCertificate();
                httpsConnection.setSSLSocketFactory(sslContext.getSocketFactory());
            }

            httpsConnection.setRequestMethod("POST");
            // payment calls get a 2 minute connect timeout
            int timeout =
                    (urlString.endsWith("DoPayment") || urlString.endsWith("MatamSelling")) ?
                            120000 : 50000;

            httpsConnection.setConnectTimeout(timeout);
            httpsConnection.setReadTimeout(50000);
            // The version header is a fixed literal rather than a value read at runtime. It is
            // sent on every POST but not on getHttpsResponse's GET.
            httpsConnection.setRequestProperty("X-AppVer", "8.6");
            String userPass =
                    getB64Auth(
                            ElectricApplication.getUser_2().getUser(),
                            ElectricApplication.getUser_2().getPassword());
            httpsConnection.setRequestProperty ("Authorization", userPass);
            httpsConnection.setDoInput(true);
            // setDoOutput(true) must be set before getOutputStream, which the body write below
            // needs.
            httpsConnection.setDoOutput(true);
            OutputStream os = httpsConnection.getOutputStream();
            BufferedWriter writer = new BufferedWriter(
                    new OutputStreamWriter(os, StandardCharsets.UTF_8));
            // The body must be fully written and the writer closed before getInputStream, which
            // sends the request and waits for the reply.
            writer.write(xmlData);
            writer.flush();
            writer.close();
            os.close();

            // An HTTP error status makes getInputStream throw, so error bodies are never returned
            // and the caller sees null.
            InputStream is = httpsConnection.getInputStream();
            returnString = convertStreamToString(is);

        } catch (Exception e) {
            if (e.getMessage() != null) {
                Log.e(TAG, e.getMessage());
            }
            return null;
        }

        return returnString;
    }

    /**
     * Unauthenticated GET with default TLS trust, used by getSpokesManMessages, getSuburbs,
     * getCities and getSupply. It parses the body as one JSON object and returns null on I/O or
     * JSON errors. The URL must be https, because otherwise the cast to HttpsURLConnection throws
     * a ClassCastException that neither catch clause handles.
     */
    private static JSONObject getResultFromB2cService(String url) {
        JSONObject jObject = null;
        String result = null;
        try {
            java.net.URL url_ires = new URL(url);

            HttpsURLConnection https = (HttpsURLConnection) url_ires.openConnection();
            https.setRequestMethod("GET");
            https.setConnectTimeout(50000);
            https.setReadTimeout(50000);
            https.setDoInput(true);
            // connect() is explicit here, though getInputStream would also connect on its own. The
            // timeouts must be set before either call.
            https.connect();
            result = convertStreamToString(https.getInputStream());
            jObject = new JSONObject(result);
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
            return null;
        } catch (JSONException e) {
            Log.e(TAG, e.getMessage());
            e.printStackTrace();
            return null;
        }
        return jObject;
    }

    /**
     * Certificate-checked POST used by every POST call in this class except
     * getLatestAppVersionFromServer.
     */
    private static String postHttpsWithHeader(String urlString, String xmlData) {
        return postResultInHttps(urlString, xmlData, true);
    }

    /**
     * Public POST variant that skips checkIfServerTrusted and relies on default system trust. In
     * this class only getLatestAppVersionFromServer calls it.
     */
    public static String postHttpsWithHeaderWithoutCer(String urlString, String xmlData) {
        return postResultInHttps(urlString, xmlData, false);
    }

    /**
     * Builds the HTTP Basic header value from "user:password". Example: user "a" and password "b"
     * give "a:b", which encodes to "YTpi", giving "Basic YTpi". The URL_SAFE flag writes '-' and
     * '_' where the standard alphabet would use '+' and '/'. NO_WRAP keeps the value on one line,
     * as a header requires.
     */
    private static String getB64Auth(String user, String pw) {
        String source = user + ":" + pw;
        String ret = "Basic " + Base64.encodeToString(source.getBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
        return ret;
    }

    /**
     * HTML-escapes free text before it is placed inside an <arg> element. TextUtils.htmlEncode
     * turns &, <, >, the double quote and the apostrophe into entities, so "A&B" becomes
     * "A&amp;B". Null stays null, and string concatenation then writes the four letters "null"
     * into the body. Only values passed through this method are converted; the others are inserted
     * as given.
     */
    private static String escapeXml(String value) {
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    /**
     * Unauthenticated GET with default TLS trust that copies the body in 1024-character chunks and
     * disconnects in the finally block. It returns null for URL, protocol or I/O errors. If the
     * thread is interrupted while reading, it returns a possibly partial body.
     */
    private static String getStringContent(String urlString) {
        StringWriter stringWriter = null;
        HttpsURLConnection httpsURLConnection = null;
        InputStream inputStream = null;
        try {
            URL url = new URL(urlString);
            httpsURLConnection = (HttpsURLConnection) url.openConnection();
            httpsURLConnection.setConnectTimeout(50000);
            httpsURLConnection.setReadTimeout(50000);
            inputStream = httpsURLConnection.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            stringWriter = new StringWriter();
            char[] buffer = new char[1024];
            int nRead;
            // read returns -1 at the end of the stream, which ends the loop; the > 0 test also
            // stops on a zero-length read.
            while ((nRead = inputStreamReader.read(buffer)) > 0) {
                // An interrupted thread stops copying but still returns the text read so far, not
                // null, so a cancelled caller can receive a truncated body.
                if (Thread.currentThread().isInterrupted()) {
                    break;
                }

                stringWriter.write(buffer, 0, nRead);
            }
        } catch (MalformedURLException | ProtocolException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (httpsURLConnection != null) {
                httpsURLConnection.disconnect();
            }
        }

        // stringWriter is set whenever this line is reached, because every path that fails before
        // assigning it either returns null or throws.
        return stringWriter.toString();
    }

    /**
     * fetches a list of all of a user's contracts
     */
    public static String GetContractsForCustomer(String email, int firstContractNum) {
        String emailUserParam = email;
        int firstContractNumParam = firstContractNum;

        // Example body for email "x@y" and firstContractNum 0: <args> <arg
        // name="email">x@y</arg><arg name="firstContractNum">0</arg></args>. The email is not
        // escaped. The reply is returned as raw text, or null on failure, in the
        // GetContractsForCustomerResponse shape that parseContracts reads.
        String xmlData = (new StringBuilder()).append("<args> <arg name=\"email\">")
                .append(emailUserParam).append("</arg>")
                .append("<arg name=\"firstContractNum\">")
                .append(firstContractNumParam).append("</arg></args>").toString();

        String returnString = postHttpsWithHeader(Consts.WEBSERVICE_GET_CONTRACTS_FOR_CUSTOMER, xmlData);
        if (returnString == null) return null;

        return returnString;
    }


    /**
     * Returns the meter-report reply as raw text, or null on failure. premisesNum is appended as a
     * decimal integer.
     */
    public static String GetMeterReports(String contractNum, int premisesNum) {

        String contractNumParam = contractNum;
        int premisesNumParam = premisesNum;

        String xmlData = (new StringBuilder()).append("<args> <arg name=\"contractNum\">")
                .append(contractNumParam).append("</arg>")
                .append("<arg name=\"premisesNum\">")
                .append(premisesNumParam).append("</arg></args>").toString();

        String returnString = postHttpsWithHeader(Consts.WEBSERVICE_METER_REPORTS, xmlData);

        if (returnString == null) return null;

        return returnString;
    }

    /**
     * Sends the same contractNum body to the same endpoint as GetPaymentsHistory and parses the
     * reply with the same parsePaymentsHistory, so the two methods behave identically. Null means
     * no reply, a reply that is not JSON, or a reply parsePaymentsHistory could not read.
     */
    public static GetPaymentHistoryResponse GetPaymentsHistoryNew(String contractNum) {

        String contractNumParam = contractNum;

        String xmlData = (new StringBuilder()).append("<args> <arg name=\"contractNum\">")
                .append(contractNumParam).append("</arg></args>").toString();


        String returnString =
                postHttpsWithHeader(Consts.WEBSERVICE_PAYMENTS_HISTORY, xmlData);
        if (returnString == null) return null;

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(returnString);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return parsePaymentsHistory(jsonObject);
    }

    /**
     * Fetches the service entries for a business agreement. Null covers transport failure, a
     * non-JSON body, and a reply without a readable EFSDisplayResult header. A reply that has the
     * header but no readable list gives a response whose list is null.
     */
    public static EFSDisplayResponse getListOfEfsServices(String busAgreement) {
        String busAgreementParam = busAgreement;

        String xmlData = (new StringBuilder()).append("<args> <arg name=\"busAgreement\">")
                .append(busAgreementParam).append("</arg></args>").toString();

        String returnString = postHttpsWithHeader(Consts.EFS_DISPLAY_URL, xmlData);
        if (returnString == null) return null;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(returnString);
        } catch (JSONException e) {
            return null;
        }

        return parseEfsDisplay(jsonObject);

    }

    /**
     * Sends one service action with all eleven values inserted unescaped; any null value becomes
     * the text "null". Element names follow the parameter names, except that faxPrefixPhone goes
     * out as faxPrefix and smsPrefixPhone as smsPrefix. parseEfsAction reduces the reply to Rc and
     * RcText. Null means transport failure, a non-JSON body, or a missing EFSActionResult.
     */
    public static EFSActionResponse postEfsAction(String option, String busAgreement, String service,
                                                  String bpSubscription, String smsFlag,
                                                  String commMethod, String email, String faxPrefixPhone,
                                                  String fax, String smsPrefixPhone, String sms) {
        String optionParam = option;
        String busAgreementParam = busAgreement;
        String serviceParam = service;
        String bpSubscriptionParam = bpSubscription;
        String smsFlagParam = smsFlag;
        String commMethodParam = commMethod;
        String emailParam = email;
        String faxPrefixPhoneParam = faxPrefixPhone;
        String faxParam = fax;
        String smsPrefixPhoneParam = smsPrefixPhone;
        String smsParam = sms;

        String xmlDataBegin = "<args>";
        String xmlData = xmlDataBegin
                + "\n\t<arg name=\"option\">" + optionParam + "</arg>"
                + "\n\t<arg name=\"busAgreement\">" + busAgreementParam
                + "</arg>"
                + "\n\t<arg name=\"service\">" + serviceParam + "</arg>"
                + "\n\t<arg name=\"bpSubscription\">" + bpSubscriptionParam
                + "</arg>"
                + "\n\t<arg name=\"smsFlag\">" + smsFlagParam + "</arg>"
                + "\n\t<arg name=\"commMethod\">" + commMethodParam
                + "</arg>"
                + "\n\t<arg name=\"email\">" + emailParam + "</arg>"
                + "\n\t<arg name=\"faxPrefix\">"
                + faxPrefixPhoneParam + "</arg>"
                + "\n\t<arg name=\"fax\">" + faxParam + "</arg>"
                + "\n\t<arg name=\"smsPrefix\">"
                + smsPrefixPhoneParam + "</arg>"
                + "\n\t<arg name=\"sms\">" + smsParam + "</arg>"
                + "\n</args>\n";

        String returnString = postHttpsWithHeader(Consts.EFS_ACTION_URL, xmlData);

        if (returnString == null) return null;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(returnString);
        } catch (JSONException e) {
            return null;
        }

        return parseEfsAction(jsonObject);
    }

    /**
     * Submits the ChangeOfT process request built from data. data has the identification response
     * type, whose iProcess is filled by parseCSIdentification, and that value is sent back here as
     * iProcess. Names and email are escaped; ids and phone numbers are not. The move-in date
     * passes through Utils.formatDateForRequest first.
     */
    public static CSChangeOfTProcessResponse postCSChangeOfTProcess(
            CSChangeOfTIdentificationResponse data, String filesListPath) {

        String moveInData = data.moveInDate;
        moveInData = Utils.formatDateForRequest(moveInData);

        String firstNameParam = escapeXml(data.firstName);
        String lastNameParam = escapeXml(data.lastName);
        String idNumberParam = data.idNumber;
        String phonePrefixParam = data.phonePrefix;
        String phoneParam = data.phone;
        String mobilePrefixParam = data.mobilePrefix;
        String mobileParam = data.mobile;
        String moveInDateParam = moveInData;
        String iprocessParam = String.valueOf(data.iProcess);
        String emailParam = escapeXml(data.email);

        String xmlDataBegin = "<args>";
        // Two elements are always sent empty, and numberOfFiles is fixed at 0. filesListPath is
        // appended verbatim before </args>, so it must already be well-formed <arg> markup or an
        // empty string; a null would add the text "null". mobile goes out under the name
        // mobilePhone.
        String xmlData = xmlDataBegin
                + "\n\t<arg name=\"firstName\">" + firstNameParam + "</arg>"
                + "\n\t<arg name=\"lastName\">" + lastNameParam + "</arg>"
                + "\n\t<arg name=\"idNumber\">" + idNumberParam + "</arg>"
                + "\n\t<arg name=\"phonePrefix\">" + phonePrefixParam
                + "</arg>"
                + "\n\t<arg name=\"phone\">" + phoneParam + "</arg>"
                + "\n\t<arg name=\"mobilePrefix\">" + mobilePrefixParam
                + "</arg>"
                + "\n\t<arg name=\"mobilePhone\">" + mobileParam + "</arg>"
                + "\n\t<arg name=\"moveInDate\">" + moveInDateParam + "</arg>"
                + "\n\t<arg name=\"attachment\"></arg>"
                + "\n\t<arg name=\"iProcess\">" + iprocessParam + "</arg>"
                + "\n\t<arg name=\"email\">" + emailParam + "</arg>"
                + "\n\t<arg name=\"IECTranID\"></arg>"
                + "\n\t<arg name=\"numberOfFiles\">0</arg>\n"
                + filesListPath

                + "</args>\n";

        String returnString = postHttpsWithHeader(
                Consts.CS_CHANGE_CHANGE_OF_T_PROCESS_URL, xmlData);

        if (returnString == null) return null;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(returnString);
        } catch (JSONException e) {
            return null;
        }
        return parseCSChangeOfTProcess(jsonObject);
    }

    /**
     * Looks up the devices for a ChangeOfT process. Example: codeNum null or "" sends only <arg
     * name="deviceNum">; codeNum "7" sends codeNum first, then deviceNum. Null means transport
     * failure, a non-JSON body, or a reply without Rc, RcText and iProcess.
     */
    public static CSChangeOfTIdentificationResponse postCSChangeOfTIdentification(
            String deviceNum, String codeNum) {
        String deviceNumParam = deviceNum;
        String codeNumParam = codeNum;

        String xmlDataBegin = "<args>";
        String xmlData;
        if (codeNumParam == null || codeNumParam.equals("")) {
            xmlData = xmlDataBegin
                    + "\n\t<arg name=\"deviceNum\">"
                    + deviceNumParam
                    + "</arg>"
                    + "\n</args>\n";
        } else {
            xmlData = xmlDataBegin
                    + "\n\t<arg name=\"codeNum\">"
                    + codeNumParam
                    + "</arg>"
                    + "\n\t<arg name=\"deviceNum\">"
                    + deviceNumParam + "</arg>"
                    + "\n</args>\n";
        }

        String returnString = postHttpsWithHeader(
                Consts.CS_CHANGE_IDENTIFICATION_URL, xmlData);

        if (returnString == null) return null;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(returnString);
        } catch (JSONException e) {
            return null;
        }
        return parseCSIdentification(jsonObject);
    }

    /**
     * Fetches the meters of a contract. Once a reply body arrives, this method never returns null:
     * the response and its empty devices list exist before parsing, and every parse failure is
     * absorbed. The result keeps whatever fields and devices were set before the failure.
     */
    public static GetDevicesResponse GetDevices(String contractAcc, String device) {
        String contractAccParam = contractAcc;
        String deviceParam = device;

        String xmlData = (new StringBuilder()).append("<args> <arg name=\"contractAcc\">")
                .append(contractAccParam).append("</arg>")
                .append("<arg name=\"device\">").append(deviceParam)
                .append("</arg></args>").toString();

        String returnString = postHttpsWithHeader(Consts.WEBSERVICE_GET_DEVICES, xmlData);
        if (returnString == null) return null;


        // The list is created up front, so callers get an empty list rather than null when no
        // device can be parsed.
        GetDevicesResponse getDevicesResponse = new GetDevicesResponse();
        getDevicesResponse.devices = new ArrayList<>();

        JSONObject jsonObject2;
        try {
            JSONObject jsonObject = new JSONObject(returnString);
            // The first pass assumes Devices is an array; two entries produce two MeterDevice
            // objects from their Device and LastMr numbers. If Devices is a single object,
            // getJSONArray throws and the catch block starts over from the raw text.
            jsonObject2 = jsonObject.getJSONObject("GetDevicesResponse").getJSONObject("GetDevicesResult");

            getDevicesResponse.setRc(jsonObject2.getString("Rc"));
            getDevicesResponse.setRcText((jsonObject2.getString("RcText")));
            getDevicesResponse.setMrType(jsonObject2.getString("MrType"));
            // ContractAcc is read as a long. A non-numeric value throws and sends control to the
            // fallback, which fails at the same point and returns the response with Rc, RcText and
            // MrType already set.
            getDevicesResponse.setContractNum(jsonObject2.getLong("ContractAcc"));


            JSONObject devicesListJSON = jsonObject2.getJSONObject("DevicesList");
            JSONArray devicesJSONArray = devicesListJSON.getJSONArray("Devices");

            int length = devicesJSONArray.length();
            for (int index = 0; index < length; index++) {
                JSONObject deviceJSON = (JSONObject) devicesJSONArray.get(index);
                getDevicesResponse.devices.add(
                        new MeterDevice(deviceJSON.getLong("Device"),
                                deviceJSON.getLong("LastMr")));

            }
        } catch (JSONException j) {
            // a single device comes as an object instead of an array
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(returnString);
            } catch (JSONException e) {
                return getDevicesResponse;
            }
            // The fallback repeats the header setters, so a reply that fails only in the device
            // list still gets them. If the first pass added some devices from an array before
            // failing, getJSONObject on that array throws here and those devices are kept.
            jsonObject2 = null;
            try {
                jsonObject2 = jsonObject.getJSONObject("GetDevicesResponse").getJSONObject("GetDevicesResult");
                getDevicesResponse.setRc(jsonObject2.getString("Rc"));
                getDevicesResponse.setRcText((jsonObject2.getString("RcText")));
                getDevicesResponse.setMrType(jsonObject2.getString("MrType"));
                getDevicesResponse.setContractNum(jsonObject2.getLong("ContractAcc"));

                JSONObject devicesListJSON = jsonObject2.getJSONObject("DevicesList");
                JSONObject deviceJSON = devicesListJSON.getJSONObject("Devices");
                getDevicesResponse.devices.add(
                        new MeterDevice(deviceJSON.getLong("Device"),
                                deviceJSON.getLong("LastMr")));

            } catch (JSONException jE) {
                // keep whatever was parsed so far
            }
        }

        return getDevicesResponse;
    }

    /**
     * Reports readings for several meters in one request. Device numbers and reading strings are
     * joined into two comma-separated lists in the same order, so the n-th reading belongs to the
     * n-th device. Returns the server's Rc, or null when the request fails or the reply lacks
     * ReportMeterReadingResult, Rc or RcText. readings must not be null.
     */
    public static Rc ReportMeterReading(String processType, String contractAcc, ArrayList<ReportMeterReading> readings) {
        String deviceList = "";
        String readingsStr = "";
        int count = 0;
        int length = readings.size();
        ReportMeterReading tempReading = null;

        // Example: readings for devices 111 and 222 with reading strings "5" and "7" give devices
        // "111,222" and reading "5,7". An empty list sends two empty elements.
        for (; length > count; ) {
            tempReading = readings.get(count);

            deviceList += tempReading.getMeterDevice().getDevice();
            readingsStr += tempReading.getReadingStr();
            // The pre-increment advances before the test, so a comma is added between items but
            // never after the last one.
            if (++count < length) {
                deviceList += ",";
                readingsStr += ",";
            }
        }
        String typeParam = processType;
        String contractAccParam = contractAcc;

        String xmlData = (new StringBuilder()).append("<args> <arg name=\"processType\">")
                .append(typeParam).append("</arg>").append("<arg name=\"contractAcc\">")
                .append(contractAccParam).append("</arg>")
                .append("<arg name=\"devices\">").append(deviceList).append("</arg>")
                .append("<arg name=\"reading\">").append(readingsStr)
                .append("</arg></args>").toString();
        String returnString = postHttpsWithHeader(Consts.WEBSERVICE_METER_READING_REPORT, xmlData);

        if (returnString == null) return null;
        JSONObject jsonObject;

        Rc rc = null;
        try {
            jsonObject = new JSONObject(returnString);
            JSONObject jsonObject2 = jsonObject.getJSONObject("ReportMeterReadingResponse").getJSONObject("ReportMeterReadingResult");
            rc = new Rc(jsonObject2.getString("Rc"), jsonObject2.getString("RcText"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rc;
    }


    /**
     * Sends contractNum to the payments-history endpoint and parses the reply with
     * parsePaymentsHistory. Null covers transport failure, non-JSON text and an unreadable reply.
     */
    public static GetPaymentHistoryResponse GetPaymentsHistory(String contractNum) {
        String contractNumParam = contractNum;

        String xmlData = (new StringBuilder()).append("<args> <arg name=\"contractNum\">")
                .append(contractNumParam).append("</arg></args>").toString();

        String returnString =
                postHttpsWithHeader(Consts.WEBSERVICE_PAYMENTS_HISTORY, xmlData);

        if (returnString == null) return null;

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(returnString);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return parsePaymentsHistory(jsonObject);
    }


    /**
     * Reads the contract number, Rc, RcText and each PaymentDebt entry into a
     * GetPaymentHistoryResponse. Because it catches Exception, a missing History or any missing
     * required field gives null for the whole response, never a partial list. Each Payment gets
     * its array index as its first argument, so the first debt is 0.
     */
    private static GetPaymentHistoryResponse parsePaymentsHistory(JSONObject jsonObject) {
        GetPaymentHistoryResponse getPaymentHistoryResponse = null;
        try {
            JSONObject jsonObject2 = jsonObject.getJSONObject("GetPaymentsHistoryResponse").getJSONObject("GetPaymentsHistoryResult");
            int contractNum = jsonObject2.getInt("ContractNum");

            JSONObject historyJson = jsonObject2.getJSONObject("History");
            String rc = jsonObject2.getString("Rc");
            String rcText = jsonObject2.getString("RcText");
            JSONArray paymentDebtJSONArray = null;
            try {
                // getJSONArray throws when PaymentDebt is an object or absent. An object is
                // wrapped into a one-element array so one loop serves both shapes. An absent key
                // throws again inside the catch and ends in the outer handler.
                paymentDebtJSONArray = historyJson.getJSONArray("PaymentDebt");
            } catch (Exception e) {
                // a single payment comes as an object instead of an array
                JSONObject debtPayment = historyJson.getJSONObject("PaymentDebt");
                paymentDebtJSONArray = new JSONArray();
                paymentDebtJSONArray.put(debtPayment);
            }

            ArrayList<Payment> payments = new ArrayList<>();

            int paymentsAmount = paymentDebtJSONArray.length();
            for (int i = 0; i < paymentsAmount; i++) {
                JSONObject paymentDebtJSON = paymentDebtJSONArray.getJSONObject(i);
                double amountOrigin = paymentDebtJSON.getDouble("AmountOrigin");
                double amountPaid = paymentDebtJSON.getDouble("AmountPaid");
                // AmountVoucher and Area are optional. A missing AmountVoucher gives NaN, which is
                // org.json's optDouble default, not 0. A missing Area gives "".
                double amountVoucher = paymentDebtJSON.optDouble("AmountVoucher");
                String invoice = paymentDebtJSON.getString("Invoice");
                String invoiceType = paymentDebtJSON.getString("InvoiceType");
                String lastDate = paymentDebtJSON.getString("LastDate");
                String monthID = paymentDebtJSON.getString("MonthID");
                String documentID = paymentDebtJSON.getString("DocumentID");
                String district = paymentDebtJSON.getString("District");
                String area = paymentDebtJSON.optString("Area");
                payments.add(new Payment(i, amountOrigin, amountPaid, invoice, invoiceType, lastDate, monthID, amountVoucher,documentID,district,area));
            }

            getPaymentHistoryResponse =
                    new GetPaymentHistoryResponse(contractNum, payments, rc, rcText);
        } catch (Exception e) {
            Log.w(TAG, e.getMessage());
        }
        return getPaymentHistoryResponse;
    }

    /**
     * Parses the service list with three fallbacks tried in order: ListOfServices.EFSService as an
     * array, then as a single object, then the header alone. The third shape builds the response
     * with a null list rather than an empty one. Only a missing EFSDisplayResult, Rc or RcText
     * makes the whole call return null.
     */
    private static EFSDisplayResponse parseEfsDisplay(JSONObject efsDisplayJSON) {
        JSONObject efsDisplayResponseJSON;
        ArrayList<EFSService> efsServices = new ArrayList<>();
        EFSDisplayResponse efsDisplayResponse = null;

        try {
            efsDisplayResponseJSON =
                    efsDisplayJSON.getJSONObject("EFSDisplayResponse").getJSONObject("EFSDisplayResult");
            String rc = efsDisplayResponseJSON.getString("Rc");
            String rcText = efsDisplayResponseJSON.getString("RcText");
            // The response is created before the loop and holds the same efsServices list, so
            // services added afterwards appear in it.
            efsDisplayResponse = new EFSDisplayResponse(efsServices, rc, rcText);
            JSONObject jsonObjectResult = efsDisplayResponseJSON.getJSONObject("ListOfServices");
            JSONArray efsServicesJSONArray = jsonObjectResult.getJSONArray("EFSService");
            for (int i = 0; i < efsServicesJSONArray.length(); i++) {
                JSONObject efsService = (JSONObject) efsServicesJSONArray.get(i);
                // If an entry fails here, the single-object fallback also fails on the array. The
                // result then ends in the third shape with a null list, and the entries read so
                // far are dropped.
                EFSService efsService1 = getEfsServiceParsed(efsService);
                efsServices.add(efsService1);
            }
        } catch (Exception e) {
            try {
                efsDisplayResponseJSON =
                        efsDisplayJSON.getJSONObject("EFSDisplayResponse").getJSONObject("EFSDisplayResult");

                String rc = efsDisplayResponseJSON.getString("Rc");
                String rcText = efsDisplayResponseJSON.getString("RcText");
                efsDisplayResponse = new EFSDisplayResponse(efsServices, rc, rcText);
                JSONObject jsonObjectResult = efsDisplayResponseJSON.getJSONObject("ListOfServices");
                JSONObject efsService1JSON = jsonObjectResult.getJSONObject("EFSService");
                efsServices.add(getEfsServiceParsed(efsService1JSON));
            } catch (Exception e1) {
                try {
                    efsDisplayResponseJSON =
                            efsDisplayJSON.getJSONObject("EFSDisplayResponse").getJSONObject("EFSDisplayResult");

                    String rc = efsDisplayResponseJSON.getString("Rc");
                    String rcText = efsDisplayResponseJSON.getString("RcText");
                    // Reached when ListOfServices is missing or neither shape parses. The null
                    // list means there is no readable list, as opposed to an empty one.
                    efsDisplayResponse = new EFSDisplayResponse(null, rc, rcText);
                } catch (Exception e2) {
                    //EFSDisplayResult is null
                    return null;
                }


            }
        }


        return efsDisplayResponse;
    }

    /**
     * Converts one service entry. Every key is required, so a missing key or wrong type throws
     * JSONException, which parseEfsDisplay treats as a shape mismatch. getBoolean also accepts the
     * strings "true" and "false" in any letter case, so flags may arrive as text.
     */
    private static EFSService getEfsServiceParsed(JSONObject efsService) throws JSONException {
        boolean activeFlag = efsService.getBoolean("ActiveFlag");
        boolean bpSubscription = efsService.getBoolean("BPSubscription");
        String comMethod = efsService.getString("ComMethod");
        String contract = efsService.getString("Contract");
        String contractAccount = efsService.getString("ContractAccount");
        String email = efsService.getString("Email");
        String fax = efsService.getString("Fax");
        String partner = efsService.getString("Partner");
        String service = efsService.getString("Service");
        String serviceDescription = efsService.getString("ServiceDescription");
        String sms = efsService.getString("Sms");
        boolean smsFlag = efsService.getBoolean("SmsFlag");
        String subscrDateTime = efsService.getString("SubscrDateTime");
        String unsubscribDate = efsService.getString("UnsubscribDate");
        return new EFSService(activeFlag, bpSubscription, comMethod, contract,
                contractAccount, email, fax, partner, service,
                serviceDescription, sms, smsFlag, subscrDateTime, unsubscribDate);
    }

    /**
     * Reduces the action reply to Rc and RcText; any missing level or field gives null.
     */
    private static EFSActionResponse parseEfsAction(JSONObject jsonObject) {
        JSONObject efsActionJSON;
        try {
            efsActionJSON = jsonObject.getJSONObject("EFSActionResponse").getJSONObject("EFSActionResult");
            String rc = efsActionJSON.getString("Rc");
            String rcText = efsActionJSON.getString("RcText");

            return new EFSActionResponse(rc, rcText);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Reads Rc, RcText and BusinessAgreement from the ChangeOfT process reply. All three are
     * required, and any missing one gives null.
     */
    private static CSChangeOfTProcessResponse parseCSChangeOfTProcess(
            JSONObject jsonObject) {
        JSONObject jsonObject2;
        try {
            jsonObject2 = jsonObject.getJSONObject("ChangeOfTProcessResponse").getJSONObject("ChangeOfTProcessResult");
            String rc = jsonObject2.getString("Rc");
            String rcText = jsonObject2.getString("RcText");
            String businessAgreement = jsonObject2
                    .getString("BusinessAgreement");
            return new CSChangeOfTProcessResponse(rc, rcText, businessAgreement);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Tries four layouts of the device details in order, rebuilding the response from the header
     * fields each time. First, DevicesList is an array whose elements each hold a MeterDetails
     * object. Second, DevicesList is an object whose MeterDetails is an array. Third, DevicesList
     * is an object holding one MeterDetails object. Fourth, there is no readable list, which gives
     * an empty list. Only a missing Rc, RcText or iProcess returns null.
     */
    private static CSChangeOfTIdentificationResponse parseCSIdentification(
            JSONObject jsonObject) {
        JSONObject jsonObject2;
        CSChangeOfTIdentificationResponse csChangeOfTIdentificationResponse = null;
        int length;
        ArrayList<CSMeterDetails> csMeterDetails = new ArrayList<>();
        try {
            jsonObject2 = jsonObject.getJSONObject("ChangeOfTIdentificationResponse").getJSONObject("ChangeOfTIdentificationResult");

            String rc = jsonObject2.getString("Rc");
            String rcText = jsonObject2.getString("RcText");
            int iProcess = jsonObject2.getInt("iProcess");
            // Each attempt passes the same csMeterDetails list into its new response. Details
            // appended by a failed earlier attempt therefore stay in the list that a later attempt
            // returns.
            csChangeOfTIdentificationResponse = new CSChangeOfTIdentificationResponse(
                        rc, rcText, iProcess, csMeterDetails);


            JSONObject jsonObjectMeterDetails = null;
            JSONArray jsonObject3 = jsonObject2
                    .getJSONArray("DevicesList");
            length = jsonObject3.length();
            int index = 0;
            for (; index < length; index++) {
                jsonObjectMeterDetails = ((JSONObject) jsonObject3.get(index)).getJSONObject("MeterDetails");
                CSMeterDetails csMeterDetail;
                // Each entry needs the key Adress, spelled exactly that way, plus integer Code and
                // Number. A missing one ends this layout and moves on to the next.
                csMeterDetail = new CSMeterDetails(jsonObjectMeterDetails
                        .getString("Adress"), jsonObjectMeterDetails
                        .getInt("Code"), jsonObjectMeterDetails
                        .getInt("Number"));
                csMeterDetails.add(csMeterDetail);
            }
        } catch (Exception e) {
            try {
                jsonObject2 = jsonObject.getJSONObject("ChangeOfTIdentificationResponse")
                        .getJSONObject("ChangeOfTIdentificationResult");

                String rc = jsonObject2.getString("Rc");
                String rcText = jsonObject2.getString("RcText");
                int iProcess = jsonObject2.getInt("iProcess");
                csChangeOfTIdentificationResponse = new CSChangeOfTIdentificationResponse(
                        rc, rcText, iProcess, csMeterDetails);


                JSONObject jsonObjectMeterDetails = null;
                JSONArray jsonObject3 = jsonObject2
                        .getJSONObject("DevicesList").getJSONArray("MeterDetails");
                length = jsonObject3.length();
                int index = 0;
                for (; index < length; index++) {
                    // In this layout the array elements are the detail objects themselves, with no
                    // MeterDetails wrapper around each one.
                    jsonObjectMeterDetails = (jsonObject3.getJSONObject(index));
                    CSMeterDetails csMeterDetail;
                    csMeterDetail = new CSMeterDetails(jsonObjectMeterDetails
                            .getString("Adress"), jsonObjectMeterDetails
                            .getInt("Code"), jsonObjectMeterDetails
                            .getInt("Number"));
                    csMeterDetails.add(csMeterDetail);
                }
            } catch (Exception e2) {
                try {
                    jsonObject2 = jsonObject.getJSONObject("ChangeOfTIdentificationResponse")
                            .getJSONObject("ChangeOfTIdentificationResult");

                    String rc = jsonObject2.getString("Rc");
                    String rcText = jsonObject2.getString("RcText");
                    int iProcess = jsonObject2.getInt("iProcess");
                    csChangeOfTIdentificationResponse = new CSChangeOfTIdentificationResponse(
                            rc, rcText, iProcess, csMeterDetails);


                    JSONObject jsonObjectMeterDetails = null;
                    JSONObject jObject = jsonObject2
                            .getJSONObject("DevicesList");
                    // Single-device layout: MeterDetails is one object, which becomes a
                    // one-element list.
                    jsonObjectMeterDetails = jObject.getJSONObject("MeterDetails");
                    CSMeterDetails csMeterDetail;
                    csMeterDetail = new CSMeterDetails(jsonObjectMeterDetails
                            .getString("Adress"), jsonObjectMeterDetails
                            .getInt("Code"), jsonObjectMeterDetails
                            .getInt("Number"));
                    csMeterDetails.add(csMeterDetail);
                } catch (Exception e3) {
                    try {
                        jsonObject2 = jsonObject.getJSONObject("ChangeOfTIdentificationResponse")
                                .getJSONObject("ChangeOfTIdentificationResult");

                        String rc = jsonObject2.getString("Rc");
                        String rcText = jsonObject2.getString("RcText");
                        int iProcess = jsonObject2.getInt("iProcess");
                        // The last resort keeps the header and whatever details earlier attempts
                        // added. A missing header here returns null.
                        csChangeOfTIdentificationResponse = new CSChangeOfTIdentificationResponse(
                                rc, rcText, iProcess, csMeterDetails);

                    } catch (Exception e4) {
                        //ChangeOfTIdentificationResult is null
                        return null;
                    }

                }
            }
        }
        return csChangeOfTIdentificationResponse;
    }

    /**
     * Submits a card payment with all nineteen values inserted unescaped. monthId, documentId,
     * expDate and numOfPayment go out as monthID, documentID, expirationDate and numOfPayments.
     * parseJsonDoPayment reads the reply. Null means transport failure, non-JSON text, or a
     * missing required field. The two-minute connect timeout applies only if the endpoint URL ends
     * in DoPayment.
     */
    public static DoPaymentResponse doPayment(String operationCode, String contractNum,
                                              String invoiceList, String invoiceType,
                                              String monthId, String documentId,
                                              String amountToPay, String amountOrigin,
                                              String cardNum, String expDate, String paymentType,
                                              String numOfPayment, String id, String phonePrefix,
                                              String phone, String email, String district, String cvv, String area) {


        String xmlData = "<args> <arg name=\"operationCode\">" + operationCode + "</arg>" +
                "<arg name=\"contractNum\">" + contractNum + "</arg>" +
                "<arg name=\"invoiceList\">" + invoiceList + "</arg>" +
                "<arg name=\"invoiceType\">" + invoiceType + "</arg>" +
                "<arg name=\"monthID\">" + monthId + "</arg>" +
                "<arg name=\"documentID\">" + documentId + "</arg>" +
                "<arg name=\"amountToPay\">" + amountToPay + "</arg>" +
                "<arg name=\"amountOrigin\">" + amountOrigin + "</arg>" +
                "<arg name=\"cardNum\">" + cardNum + "</arg>" +
                "<arg name=\"expirationDate\">" + expDate + "</arg>" +
                "<arg name=\"paymentType\">" + paymentType + "</arg>" +
                "<arg name=\"numOfPayments\">" + numOfPayment + "</arg>" +
                "<arg name=\"id\">" + id + "</arg>" +
                "<arg name=\"phonePrefix\">" + phonePrefix + "</arg>" +
                "<arg name=\"phone\">" + phone + "</arg>" +
                "<arg name=\"email\">" + email + "</arg>" +
                "<arg name=\"district\">" + district + "</arg>" +
                "<arg name=\"cvv\">" + cvv + "</arg>" +
                "<arg name=\"area\">" + area + "</arg>" +
                "</args>";

        String returnString =
                postHttpsWithHeader(Consts.WEBSERVICE_DO_PAYMENT_NEW, xmlData);
        if (returnString == null) return null;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(returnString);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        DoPaymentResponse response = null;
        try {
            response = parseJsonDoPayment(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Submits a purchase with twelve unescaped values; districtNum goes out as district and
     * idNumber as IdNumber. The longer connect timeout applies only if the endpoint URL ends in
     * MatamSelling, the name that also appears in the wrapper parseJsonDoMatamPayment reads.
     */
    public static MatamPaymentResponse DoMatamPayment(String contractAccNum, String purchAmount, String customerName,
                                                      String idNumber, String districtNum, String cardNum,
                                                      String expirationDate, String phonePrefix, String phone, String email,
                                                      String cvv, String area) {

        String xmlData = "<args> <arg name=\"contractAccNum\">" + contractAccNum + "</arg>" +
                "<arg name=\"purchAmount\">" + purchAmount + "</arg>" +
                "<arg name=\"customerName\">" + customerName + "</arg>" +
                "<arg name=\"IdNumber\">" + idNumber + "</arg>" +
                "<arg name=\"district\">" + districtNum + "</arg>" +
                "<arg name=\"cardNum\">" + cardNum + "</arg>" +
                "<arg name=\"expirationDate\">" + expirationDate + "</arg>" +
                "<arg name=\"cvv\">" + cvv + "</arg>" +
                "<arg name=\"phonePrefix\">" + phonePrefix + "</arg>" +
                "<arg name=\"phone\">" + phone + "</arg>" +
                "<arg name=\"email\">" + email + "</arg>" +
                "<arg name=\"area\">" + area + "</arg>" +
                "</args>";

        String returnString =
                postHttpsWithHeader(Consts.WEBSERVICE_DO_MATAM_PAYMENT, xmlData);
        if (returnString == null) return null;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(returnString);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        MatamPaymentResponse response = null;
        try {
            response = parseJsonDoMatamPayment(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * ConfirmationNum is optional and becomes "" when absent. CreditConfirmationNum, ContractNum,
     * InvoiceList, Rc and RcText are required; a missing one throws, and doPayment turns that into
     * null.
     */
    private static DoPaymentResponse parseJsonDoPayment(JSONObject jsonObject) throws JSONException {

        JSONObject jsonObject2 =
                jsonObject.getJSONObject("DoPaymentResponse").getJSONObject("DoPaymentResult");

        String creditConfirmationNum = jsonObject2.getString("CreditConfirmationNum");
        String confirmationNum = jsonObject2.optString("ConfirmationNum");
        int contractNum = jsonObject2.getInt("ContractNum");
        String invoiceList = jsonObject2.getString("InvoiceList");
        String rc = jsonObject2.getString("Rc");
        String rcText = jsonObject2.getString("RcText");

        return new DoPaymentResponse(creditConfirmationNum, confirmationNum, contractNum,
                invoiceList, rc, rcText);
    }


    /**
     * Looks up the open debt for a contract by the last four card digits. The result comes from
     * parseJsonDebit and is null on a transport, JSON or missing-field failure.
     */
    public static CheckDebitResponse checkDebit(String cardNumLast4Digits, String contractNum) {
        String xmlData = "<args> <arg name=\"last4digits\">" + cardNumLast4Digits + "</arg>" +
                "<arg name=\"contractNum\">" + contractNum + "</arg>" +
                "</args>";

        String returnString =
                postHttpsWithHeader(Consts.WEBSERVICE_CHECK_DEBIT, xmlData);
        if (returnString == null) return null;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(returnString);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        CheckDebitResponse response = null;
        try {
            response = parseJsonDebit(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }


    /**
     * Get QR code for an invoice pay
     *
     * @param invoicePaymentEncoded     the encoded invoice number
     * @param invoicePaymentItemEncoded the encoded invoice item number
     */
    public static QrCodeInvoicePayResponse qrCodeForPayInvoice(String invoicePaymentEncoded,
                                                               String invoicePaymentItemEncoded) {
        // IV_LABEL is a fixed literal. Both encoded invoice values are inserted unescaped, exactly
        // as the caller supplies them.
        String xmlData = "<args> <arg name=\"IV_CHESHBON_CHOSE_ENC\">" + invoicePaymentEncoded + "</arg>" +
                "<arg name=\"IV_CHESHBONIT4_ENC\">" + invoicePaymentItemEncoded + "</arg>" +
                "<arg name=\"IV_LABEL\">IEC_QR_01</arg>" +
                "</args>";

        String returnString =
                postHttpsWithHeader(Consts.WEBSERVICE_QPR_PORTAL, xmlData);
        if (returnString == null) return null;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(returnString);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        QrCodeInvoicePayResponse response = null;
        try {
            response = parseJsonQrCodeInvoicePay(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }


    /**
     * The parameter order is purchAmount then contractAccNum, while the body lists contractAccNum
     * first. deviceNum is fixed at 0. Null covers transport, JSON and missing-field failures.
     */
    public static MatamSimulationResponse matamSimulation(String purchAmount, String contractAccNum) {
        String xmlData = "<args> <arg name=\"contractAccNum\">" + contractAccNum + "</arg>" +
                "<arg name=\"purchAmount\">" + purchAmount + "</arg>" +
                "<arg name=\"deviceNum\">0</arg>" +
                "</args>";

        String returnString =
                postHttpsWithHeader(Consts.WEBSERVICE_MATAM, xmlData);
        if (returnString == null) return null;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(returnString);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        MatamSimulationResponse response = null;
        try {
            response = parseJsonMatamSimulation(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * The constructor gets the literal "6" as its first argument and the Invoice value twice, as
     * the sixth and thirteenth arguments. Area is optional and becomes "" when absent; every other
     * field is required, including the integer District.
     */
    private static CheckDebitResponse parseJsonDebit(JSONObject jsonObject) throws JSONException {

        JSONObject jsonObject2 =
                jsonObject.getJSONObject("CheckDebitResponse").getJSONObject("CheckDebitResult");

        double amountOrigin = jsonObject2.getDouble("AmountOrigin");
        double amountToPay = jsonObject2.getDouble("AmountToPay");

        int contractNum = jsonObject2.getInt("ContractNum");

        String invoice = jsonObject2.getString("Invoice");
        String documentId = jsonObject2.getString("DocumentID");
        String invoiceType = jsonObject2.getString("InvoiceType");
        String lastDate = jsonObject2.getString("LastDate");
        String monthID = jsonObject2.getString("MonthID");
        String rc = jsonObject2.getString("Rc");
        String rcText = jsonObject2.getString("RcText");
        int district = jsonObject2.getInt("District");
        String area = jsonObject2.optString("Area");

        return new CheckDebitResponse("6", amountOrigin, amountToPay, contractNum, documentId,
                invoice, invoiceType, lastDate, monthID, rc, rcText, district, invoice,area);
    }

    /**
     * This reply has only one wrapper level and no Rc field. RC_TEXT is the only status value
     * read, and all three values are required.
     */
    private static QrCodeInvoicePayResponse parseJsonQrCodeInvoicePay(JSONObject jsonObject) throws JSONException {

        JSONObject jsonObject2 =
                jsonObject.getJSONObject("MT_QPR_PORTAL_RES_IB");

        String invoiceNumber = jsonObject2.getString("EV_CHESHBON_CHOZE");
        String invoiceItemNumber = jsonObject2.getString("EV_CHESHBONIT_4");
        String rcText = jsonObject2.getString("RC_TEXT");

        return new QrCodeInvoicePayResponse(rcText, invoiceNumber, invoiceItemNumber);
    }

    /**
     * All nine fields are required, so a single missing field makes DoMatamPayment return null.
     */
    private static MatamPaymentResponse parseJsonDoMatamPayment(JSONObject jsonObject) throws JSONException {

        JSONObject jsonObject2 =
                jsonObject.getJSONObject("MatamSellingResponse")
                        .getJSONObject("MatamSellingResult");

        String address = jsonObject2.getString("Address");
        int contractAccNum = jsonObject2.getInt("ContractAccNum");
        String name = jsonObject2.getString("CustomerName");
        int deviceNum = jsonObject2.getInt("DeviceNum");
        String encryptedCode = jsonObject2.getString("EncryptedCode");
        String invoice = jsonObject2.getString("Invoice");
        String rc = jsonObject2.getString("Rc");
        String rcText = jsonObject2.getString("RcText");
        int requestNum = jsonObject2.getInt("RequestNum");

        return new MatamPaymentResponse(address, contractAccNum, name, deviceNum, encryptedCode,
                invoice, rc, rcText, requestNum);
    }

    /**
     * District and Area are optional and default to 0 and "". IdNumber and the amounts use getInt,
     * which also accepts numeric strings.
     */
    private static MatamSimulationResponse parseJsonMatamSimulation(JSONObject jsonObject) throws JSONException {

        JSONObject jsonObject2 =
                jsonObject.getJSONObject("MatamSimulationResponse")
                        .getJSONObject("MatamSimulationResult");

        String address = jsonObject2.getString("Address");
        int contractAccNum = jsonObject2.getInt("ContractAccNum");
        String name = jsonObject2.getString("CustomerName");
        int districtNum = jsonObject2.optInt("District");
        int idNumber = jsonObject2.getInt("IdNumber");
        String kWh = jsonObject2.getString("KWh");
        int netAmountForElectricity = jsonObject2.getInt("NetAmountForElectr");
        int offsetAmount = jsonObject2.getInt("OffsetAmount");
        int purchAmount = jsonObject2.getInt("PurchAmount");
        String rc = jsonObject2.getString("Rc");
        String rcText = jsonObject2.getString("RcText");
        String area = jsonObject2.optString("Area");

        return new MatamSimulationResponse(address, contractAccNum, name, districtNum, idNumber, kWh,
                netAmountForElectricity, offsetAmount, purchAmount, rc, rcText, area);
    }

    /**
     * The consumption fetchers from here on return the reply text unparsed, or null on failure,
     * and insert their values unescaped. This one sends only contractNum and month.
     */
    public static String GetIntervalsInMonthConsumption(String contractNum, String month) {
        String xmlData = "<args> <arg name=\"contractNum\">" + contractNum + "</arg>" +
                "<arg name=\"month\">" + month + "</arg>" +
                "</args>";

        String response =
                postHttpsWithHeader(Consts.GET_MonthlyConsumption, xmlData);

        return response;
    }

    /**
     * Same as GetIntervalsInMonthConsumption, but it adds meterCode and meterNum and posts to a
     * different endpoint.
     */
    public static String GetConsumptionForMonth(String contractNum, String meterCode, String meterNum,
                                                String month) {
        String xmlData = "<args> <arg name=\"contractNum\">" + contractNum + "</arg>" +
                "<arg name=\"meterCode\">" + meterCode + "</arg>" +
                "<arg name=\"meterNum\">" + meterNum + "</arg>" +
                "<arg name=\"month\">" + month + "</arg>" +
                "</args>";

        String response =
                postHttpsWithHeader(Consts.GET_MonthlyConsumptionNew, xmlData);

        return response;
    }

    /**
     * Sends the contract and meter identifiers with no date.
     */
    public static String GetCompareCityConsumption(String contractNum, String meterCode, String meterNum) {
        String xmlData = "<args> <arg name=\"contractNum\">" + contractNum + "</arg>" +
                "<arg name=\"meterCode\">" + meterCode + "</arg>" +
                "<arg name=\"meterNum\">" + meterNum + "</arg>" +
                "</args>";

        String response =
                postHttpsWithHeader(Consts.GET_CityCompareConsumption, xmlData);

        return response;
    }

    /**
     * Per-day variant; date is passed through in whatever format the caller gives.
     */
    public static String GetIntervalsInDayConsumption(String contractNum, String meterCode, String meterNum,
                                                      String date) {
        String xmlData = "<args> <arg name=\"contractNum\">" + contractNum + "</arg>" +
                "<arg name=\"meterCode\">" + meterCode + "</arg>" +
                "<arg name=\"meterNum\">" + meterNum + "</arg>" +
                "<arg name=\"date\">" + date + "</arg>" +
                "</args>";

        String response =
                postHttpsWithHeader(Consts.GET_IntervalsInDayConsumption, xmlData);

        return response;
    }

    /**
     * Per-week variant keyed by the week's start date, which is also passed through unchanged.
     */
    public static String GetIntervalsInWeekConsumption(String contractNum, String meterCode, String meterNum,
                                                       String dateOfWeekStart) {
        String xmlData = "<args> <arg name=\"contractNum\">" + contractNum + "</arg>" +
                "<arg name=\"meterCode\">" + meterCode + "</arg>" +
                "<arg name=\"meterNum\">" + meterNum + "</arg>" +
                "<arg name=\"dateOfWeekStart\">" + dateOfWeekStart + "</arg>" +
                "</args>";

        String response =
                postHttpsWithHeader(Consts.GET_WeeklyConsumption, xmlData);

        return response;
    }

    public static FutureConsumption GetFutureConsumption(String contractNum, String meterCode, String meterNum, String endDate) {
        // Example: endDate null or "" sends <arg name="endDate"></arg>, so a missing end date goes
        // out as an empty element rather than the text "null".
        String xmlData =
                "<args> <arg name=\"contractNum\">" + contractNum + "</arg>" +
                        "<arg name=\"meterCode\">" + meterCode + "</arg>" +
                        "<arg name=\"meterNum\">" + meterNum + "</arg>" +
                        "<arg name=\"endDate\">" + ((endDate == null || endDate.isEmpty()) ? "" : endDate) + "</arg>" +
                        "</args>";

        String response =
                postHttpsWithHeader(Consts.GET_FutureConsumption, xmlData);

        if (response == null) return null;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        FutureConsumption futureConsumption = null;

        try {
            futureConsumption = parseJsonFutureConsumption(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return futureConsumption;
    }

    /**
     * Rc, RcText, the three dates and both doubles are required. The invoice flag is optional: a
     * missing key, spelled isInvoceExist in the reply, or a non-boolean value leaves it true.
     */
    private static FutureConsumption parseJsonFutureConsumption(JSONObject jsonObject) throws JSONException {

        JSONObject jsonObject2 =
                jsonObject.getJSONObject("GetFutureConsumptionResponse")
                        .getJSONObject("GetFutureConsumptionResult");

        String rc = jsonObject2.getString("Rc");
        String rcText = jsonObject2.getString("RcText");

        String lastPaymentDate = jsonObject2.getString("LastPaymentDate");
        String lastBillingDataDate = jsonObject2.getString("LastBillingDataDate");
        String endDate = jsonObject2.getString("EndDate");
        double futureCost = jsonObject2.getDouble("FutureCost");
        double futureUsage = jsonObject2.getDouble("FutureUsage");
        boolean isInvoiceExist = true;
        try {
            isInvoiceExist = jsonObject2.getBoolean("isInvoceExist");
        } catch (Exception e) {
            isInvoiceExist = true;
        }

        FutureConsumption futureConsumption= new FutureConsumption(lastPaymentDate, lastBillingDataDate,
                endDate, futureCost, futureUsage, isInvoiceExist);
        futureConsumption.setRc(rc);
        futureConsumption.setRcText(rcText);
        return futureConsumption;

    }

    /**
     * Takes no arguments and sends an empty <args></args> body.
     */
    public static GetAllInterruptRowsResponse GetAllInterruptRows() {

        String xmlData = "<args></args>";

        String returnString =
                postHttpsWithHeader(Consts.WEBSERVICE_GET_ALL_INTERRUPT_ROWS, xmlData);

        if (returnString == null) return null;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(returnString);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return parseAllInterruptRows(jsonObject);

    }


    /**
     * Never returns null: the response exists before parsing, and a JSONException only stops
     * parsing early. Rc and RcText are set first. An Rc equal to EmptyInterruptRowsTable, in any
     * letter case, returns at once with no rows.
     */
    private static GetAllInterruptRowsResponse parseAllInterruptRows(JSONObject jsonObject) {
        GetAllInterruptRowsResponse getAllInterruptRowsResponse = new GetAllInterruptRowsResponse();

        try {
            JSONObject jsonObject2 =
                    jsonObject.getJSONObject("GetAllInterruptRowsResponse").getJSONObject("GetAllInterruptRowsResult");

            String rc = jsonObject2.getString("Rc");
            getAllInterruptRowsResponse.setRc(rc);
            getAllInterruptRowsResponse.setRcText(jsonObject2.getString("RcText"));

            if (rc.equalsIgnoreCase("EmptyInterruptRowsTable")) {
                return getAllInterruptRowsResponse;
            }

            JSONObject jsonObjectList =
                    jsonObject2.getJSONObject("ListOfInterruptRow");
            // InterruptRow must be an array here. A single object or a missing key throws, leaving
            // only Rc and RcText set and the cities unsorted.
            JSONArray interruptRowArray = jsonObjectList.getJSONArray("InterruptRow");
            int length = interruptRowArray.length();
            JSONObject interruptRowJSON;
            for (int i = 0; i < length; i++) {
                interruptRowJSON = interruptRowArray.getJSONObject(i);
                if (interruptRowJSON == null) continue;

                // Only the first row's RowModificationDateTime becomes the list's modification
                // time.
                if (i==0 && interruptRowJSON.has("RowModificationDateTime")) {
                    getAllInterruptRowsResponse.setLastModificationTime(interruptRowJSON.getString("RowModificationDateTime"));
                }

                String cityName = interruptRowJSON.getString("CityName");
                String streetName = interruptRowJSON.getString("StreetName");
                String interruptDateTime = interruptRowJSON.getString("InterruptDateTime");
                // EstimationDateTime is optional and becomes "". CityName, StreetName,
                // InterruptDateTime and BuildingNumbers are required; a missing one stops the loop
                // with the rows added so far, and sortCities is skipped.
                String estimationDateTime = "";
                if (interruptRowJSON.has("EstimationDateTime"))
                    estimationDateTime = interruptRowJSON.getString("EstimationDateTime");

                String buildingNumbers = interruptRowJSON.getString("BuildingNumbers");


                getAllInterruptRowsResponse.addInterruptStreetInfo(cityName,streetName,interruptDateTime,
                        estimationDateTime, buildingNumbers);
            }

            // Sorting runs once, after every row has been added.
            getAllInterruptRowsResponse.sortCities();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return getAllInterruptRowsResponse;
    }

    /**
     * Files a fault report and returns the reply text, or null. Several values are fixed:
     * CallSource is 3, both flags are false, PremisesID is 0 and UserCreatedName is empty.
     * callbackNumber fills both CallbackNumber and CustomerPhone, and descriptiveAddress fills
     * both DescriptiveAddress and Remarks. Only city, customer name, street and descriptive
     * address go through escapeXml.
     */
    public static String ReportFault(String area, String district, String street, String city,
                                     String settlement, String callTime, String callTrouble, String callbackNumber,
                                     String customerName, String descriptiveAddress, String buildingNumber) {

        String xmlData = "<args> <arg name=\"Area\">" + area + "</arg>" +
                "<arg name=\"BuildingNumber\">" + buildingNumber + "</arg>" +
                "<arg name=\"CallSource\">3</arg>" +
                "<arg name=\"CallTime\">" + callTime + "</arg>" +
                "<arg name=\"CallTrouble\">" + callTrouble + "</arg>" +
                "<arg name=\"CallbackNumber\">" + callbackNumber + "</arg>" +
                "<arg name=\"City\">" + escapeXml(city) + "</arg>" +
                "<arg name=\"CustomerName\">" + escapeXml(customerName) + "</arg>" +
                "<arg name=\"CustomerPhone\">" + callbackNumber + "</arg>" +
                "<arg name=\"DescriptiveAddress\">" + escapeXml(descriptiveAddress) + "</arg>" +
                "<arg name=\"District\">" + district + "</arg>" +
                "<arg name=\"IsCallbackRequested\">false</arg>" +
                "<arg name=\"IsCustomerCall\">false</arg>" +
                "<arg name=\"PremisesID\">0</arg>" +
                "<arg name=\"Remarks\">" + escapeXml(descriptiveAddress) + "</arg>" +
                "<arg name=\"Settlement\">" + settlement + "</arg>" +
                "<arg name=\"Street\">" + escapeXml(street) + "</arg>" +
                "<arg name=\"UserCreatedName\"></arg>" +
                "</args>";

        String returnString =
                postHttpsWithHeader(Consts.WEBSERVICE_CHECK_INTERRUPT_CREATE_RESPONDER_CALL_SHOVAL, xmlData);


        return returnString;
    }


    /**
     * Queries a reported fault with the same fixed CallSource of 3. Any JSONException, including a
     * missing wrapper, gives null.
     */
    public static GetIncidentDetailsShovalResult getFailuresInfo(String customerID,
                                                                 String premisesID, String callNumber,
                                                                 String district) {

        String xmlData = "<args> <arg name=\"CallNumber\">" + callNumber + "</arg>" +
                "<arg name=\"CallSource\">3</arg>" +
                "<arg name=\"CustomerID\">" + customerID + "</arg>" +
                "<arg name=\"District\">" + district + "</arg>" +
                "<arg name=\"PremisesID\">" + premisesID + "</arg>" +
                "</args>";

        String returnString =
                postHttpsWithHeader(Consts.WEBSERVICE_CHECK_INTERRUPT_GET_INCIDENT_DETAILS_SHOVAL, xmlData);

        if (returnString == null) return null;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(returnString);
            return parseInterrupts(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }


    /**
     * Only the two wrapper objects are required. Every field is read with an opt method, so a
     * missing value becomes 0, "" or false instead of failing the parse. The two flags are boxed
     * into Boolean for the constructor.
     */
    private static GetIncidentDetailsShovalResult parseInterrupts(JSONObject jsonObject)
            throws JSONException {

        JSONObject jsonObject2 =
                jsonObject.getJSONObject("GetIncidentDetailsShovalResponse")
                        .getJSONObject("GetIncidentDetailsShovalResult");

        int callID = jsonObject2.optInt("CallID");
        int callSource = jsonObject2.optInt("CallSource");
        int callTroubleCode = jsonObject2.optInt("CallTroubleCode");
        String callTroubleDesc = jsonObject2.optString("CallTroubleDesc");
        String callbackNumber = jsonObject2.optString("Callback_Number");
        String changeDate = jsonObject2.optString("ChangeDate");
        String crewName = jsonObject2.optString("CrewName");
        int delayCauseCode = jsonObject2.optInt("DelayCauseCode");
        String delayCauseDesc = jsonObject2.optString("DelayCauseDesc");
        String descriptiveAddress = jsonObject2.optString("DescriptiveAddress");
        int incidentID = jsonObject2.optInt("IncidentID");
        int incidentSourceCode = jsonObject2.optInt("IncidentSourceCode");
        String incidentSourceDesc = jsonObject2.optString("IncidentSourceDesc");
        int incidentStatusCode = jsonObject2.optInt("IncidentStatusCode");
        String incidentStatusName = jsonObject2.optString("IncidentStatusName");
        int incidentTroubleCode = jsonObject2.optInt("IncidentTroubleCode");
        String incidentTroubleDesc = jsonObject2.optString("IncidentTroubleDesc");
        Boolean isActiveIncident = jsonObject2.optBoolean("IsActiveIncident");
        Boolean isPlannedOutage = jsonObject2.optBoolean("IsPlannedOutage");
        String lastCrewAssignment = jsonObject2.optString("LastCrewAssignment");
        int lastUserAssignment = jsonObject2.optInt("LastUserAssignment");
        int premisesID = jsonObject2.optInt("PremisesID");
        String remarksField = jsonObject2.optString("RemarksField");
        int returnCode = jsonObject2.optInt("ReturnCode");
        String timeRestored = jsonObject2.optString("TimeRestored");
        String timeRestoredEst = jsonObject2.optString("TimeRestoredEst");
        String time_Outage = jsonObject2.optString("Time_Outage");
        String userDepartment = jsonObject2.optString("UserDepartment");
        int work_Finish_Code = jsonObject2.optInt("Work_Finish_Code");
        String work_Finish_Desc = jsonObject2.optString("Work_Finish_Desc");


        return new GetIncidentDetailsShovalResult(callID, callSource, callTroubleCode, callTroubleDesc,
                callbackNumber, changeDate, crewName, delayCauseCode, delayCauseDesc,
                descriptiveAddress, incidentID, incidentSourceCode, incidentSourceDesc,
                incidentStatusCode, incidentStatusName, incidentTroubleCode,
                incidentTroubleDesc, isActiveIncident, isPlannedOutage, lastCrewAssignment,
                lastUserAssignment, premisesID, remarksField, returnCode, timeRestored,
                timeRestoredEst, time_Outage, userDepartment, work_Finish_Code, work_Finish_Desc);

    }

    /**
     * Reads one string result under a single wrapper. A missing result becomes "", while a missing
     * wrapper throws.
     */
    private static GetSpecificCityDistrictResponse parseSpecificCityDistrict(JSONObject jsonObject)
            throws JSONException {

        JSONObject jsonObject2 =
                jsonObject.getJSONObject("GetSpecificCityDistrictResponse");

        String getSpecificCityDistrictResult = jsonObject2.optString("GetSpecificCityDistrictResult");


        return new GetSpecificCityDistrictResponse(getSpecificCityDistrictResult);

    }

    /**
     * Fetches the city list with an authenticated GET over the certificate-checked context, unlike
     * getCities, which uses the unauthenticated helper. Null means transport failure, non-JSON
     * text, or a reply parseJsonCitiesForFailure could not read.
     */
    public static ArrayList<CityForFailure> GetAllCities() {

        String resultStr = getHttpsResponse(Consts.WEBSERVICE_GET_ALL_CITIES);

        if (resultStr == null) return null;
        JSONObject jsonObj;
        try {
            jsonObj = new JSONObject(resultStr);
        } catch (JSONException e) {
            return null;
        }

        return parseJsonCitiesForFailure(jsonObj);

    }

    /**
     * cityID is inserted unescaped. The same null rules apply as in GetAllCities.
     */
    public static ArrayList<StreetForFailure> GetAllStreetForCityId(String cityID) {

        String xmlData = "<args> <arg name=\"CityId\">" + cityID + "</arg>" +
                "</args>";

        String returnString =
                postHttpsWithHeader(Consts.WEBSERVICE_GET_ALL_STREETS_FOR_CITY, xmlData);

        if (returnString == null) return null;

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(returnString);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return parseJsonStreetsForFailure(jsonObject);

    }


    /**
     * optJSONArray returns null when GeoDataSQL is a single object or absent, which selects the
     * one-city branch; an absent key then throws there. Any JSONException, including one bad entry
     * partway through, returns null for the whole list rather than a partial one. Example: an
     * array of three valid cities gives three CityForFailure objects in array order.
     */
    private static ArrayList<CityForFailure> parseJsonCitiesForFailure(JSONObject jsonObj) {
        ArrayList<CityForFailure> list = new ArrayList<CityForFailure>();

        try {
            JSONObject jsonObject2 =
                    jsonObj.getJSONObject("GetAllCitiesResponse").getJSONObject("GetAllCitiesResult");
            JSONArray cities = jsonObject2.optJSONArray("GeoDataSQL");
            if (cities != null) {
                for (int i = 0; i < cities.length(); i++) {
                    list.add(new CityForFailure(cities.getJSONObject(i).getString("YESHUV"),
                            cities.getJSONObject(i).getInt("K_YESHUV"), cities.getJSONObject(i).getInt("K_REHOV"),
                            cities.getJSONObject(i).getString("MAHOZ"), cities.getJSONObject(i).getInt("K_MAHOZ"),
                            cities.getJSONObject(i).getString("EZOR"), cities.getJSONObject(i).getInt("K_EZOR")));
                }
            } else {
                JSONObject cityJSON = jsonObject2.getJSONObject("GeoDataSQL");
                list.add(new CityForFailure(cityJSON.getString("YESHUV"),
                        cityJSON.getInt("K_YESHUV"), cityJSON.getInt("K_REHOV"),
                        cityJSON.getString("MAHOZ"), cityJSON.getInt("K_MAHOZ"),
                        cityJSON.getString("EZOR"), cityJSON.getInt("K_EZOR")));
            }
        } catch (JSONException e) {
            return null;
        }

        return list;

    }
  
    /**
     * Uses the same shapes and null rule as the city parser. Each street keeps its name and four
     * integer codes, all of which are required.
     */
    private static ArrayList<StreetForFailure> parseJsonStreetsForFailure(JSONObject jsonObj) {
        ArrayList<StreetForFailure> list = new ArrayList<StreetForFailure>();


        try {
            JSONObject jsonObject2 =
                    jsonObj.getJSONObject("GetAllStreetOfCityResponse").getJSONObject("GetAllStreetOfCityResult");
            JSONArray StreetJSONArray = jsonObject2.optJSONArray("GeoDataSQL");
            if (StreetJSONArray != null) {
                for (int i = 0; i < StreetJSONArray.length(); i++) {
                    /**Retrieve values*/
                    list.add(new StreetForFailure(StreetJSONArray.getJSONObject(i).getString("REHOV"),
                            StreetJSONArray.getJSONObject(i).getInt("K_YESHUV"), StreetJSONArray.getJSONObject(i).getInt("K_REHOV"),
                            StreetJSONArray.getJSONObject(i).getInt("K_MAHOZ"), StreetJSONArray.getJSONObject(i).getInt("K_EZOR")));
                }
            }
            else{
                JSONObject StreetJSON = jsonObject2.getJSONObject("GeoDataSQL");
                /**Retrieve values*/
                list.add(new StreetForFailure(StreetJSON.getString("REHOV"),
                        StreetJSON.getInt("K_YESHUV"), StreetJSON.getInt("K_REHOV"),
                        StreetJSON.getInt("K_MAHOZ"), StreetJSON.getInt("K_EZOR")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return list;

    }

    /**
     * The wrapper lookup sits outside the try, so a missing GetSuburbsResult throws to getSuburbs.
     * SuburbsData is read as an array first. Any exception there, including a bad element partway
     * through, moves to the single-object fallback. A failure in the fallback is not caught and
     * also ends with getSuburbs returning null.
     */
    private static ArrayList<Suburb> parseJsonSuburbs(JSONObject jsonObj) throws JSONException {
        ArrayList<Suburb> list = new ArrayList<Suburb>();
        int citiesLength = 0;
        JSONObject jsonObject2 = jsonObj.getJSONObject("GetSuburbsResponse").getJSONObject("GetSuburbsResult");
        try {

            JSONArray cities = jsonObject2.getJSONArray("SuburbsData");
            citiesLength = cities.length();
            Log.i("Utility.parseJsonSuburbs", "list: numberOfCities = " + citiesLength);
            for (int i = 0; i < citiesLength; i++) {
                JSONObject explrObject = cities.getJSONObject(i);

                int cityCode = explrObject.getInt("CityCode");
                String cityName = explrObject.getString("CityName");
                String start = explrObject.getString("Start");
                String finish = explrObject.getString("Finish");
                String status = explrObject.getString("Status");
                String suburbName = cityName;
                // SuburbName is optional and falls back to the city name.
                try {
                    suburbName = explrObject.getString("SuburbName");
                } catch (Exception e) {
                    suburbName = cityName;
                }

                Suburb suburb = new Suburb();
                suburb.setSuburbName(suburbName);
                suburb.setCityCode(cityCode);
                suburb.setCityName(cityName);
                suburb.setStart(start);
                suburb.setFinish(finish);
                suburb.setStatus(status);
                // Example: a SuburbName of "" is skipped. A missing SuburbName takes the city name
                // and is skipped only if that is "" too. The single-object fallback below does not
                // apply this filter.
                if (!suburb.getSuburbName().equals("")) {
                    list.add(suburb);
                }
            }
        } catch (Exception e) {
            Log.i("Utility.parseJsonSuburbs", "Single SuburbsData ");
            JSONObject explrObject = jsonObject2.getJSONObject("SuburbsData");

            int cityCode = explrObject.getInt("CityCode");
            String cityName = explrObject.getString("CityName");
            String start = explrObject.getString("Start");
            String finish = explrObject.getString("Finish");
            String status = explrObject.getString("Status");
            String suburbName = cityName;
            try {
                suburbName = explrObject.getString("SuburbName");
            } catch (Exception e2) {
                suburbName = cityName;
            }

            Suburb suburb = new Suburb();
            suburb.setSuburbName(suburbName);
            suburb.setCityCode(cityCode);
            suburb.setCityName(cityName);
            suburb.setStart(start);
            suburb.setFinish(finish);
            suburb.setStatus(status);
            list.add(suburb);
        }
        return list;
    }

    /**
     * Registers a new user. The first two parameters go out under the element names contractNum
     * and meterNum. The full name, email and password are escaped; the other values are not.
     * Returns null on transport failure or any parse error.
     */
    public static CreateUserResponse CreateUserRequest(String companyName, String iecPortalServices,
                                                       String userName, String cellPrefix, String cellPhone, String email,
                                                       String password, String customerId) {

        CreateUserResponse createUserResponse;

        String xmlData = "<args> <arg name=\"contractNum\">" + companyName + "</arg>" +
                "<arg name=\"meterNum\">" + iecPortalServices + "</arg>" +
                "<arg name=\"fullName\">" + escapeXml(userName) + "</arg>" +
                "<arg name=\"phonePrefix\">" + cellPrefix + "</arg>" +
                "<arg name=\"phone\">" + cellPhone + "</arg>" +
                "<arg name=\"email\">" + escapeXml(email) + "</arg>" +
                "<arg name=\"password\">" + escapeXml(password) + "</arg>" +
                "<arg name=\"id\">" + customerId + "</arg>" +
                "</args>";

        String response =
                postHttpsWithHeader(Consts.WEBSERVICE_CREATE_USER2, xmlData);

        if (response == null) return null;
        JSONObject jsonObjectResult, jsonObjectCreateUserResponse = null;
        try {
            jsonObjectResult = new JSONObject(response);
            createUserResponse = new CreateUserResponse();

            // getString turns a nested object into its JSON text, so reparsing works whether
            // CreateUserResponse arrives as an object or as a string holding JSON.
            jsonObjectCreateUserResponse = new JSONObject(jsonObjectResult.getString("CreateUserResponse"));

            JSONObject jsonObject = jsonObjectCreateUserResponse.getJSONObject("CreateUserResult");
            // Every "<br>" is removed from RcText with no replacement, so "a<br>b" becomes "ab".
            createUserResponse.setRcText(jsonObject.getString("RcText").replace("<br>", ""));
            createUserResponse.setRc(jsonObject.getString("Rc"));

        } catch (Exception e) {
            return null;
        }

        return createUserResponse;
    }

    /**
     * All three values are escaped. The reply text is returned unparsed, or null on failure.
     */
    public static String ChangePassword(String username, String oldPassword, String newPassword) {

        String xmlData = "<args> <arg name=\"username\">" + escapeXml(username) + "</arg>" +
                "<arg name=\"oldPassword\">" + escapeXml(oldPassword) + "</arg>" +
                "<arg name=\"newPassword\">" + escapeXml(newPassword) + "</arg>" +
                "</args>";

        String response =
                postHttpsWithHeader(Consts.WEBSERVICE_CHANGE_USER_PASSWORD_NEW, xmlData);

        return response;

    }

    /**
     * Identifies a customer; the second parameter goes out under the element name IDType. Returns
     * null on transport failure or when any of the five fields is missing, because the catch falls
     * through to the final return.
     */
    public static OktaCustomerIdentificationResponse postOktaCustomerIdentification(
            String customerId, String phoneNumber) {
        String customerIdParam = customerId;
        String phoneNumberParam = phoneNumber;

        String xmlDataBegin = "<args>";
        String xmlData = xmlDataBegin
                + "<arg name=\"ID\">" + customerIdParam + "</arg>"
                + "<arg name=\"IDType\">" + phoneNumberParam + "</arg>" + "</args>";

        String returnString = postHttpsWithHeader(Consts.WEBSERVICE_OKTA_CUSTOMER_IDENTIFICATION,
                xmlData);

        if (returnString != null) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(returnString);
                JSONObject jsonObject2 =
                        jsonObject.getJSONObject("OKTACustomerIdentificationResponse").
                                getJSONObject("OKTACustomerIdentificationResult");
                String rc = jsonObject2.getString("Rc");
                String rcText = jsonObject2.getString("RcText");
                String custName = jsonObject2.getString("CustName");
                String bpNum = jsonObject2.getString("BPNumber");
                String iType = jsonObject2.getString("CustType");
                return (new OktaCustomerIdentificationResponse(rc, rcText, custName, bpNum, iType));

            } catch (Exception e) {
                // fall through and return null
            }

        }
        return null;

    }

    /**
     * firstContractNum is fixed at 0 and bpNumber is unescaped. The reply text is returned as is.
     */
    public static String postOktaGetContractByBp(String bpNumber) {
        String xmlDataBegin = "<args>";
        String xmlData = xmlDataBegin
                + "<arg name=\"bp_number\">" + bpNumber + "</arg>"
                + "<arg name=\"firstContractNum\">" + 0 + "</arg>" + "</args>";

        String returnString = postHttpsWithHeader(Consts.WEBSERVICE_GET_CONTRACTS_BY_BP,
                xmlData);

        return returnString;
    }

    /**
     * Checks login credentials, both of them escaped. notifyChangePasswordMust sits beside
     * ValidateUserResult inside ValidateUserResponse and is required; CustomerName, RcText and Rc
     * come from the nested result. Any failure returns null, so null means there was no usable
     * reply, and the outcome of a readable reply is in Rc.
     */
    public static ValidateUserLogin ValidateUserLogin(String username, String password) {
        String usernameParam = escapeXml(username);
        String passwordParam = escapeXml(password);

        String xmlDataBegin = "<args> ";

        String xmlData = xmlDataBegin
                + "<arg name=\"username\">" + usernameParam + "</arg>"
                + "<arg name=\"password\">" + passwordParam + "</arg>"
                + "</args>";

        String returnString = postHttpsWithHeader(Consts.WEBSERVICE_VALIDATE_USER_NEW,
                xmlData);

        if (returnString == null) return null;
        JSONObject jsonObject;
        JSONObject jsonObject4;
        try {
            jsonObject = new JSONObject(returnString);
            ValidateUserLogin validateUserLogin = new ValidateUserLogin();

            // As in CreateUserRequest, each level is read with getString and reparsed, so both
            // nested objects and JSON strings are accepted.
            JSONObject jsonObject2 = new JSONObject(jsonObject.getString("ValidateUserResponse"));
            boolean notifyChangePasswordMust = jsonObject2.getBoolean("notifyChangePasswordMust");
            validateUserLogin.setNotifyChangePasswordMust(notifyChangePasswordMust);

            jsonObject4 = new JSONObject(jsonObject2.getString("ValidateUserResult"));

            validateUserLogin.setCustomerName(jsonObject4.getString("CustomerName"));
            validateUserLogin.setRcText(jsonObject4.getString("RcText"));
            validateUserLogin.setRc(jsonObject4.getString("Rc"));

            return validateUserLogin;

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Values go out in parameter order under the element names shown, with the id element fixed at
     * 0. Nothing is escaped, and the reply text is returned unparsed.
     */
    public static String UnlockUserForgetPassword(String contractNum, String email, String id) {
        String contractNumParam = contractNum;
        String emailParam = email;
        String idParam = id;
        String xmlDataBegin = "<args> ";
        String xmlData = xmlDataBegin
                + "<arg name=\"username\">" + contractNumParam + "</arg>"
                + "<arg name=\"contractNum\">" + emailParam + "</arg>"
                + "<arg name=\"meterNum\">" + idParam + "</arg>"
                + "<arg name=\"id\">" + 0 + "</arg>" + "</args>";


        return postHttpsWithHeader(Consts.WEBSERVICE_UNLOCK_USER_FORGET_PASSWORD,
                xmlData);
    }

    /**
     * Same pattern with two values, again with the id element fixed at 0.
     */
    public static String ForgetUser(String contractNum, String id) {
        String contractNumParam = contractNum;
        String idParam = id;
        String xmlDataBegin = "<args> ";
        String xmlData = xmlDataBegin
                + "<arg name=\"contractNum\">" + contractNumParam + "</arg>"
                + "<arg name=\"meterNum\">" + idParam + "</arg>"
                + "<arg name=\"id\">" + 0 + "</arg>" + "</args>";


        return postHttpsWithHeader(Consts.WEBSERVICE_FORGET_USER_PASSWORD,
                xmlData);
    }

    /**
     * Sends an arrangement request and reads the reply through parseApplicationRC. Returns null on
     * transport failure, and also when the reply cannot be parsed, because appRCResponse then
     * stays null. phone and fax must be non-null, since isEmpty is called on them. Company name,
     * first and last name, city and email are escaped.
     */
    public static ApplicationRCResponse EmailArrangment(String accountNum, String meterNum, String companyName, String firstName,
                                                        String lastName, String id, String city, String cellPrefix,
                                                        String cellPhone, String phonePrefix, String phone,
                                                        String faxPrefix, String fax, String email, String remarks,
                                                        int purposeId) {
        ApplicationRCResponse appRCResponse = null;
        String accountNumParam = accountNum;
        String meterNumParam = meterNum;
        String companyNameParam = escapeXml(companyName);
        String firstNameParam = escapeXml(firstName);
        String lastNameParam = escapeXml(lastName);
        String idParam = id;
        String cityParam = escapeXml(city);
        String cellPrefixParam = cellPrefix;
        String cellPhoneParam = cellPhone;
        String phonePrefixParam = phonePrefix;
        String phoneParam = phone;
        String faxPrefixParam = faxPrefix;
        String faxParam = fax;
        String emailParam = escapeXml(email);
        int purposeIdParam = purposeId;

        String xmlDataBegin = "<args> ";
        // A prefix goes out only together with its number. Example: phone "" with phonePrefix set
        // sends an empty workPhonePrefix, and fax "" likewise blanks faxPrefix.
        String xmlData = xmlDataBegin
                + "<arg name=\"purposeCodeId\">" + purposeIdParam + "</arg>"
                + "<arg name=\"contractAccNum\">" + accountNumParam + "</arg>"
                + "<arg name=\"deviceNum\">" + meterNumParam + "</arg>"
                + "<arg name=\"firstName\">" + firstNameParam + "</arg>"
                + "<arg name=\"lastName\">" + lastNameParam + "</arg>"
                + "<arg name=\"id\">" + idParam + "</arg>"
                + "<arg name=\"city\">" + cityParam + "</arg>"
                + "<arg name=\"phonePrefix\">" + cellPrefixParam + "</arg>"
                + "<arg name=\"phone\">" + cellPhoneParam + "</arg>"
                + "<arg name=\"email\">" + emailParam + "</arg>"
                + "<arg name=\"workPhonePrefix\">" + (phone.isEmpty() ? "" : phonePrefixParam) + "</arg>"
                + "<arg name=\"workPhone\">" + phoneParam + "</arg>"
                + "<arg name=\"faxPrefix\">" + (!fax.isEmpty() ? faxPrefixParam : "") + "</arg>"
                + "<arg name=\"fax\">" + faxParam + "</arg>"
                + "<arg name=\"companyName\">" + companyNameParam + "</arg>"
                + "</args>";


        String returnString = postHttpsWithHeader(Consts.EMAIL_ARRANGEMENT,
                xmlData);


        if (returnString == null) return null;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(returnString);
            try {
                appRCResponse = parseApplicationRC(jsonObject, "EmailArrangementResponse", "EmailArrangementResult");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return appRCResponse;
    }

    /**
     * Enrols a card standing order. The names of both the account holder and the paying customer,
     * the city and the email are escaped; token, expiry, ids and cvv are inserted as given. Any
     * failure, including a missing Rc or RcText, returns null.
     */
    public static ApplicationRCResponse postJoinCreditCardStandingOrder(String accountNum, String meterNum, String firstName,
                                                                        String lastName, String cityName, String email,
                                                                        String cellPrefix, String cellPhone, String customerId,
                                                                        String token, String expDate, String payingCustomerFirstName,
                                                                        String payingCustomerLastName,
                                                                        String payingCustomerId, String cvv,
                                                                        String idOrPassport) {
        String accountNumParam = accountNum;
        String meterNumParam = meterNum;
        String firstNameParam = escapeXml(firstName);
        String lastNameParam = escapeXml(lastName);
        String cityNameParam = escapeXml(cityName);
        String emailParam = escapeXml(email);
        String cellPrefixParam = cellPrefix;
        String cellPhoneParam = cellPhone;
        String customerIdParam = customerId;
        String tokenParam = token;
        String expDateParam = expDate;
        String payingCustomerFirstNameParam = escapeXml(payingCustomerFirstName);
        String payingCustomerLastNameParam = escapeXml(payingCustomerLastName);
        String payingCustomerIdParam = payingCustomerId;
        String cvvParam = cvv;
        String idOrPassportParam = idOrPassport;

        String xmlData = "<args> <arg name=\"contractAccNum\">" + accountNumParam + "</arg>" +
                "<arg name=\"deviceNum\">" + meterNumParam + "</arg>" +
                "<arg name=\"firstName\">" + firstNameParam + "</arg>" +
                "<arg name=\"lastName\">" + lastNameParam + "</arg>" +
                "<arg name=\"city\">" + cityNameParam + "</arg>" +
                "<arg name=\"email\">" + emailParam + "</arg>" +
                "<arg name=\"phonePrefix\">" + cellPrefixParam + "</arg>" +
                "<arg name=\"phone\">" + cellPhoneParam + "</arg>" +
                "<arg name=\"id\">" + customerIdParam + "</arg>" +
                "<arg name=\"token\">" + tokenParam + "</arg>" +
                "<arg name=\"expirationDate\">" + expDateParam + "</arg>" +
                "<arg name=\"firstNamePayingCust\">" + payingCustomerFirstNameParam + "</arg>" +
                "<arg name=\"lastNamePayingCust\">" + payingCustomerLastNameParam + "</arg>" +
                "<arg name=\"idCodePayingCust\">" + payingCustomerIdParam + "</arg>" +
                "<arg name=\"cvv\">" + cvvParam + "</arg>" +
                "<arg name=\"idOrPassport\">" + idOrPassportParam + "</arg>" +
                "</args>";

        String returnString = postHttpsWithHeader(Consts.JOIN_CREDIT_CARD_STANDING_ORDER, xmlData);


        if (returnString == null) return null;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(returnString);
            return parseApplicationRC(jsonObject, "JoinCreditCardStandingOrderResponse",
                    "JoinCreditCardStandingOrderResult");
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Sends a request to join a bank standing order (direct debit) for the given contract.
     *
     * @param bankId      bank code
     * @param branch      branch code
     * @param bankAccount bank account number
     */
    public static ApplicationRCResponse postSendJoinBankStandingOrder(String accountNum, String meterNum, String firstName,
                                                                      String lastName, String cityName, String email,
                                                                      String cellPrefix, String cellPhone, String customerId,
                                                                      String bankId, String branch, String bankAccount) {
        String accountNumParam = accountNum;
        String meterNumParam = meterNum;
        String firstNameParam = escapeXml(firstName);
        String lastNameParam = escapeXml(lastName);
        String idParam = customerId;
        String cityNameParam = escapeXml(cityName);
        String cellPrefixParam = cellPrefix;
        String cellPhoneParam = cellPhone;
        String emailParam = escapeXml(email);
        String bankIdParam = bankId;
        String branchParam = branch;
        String bankAccountParam = bankAccount;


        // Bank, branch and account values are inserted unescaped. The reply is parsed under the
        // SendJoinBankStandingOrder wrapper names, and any failure gives null.
        String xmlData = "<args> <arg name=\"contractAccNum\">" + accountNumParam + "</arg>" +
                "<arg name=\"deviceNum\">" + meterNumParam + "</arg>" +
                "<arg name=\"firstName\">" + firstNameParam + "</arg>" +
                "<arg name=\"lastName\">" + lastNameParam + "</arg>" +
                "<arg name=\"id\">" + idParam + "</arg>" +
                "<arg name=\"city\">" + cityNameParam + "</arg>" +
                "<arg name=\"phonePrefix\">" + cellPrefixParam + "</arg>" +
                "<arg name=\"phone\">" + cellPhoneParam + "</arg>" +
                "<arg name=\"email\">" + emailParam + "</arg>" +
                "<arg name=\"bankCode\">" + bankIdParam + "</arg>" +
                "<arg name=\"branchCode\">" + branchParam + "</arg>" +
                "<arg name=\"accountNum\">" + bankAccountParam + "</arg>" +
                "</args>";

        String returnString = postHttpsWithHeader(Consts.SEND_JOIN_BANK_STANDING_ORDER, xmlData);


        if (returnString == null) return null;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(returnString);
            return parseApplicationRC(jsonObject, "SendJoinBankStandingOrderResponse",
                    "SendJoinBankStandingOrderResult");
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Every string value is escaped here, including numbers and prefixes. purposeId chooses both
     * the endpoint and the wrapper names used to parse the reply. phone and fax must be non-null.
     * The same body, including applicPurposeID, goes to whichever endpoint is chosen.
     */
    public static ApplicationRCResponse sendGeneralApplication(String accountNum,
                                                               String meterNum, String companyName,
                                                               String firstName, String lastName,
                                                               String id, String city,
                                                               String cellPrefix, String cellPhone,
                                                               String phonePrefix, String phone,
                                                               String faxPrefix, String fax,
                                                               String email, String remarks,
                                                               int purposeId) {
        String accountNumParam = accountNum;
        String meterNumParam = meterNum;
        String companyNameParam = companyName;
        String firstNameParam = firstName;
        String lastNameParam = lastName;
        String idParam = id;
        String cityParam = city;
        String cellPrefixParam = cellPrefix;
        String cellPhoneParam = cellPhone;
        String phonePrefixParam = phonePrefix;
        String phoneParam = phone;
        String faxPrefixParam = faxPrefix;
        String faxParam = fax;
        String emailParam = email;
        String remarksParam = remarks;
        int purposeIdParam = purposeId;

        String xmlData = "<args> <arg name=\"contractAccNum\">" + escapeXml(accountNumParam) + "</arg>" +
                "<arg name=\"deviceNum\">" + escapeXml(meterNumParam) + "</arg>" +
                "<arg name=\"firstName\">" + escapeXml(firstNameParam) + "</arg>" +
                "<arg name=\"lastName\">" + escapeXml(lastNameParam) + "</arg>" +
                "<arg name=\"companyName\">" + escapeXml(companyNameParam) + "</arg>" +
                "<arg name=\"id\">" + escapeXml(idParam) + "</arg>" +
                "<arg name=\"city\">" + escapeXml(cityParam) + "</arg>" +
                "<arg name=\"email\">" + escapeXml(emailParam) + "</arg>" +
                "<arg name=\"text\">" + escapeXml(remarksParam) + "</arg>" +
                "<arg name=\"phonePrefix\">" + escapeXml(cellPrefixParam) + "</arg>" +
                "<arg name=\"phone\">" + escapeXml(cellPhoneParam) + "</arg>" +
                "<arg name=\"workPhonePrefix\">" + escapeXml(phone.isEmpty() ? "" : phonePrefixParam) + "</arg>" +
                "<arg name=\"workPhone\">" + escapeXml(phoneParam) + "</arg>" +
                "<arg name=\"faxPrefix\">" + escapeXml(!fax.isEmpty() ? faxPrefixParam : "") + "</arg>" +
                "<arg name=\"fax\">" + escapeXml(faxParam) + "</arg>" +
                "<arg name=\"applicPurposeID\">" + purposeIdParam + "</arg>" +

                "</args>";

        String returnString;

        // Example: a purposeId equal to Consts.NO_DEBTS_APPROVAL_INDEX posts to
        // SEND_NO_DEBT_APPROVAL and reads NoDebtApprovalResponse. Any other value posts to
        // SEND_GENERAL_APPLICATION and reads SendGeneralApplicationResponse.
        if (purposeId == Consts.NO_DEBTS_APPROVAL_INDEX) {
            returnString = postHttpsWithHeader(Consts.SEND_NO_DEBT_APPROVAL,xmlData);
        } else {
            returnString =
                    postHttpsWithHeader(Consts.SEND_GENERAL_APPLICATION, xmlData);
        }

        if (returnString == null) return null;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(returnString);
            // This repeats the purposeId test used to pick the endpoint, so the parser's wrapper
            // names match the endpoint that was called.
            return purposeId == Consts.NO_DEBTS_APPROVAL_INDEX?
                    parseApplicationRC(jsonObject, "NoDebtApprovalResponse", "NoDebtApprovalResult") :
                    parseApplicationRC(jsonObject, "SendGeneralApplicationResponse", "SendGeneralApplicationResult");
        } catch (Exception e) {
            return null;
        }

    }

    /**
     * Generic reader for application replies. Despite their names, the two string parameters are
     * the outer and inner wrapper keys of whichever call is being parsed. Rc and RcText are
     * required. When the outer key starts with ValidateByContractDevice, ContractNum, Meter and
     * ApplicID are not read and stay 0; otherwise each is optional and becomes 0 when absent.
     */
    private static ApplicationRCResponse parseApplicationRC(JSONObject jsonObject,
                                                            String emailArrangementResponse,
                                                            String emailArrangementResult) throws JSONException {
        JSONObject jsonObject2 =
                jsonObject.getJSONObject(emailArrangementResponse).getJSONObject(emailArrangementResult);
        String rc = jsonObject2.getString("Rc");
        String rcText = jsonObject2.getString("RcText");

        long contractNumL = 0;
        long meterNumL = 0;
        long applicId = 0;

        if (!emailArrangementResponse.startsWith("ValidateByContractDevice")) {
            contractNumL = jsonObject2.optLong("ContractNum");
            meterNumL = jsonObject2.optLong("Meter");
            applicId = jsonObject2.optLong("ApplicID");
        }

        return new ApplicationRCResponse(contractNumL, meterNumL, rc, rcText, applicId);
    }

    /**
     * Validates a contract and device pair; the identifiers are unescaped. Null means transport
     * failure or an unreadable reply. The returned numbers are always 0 for this call, because
     * parseApplicationRC skips them for this wrapper.
     */
    public static ApplicationRCResponse ValidateByContractDevice(String contractAccNum, String meterNum) {
        String contractAccNumParam = contractAccNum;
        String meterNumParam = meterNum;

        String xmlData = "<args> <arg name=\"contractAccNum\">" + contractAccNumParam + "</arg>" +
                "<arg name=\"deviceNum\">" + meterNumParam + "</arg>" +
                "</args>";

        ApplicationRCResponse validationRC = null;
        String returnString = postHttpsWithHeader(Consts.VALIDATE_CONTRACT_DEVICE, xmlData);

        if (returnString == null) return null;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(returnString);
            try {

                validationRC = parseApplicationRC(jsonObject, "ValidateByContractDeviceResponse",
                        "ValidateByContractDeviceResult");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return validationRC;
    }


    /**
     * Delegates the whole fetch to JSONParser.getJSONFromUrlHttps and returns its result
     * unchanged.
     */
    public static JSONObject getPurpose() throws IOException {
        String urlString = Consts.GET_APPLICATION_CATEGORIES_PURPOSES;
        JSONParser jsonParser = new JSONParser();
        JSONObject json = jsonParser.getJSONFromUrlHttps(urlString);

        return json;
    }

    /**
     * Returns at most the first three messages, in reply order; for example, five parsed messages
     * give messages 0, 1 and 2. Null means no reply, unreadable JSON, or an explicit null or
     * missing result. An empty list means no message could be read.
     */
    public static ArrayList<SpokeMessage> getSpokesManMessages() {
        ArrayList<SpokeMessage> spokeMessages = null;
        JSONObject jsonObject = getResultFromB2cService(Consts.WEBSERVICE_GET_SPOKESMAN_MESSAGE);

        if (jsonObject == null) return null;

        spokeMessages = parseSpokeMessages(jsonObject);
        if (spokeMessages != null && spokeMessages.size() > 3) {
            ArrayList<SpokeMessage> spokeMessagesTmp = new ArrayList<SpokeMessage>();
            for (int i = 0; i < 3; i++) {
                spokeMessagesTmp.add(spokeMessages.get(i));
            }
            spokeMessages = spokeMessagesTmp;
        }
        return spokeMessages;
    }

    /**
     * The messages are read from the SpokesmanData array first. If that read fails, SpokesmanData
     * is retried as a single object. If the retry also fails, the list is returned with whatever
     * the first pass added, which may be nothing.
     */
    private static ArrayList<SpokeMessage> parseSpokeMessages(JSONObject jsonObject) {
        ArrayList<SpokeMessage> spokeMessages = new ArrayList<SpokeMessage>();
        JSONObject jsonObjectResult;
        try {
            jsonObjectResult = jsonObject.getJSONObject("GetSpokesmanMsgsResponse");
            // isNull is true both for a JSON null and for a missing key, so either case returns
            // null.
            if (jsonObjectResult.isNull("GetSpokesmanMsgsResult")) {
                return null;
            }
            jsonObjectResult = jsonObjectResult.getJSONObject("GetSpokesmanMsgsResult");

            JSONArray jsonArray = jsonObjectResult.getJSONArray("SpokesmanData");
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                addSpokesmenMessage(jsonArray.getJSONObject(i), spokeMessages);
            }
        } catch (JSONException e) {
            try {
                jsonObjectResult = jsonObject.getJSONObject("GetSpokesmanMsgsResponse");
                if (jsonObjectResult.isNull("GetSpokesmanMsgsResult")) {
                    return null;
                }
                jsonObjectResult =
                        jsonObjectResult.getJSONObject("GetSpokesmanMsgsResult");
                addSpokesmenMessage(jsonObjectResult.getJSONObject("SpokesmanData"), spokeMessages);
            } catch (JSONException je) {
                //message not found
            }
        }

        return spokeMessages;
    }


    /**
     * Appends one message. ID, Title and IecArticleDate are required. PublishingPageContent is
     * optional and becomes "". The content is converted from HTML to plain text before leftover
     * tag fragments are stripped.
     */
    private static void addSpokesmenMessage(JSONObject jsonObject,
                                            ArrayList<SpokeMessage> data) throws JSONException {
        int id = jsonObject.getInt("ID");
        String title = jsonObject.getString("Title");
        String messageText = "";
        if (jsonObject.has("PublishingPageContent"))
            messageText = jsonObject
                    .getString("PublishingPageContent");
        // After Html.fromHtml, the first replaceAll removes any remaining <...> runs within a
        // line. The second turns a run that starts at "<" and reaches a line break into a space.
        // replaceFirst then replaces everything up to and including the first ">" on a line with
        // one space. Example: "x>y" becomes " y".
        messageText = Html.fromHtml(messageText).toString()
                .replaceAll("<(.*?)\\>", "").replaceAll("<(.*?)\\\n", " ")
                .replaceFirst("(.*?)\\>", " ");

        // IecArticleDate must be at least 16 characters long. Characters 0 to 9 become the date
        // and 11 to 15 the time, so "YYYY-MM-DDThh:mm:ss" gives "YYYY-MM-DD" and "hh:mm". A
        // shorter value throws StringIndexOutOfBoundsException, which the JSONException handlers
        // in parseSpokeMessages do not catch.
        String articleDateAndTime = jsonObject.getString("IecArticleDate");
        String time = articleDateAndTime.substring(11, 16);
        String date = articleDateAndTime.substring(0, 10);

        data.add(new SpokeMessage(id, title, date, time, messageText));
    }

    /**
     * cityCode is appended to the URL without encoding, so it must already be URL-safe. Null means
     * no reply or a reply parseJsonSuburbs could not read.
     */
    public static ArrayList<Suburb> getSuburbs(String cityCode) {
        String urlString = Consts.WEBSERVICE_GET_SUBURBS + cityCode;
        Log.v("Utility.webservice call=", urlString);
        JSONObject jsonObject = getResultFromB2cService(urlString);
        ArrayList<Suburb> suburbs = null;

        if (jsonObject == null) return null;
        try {
            suburbs = parseJsonSuburbs(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return suburbs;
    }

    /**
     * Unauthenticated city list; returns null on a transport, JSON or wrapper failure.
     */
    public static ArrayList<City> getCities() {
        String urlString = Consts.WEBSERVICE_GET_CITIES;
        Log.v("IEV.webservice call=", urlString);
        JSONObject jsonObject = getResultFromB2cService(urlString);
        ArrayList<City> cities = null;

        if (jsonObject == null) return null;
        try {
            cities = parseJsonCities(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return cities;
    }

    /**
     * A reply that has the wrapper but is missing fields still gives a Supply object. A missing
     * wrapper gives null through the caught JSONException.
     */
    public static Supply getSupply() {
        JSONObject jsonObject = getResultFromB2cService(Consts.WEBSERVICE_GET_SUPPLY);
        Supply supply = null;

        if (jsonObject == null) return null;
        try {
            supply = parseJsonSupply(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return supply;
    }

    /**
     * The wrapper lookup is outside the try, so its absence throws to getSupply. All five
     * getString calls run before any setter, so one missing field leaves every field of the
     * returned Supply at its default rather than setting only some of them.
     */
    private static Supply parseJsonSupply(JSONObject jsonObj) throws JSONException {
        Supply supply = new Supply();
        JSONObject jobject;

        jobject = jsonObj.getJSONObject("GetSupplyResponse").getJSONObject("GetSupplyResult");

        try {
            String maxReserve = jobject.getString("MaxReserve");
            String curReserve = jobject.getString("CurReserve");
            String curConsumption = jobject.getString("CurConsumption");
            String estimatedPeak = jobject.getString("EstimatedPeak");
            String electricityLevel = jobject.getString("ElectricityLevel");

            supply.setMaxReserve(maxReserve);
            supply.setCurReserve(curReserve);
            supply.setCurConsumption(curConsumption);
            supply.setEstimatedPeak(estimatedPeak);
            supply.setElectricityLevel(electricityLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return supply;
    }

    /**
     * Works like parseJsonSuburbs. The wrapper is required; the array path drops cities with an
     * empty name; the single-object fallback keeps its city unconditionally. A bad element partway
     * through the array also reaches the fallback, which then fails on the array and throws, so
     * getCities returns null rather than a partial list.
     */
    private static ArrayList<City> parseJsonCities(JSONObject jsonObj) throws JSONException {
        JSONObject jobject;
        jobject = jsonObj.getJSONObject("GetCitiesResponse").getJSONObject("GetCitiesResult");
        ArrayList<City> list = new ArrayList<City>();
        try {
            JSONArray cities = jobject.getJSONArray("CitiesData");
            int citiesLength = cities.length();
            for (int i = 0; i < citiesLength; i++) {
                JSONObject explrObject = cities.getJSONObject(i);

                int lackCount = explrObject.getInt("LackCount");
                String cityCode = explrObject.getString("CityCode");
                String cityName = explrObject.getString("CityName");

                City city = new City();
                city.setLackCount(lackCount);
                city.setCityCode(cityCode);
                city.setCityName(cityName);

                if (!city.getCityName().equals("")) {
                    list.add(city);
                }
            }
        } catch (Exception e) {
            JSONObject explrObject = jobject.getJSONObject("CitiesData");

            int lackCount = explrObject.getInt("LackCount");
            String cityCode = explrObject.getString("CityCode");
            String cityName = explrObject.getString("CityName");

            City city = new City();
            city.setLackCount(lackCount);
            city.setCityCode(cityCode);
            city.setCityName(cityName);

            list.add(city);
        }

        return list;
    }

    /**
     * Asks for the latest version of app id 3 using default system trust. Returns the raw reply,
     * including the trailing newline added by convertStreamToString, or "" when the request fails.
     */
    public static String getLatestAppVersionFromServer() {
        String appVersionStr = "";

        String xmlData = "<args> <arg name=\"appId\">3</arg></args>";

        String returnString = postHttpsWithHeaderWithoutCer(Consts.WEB_SERVICE_GET_VERSION_NEW, xmlData);
        appVersionStr = (returnString == null) ? "" : returnString;

        return appVersionStr;
    }

    /**
     * Returns 0 when the request fails or the reply lacks the expected keys, the same value as a
     * failure. A NumberFormatException from parseKotsh on a non-numeric string is not a
     * JSONException and passes through to the caller.
     */
    public static float getKotshTaarif() {
        float kotshTaarif = 0;
        String xmlData = "<args></args>";
        String returnString = postHttpsWithHeader(Consts.GET_KOTSH_TAARIF_SERVER_ADDRESS_JSON_NEW, xmlData);
        if (returnString == null) return kotshTaarif;

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(returnString);
            kotshTaarif = parseKotsh(jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return kotshTaarif;
    }

    /**
     * The value arrives as a string under a single wrapper. Float.parseFloat trims surrounding
     * whitespace, so " 0.5 " gives 0.5f.
     */
    private static float parseKotsh(JSONObject jsonObject) throws JSONException {
        JSONObject jsonObject2 = jsonObject.getJSONObject("GetKotshTariffResponse");
        String kotsh = jsonObject2.getString("GetKotshTariffResult");
        return Float.parseFloat(kotsh);
    }

    /**
     * Builds the URL from Consts.BASE_URL, ElectricApplication.PORT and a fixed handler path, then
     * fetches it without authentication using default trust. A null result becomes "". An
     * interrupted read can still return partial text.
     */
    public static String getDialogData() {
        String url = Consts.BASE_URL + ElectricApplication.PORT + "/pages/serviceshandler.ashx?a=GetApplicationMessage";
        String dialogData;
        dialogData = getStringContent(url);

        return (dialogData == null ? "" : dialogData);
    }

    /**
     * Creates a TLS context with a single trust manager and no client key managers, using the
     * default random source. A new context is built for every request.
     */
    private static SSLContext getSslContextWithCertificate() throws NoSuchAlgorithmException, KeyManagementException {
        // server certificates are checked against the pinned certificates in the assets
        TrustManager[] trustAllCerts = new X509TrustManager[]{new X509TrustManager() {
            public X509Certificate[] getAcceptedIssuers() {
                return null;
            }
            public void checkClientTrusted(X509Certificate[] certs, String authType) {
            }

            // Delegating here means any CertificateException aborts the TLS handshake. The request
            // helpers then see an exception from the connection and return null.
            public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
                checkIfServerTrusted(certs);
            }
        }};

        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, trustAllCerts, null);

        return sslContext;
    }

    /**
     * Compares the server's leaf certificate, certs[0], with the certificate read from the first
     * asset file. If they differ, it compares with the certificate from the second asset file.
     * X509Certificate.equals compares the encoded bytes, so only an exact match passes. Failing to
     * open a file, finding no match, or failing to close the stream all throw
     * CertificateException, which fails the handshake.
     */
    private static void checkIfServerTrusted(X509Certificate[] certs) throws CertificateException {
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        InputStream caInput2 = null;

        try {
            caInput2 = new BufferedInputStream(ElectricApplication.getContext().getAssets().open("iec.co.il-20220524.txt"));
        } catch (IOException e) {
            throw new CertificateException();
        }
        Certificate ca2 = cf.generateCertificate(caInput2);

        // The first asset stream is closed before the second is opened, so only one asset stream
        // is open at a time.
        if (!certs[0].equals(ca2)) {
            // fall back to the older certificate
            try {
                caInput2.close();
                caInput2 = new BufferedInputStream(ElectricApplication.getContext().getAssets().open("iec.co.il-20200808.txt"));
                ca2 = cf.generateCertificate(caInput2);

                if (!certs[0].equals(ca2)) {
                    caInput2.close();
                    throw new CertificateException();
                }

            } catch (IOException e) {
                throw new CertificateException();
            }
        }
        // The stream still open here belongs to whichever asset matched. A close failure rejects
        // the connection even though the certificate matched.
        try {
            caInput2.close();
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
            throw new CertificateException();
        }
    }

    /**
     * Fetches an invoice PDF and caches it as <invoiceNumber>.pdf in the app cache directory, so
     * invoiceNumber must be a valid file name. Null means transport failure, non-JSON text, or a
     * parse or write failure in writePdfInvoiceToFile.
     */
    public static GetPdfResponse getPdfInvoiceFile(String invoiceNumber) {

        String xmlData = "<args> <arg name=\"IV_EXBEL\">" + invoiceNumber + "</arg>" +
                "</args>";
        GetPdfResponse getPdfResponse;

        String returnString = postHttpsWithHeader(Consts.WEBSERVICE_PDF_INVOICE_SERVICE, xmlData);

        if (returnString == null) return null;
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(returnString);
            getPdfResponse = writePdfInvoiceToFile(jsonObject, invoiceNumber);

        } catch (JSONException e) {
            return null;
        }
        return getPdfResponse;

    }

    /**
     * Reads the status first. An EV_RC other than "00", compared ignoring case, returns a response
     * with an empty path plus the server's rc and text, without touching the file. On success,
     * each item's LINE is Base64-decoded and appended in array order, so the PDF is the
     * concatenation of all items. Any exception returns null.
     */
    private static GetPdfResponse writePdfInvoiceToFile(JSONObject jsonObject, String invoiceNumber) {
        JSONObject jsonObject2;
        String rc;
        String rcText;

        try {
            jsonObject2 =
                    jsonObject.getJSONObject("ZCRM_WEB_PDF_BILL.Response");

            rc = jsonObject2.getString("EV_RC");
            rcText = jsonObject2.getString("EV_RCTEXT");

            if (!rc.equalsIgnoreCase("00")) {
                return new GetPdfResponse("", rc, rcText);
            }
            JSONObject InvoiceObject = jsonObject2.getJSONObject("ET_BINARCHIVOBJECT");

            JSONArray pdfJSONArray = InvoiceObject.getJSONArray("item");

            File file = new File(ElectricApplication.getContext().getCacheDir(), invoiceNumber + ".pdf");

            // an already cached file is reused as is
            if (file.createNewFile()) {
                // createNewFile returns false when the file already exists, which skips the whole
                // write.
                FileOutputStream fos = new FileOutputStream(file);
                OutputStream opStream = new BufferedOutputStream(fos);

                JSONObject itemJSON;
                int flowSize = pdfJSONArray.length();

                try {
                    for (int i = 0; i < flowSize; i++) {
                        itemJSON = pdfJSONArray.getJSONObject(i);
                        byte[] codedBytes = Base64.decode(itemJSON.getString("LINE"), Base64.DEFAULT);
                        opStream.write(codedBytes);
                    }

                    opStream.close();
                } catch (Exception e) {
                    try {
                        opStream.close();
                    } catch (IOException closeException) {
                        closeException.printStackTrace();
                    }
                    file.delete();
                    throw e;
                }
            }

            // The path is returned both after a new write and when an existing file is reused.
            return new GetPdfResponse(file.getAbsolutePath(), rc, rcText);


        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Reads a contract-list reply into Contract objects and writes Rc and RcText into the caller's
     * rc as a side result. Returns null when ListOfContracts is missing or JSON null, because
     * isNull is true in both cases. Contract ids are array indexes: three contracts get ids 0, 1
     * and 2, and a single contract sent as an object gets 0.
     */
    public static ArrayList<Contract> parseContracts(JSONObject contractsResultJSON, Rc rc) throws JSONException {
        ArrayList<Contract> contracts = null;
        JSONObject contractsJSON;
        contractsJSON = contractsResultJSON.getJSONObject("GetContractsForCustomerResponse").getJSONObject("GetContractsForCustomerResult");
        rc.setRc(contractsJSON.getString("Rc"));
        rc.setRcText(contractsJSON.getString("RcText"));

        if (contractsJSON.isNull("ListOfContracts")) {
            return null;
        }
        JSONObject listOfContractsJSON = contractsJSON.getJSONObject("ListOfContracts");

        try {
            // If a contract fails partway through the array, the fallback's getJSONObject on that
            // array throws. The exception then leaves the method, and the partial list is not
            // returned.
            contracts = new ArrayList<Contract>();
            JSONArray contractsJSONArray = listOfContractsJSON.getJSONArray("Contract");

            int length = contractsJSONArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject contractJSON = contractsJSONArray.getJSONObject(i);
                Contract tempContract = parseContract(contractJSON);
                tempContract.setId(i);
                contracts.add(tempContract);
            }

        } catch (Exception e) {
            // a single contract comes as an object instead of an array
            JSONObject jsonAnnotation = listOfContractsJSON.getJSONObject("Contract");
            Contract tempContract = parseContract(jsonAnnotation);
            tempContract.setId(0);
            if (contracts != null)
                contracts.add(tempContract);
        }

        return contracts;
    }

    /**
     * Address feeds both the customerName and address arguments, and PremisesNum becomes the
     * serial number. ContractNum, Address and PremisesNum are required; frequency, debt and status
     * become "" when absent.
     */
    private static Contract parseContract(JSONObject contractJSON) throws JSONException {
        int contractNum = contractJSON.getInt("ContractNum");
        String customerName = contractJSON.getString("Address");
        int serialNum = contractJSON.getInt("PremisesNum");
        String address = customerName;
        String frequency = contractJSON.optString("BillFrequency");
        String debt = contractJSON.optString("TotalDebts");
        String status = contractJSON.optString("Status");

        return new Contract(contractNum, customerName, serialNum, address, frequency, debt, status);
    }

}
