// Stand-in for React Native's com.facebook.react.ReactPackage, the type of the native packages
// a host links. The app names only the type.
package com.facebook.react;

public interface ReactPackage {
}
