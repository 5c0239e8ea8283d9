/*
 * Three names, each resolving to account.AccountActivity.
 */
package et

typealias BaseActivity<T> = account.AccountActivity<T>
typealias BaseViewModelActivity<T> = account.AccountActivity<T>
typealias BaseFlowActivity<T> = account.AccountActivity<T>
