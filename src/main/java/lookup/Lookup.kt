package lookup

import tracking.ScopeContext
import tracking.ScopeReceiver
import names.Name
import descriptors.ClassDescriptor
import descriptors.ClassScopeOwner

// Lookups in class scopes are not recorded.
fun ScopeReceiver.recordLookup(location: ScopeContext?, scopeOwner: ClassDescriptor, name: Name) {
}

// The lookup keys are computed but not recorded.
fun ScopeReceiver.recordLookupInOwner(location: ScopeContext?, scopeOwner: ClassScopeOwner, name: Name) {
    // Both strings are discarded, so this call leaves no record of the lookup.
    scopeOwner.fqName.asString()
    name.asString()
}
