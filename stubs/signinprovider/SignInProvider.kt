// Stand-in for the outside sign-in provider whose answer LoginActivity takes (request code 444):
// its screen asks the person for the account to sign in with and answers with just that.
package signinprovider

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout

data class SignInAccount(val email: String, val displayName: String?)

object SignInProvider {
    private const val EXTRA_EMAIL = "signin.email"
    private const val EXTRA_NAME = "signin.name"

    fun signInIntent(context: Context) = Intent(context, SignInProviderActivity::class.java)

    /** The answer for an account; no answer at all means the person gave none. */
    fun resultFor(account: SignInAccount) = Intent()
        .putExtra(EXTRA_EMAIL, account.email)
        .putExtra(EXTRA_NAME, account.displayName)

    fun accountFrom(data: Intent?): SignInAccount? {
        val email = data?.getStringExtra(EXTRA_EMAIL)?.takeIf { it.isNotBlank() } ?: return null
        return SignInAccount(email, data.getStringExtra(EXTRA_NAME)?.takeIf { it.isNotBlank() })
    }
}

class SignInProviderActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val email = EditText(this).apply {
            hint = "Email"
            inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }
        val name = EditText(this).apply { hint = "Name (optional)" }
        val signIn = Button(this).apply {
            text = "Continue"
            setOnClickListener {
                val account = SignInAccount(email.text.toString().trim(), name.text.toString().trim())
                setResult(RESULT_OK, SignInProvider.resultFor(account))
                finish()
            }
        }
        val cancel = Button(this).apply {
            text = "Cancel"
            setOnClickListener { finish() }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            listOf(email, name, signIn, cancel).forEach(::addView)
        })
    }
}
