package paymentui

import listitem.ListItemContent

/** The offer's payment row. */
data class PaymentState(val content: ListItemContent)
