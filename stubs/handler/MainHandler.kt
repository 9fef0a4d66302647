// Stand-in for the services library's handler on a given looper.
package handler

import android.os.Handler
import android.os.Looper

class MainHandler(looper: Looper, flags: Int) : Handler(looper)
