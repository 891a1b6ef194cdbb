package headers

import ik.g_2

import java.io.EOFException

import wj.p_2

internal class HeaderReader(private val source: g_2) {
    // Remaining budget for the whole header block (256 KiB)
    private var headerLimit: Long = 262144

    @Throws(EOFException::class)
    fun readHeaders(): p_2 {
        val headers = p_2.a_2()
        while (true) {
            // Each read is capped by what remains of the shared limit.
            val line = source.C(headerLimit)
            headerLimit -= line.length
            // An empty line ends the block, and checking it first keeps line[0] below in range.
            if (line.isEmpty()) break
            // The search starts at 1 so a leading ':' is not a separator; "Host:x" gives name
            // "Host", value "x".
            val index = line.indexOf(':', 1)
            if (index != -1) {
                headers.b(line.substring(0, index), line.substring(index + 1))
            } else if (line[0] == ':') {
                // A line starting with ':' has an empty name
                headers.b("", line.substring(1))
            } else {
                // A line without ':' is kept whole as a value with an empty name
                headers.b("", line)
            }
        }
        return headers.c()
    }
}
