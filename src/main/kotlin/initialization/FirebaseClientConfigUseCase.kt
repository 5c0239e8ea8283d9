package initialization

import android.app.Application
import javax.inject.Inject

/**
 * Hands the Application to the set-up of the secondary Firebase app.
 */
class FirebaseClientConfigUseCase @Inject constructor(val application: Application)
