// Stand-in for the compiler's box of one captured colour.
package kotlin.jvm.internal

import java.io.Serializable

class s_2(@JvmField var a: Long) : Serializable
