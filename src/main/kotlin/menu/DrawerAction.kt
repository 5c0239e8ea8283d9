/*
 * Commands for the side drawer, which MenuViewModel posts wrapped in an Event.
 */
package menu

sealed class DrawerAction

object OpenDrawer : DrawerAction()

object CloseDrawer : DrawerAction()
