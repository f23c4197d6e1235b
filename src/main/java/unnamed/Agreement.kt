package unnamed

import com.belroto.meb.R
import com.belroto.meb.asynctask.webservice.Status
import com.belroto.meb.dataaccess.webservice.model.Result
import com.belroto.meb.dataaccess.webservice.user.UsersAPI

/** A term a new account agrees to, in the version the server has now. */
class Agreement(val agreement_id: String, val title: String, val detail: String, val version: Int)

/** Why the consent dialog asks, with the title it shows: for a new account. */
enum class ConsentType(val titleRes: Int) {
    /**
     * A new account is the only reason there is; its title is consent_title.
     */
    REGISTER(R.string.consent_title)
}

/** The agreements of the server. */
class AgreementRepository {
    suspend fun getAgreements(): Result<Status, List<Agreement>> = UsersAPI.userGetAgreementList()
}
