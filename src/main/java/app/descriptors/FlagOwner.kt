/*
 * A descriptor that also exposes whether it is delegated, as a read-only flag.
 */
package app.descriptors

import annotations.Descriptor

interface FlagOwner : Descriptor {
    val isDelegated: Boolean
}
