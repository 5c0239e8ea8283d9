/*
 * Click action that opens payment methods through the view model's navigator.
 */
package menu

class PaymentMethodsClick(  private val viewModel: MenuViewModel,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.navigator.openPaymentMethods()
    }
}
