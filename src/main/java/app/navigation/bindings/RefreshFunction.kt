/*
 * Suspending function value that calls PickupViewModel.refresh on each invoke and completes when
 * it returns.
 */
package app.navigation.bindings

import app.pickup.PickupViewModel

class RefreshFunction(private val receiver: PickupViewModel) : suspend () -> Unit {
    override suspend fun invoke() {
        receiver.refresh()
    }
}
