package base

typealias BaseFlowActivity<T> = account.AccountActivity<T>
