package appstate

sealed class ApplicationState {
    object Created : ApplicationState()
}
