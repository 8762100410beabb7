package com.google.android.gms.internal.measurement;

/**
 * Stand-in for the analytics SDK's flag, which no served version of the SDK holds: the SDK-side
 * switch for array bundles.
 */
public final class zzpy {

    // The SDK ships with the switch on; the app's own flag still decides.
    public static boolean zza() {
        return true;
    }
}
