/*
 * A material button that swaps its label for a spinning circular progress drawable while loading.
 * The init block reads an optional colour attribute, stores the uppercased label in startText, and
 * builds the drawable together with an image span that wraps it. setProgressState sets the enabled
 * flag and calls setIsLoading, which shows either a one-space string carrying the span or
 * startText.
 */
package com.belronex.passengerapp.presentation

import android.content.Context
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.google.android.material.button.MaterialButton
import com.stripe.android.R
import java.util.Locale
import kotlin.math.max
import kotlin.math.roundToInt
import progressbutton.ProgressButtonDrawableCallback
import progressbutton.ProgressState

class ProgressButton(
  context: Context,
  attrs: AttributeSet?
) : MaterialButton(context, attrs, R.attr.materialButtonStyle) {

  lateinit var progressDrawable: CircularProgressDrawable
  lateinit var drawableSpan: ProgressDrawableSpan
  var styleResId = -1
  private var startText: String = ""
  val drawableCallback = ProgressButtonDrawableCallback(this@ProgressButton)


  init {
    if (attrs != null) {
      this.context.obtainStyledAttributes(
        attrs, com.beck.android.becktaxi.R.styleable.ProgressButton
      ).apply {
        try {
          // Stays -1 when the attribute is absent, and then the drawable keeps its default
          // colours.
          styleResId = getResourceId(0, -1)
        } finally {
          recycle()
        }
      }
    }
    // disable ALL CAPS
    isAllCaps = false
    // set the text itself to uppercase
    startText = text.toString().uppercase(Locale.ROOT)
    text = startText
    CircularProgressDrawable(this.context).apply {
      setStyle(CircularProgressDrawable.DEFAULT)
      if (styleResId != -1) setColorSchemeColors(
        ContextCompat.getColor(this@ProgressButton.context, styleResId)
      )
      // Zero width and a height running from the font's top to its bottom, so the spinner matches
      // the text line; the span's getSize reads these bounds.
      setBounds(
        0, paint.fontMetricsInt.top,
        0, paint.fontMetricsInt.bottom
      )
      progressDrawable = this
      drawableSpan = ProgressDrawableSpan(progressDrawable).also { progressDrawable.callback = drawableCallback }
    }
  }

  private fun setIsLoading(isLoading: Boolean) {
    text = if (isLoading) {
      contentDescription = context.getString(com.beck.android.becktaxi.R.string.label_for_loading_button_progress)
      progressDrawable.start()
      // The single space is the character the span draws over, covering index 0 to 1.
      SpannableString(" ").also { it.setSpan(drawableSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE) }
    } else {
      contentDescription = startText
      progressDrawable.stop()
      startText
    }
  }

  /**
   * Null, or any other state, leaves the button unchanged.
   */
  fun setProgressState(progressState: ProgressState?) {
    when (progressState) {
      ProgressState.Default -> {
        isEnabled = true
        setIsLoading(false)
      }
      ProgressState.Disabled -> {
        isEnabled = false
        setIsLoading(false)
      }
      ProgressState.Loading -> {
        isEnabled = false
        setIsLoading(true)
      }
      else -> { }
    }
  }

  /**
   * Only stores the text; the label changes on the next setIsLoading(false), for example through
   * setProgressState(Default).
   */
  fun setStartText(text: String?) {
    startText = text.orEmpty() }

  class ProgressDrawableSpan(drawable: Drawable) : ImageSpan(drawable) {

    // centres the drawable vertically on the text line
    override fun getSize(paint: Paint, text: CharSequence, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
      val box = drawable.bounds
      fm?.also {
        val fnm = paint.fontMetricsInt
        val fontHeight = fnm.bottom - fnm.top
        val rectHeight = max(fontHeight, box.bottom - box.top)
        // Centres a box of rectHeight on the font's midpoint: with top -20, bottom 6 and a
        // 40-pixel drawable, fontHeight is 26, so ascent is -20 + 13 - 20 = -27 and descent is 13.
        it.ascent = (fnm.top + fontHeight / 2 - rectHeight / 2.0).roundToInt()
        it.descent = (fnm.top + fontHeight / 2 + rectHeight / 2.0).roundToInt()
        it.bottom = it.descent
        it.top = it.ascent
      }
      return box.width() + start
    }
  }
}
