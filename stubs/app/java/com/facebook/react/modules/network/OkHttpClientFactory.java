// Stand-in for React Native's com.facebook.react.modules.network.OkHttpClientFactory: builds the
// OkHttp client of the React network module.
package com.facebook.react.modules.network;

import okhttp3.OkHttpClient;

public interface OkHttpClientFactory {
    OkHttpClient createNewNetworkModuleClient();
}
