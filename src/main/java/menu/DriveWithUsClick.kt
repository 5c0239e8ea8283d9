/*
 * Click action that hands its stored URL to the navigator's openDriveWithUs.
 */
package menu

class DriveWithUsClick(  private val viewModel: MenuViewModel,
    private val url: String,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.navigator.openDriveWithUs(url)
    }
}
