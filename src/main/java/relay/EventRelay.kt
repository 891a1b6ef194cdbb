package relay

/** The screens' event relay, under the package the ISBN screen imports it from. */
typealias EventRelay<T> = events.EventRelay<T>
