package toolbar

/** The toolbar's back icon and what a tap does. */
data class BackButton(val icon: Int, val onClick: () -> Unit)
