/*
 * Transient holder that can supply a non-null class descriptor of type e.
 */
package app.wrapper

import te.e

interface ClassDescriptorProvider : TransientHolder {

    val classDescriptor: e
}
