package com.google.android.gms.internal.measurement;

/**
 * Stand-in for the analytics SDK's flag, which is served nowhere: the SDK-side switch for array
 * bundles.
 */
public final class zzpy {

    public static boolean zza() {
        throw new UnsupportedOperationException();
    }
}
