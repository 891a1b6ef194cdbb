/*
 * A two-clip comparison contract; ClipService extends it, so its implementers supply matches.
 */
package app.data

interface ClipMatcher {

    fun matches(first: Clip, second: Clip): Boolean

}
