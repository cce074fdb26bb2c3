package com.jaldeno.atom.commontmp.ui

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's activities: the fragments' baseActivity, on which the dialog builders
 * (dialogs.createDialog, common.create) open their dialogs.
 */
abstract class BaseActivity : AppCompatActivity()
