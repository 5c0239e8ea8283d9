/*
 * Tips stay visible unless the config repository reports them disabled.
 */
package menu

suspend fun isTipsVisible(viewModel: MenuViewModel): Boolean {
        return !viewModel.configRepository.isTipsDisabled()
    }
