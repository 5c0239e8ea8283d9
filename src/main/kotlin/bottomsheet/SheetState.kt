package bottomsheet

/** How the other main screen lays out its bottom sheet for the page shown in it. */
enum class SheetState { PERMISSION_PROMPT, DETAILS_VIEW, ADDRESS_SEARCH, HIDDEN }
