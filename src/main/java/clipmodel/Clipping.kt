package clipmodel

/** The clip model, under the package the ISBN screen imports it from. */
typealias Clipping = app.zentenor.Clipping
