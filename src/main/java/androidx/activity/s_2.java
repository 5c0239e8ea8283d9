/*
 * Builds a single-line BoringLayout by forwarding every argument to the framework constructor that
 * takes a fallback line spacing flag. The metrics should be non-null, such as those
 * BoringLayout.isBoring returns for text that fits this layout.
 */
package androidx.activity;

import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;

public final class s_2 {

    public static BoringLayout a(CharSequence text, TextPaint textPaint, int width, Layout.Alignment alignment, float spacingMult, float spacingAdd, BoringLayout.Metrics metrics, boolean includePad, TextUtils.TruncateAt ellipsize, int ellipsizedWidth, boolean fallbackLineSpacing) {
        return new BoringLayout(text, textPaint, width, alignment, spacingMult, spacingAdd, metrics, includePad, ellipsize, ellipsizedWidth, fallbackLineSpacing);
    }

    public static void e() {}
}
