package com.jaldeno.atom

import android.app.Application

/**
 * The app's process entry.
 */
class AtomApplication : Application()
