package textutils

/** A text as a field shows it: nothing for null, without surrounding blanks. */
fun String?.formatForDisplay(): String = orEmpty().trim()
