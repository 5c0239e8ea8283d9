package gd

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.beck.android.becktaxi.R
import theme.AppTheme
import wd.NotesViewModel

@Composable
fun NotesScreen(viewModel: NotesViewModel) {
    AppTheme {
        Surface {
            Column(Modifier.padding(16.dp)) {
                Text(stringResource(R.string.sheets_notes_title))
                Text(viewModel.notes.value.orEmpty())
            }
        }
    }
}
