/*
 * Pairs a tab title with its history list view model.
 */
package history.tabs

import historylist.HistoryListViewModel

data class HistoryTabModel<T : HistoryListViewModel>(
    val title: String,
    val viewModel: T,
)
