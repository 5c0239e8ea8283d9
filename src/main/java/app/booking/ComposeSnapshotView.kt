/*
 * Renders the snapshot model's map markers through a hidden Compose host into a bitmap and hands
 * that bitmap to a callback. The view adds a GONE ComposeView child whose content wraps
 * MapPlaceholderContent in ScaffoldContent.Content, and the placeholder reads the model back
 * through this view. When the child is attached to a window, the visibility lambda decides whether
 * it is measured, laid out and drawn once onto an ARGB_8888 bitmap; the listener then removes
 * itself either way.
 */
package app.booking

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.ComposeView
import mapdata.SnapshotModel
import ui.ScaffoldContent

@SuppressLint("ViewConstructor")
class ComposeSnapshotView(
    context: Context,
    data: SnapshotModel,
    isVisible: () -> Boolean,
    onDraw: (Bitmap) -> Unit
) :
    FrameLayout(context) {
    /**
     * Public so MapPlaceholderContent can hand it to MapMarkers.SnapshotContent.
     */
    val model = data
    /**
     * Asked only on the first attach; false there means this instance never produces a bitmap.
     */
    private val shouldRefresh = isVisible
    private val action = onDraw

    init {
        ComposeView(context).apply {
            // GONE keeps it out of the normal draw pass; the attach listener draws it by hand
            // instead.
            visibility = View.GONE
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            this@ComposeSnapshotView.addView(this)
            setContent(
                y0.composableLambdaInstance(
                    317660789,
                    { composer: Composer, changed: Int ->
                        if (changed and 0b1011 != 0b0010 || !composer.skipping) {
                            ScaffoldContent.Content(
                                false,
                                y0.composableLambda(
                                    composer,
                                    -2012940769,
                                    MapPlaceholderContent(this@ComposeSnapshotView)
                                ),
                                composer,
                                48,
                                1
                            )
                        } else {
                            composer.skipToGroupEnd()
                        }
                    },
                    true
                )
            )
            // Drawn once attached, as the live screen's marker labels are: no global layout comes
            // inside the side menu's Compose host, whose view handler passes no layout request up.
            addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewDetachedFromWindow(view: View) = Unit

                override fun onViewAttachedToWindow(view: View) {
                    if (shouldRefresh.invoke()) {
                        // Unspecified specs in both axes let the child size itself to its content
                        // with no upper bound.
                        measure(
                            MeasureSpec.UNSPECIFIED,
                            MeasureSpec.UNSPECIFIED
                        )
                        // Zero is raised to 1 because Bitmap.createBitmap rejects a zero size: a 0
                        // by 40 measurement gives a 1 by 40 bitmap.
                        val width =
                            if (measuredWidth != 0) measuredWidth else 1
                        val height =
                            if (measuredHeight != 0) measuredHeight else 1

                        layoutParams = FrameLayout.LayoutParams(
                            width,
                            height
                        )

                        Bitmap.createBitmap(
                            width,
                            height,
                            Bitmap.Config.ARGB_8888
                        ).also { bitmap ->
                            Canvas(bitmap).also {
                                layout(
                                    0,
                                    0,
                                    width,
                                    height
                                ) //layout the composable dynamically
                                draw(it) //draw the composable onto the canvas
                                action.invoke(bitmap)
                            }
                        }
                    }
                    // Runs whether or not a bitmap was made, so a later re-attach neither redraws
                    // nor asks the lambda again.
                    removeOnAttachStateChangeListener(this)
                }
            })
        }
    }
}
