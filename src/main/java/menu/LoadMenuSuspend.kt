package menu

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

suspend fun LoadMenuSuspend(viewModel: MenuViewModel)  {
        viewModel.loadData(false)

        // The menu rebuild runs in a new coroutine, so this returns without waiting for it.
        viewModel.viewModelScope.launch {
            RefreshMenuSuspend(viewModel)

        }
    }
