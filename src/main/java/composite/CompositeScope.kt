/*
 * Merges several ScopeContributor instances into one by passing each call to every contributor in
 * list order. The getter methods use flatMapTo to join the contributors' lists into one new
 * ArrayList. The collect and record methods pass the same result or scope argument on, so each
 * contributor adds to it in turn. The with(scope) wrapper is needed because the interface methods
 * are member extensions on LazyScopeReceiver, so the current receiver is handed to each
 * contributor unchanged.
 */
package composite

import app.descriptors.ClassDescriptorSubtype
import resolution.LazyScopeReceiver
import names.Name
import results.AuthorsResult
import descriptors.ClassDescriptor

class CompositeScope : ScopeContributor {

    /**
     * The class has no constructor parameter and the list is never reassigned, so it is empty:
     * each method returns an empty list or adds nothing.
     */
    val contributors: List<ScopeContributor> = emptyList()

    override fun LazyScopeReceiver.getConstructors(thisDescriptor: ClassDescriptor): ArrayList<Any> {
        return contributors.flatMapTo(ArrayList<Any>()) { scope -> with(scope) { getConstructors(thisDescriptor) } }

    }


    override fun LazyScopeReceiver.collectFunctionsByName(thisDescriptor: ClassDescriptorSubtype, name: Name, result: ArrayList<Any>?) {
        for (scope in contributors) {
            with(scope) { collectFunctionsByName(thisDescriptor, name, result) }
        }

    }

    override fun LazyScopeReceiver.recordLookupLocation(thisDescriptor: ClassDescriptor, name: Name, scope: AuthorsResult?) {
        for (contributor in contributors) {
            with(contributor) { recordLookupLocation(thisDescriptor, name, scope) }
        }
    }

    override fun LazyScopeReceiver.collectClassifierNames(thisDescriptor: ClassDescriptor, result: ArrayList<Any>?) {
        for (scope in contributors) {
            with(scope) { collectClassifierNames(thisDescriptor, result) }

        }

    }

    override fun LazyScopeReceiver.collectPropertiesByName(thisDescriptor: ClassDescriptor, name: Name, result: ArrayList<Any>?) {
        for (scope in contributors) {
            with(scope) { collectPropertiesByName(thisDescriptor, name, result) }
        }
    }

    override fun LazyScopeReceiver.getNestedClassifiers(thisDescriptor: ClassDescriptorSubtype): ArrayList<Any> {
        return contributors.flatMapTo(ArrayList<Any>()) { scope -> with(scope) { getNestedClassifiers(thisDescriptor) } }

    }


    override fun LazyScopeReceiver.getProperties(thisDescriptor: ClassDescriptor): ArrayList<Any> {
        return contributors.flatMapTo(ArrayList<Any>()) { scope -> with(scope) { getProperties(thisDescriptor) } }

    }
}
