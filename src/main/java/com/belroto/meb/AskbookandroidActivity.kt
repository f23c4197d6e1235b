// Placeholder for the launcher, AskbookandroidActivity.java, which stays in held-out.txt until the
// issue on the launcher and login brings it in: the dialogs name the class. Delete this file then.
package com.belroto.meb

import androidx.appcompat.app.AppCompatActivity

open class AskbookandroidActivity : AppCompatActivity()
