package app.ui.main

/** Turns taps and long presses on list rows into the listener's calls. */
internal typealias RecyclerItemClickListener = ui.RecyclerGestureTouchListener
