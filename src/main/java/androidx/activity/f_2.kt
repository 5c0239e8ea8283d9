@file:JvmName("f_2")

package androidx.activity

import a20.ComposeStateHolder
import an.LongWrapper
import j1.LongHolder
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider
import q0.ComposerScope
import sy.AlgorithmName
import sy.SizedCollection
import vz.OffsetCalculator
import y1.ActionRegistry.Actions.ActionCallback
import java.util.Arrays
import java.util.Locale

/**
 * Gives a boolean for codes 1 to 48; any other code throws.
 */
fun a(v: Int): Boolean {
    // Codes 1 to 17 and 26 to 43 give false, codes 18 to 25 and 44 to 48 give true, so a change in
    // one band keeps the other bands as they are.
    if (v == 1) return false
    if (v == 2) return false
    if (v == 3) return false
    if (v == 4) return false
    if (v == 5) return false
    if (v == 6) return false
    if (v == 7) return false
    if (v == 8) return false
    if (v == 9) return false
    if (v == 10) return false
    if (v == 11) return false
    if (v == 12) return false
    if (v == 13) return false
    if (v == 14) return false
    if (v == 15) return false
    if (v == 16) return false
    if (v == 17) return false
    if (v == 18) return true
    if (v == 19) return true
    if (v == 20) return true
    if (v == 21) return true
    if (v == 22) return true
    if (v == 23) return true
    if (v == 24) return true
    if (v == 25) return true
    if (v == 26) return false
    if (v == 27) return false
    if (v == 28) return false
    if (v == 29) return false
    if (v == 30) return false
    if (v == 31) return false
    if (v == 32) return false
    if (v == 33) return false
    if (v == 34) return false
    if (v == 35) return false
    if (v == 36) return false
    if (v == 37) return false
    if (v == 38) return false
    if (v == 39) return false
    if (v == 40) return false
    if (v == 41) return false
    if (v == 42) return false
    if (v == 43) return false
    if (v == 44) return true
    if (v == 45) return true
    if (v == 46) return true
    if (v == 47) return true
    if (v == 48) return true
    // Any code outside 1 to 48, zero and negatives included, throws rather than giving a default,
    // so callers must check the range first.
    throw NullPointerException()
}

/**
 * Gives the long value of tier 1, 2 or 3; any other tier throws.
 */
fun b(tier: Int): Long {
    // Only tiers 1, 2 and 3 have a value, and each tier is larger than the one before it. Any
    // other tier throws.
    if (tier == 1) return 3000L
    if (tier == 2) return 10000L
    if (tier == 3) return 35000L
    throw NullPointerException()
}

/**
 * Has the calculator work on the sum of the three values, and adds the offset.
 */
fun c(first: Int, second: Int, third: Int,
      calculator: OffsetCalculator, arg: Int, offset: Int): Int {
    // The three values are added as Int, so a total above Int.MAX_VALUE wraps before it reaches
    // the calculator.
    val sum = first + second + third
    val j = calculator.calculate(sum, arg)
    // The offset is added after the calculator runs, so it is never passed into the calculation.
    return j + offset
}

/**
 * Joins the three strings.
 */
fun d(a: String, b: String, c: String): String = a + b + c

/**
 * Appends the size to the builder and gives the builder's text.
 */
fun e(sc: SizedCollection, sb: StringBuilder): String {
    // The builder is changed in place, so a caller that reuses it sees the size left at its end.
    sb.append(sc.size())
    return sb.toString()
}

/**
 * Wraps String.format with a given locale:
 * - format(Locale, fmt, args...)
 */
fun f(args: Array<Any?>, sc: Int, loc: Locale, fmt: String, expression: String): String {
    // Only the first sc arguments are passed to the format. If sc is larger than the array, the
    // copy is padded with nulls, and a negative sc throws.
    val res = String.format(loc, fmt, *Arrays.copyOf(args, sc))
    return res
}

/**
 * Makes a map of the (key, value) pair.
 */
fun g(key: String, value: Map<*, *>): Map<*, *> {
    val pair = cu.l_2(key, value)
    return ComposeStateHolder.toMap(pair)
}

/**
 * Gives LongWrapper.wrap of a LongHolder of v.
 */
fun h(v: Long): q0.l1_2 {
    val holder = LongHolder(v)
    val wrapped = LongWrapper.wrap(holder)
    return wrapped
}

/**
 * Passes the four flags to the builder and gives the result of Y().
 */
fun i(builder: q0.k_2, f1: Boolean, f2: Boolean, f3: Boolean, f4: Boolean): q0.w1_2 {
    // The four flags are sent one after another in the order given, and Y() is called only after
    // all four.
    builder.U(f1)
    builder.U(f2)
    builder.U(f3)
    builder.U(f4)
    return builder.Y()
}

/**
 * Does nothing.
 */
fun j() {
}

/**
 * Pushes the key on the scope and registers the callback.
 */
fun k(i1: Int, scope: ComposerScope, i2: Int, fn: ActionCallback) {
    scope.pushKey(i1)
    scope.register(i2, fn)
}

/**
 * Null check: any value but null throws ClassCastException.
 */
fun l(o: Any?) {
    // Null returns normally, and any other value throws, so callers can only pass null.
    if (o == null) return
    else throw ClassCastException()
}

/**
 * Appends the algorithm name to the builder and calls provider.addAlgorithm:
 * - the builder's text is the key, and value is the algorithm's value.
 */
fun m(sb: StringBuilder, algoName: AlgorithmName, provider: ConfigurableProvider, value: String) {
    // The name is added to whatever the builder already holds, so the key depends on what the
    // caller put in it first.
    sb.append(algoName)
    val key = sb.toString()
    provider.addAlgorithm(key, value)
}

/**
 * Always throws NullPointerException.
 */
fun n() {
    throw NullPointerException()
}

/**
 * Gives the size name of the code ("SMALL", "MEDIUM", "LARGE", else "null").
 */
fun o(code: Int): String {
    // A code outside 1 to 3 gives the literal text "null", not a null reference.
    if (code == 1) return "SMALL"
    if (code == 2) return "MEDIUM"
    if (code == 3) return "LARGE"
    return "null"
}
