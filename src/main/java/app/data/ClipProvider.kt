/*
 * A provider is a Clip that adds no members of its own.
 */
package app.data

interface ClipProvider : Clip
