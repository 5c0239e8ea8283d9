package y0

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer

/**
 * The composable lambdas of the runtime, as the hand-lowered views call them: each runs its block
 * with the composer that calls it.
 */
fun composableLambdaInstance(key: Int, block: (Composer, Int) -> Unit, tracked: Boolean): @Composable () -> Unit = { block(currentComposer, 0) }

fun composableLambda(composer: Composer, key: Int, block: (Composer, Int) -> Unit): @Composable () -> Unit = { block(currentComposer, 0) }
