/*
 * A filter is a ClipGroup that adds no members of its own.
 */
package app.data

interface ClipFilter : ClipGroup
