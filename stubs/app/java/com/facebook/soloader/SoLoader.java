// Stand-in for com.facebook.soloader.SoLoader. The served library (com.facebook.soloader:soloader,
// tried at 0.10.1, 0.10.5, 0.11.0 and 0.12.1) fails in init under Robolectric: 0.10.5 needs
// Android's BaseDexClassLoader, the others read the APK and native-library paths, which are null on
// the JVM. init prepares the places native libraries are loaded from; this build has no native
// libraries and nothing loads one, so there is nothing to prepare.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {

    public static void init(Context context, boolean nativeExopackage) {
    }
}
