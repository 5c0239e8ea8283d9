package util

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/** A string of the app's resources, for a view model. */
fun AndroidViewModel.get(id: Int): String = getApplication<Application>().getString(id)
