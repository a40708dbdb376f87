/*
 * Offers a static initialization hook that takes a context and an instance manager but does
 * nothing when called.
 */
package com.weltania;

import android.content.Context;

import com.facebook.react.ReactInstanceManager;

public class ReactNativeFlipper {
    public static void initializeFlipper(Context context, ReactInstanceManager reactInstanceManager) {
    }
}
