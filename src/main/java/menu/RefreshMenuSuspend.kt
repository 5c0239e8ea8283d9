package menu

import kotlinx.coroutines.coroutineScope

suspend fun RefreshMenuSuspend(viewModel: MenuViewModel) {
        // coroutineScope waits for all the async lookups before returning and propagates their
        // failures.
        coroutineScope {
                        InitMenuItemsSuspend(viewModel)
        }
    }
