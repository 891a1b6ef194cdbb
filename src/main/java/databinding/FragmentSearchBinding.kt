package databinding

/** Binding of layout frag_search. */
typealias FragmentSearchBinding = app.ui.binding.SearchBinding
