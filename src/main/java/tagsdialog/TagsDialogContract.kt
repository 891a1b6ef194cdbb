/*
 * Ties the tags dialog to its state and view-binder types through BaseFragment.
 */
package tagsdialog

import app.base.BaseFragment

interface TagsDialogContract :
    BaseFragment<TagsDialogContract, TagsDialogState, TagsDialogViewBinder>
