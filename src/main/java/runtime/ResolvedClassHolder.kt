/*
 * Pairs a protobuf class message with the ClassContext that goes with it.
 */
package runtime

import protobuf.ProtoBufClass
import runtime.ClassContext

class ResolvedClassHolder(val proto: ProtoBufClass, val context: ClassContext) {
}
