/*
 * Declares the lookups a class scope contributor handles for a class descriptor. The getters
 * return new lists, and the collect methods append into a list the caller passes in, which may be
 * null. Every member is an extension on LazyScopeReceiver.
 */
package composite

import app.descriptors.ClassDescriptorSubtype
import resolution.LazyScopeReceiver
import names.Name
import results.AuthorsResult
import descriptors.ClassDescriptor

interface ScopeContributor {

    fun LazyScopeReceiver.getConstructors(thisDescriptor: ClassDescriptor): ArrayList<Any>


    fun LazyScopeReceiver.collectFunctionsByName(thisDescriptor: ClassDescriptorSubtype, name: Name, result: ArrayList<Any>?)
    fun LazyScopeReceiver.recordLookupLocation(thisDescriptor: ClassDescriptor, name: Name, scope: AuthorsResult?)

    fun LazyScopeReceiver.collectClassifierNames(thisDescriptor: ClassDescriptor, result: ArrayList<Any>?)


    fun LazyScopeReceiver.collectPropertiesByName(thisDescriptor: ClassDescriptor, name: Name, result: ArrayList<Any>?)
    fun LazyScopeReceiver.getNestedClassifiers(thisDescriptor: ClassDescriptorSubtype): ArrayList<Any>

    companion object {
        // A CompositeScope with no contributors, so each lookup through it returns nothing.
        val EMPTY = CompositeScope()
    }


    fun LazyScopeReceiver.getProperties(thisDescriptor: ClassDescriptor): ArrayList<Any>

}
