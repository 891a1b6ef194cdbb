/*
 * Holds one shared anonymous TypeToken subclass for ValueDescriptor.
 */
package compare

import descriptors.ValueDescriptor
import keys.DataHolder.TypeToken

object TypeTokenHolder {
    val typeToken = object : TypeToken<ValueDescriptor>() {}
}
