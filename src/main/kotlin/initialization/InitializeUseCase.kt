package initialization

/**
 * One start-up step of the app.
 */
interface InitializeUseCase {
    /**
     * Suspends, so a step may finish asynchronous set-up before returning.
     */
    suspend fun execute()
}
