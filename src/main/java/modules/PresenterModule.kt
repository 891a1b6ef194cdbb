package modules

/** The module the screens hand to providers.PresenterProvider; it holds no state. */
class PresenterModule
