/*
 * Two aliases of one generic type; both name account.AccountActivity.
 */
package base

typealias BaseFlowActivity<T> = account.AccountActivity<T>
typealias BaseViewModelActivity<T> = account.AccountActivity<T>
