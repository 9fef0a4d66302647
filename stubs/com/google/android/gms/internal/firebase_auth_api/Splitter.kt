// Stand-in for the splitting library: strategies that cut a text at a pattern or a char, the char
// matchers that find separators and trim pieces, and message formatting.
package com.google.android.gms.internal.firebase_auth_api

import app.worker.WorkerHolder
import java.util.regex.Pattern

/** A split strategy: the pieces of input, as splitter's trimmer and limit allow. */
interface f8 {
    fun c(splitter: WorkerHolder, input: CharSequence): e7
}

/** The pieces of one split, in order. */
class e7(pieces: Iterator<String>) : Iterator<String> by pieces

/** A char matcher; this one matches nothing, so b0 trims nothing. */
open class i3_2 {
    open fun matches(c: Char) = false

    fun trim(text: CharSequence): String {
        var start = 0
        var end = text.length
        while (start < end && matches(text[start])) start++
        while (end > start && matches(text[end - 1])) end--
        return text.substring(start, end)
    }

    companion object {
        @JvmField
        val b0 = i3_2()
    }
}

class U2_2(private val c: Char) : i3_2() {
    override fun matches(c: Char) = c == this.c
}

class i4_2(@JvmField val pattern: Pattern) {
    override fun toString() = pattern.toString()
}

object t4_2 {
    @JvmStatic
    fun r(template: String, vararg args: Any?) = template.format(*args)
}

/** Kind 18 splits at each match of the i4_2 in b, kind 19 at each char that the U2_2 in b matches. */
class a4_2(private val kind: Int, flag: Boolean) : f8 {
    @JvmField
    var b: Any? = null

    override fun c(splitter: WorkerHolder, input: CharSequence): e7 {
        val trimmer = splitter.holder as i3_2
        val pieces = ArrayList<String>()
        var start = 0
        while (true) {
            // The last piece that the limit allows takes the rest of the input.
            val separator = if (pieces.size + 1 < splitter.number) find(input, start) else null
            pieces.add(trimmer.trim(input.subSequence(start, separator?.first ?: input.length)))
            if (separator == null) return e7(pieces.iterator())
            start = separator.last + 1
        }
    }

    private fun find(input: CharSequence, from: Int): IntRange? = if (kind == 18) {
        val matcher = (b as i4_2).pattern.matcher(input)
        if (matcher.find(from)) matcher.start() until matcher.end() else null
    } else {
        (from until input.length).firstOrNull { (b as i3_2).matches(input[it]) }?.let { it..it }
    }
}
