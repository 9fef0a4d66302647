// Stand-in for the splitting library's internals: strategies that cut a text at a pattern or a
// char, and the compiled pattern. The char matchers that find separators and trim pieces are
// Guava's CharMatcher.
package com.google.android.gms.internal.firebase_auth_api

import app.worker.WorkerHolder
import com.google.common.base.CharMatcher
import java.util.regex.Pattern

/** A split strategy: the pieces of input, as splitter's trimmer and limit allow. */
interface SplitStrategy {
    fun iterator(splitter: WorkerHolder, input: CharSequence): SplitIterator
}

/** The pieces of one split, in order. */
class SplitIterator(pieces: Iterator<String>) : Iterator<String> by pieces

class CompiledPattern(@JvmField val pattern: Pattern) {
    override fun toString() = pattern.toString()
}

/**
 * Kind 18 splits at each match of the CompiledPattern in separator, kind 19 at each char that the
 * CharMatcher in separator matches.
 */
class SeparatorStrategy(private val kind: Int, flag: Boolean) : SplitStrategy {
    @JvmField
    var separator: Any? = null

    override fun iterator(splitter: WorkerHolder, input: CharSequence): SplitIterator {
        val trimmer = splitter.holder as CharMatcher
        val pieces = ArrayList<String>()
        var start = 0
        while (true) {
            // The last piece that the limit allows takes the rest of the input.
            val found = if (pieces.size + 1 < splitter.number) find(input, start) else null
            pieces.add(trimmer.trimFrom(input.subSequence(start, found?.first ?: input.length)))
            if (found == null) return SplitIterator(pieces.iterator())
            start = found.last + 1
        }
    }

    private fun find(input: CharSequence, from: Int): IntRange? = if (kind == 18) {
        val matcher = (separator as CompiledPattern).pattern.matcher(input)
        if (matcher.find(from)) matcher.start() until matcher.end() else null
    } else {
        (separator as CharMatcher).indexIn(input, from).takeIf { it >= 0 }?.let { it..it }
    }
}
