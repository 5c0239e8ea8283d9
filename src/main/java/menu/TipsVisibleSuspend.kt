package menu

/**
 * Tips are visible exactly when the config does not disable them.
 */
suspend fun TipsVisibleSuspend(viewModel: MenuViewModel): Boolean {
        return !viewModel.configRepository.isTipsDisabled()
    }
