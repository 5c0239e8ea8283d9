/*
 * Click action that asks the view model's navigator to open the FAQ.
 */
package menu

class FaqClick(  private val viewModel: MenuViewModel,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.navigator.openFaq()
    }
}
