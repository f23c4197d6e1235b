package com.belroto.meb.dataaccess.webservice.bundle.model

/** The bundle (read-all package) a gift code gave: its type and the categories it covers. */
class UserAssignBundleTypeByCodeData(val bundle_type_name: String?, val category_name_list: List<String>?, val expire_date: String?)

/**
 * BundleAPI maps status 2 to InvalidCode and 3 to CodeAlreadyUsed; any other failed status becomes
 * Unknown.
 */
sealed class UserAssignBundleTypeByCodeFailure {
    object InternetFail : UserAssignBundleTypeByCodeFailure()
    object InvalidCode : UserAssignBundleTypeByCodeFailure()
    object CodeAlreadyUsed : UserAssignBundleTypeByCodeFailure()
    class Unknown(val description: String) : UserAssignBundleTypeByCodeFailure()
}

/** Getting a book through the user's bundle. */
class UserRequestGetBundleBook {
    /**
     * BundleAPI maps codes 12, 14 and 36 to these; any other failed status becomes
     * ThisBookIsNotInYourBundleTypes.
     */
    sealed class Fail {
        object InternetFail : Fail()
        object InvalidInputToken : Fail()
        object InvalidInputBookId : Fail()
        object BundleExpire : Fail()
        object ThisBookIsNotInYourBundleTypes : Fail()
    }
}
