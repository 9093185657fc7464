// Stand-in for Google Play services' ConnectionResult (not served anywhere here).
package com.google.android.gms.common;

public final class ConnectionResult {
}
