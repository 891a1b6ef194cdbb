package app.zentenor

import app.functional.LambdaBase

/**
 * A zero-argument action that replaces the view model's filters with a fresh, empty Filters.
 */
class ClearFiltersAction(val viewModel: LibraryViewModel) : LambdaBase<Unit>(0), () -> Unit {
    override fun invoke() {
        viewModel.filters.value = Filters()
    }
}
