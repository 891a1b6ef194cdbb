package viewstate

import store.StoreProvider

/** The state a ViewBaseFragment screen renders: any store state (search, editions). */
typealias ViewState = StoreProvider
