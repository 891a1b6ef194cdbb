package editionsmvi

/** The editions screen's state and view, under the names the fragment imports. */
typealias EditionsState = editions.EditionsState
typealias EditionsQueryListener = editions.EditionsQueryListener
