package pairing.ui

/**
 * Clears the inline error and invokes the dismiss callback.
 */
class ResetAndDismissAction(
    private val viewModel: PaymentViewModel,
) : () -> Unit {
    override fun invoke() {
        // Clears the error before dismissing so it is not shown again on return.
        viewModel.inlineError.postValue(null)
        viewModel.onDismiss.invoke()
    }
}
