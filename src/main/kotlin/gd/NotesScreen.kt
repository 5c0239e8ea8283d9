/*
 * Shows the notes form once the view model's notes arrive; until then the surface stays empty, and
 * saving hands the text to onDone.
 */
package gd

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import com.beck.android.becktaxi.R
import theme.AppTheme
import ui.TextForm
import ui.observeAsState
import wd.NotesViewModel

@Composable
fun NotesScreen(viewModel: NotesViewModel) {
    val notes by viewModel.notes.observeAsState(null)
    AppTheme {
        Surface {
            notes?.let { TextForm(R.string.sheets_notes_title, it, null, R.string.sheets_save, viewModel::onDone) }
        }
    }
}
