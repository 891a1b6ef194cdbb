package app.zentenor

import app.functional.LambdaBase

/**
 * A zero-argument action that resets the shared filters LiveData to an empty Filters.
 */
class ClearSortAction(val viewModel: LibraryViewModel) : LambdaBase<Unit>(0), () -> Unit {
    override fun invoke() {
        viewModel.filters.value = Filters()
    }
}
