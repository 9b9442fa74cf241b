// Stand-in for React Native's com.facebook.react.ReactHost, the new-architecture host. The app
// keeps the new architecture off, so nothing calls any of its members.
package com.facebook.react;

public interface ReactHost {
}
