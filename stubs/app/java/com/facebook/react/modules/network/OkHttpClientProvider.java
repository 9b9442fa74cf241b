// Stand-in for React Native's com.facebook.react.modules.network.OkHttpClientProvider: hands the
// React network module one OkHttp client, made by the factory the app set, or a plain client when
// none was set. The first client made is kept.
package com.facebook.react.modules.network;

import okhttp3.OkHttpClient;

public class OkHttpClientProvider {

    private static OkHttpClientFactory sFactory;
    private static OkHttpClient sClient;

    public static void setOkHttpClientFactory(OkHttpClientFactory factory) {
        sFactory = factory;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (sClient == null) {
            sClient = sFactory != null ? sFactory.createNewNetworkModuleClient() : new OkHttpClient();
        }
        return sClient;
    }
}
