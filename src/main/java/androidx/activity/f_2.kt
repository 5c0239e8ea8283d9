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
 * 함수 1: 1~48 코드에 대한 불린 값 반환, 그 외 코드는 예외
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
 * 함수 2: 단계(1~3)별 long 값 반환, 그 외 단계는 예외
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
 * 함수 3: 세 값의 합을 calculator로 계산한 뒤 offset을 더해 반환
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
 * 함수 4: 세 개 문자열을 이어 붙여 반환
 */
fun d(a: String, b: String, c: String): String = a + b + c

/**
 * 함수 5: StringBuilder에 append(size) 후 toString
 */
fun e(sc: SizedCollection, sb: StringBuilder): String {
    // The builder is changed in place, so a caller that reuses it sees the size left at its end.
    sb.append(sc.size())
    return sb.toString()
}

/**
 * 함수 6: Locale 지정 String.format 호출 래핑
 * - format(Locale, fmt, args...)
 */
fun f(args: Array<Any?>, sc: Int, loc: Locale, fmt: String, expression: String): String {
    // Only the first sc arguments are passed to the format. If sc is larger than the array, the
    // copy is padded with nulls, and a negative sc throws.
    val res = String.format(loc, fmt, *Arrays.copyOf(args, sc))
    return res
}

/**
 * 함수 7: (key, value) 쌍으로 Map 생성
 */
fun g(key: String, value: Map<*, *>): Map<*, *> {
    val pair = cu.l_2(key, value)
    return ComposeStateHolder.toMap(pair)
}

/**
 * 함수 8: LongHolder(v) 생성 후 LongWrapper.wrap(holder) 결과 반환
 */
fun h(v: Long): q0.l1_2 {
    val holder = LongHolder(v)
    val wrapped = LongWrapper.wrap(holder)
    return wrapped
}

/**
 * 함수 9: builder에 네 개 불린 인자 전달 후 Y() 결과 반환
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
 * 함수 10: no-op
 */
fun j() {
}

/**
 * 함수 11: scope에 int 설정 후 콜백 등록
 */
fun k(i1: Int, scope: ComposerScope, i2: Int, fn: ActionCallback) {
    scope.pushKey(i1)
    scope.register(i2, fn)
}

/**
 * 함수 12: 널 체크 — null이 아니면 ClassCastException 던짐
 */
fun l(o: Any?) {
    // Null returns normally, and any other value throws, so callers can only pass null.
    if (o == null) return
    else throw ClassCastException()
}

/**
 * 함수 13: StringBuilder에 AlgorithmName을 append 후 provider.addAlgorithm 호출
 * - appended toString()을 키로 사용, 문자열 값(파라미터 value)을 addAlgorithm의 값으로 전달
 */
fun m(sb: StringBuilder, algoName: AlgorithmName, provider: ConfigurableProvider, value: String) {
    // The name is added to whatever the builder already holds, so the key depends on what the
    // caller put in it first.
    sb.append(algoName)
    val key = sb.toString()
    provider.addAlgorithm(key, value)
}

/**
 * 함수 14: 항상 NullPointerException 던짐
 */
fun n() {
    throw NullPointerException()
}

/**
 * 함수 15: 코드에 해당하는 크기 이름 반환 ("SMALL","MEDIUM","LARGE", 그 외 "null")
 */
fun o(code: Int): String {
    // A code outside 1 to 3 gives the literal text "null", not a null reference.
    if (code == 1) return "SMALL"
    if (code == 2) return "MEDIUM"
    if (code == 3) return "LARGE"
    return "null"
}
