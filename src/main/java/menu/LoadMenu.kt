package menu

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

suspend fun loadMenu(viewModel: MenuViewModel)  {
        // This returns before the rebuild is launched.
        viewModel.loadData(false)

        // The menu rebuild runs in a new coroutine, so this returns without waiting for it. A
        // rebuild still running is cancelled first, so two never fill the one list in turns.
        viewModel.menuJob?.cancel()
        viewModel.menuJob = viewModel.viewModelScope.launch {
            // refreshMenu supplies the scope for the lookups, so cancelling menuJob cancels them
            // too.
            refreshMenu(viewModel)

        }
    }
