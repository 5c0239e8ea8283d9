package injection

import javax.inject.Scope

/** One instance for the life of a booking screen's component. */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class BookingScope
