/*
 * Builds package info flags with no bits set, for lookups such as r_2.g.
 */
package androidx.activity;

import android.content.pm.PackageManager;

public final class t_2 {

    public static PackageManager.PackageInfoFlags a() {
        return PackageManager.PackageInfoFlags.of(0L); }

}
