package common

/** Height in px of the main top bar, recorded once the activity is laid out. */
var topBarHeight: Int = 0

/** Height in px of the main bottom bar, recorded once the activity is laid out. */
var bottomBarHeight: Int = 0
