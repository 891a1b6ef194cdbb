package searchbinding

/** The search screen's binding holder. */
typealias SearchBinding = app.search.SearchViewHolder
