/*
 * Groups unrelated static helpers that keep no state and read only their arguments. They cover an
 * IntArrayProvider array for twelve entries, a check that a cached directory path is set, and
 * three mappings from a network type code 1..12 to a lowercase or uppercase name. The rest are
 * short string-building, provider-registration and Parcel-writing shortcuts.
 */
package androidx.activity;

import android.os.Parcel;

import androidx.recyclerview.widget.RecyclerView;

import encoding.OffsetResolver;
import enums.IntArrayProvider;
import io.sentry.ILogger;
import io.sentry.SentryLevel;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

public final class m_2 {

    public static int[] _values() {
        return IntArrayProvider.ordinals(12);
    }

    /**
     * Logs at INFO and returns false when the path is null or empty; any other string passes, even
     * one made only of spaces.
     */
    public static boolean a(String cachedPath, ILogger logger) {
        if (cachedPath == null || cachedPath.isEmpty()) {
            logger.k(SentryLevel.INFO, "No cached dir path is defined in options.");
            return false;
        }
        return true;
    }

    public static String b(int type) {
        // Types outside 1..12 fail with a NullPointerException
        if (type < 1 || type > 12) {
            throw null;
        }
        // Each nested test removes one code, counting up from 1, so 12 falls through every test to
        // network_other; for example, 7 fails the tests for 1 through 6 and ends at network_3G.
        return type != 1 ? type != 2 ? type != 3 ? type != 4 ? type != 5 ? type != 6 ? type != 7 ? type != 8 ? type != 9 ? type != 10 ? type != 11 ? "network_other" : "network_cellular" : "network_mobile_other" : "network_5G" : "network_4G" : "network_3G" : "network_2G" : "network_bluetooth" : "network_wimax" : "network_wifi" : "network_ethernet" : "network_not_connected";
    }

    /**
     * Adds offset to base before resolving and adds extra afterwards; for example, base 3, offset
     * 2 and extra 1 give resolver.resolve(5, value) + 1.
     */
    public static int c(int base, int offset, OffsetResolver resolver, int value, int extra) { return resolver.resolve(base + offset, value) + extra; }

    /**
     * Appends to the caller's builder, so the builder keeps the label after this returns.
     */
    public static String d(RecyclerView view, StringBuilder builder) {
        builder.append(view.exceptionLabel());
        return builder.toString();
    }

    public static String e(String label, float time, String line) {
        return new StringBuilder(label).append(time).append(line).toString();
    }

    public static String f(String x, int log, String formatted, int log2, String status) {
        return new StringBuilder(x).append(log).append(formatted).append(log2).append(status).toString();
    }

    public static String g(String one, String two, String three) {
        return new StringBuilder(one).append(two).append(three).toString();
    }

    public static String h(StringBuilder builder, String path, int level) {
        builder.append(path);
        builder.append(level);
        return builder.toString();
    }

    public static StringBuilder i(String level, String path) { return new StringBuilder().append(level).append(path); }
    /**
     * Appends first and second to the caller's builder and registers its whole text under name,
     * then returns a new empty builder for the next entry.
     */
    public static StringBuilder j(StringBuilder builder, String first, String second, ConfigurableProvider provider, String name) {
        builder.append(first);
        builder.append(second);
        provider.addAlgorithm(name, builder.toString());
        return new StringBuilder();
    }

    /**
     * Writes first and then second as two ints, so a reader must read them in that order; a null
     * second throws when it is unboxed.
     */
    public static void k(Parcel parcel, int first, Integer second) {
        parcel.writeInt(first);
        parcel.writeInt(second.intValue());
    }

    /**
     * Uppercase counterpart of b, with the same code order and the same failure for codes outside
     * 1..12.
     */
    public static String l(int type) {
        // Types outside 1..12 fail with a NullPointerException
        if (type < 1 || type > 12) {
            throw null;
        }
        return type != 1 ? type != 2 ? type != 3 ? type != 4 ? type != 5 ? type != 6 ? type != 7 ? type != 8 ? type != 9 ? type != 10 ? type != 11 ? "NETWORK_OTHER" : "NETWORK_CELLULAR" : "NETWORK_MOBILE_OTHER" : "NETWORK_5G" : "NETWORK_4G" : "NETWORK_3G" : "NETWORK_2G" : "NETWORK_BLUETOOTH" : "NETWORK_WIMAX" : "NETWORK_WIFI" : "NETWORK_ETHERNET" : "NETWORK_NOT_CONNECTED";
    }

    /**
     * Gives the same names as l, but an unknown code such as 0 or 13 returns the string "null"
     * instead of throwing.
     */
    public static String m(int type) {
        String res;
        switch (type) {
            case 1:
                res = "NETWORK_NOT_CONNECTED"; break;
            case 2:
                res = "NETWORK_ETHERNET"; break;
            case 3:
                res = "NETWORK_WIFI"; break;
            case 4:
                res = "NETWORK_WIMAX"; break;
            case 5:
                res = "NETWORK_BLUETOOTH"; break;
            case 6:
                res = "NETWORK_2G"; break;
            case 7:
                res = "NETWORK_3G"; break;
            case 8:
                res = "NETWORK_4G"; break;
            case 9:
                res = "NETWORK_5G"; break;
            case 10:
                res = "NETWORK_MOBILE_OTHER"; break;
            case 11:
                res = "NETWORK_CELLULAR"; break;
            case 12:
                res = "NETWORK_OTHER"; break;
            default:
                res = "null"; break;
        }
        return res;
    }
}
