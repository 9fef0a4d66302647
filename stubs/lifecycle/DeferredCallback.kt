// Stand-in for the services library's deferred start of a callback added after onCreate.
package lifecycle

import android.os.Bundle
import app.worker.WorkerHolder
import com.google.android.gms.common.api.internal.LifecycleCallback

/** Once holder is created, hands callback the bundle saved under tag in holder.data. */
class DeferredCallback(val holder: WorkerHolder, val callback: LifecycleCallback, val tag: String) : Runnable {
    override fun run() {
        if (holder.number > 0) {
            callback.onCreate((holder.data as Bundle?)?.getBundle(tag))
        }
    }
}
