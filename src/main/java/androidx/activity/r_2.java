/*
 * Thin wrappers over Android framework calls. They create a LineBreakConfig builder, test text for
 * BoringLayout metrics, look up package info, and register a back callback.
 */
package androidx.activity;

import android.content.pm.PackageManager;
import android.graphics.text.LineBreakConfig;
import android.text.BoringLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public final class r_2 {

    public static LineBreakConfig.Builder a() { return new LineBreakConfig.Builder(); }

    /**
     * Returns null when the text needs a full layout. Passing null metrics makes the framework
     * allocate the result, and true turns on fallback line spacing.
     */
    public static BoringLayout.Metrics b(CharSequence csLabel, TextPaint textPaint, TextDirectionHeuristic heuristic) { return BoringLayout.isBoring(csLabel, textPaint, heuristic, true, null); }

    /**
     * Discards the returned package info, so the call serves only to throw NameNotFoundException
     * when the package is not installed.
     */
    public static void g(PackageManager manager, String packageName, PackageManager.PackageInfoFlags flags) throws PackageManager.NameNotFoundException { manager.getPackageInfo(packageName, flags); }

    /** The overlay priority runs this callback before those of the default priority. */
    public static void h(OnBackInvokedDispatcher dispatcher, OnBackInvokedCallback callback) { dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback); }
}
