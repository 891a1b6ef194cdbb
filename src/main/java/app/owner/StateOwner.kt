package app.owner

/** How a screen is placed, which decides the chrome it drives. */
interface StateOwner {
    /** True for a screen without the bottom bar (a modal one): it shows a dismiss button. */
    fun lacksBottomBar(): Boolean
    /** True for a screen shown inside a modal. */
    fun isInModal(): Boolean
    /** True for a screen with a header (top bar) to drive. */
    fun hasTopBar(): Boolean
}
