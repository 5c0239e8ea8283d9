/*
 * Click action that asks the view model's navigator to open tips.
 */
package menu

class TipsClick(  private val viewModel: MenuViewModel,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.navigator.openTips()
    }
}
