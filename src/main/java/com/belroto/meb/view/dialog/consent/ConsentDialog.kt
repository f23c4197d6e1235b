package com.belroto.meb.view.dialog.consent

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.belroto.meb.R
import unnamed.Agreement
import unnamed.ConsentType

/**
 * Asks the user to accept the agreements newer than the versions in [mapOfAgreementVersion]
 * (agreement id to the version accepted before), or all of them when [forceShow]. With none to ask
 * about, they count as accepted.
 */
fun showConsentDialog(
    fragmentManager: FragmentManager,
    agreements: List<Agreement>,
    mapOfAgreementVersion: Map<String, Int>,
    onAcceptListener: () -> Unit,
    onSkipListener: () -> Unit,
    consentType: ConsentType?,
    forceShow: Boolean
) {
    val asked = agreements.filter { forceShow || it.version > (mapOfAgreementVersion[it.agreement_id] ?: 0) }
    if (asked.isEmpty()) return onAcceptListener()
    ConsentDialog().apply {
        this.agreements = asked
        titleRes = (consentType ?: ConsentType.REGISTER).titleRes
        onAccept = onAcceptListener
        onSkip = onSkipListener
    }.show(fragmentManager, "consent")
}

class ConsentDialog : DialogFragment() {
    var agreements: List<Agreement> = emptyList()
    var titleRes = R.string.consent_title
    var onAccept: () -> Unit = {}
    var onSkip: () -> Unit = {}

    /** Recreated by the system, it has lost its agreements and listeners, so it closes; the step that asked shows it again. */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = if (agreements.isEmpty()) super.onCreateDialog(savedInstanceState).also { dismiss() } else AlertDialog.Builder(requireContext())
        .setTitle(titleRes)
        .setMessage(agreements.joinToString("\n\n") { "${it.title}\n${it.detail}" })
        .setPositiveButton(R.string.consent_accept) { _, _ -> onAccept() }
        .setNegativeButton(R.string.consent_skip) { _, _ -> onSkip() }
        .create()
}
