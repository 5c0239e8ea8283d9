package resources

import androidx.lifecycle.AndroidViewModel

/** A view model's strings, from its application. */
object StringResolver {
    /**
     * Reads through the application, so no activity context needs to be held.
     */
    fun getString(viewModel: AndroidViewModel, id: Int): String = viewModel.getApplication<android.app.Application>().getString(id)

    /** The drawable's resource, which the screen draws. */
    fun getDrawable(viewModel: AndroidViewModel, id: Int): Int = id
}
