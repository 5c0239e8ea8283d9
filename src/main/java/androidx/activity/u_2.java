package androidx.activity;

import android.os.ext.SdkExtensions;

public final class u_2 {

    /**
     * 1000000 is Build.VERSION_CODES.R's extension key, so this reads the SDK extension level for
     * that release.
     */
    public static int a() { return SdkExtensions.getExtensionVersion(1000000); }

}
