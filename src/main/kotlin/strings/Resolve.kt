/*
 * Looks up a string resource through the view model's Application context.
 */
package strings

import android.app.Application
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel

fun AndroidViewModel.resolve(@StringRes id: Int): String = getApplication<Application>().getString(id)
