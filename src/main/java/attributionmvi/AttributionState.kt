package attributionmvi

import app.options.ScreenOptions
import store.StoreProvider

/** The attribution screen's state: only its bars. */
data class AttributionState(override val options: ScreenOptions = ScreenOptions()) : StoreProvider

/** Marks a book event handed to the parent edit screen; the state only gets copied. */
class AttributionRepoChange
