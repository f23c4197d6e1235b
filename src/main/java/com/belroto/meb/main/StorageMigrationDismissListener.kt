/*
 * Tells the storage manager when the migration dialog closes.
 */
package com.belroto.meb.main

import unnamed.DialogDismissListener
import unnamed.Session

class StorageMigrationDismissListener : DialogDismissListener {
    override fun onDismiss() {
        Session.storageManager().onMigrationDialogDismissed()
    }
}
