package androidx.activity;

import android.os.ext.SdkExtensions;

public final class u_2 {

    /** Reads the SDK extension level of the ad services. */
    public static int a() { return SdkExtensions.getExtensionVersion(SdkExtensions.AD_SERVICES); }

}
