package ht

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

@Composable
fun EditCardScreen(viewModel: EditCardViewModel) {
    val card by viewModel.card.collectAsState()
    Column(modifier = Modifier.padding(16.dp)) {
        Text(text = stringResource(viewModel.titleId), style = MaterialTheme.typography.h6)
        card?.let { Text(text = it) }
    }
}
