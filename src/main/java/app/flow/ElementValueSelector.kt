/*
 * Function object that maps a j_2 to whatever its c_5 call returns.
 */
package app.flow

import te.j_2

object ElementValueSelector : Function1<j_2, Any?> {
    override fun invoke(arg: j_2): Any? {
        return arg.c_5()
    }
}
