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
 * bitmap once it has a size; the callback puts that bitmap on the map.
 */
@SuppressLint("ViewConstructor")
class Blob(context: Context, item: MarkerItem, private val callback: (Bitmap) -> Unit) : TextView(context) {

    private var delivered = false

    init {
        text = item.label.orEmpty()
        gravity = Gravity.CENTER
        val padding = resources.getDimensionPixelSize(R.dimen.padding_xsmall)
        setPadding(padding, padding, padding, padding)
        setTextColor(ContextCompat.getColor(context, R.color.beck_black))
        setBackgroundResource(R.drawable.bg_marker_label)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (delivered || width == 0 || height == 0) return
        delivered = true
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        callback(bitmap)
    }
}
