// Stand-in for React Native's build-generated com.facebook.react.PackageList, the autolinked
// native packages. No native React Native packages are linked into this build, so the list is
// empty.
package com.facebook.react;

import java.util.ArrayList;

public class PackageList {

    public PackageList(ReactNativeHost reactNativeHost) {
    }

    public ArrayList<ReactPackage> getPackages() {
        return new ArrayList<>();
    }
}
