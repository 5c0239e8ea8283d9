/*
 * Collects unrelated static helpers that share no state. They cover a code-to-scale mapping, index
 * and Parcel shortcuts, string joins, provider registration, an immutable map copy, factor
 * chaining, config entry insertion and a level-to-name mapping.
 */
package androidx.activity;

import android.os.Parcel;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;

import algorithms.AlgorithmName;
import callbacks.DismissCallback;
import config.ConfigEntry;
import encoding.IndexResolver;
import factors.ChainableFactor;
import values.LongHolder;

import org.bouncycastle.jcajce.provider.config.ConfigurableProvider;

public final class y_2 {

    /**
     * Codes 1, 2 and 3 map to 1, 10 and 100, each step ten times the last; any other code throws a
     * NullPointerException through throw null.
     */
    public static int a(int code) {
        int res;
        switch (code) {
            case 1:
                res = 1;
                break;
            case 2:
                res = 10;
                break;
            case 3:
                res = 100;
                break;
            default:
                throw null;
        }
        return res;
    }

    /**
     * Sums the three ints before resolving; for example, 1, 2 and 3 pass 6 to compute.
     */
    public static int b(int first, int second, int x, IndexResolver resolver, int variable) { return resolver.compute(first + second + x, variable); }

    /**
     * Adds the next string read from the parcel to the set, where a duplicate is dropped, and
     * returns base plus categoryConfigType, which does not depend on the read.
     */
    public static int c(Parcel parcel, LinkedHashSet value, int base, int categoryConfigType) {
        value.add(parcel.readString());
        return base + categoryConfigType;
    }

    public static String d(String appId, int level) {
        return new StringBuilder(appId).append(level).toString();
    }

    public static String e(String level, String log) {
        return new StringBuilder(level).append(log).toString();
    }

    public static String f(StringBuilder builder, DismissCallback dismissCallback, char letter) {
        builder.append((Object) dismissCallback);
        builder.append(letter);
        return builder.toString();
    }

    /**
     * Appends the runtime class name, so a subclass instance gives its own name rather than the
     * declared type's.
     */
    public static String g(org.bouncycastle.crypto.h_2 instance, String str) {
        return str.concat(instance.getClass().getName());
    }

    public static StringBuilder h(ConfigurableProvider provider, String name, String appId, String prefix) {
        provider.addAlgorithm(name, appId);
        return new StringBuilder(prefix);
    }

    /**
     * Copies the map before wrapping it, so later changes to the argument do not show in the
     * result, and the result rejects writes.
     */
    public static Map i(HashMap map) {
        HashMap result = new HashMap(map);
        return Collections.unmodifiableMap(result);
    }

    /**
     * Calls derive on factor first, then combines flags and factor2 onto it in that order.
     */
    public static ChainableFactor j(ChainableFactor factor, ChainableFactor flags, ChainableFactor factor2) {
        return factor.derive().combine(flags).combine(factor2);
    }

    /**
     * Keys the entry by category and replaces any entry already stored under it.
     */
    public static void k(int e, int second, AlgorithmName algorithm, HashMap map, Integer category) { map.put(category, new ConfigEntry(e, second, algorithm)); }

    public static void l(long offset, StringBuilder builder, String timeanddate) {
        builder.append((Object) LongHolder.describe(offset));
        builder.append(timeanddate);
    }

    /**
     * Maps 1, 2 and 3 to LOW, MEDIUM and HIGH; any other level returns the string "null" instead
     * of throwing, unlike a.
     */
    public static String m(int level) {
        return level != 1 ? level != 2 ? level != 3 ? "null" : "HIGH" : "MEDIUM" : "LOW";
    }
}
