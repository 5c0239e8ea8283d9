/*
 * Holds the resume state of a suspended showGoogleFleetSessionOnMap call on the activity. The
 * spilled fields and label keep its progress between suspensions. On resume, invokeSuspend stores
 * the result, sets the label's sign bit and calls the method again with a null booking and this
 * continuation.
 */
package app.booking

import com.belronex.passengerapp.presentation.screens.bookingactivity.BookingActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import mapdata.BookingMapData

class ShowFleetSessionContinuation(private val viewActivity: BookingActivity, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var spilledActivity: BookingActivity? = null
    var spilledMapData: BookingMapData? = null
    var spilledTarget: BookingActivity? = null
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        return viewActivity.showGoogleFleetSessionOnMap(null, this)
    }
}
