package designsystem


/** Spacing of the main screen's other version. */
object Dimens {
    /**
     * The same top padding as the pre-booking edit pages, read from the theme.
     */
    val TopInset = theme.Dimens.editPrebookingTopPadding
}
