package app.ui

import java.util.ArrayList

/**
 * Builds a map from the pairs in this list.
 */
fun ArrayList<Pair<String, Any>>.toMap(): Map<String, Any> {
    // A later pair with a duplicate key overwrites the earlier one. An empty list gives an empty
    // map.
    return mapOf(*toTypedArray())
}
