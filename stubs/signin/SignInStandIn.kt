// Stand-in for the sign-in pages of Facebook, LINE and Apple (their apps' and web pages' account
// choosers), which can't be reached from here. It offers the accounts each service holds in
// stubs/server/store.json ("sign_in_services", which the stand-in server also reads to tell whose
// token it is), or a cancel. The SDK stand-ins (com.facebook, unnamed.LineLoginApi) start
// SignInStandInActivity for a result as their SDKs start their login activities; AppleIdWebPage
// takes the place of Apple's web page.
package signin

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

object SignInStandIn {
    /** The accounts [service] holds: id, name, e-mail and the token of a sign-in. */
    fun accounts(service: String): List<JsonObject> =
        JsonParser.parseString(File("stubs/server/store.json").readText()).asJsonObject
            .getAsJsonObject("sign_in_services").getAsJsonArray(service).map { it.asJsonObject }

    /** Asks which of [service]'s accounts signs in: [onChoice] gets it, or null for a cancel. */
    fun choose(context: Context, service: String, onChoice: (JsonObject?) -> Unit) {
        val accounts = accounts(service)
        AlertDialog.Builder(context)
            .setTitle("Sign in with $service")
            .setItems(accounts.map { it["name"].asString }.toTypedArray()) { _, which -> onChoice(accounts[which]) }
            .setNegativeButton("Cancel") { _, _ -> onChoice(null) }
            .setOnCancelListener { onChoice(null) }
            .show()
    }
}

/** The login activity of the Facebook and LINE stand-ins: its result holds the chosen account's token, id and name. */
class SignInStandInActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SignInStandIn.choose(this, intent.getStringExtra(SERVICE)!!) { account ->
            if (account == null) {
                setResult(RESULT_CANCELED)
            } else {
                setResult(RESULT_OK, Intent().putExtra(TOKEN, account["token"].asString).putExtra(ID, account["id"].asString))
            }
            finish()
        }
    }

    companion object {
        private const val SERVICE = "service"
        const val TOKEN = "token"
        const val ID = "id"

        fun intent(context: Context, service: String): Intent = Intent(context, SignInStandInActivity::class.java).putExtra(SERVICE, service)
    }
}

/**
 * Apple's sign-in web page: opened on the authorize URL, it answers with the redirect to the URL's
 * redirect_uri carrying id_token (an unsigned JWT with the Apple ID's claims), code, the state it was
 * given and the user's name; null when the page is closed.
 */
object AppleIdWebPage {
    fun open(context: Context, authorizeUrl: String, onRedirect: (Uri?) -> Unit) {
        val request = Uri.parse(authorizeUrl)
        SignInStandIn.choose(context, "apple") { account ->
            onRedirect(account?.let {
                val claims = JsonObject().apply {
                    add("sub", it["id"])
                    add("email", it["email"])
                    addProperty("is_private_email", it["is_private_email"]?.asBoolean ?: false)
                }
                // Apple signs its id_token with its own key and includes iss, aud, iat and exp
                // claims. The token built here has alg none, an empty signature and only sub,
                // email and is_private_email.
                Uri.parse(request.getQueryParameter("redirect_uri")).buildUpon()
                    .appendQueryParameter("id_token", part("{\"alg\":\"none\"}") + "." + part(claims.toString()) + ".")
                    .appendQueryParameter("code", it["token"].asString)
                    .appendQueryParameter("state", request.getQueryParameter("state"))
                    .appendQueryParameter("user", it["name"].asString)
                    .build()
            })
        }
    }

    private fun part(json: String) = Base64.encodeToString(json.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
}
