/*
 * Adapts a Kotlin function into a lifecycle Observer, passing every onChanged value straight to
 * it.
 */
package app.ui

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(val function: Function1<Any?, Any?>) : Observer<Any?>, FunctionAdapter {

  override fun getFunctionDelegate(): Function1<Any?, Any?> {
    return function
  }

  override fun onChanged(t: Any?) {
    function.invoke(t)
  }

  /**
   * This equals any Observer that is also a FunctionAdapter with an equal delegate, not only
   * another FunctionObserver.
   */
  override fun equals(other: Any?): Boolean {
    return (other is Observer<*> && other is FunctionAdapter) &&
        function == other.getFunctionDelegate()
  }

  /**
   * Hashing uses the delegate, matching equals.
   */
  override fun hashCode(): Int = function.hashCode()

}
