// Stand-in for the services library's lifecycle callback; its callers implement it.
package com.google.android.gms.common.api.internal

import android.os.Bundle

abstract class LifecycleCallback {
    abstract fun onCreate(savedInstanceState: Bundle?)

    abstract fun onSaveInstanceState(outState: Bundle)
}
