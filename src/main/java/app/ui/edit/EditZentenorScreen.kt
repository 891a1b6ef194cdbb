package app.ui.edit

import app.base.BaseFragment

/**
 * The screen type is its own first type argument, tying BaseFragment to EditState and
 * EditZentenorView.
 */
interface EditZentenorScreen : BaseFragment<EditZentenorScreen, EditState, EditZentenorView> {
    val cancelButton: pd.b_2<Unit>
    val backButton: pd.b_2<Unit>

    val fadeBackground: pd.b_2<Unit>
    val saveButton: pd.b_2<Unit>

    val addSourceFab: pd.b_2<Unit>
    val scanIsbnFab: pd.b_2<Unit>
    val searchOnlineFab: pd.b_2<Unit>

    val unsavedChangesDialog: pd.b_2<Unit>

    val titleField: pd.b_2<Unit>

    val tagsContainer: pd.b_2<Unit>

    val progressIndicator: pd.b_2<Unit>

    val bottomSheet: pd.b_2<Unit>

    val sourcesList: pd.b_2<Unit>
}
