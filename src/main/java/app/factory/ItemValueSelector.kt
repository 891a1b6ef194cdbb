/*
 * Returns the value held by a ValueHolder, usable as a function value.
 */
package app.factory

import app.zentenor.ValueHolder

object ItemValueSelector : (ValueHolder<*>) -> Any? {
    override fun invoke(p: ValueHolder<*>): Any? {
        return p.value
    }
}
