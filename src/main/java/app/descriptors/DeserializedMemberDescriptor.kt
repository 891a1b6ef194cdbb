/*
 * Builds a member descriptor for a property from its getter and optional setter. Modality,
 * visibility and the external flag come from the getter, and the name from the property. Whether a
 * setter exists is passed on as a flag, with empty annotations and kind DECLARATION.
 */
package app.descriptors

import annotations.Annotations
import declarations.CallableMemberDescriptor
import declarations.ClassDescriptor
import declarations.FunctionDescriptor
import declarations.PropertyDescriptor

class DeserializedMemberDescriptor(
    ownerDescriptor: ClassDescriptor,
    val getter: FunctionDescriptor,
    val setter: FunctionDescriptor?,
    val property: PropertyDescriptor
) : DeserializedCallableMemberDescriptor(
    ownerDescriptor,
    Annotations.EMPTY,
    getter.modality(),
    getter.visibility(),
    setter != null,
    property.name,
    getter.isExternal(),
    null,
    CallableMemberDescriptor.Kind.DECLARATION,
    false,
    null
)
