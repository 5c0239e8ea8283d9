package du

/** List helpers of the favourites list. */
object y_2 {
    /** A copy of the rows. */
    @JvmStatic
    fun <T> S1(items: Iterable<T>): List<T> = items.toList()
}
