/*
 * Rebuilds the menu in a child scope, waiting for all its lookups.
 */
package menu

import kotlinx.coroutines.coroutineScope

suspend fun refreshMenu(viewModel: MenuViewModel) {
        coroutineScope {
                        initMenuItems(viewModel)
        }
    }
