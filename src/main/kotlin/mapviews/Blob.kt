package mapviews

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.Gravity
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.beck.android.becktaxi.R
import markers.MarkerItem

/**
 * The label of a map marker, laid out as a view off the map and handed to the callback as a
 * bitmap once it is attached; the callback puts that bitmap on the map.
 */
@SuppressLint("ViewConstructor")
class Blob(context: Context, item: MarkerItem, private val callback: (Bitmap) -> Unit) : TextView(context) {

    init {
        // A null title shows as an empty label, not as the text "null".
        text = item.title.orEmpty()
        gravity = Gravity.CENTER
        val padding = resources.getDimensionPixelSize(R.dimen.padding_xsmall)
        setPadding(padding, padding, padding, padding)
        setTextColor(ContextCompat.getColor(context, R.color.beck_black))
        setBackgroundResource(R.drawable.bg_marker_label)
    }

    /** Measured and drawn on its own: its container is not shown and need not lay it out. */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // UNSPECIFIED lets the label take the size its text and padding ask for, with no parent
        // limit, because no container lays it out.
        measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
        layout(0, 0, measuredWidth, measuredHeight)
        // A bitmap of width or height 0 throws, so an empty label still gets a 1 by 1 bitmap.
        val bitmap = Bitmap.createBitmap(measuredWidth.coerceAtLeast(1), measuredHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        callback(bitmap)
    }
}
