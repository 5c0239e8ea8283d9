/*
 * A bottom sheet behaviour whose gestures can be switched off: while blocked is true, both touch
 * hooks return false without calling the parent, so the sheet neither intercepts nor consumes
 * touches.
 */
package com.belronex.passengerapp.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

open class BlockableBottomSheetBehaviour<V : View> : BottomSheetBehavior<V> {
  /**
   * Starts true, so a new sheet ignores drags until a caller sets it to false.
   */
  var blocked = true

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  override fun onInterceptTouchEvent(layout: CoordinatorLayout, view: V, event: MotionEvent) =
    if (!blocked) super.onInterceptTouchEvent(layout, view, event) else false

  override fun onTouchEvent(layout: CoordinatorLayout, child: V, event: MotionEvent): Boolean =
    if (!blocked) super.onTouchEvent(layout, child, event) else false
}
