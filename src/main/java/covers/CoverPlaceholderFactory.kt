package covers

/** The cover placeholder maker the search screens take. */
typealias CoverPlaceholderFactory = app.cover.CoverFactory
