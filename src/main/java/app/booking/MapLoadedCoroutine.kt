/*
 * Waits two seconds, sets up the UI, waits two more, then launches start-screen navigation on the
 * IO dispatcher in the view model's scope; run returns without awaiting it.
 */
package app.booking

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class MapLoadedCoroutine(private val viewModel: BookingViewModel) {
    suspend fun run() {
        delay(2000L)
        viewModel.setupUi()
        delay(2000L)
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            NavigateToStartScreenCoroutine(viewModel).run()
        }
    }
}
