/*
 * Defines every change the clippings screen can make to its ZentenorState. An action carries its
 * input, and its reduce returns the next state. Actions cover the list itself (load, sort, filter)
 * and the screen chrome around it (fab, status bar, bottom-bar buttons, snackbar). Filtering never
 * removes clippings; it only sets each one's visible flag through the companion's applyFilters,
 * which both LoadZentenor and FilterBy call. SortBy stores the randomSeed, and LoadZentenor reuses
 * it during a load while the order is RANDOM. The selection actions share one rule: the filter
 * button shows when nothing is selected, and delete, share and edit show only while a clipping is
 * selected.
 */
package me.solrodor.kippi.view.zentenor

import zentenor.ClippingDateComparator
import zentenor.ClippingDateReverseComparator
import zentenor.ZentenorDefaults
import zentenor.ZentenorState
import me.solrodor.kippi.R
import app.zentenor.Filters
import app.zentenor.Clipping
import app.zentenor.SortOrder
import app.options.BarButtonsOptions
import app.options.ScreenOptions
import kotlin.random.Random

/**
 * Each action turns the previous ZentenorState into a new one through copy(). Throughout, -1
 * stands for "no position" in the scroll and selection fields.
 */
sealed interface ZentenorAction {

        /**
         * Builds the next state only from oldState and the action's own fields, except SortBy,
         * which draws a fresh random seed.
         */
        fun reduce(oldState: ZentenorState): ZentenorState

        /**
         * Carries the freshly loaded clippings, which replace the list in the resulting state.
         */
        class LoadZentenor(
                val zentenor: List<Clipping>
        ) : ZentenorAction {

            override fun reduce(oldState: ZentenorState): ZentenorState {
                // A growth of exactly one clipping asks the list to jump to the top. For example,
                // 5 old and 6 new gives scrollPosition 0, while 5 and 5, or 5 and 7, gives -1.
                val diff = zentenor.size - oldState.zentenor.size
                val previousScrollPosition = if (diff == 1) 0 else -1
                // The same flag hides the bottom bar and turns on the empty state.
                val emptyList = zentenor.isEmpty()
                // While loading, the list is taken as delivered or reshuffled, and applyFilters is
                // not run on it. Otherwise the new list is merged into the old order.
                val clips = if (oldState.loading) {
                    if (oldState.sortOrder == SortOrder.RANDOM) {
                        // Zentenor created in this session stay at the end, the rest is shuffled
                        val newZentenorList = zentenor.filter { clipping -> clipping.createdInCurrentSession }
                        // Splits by createdInCurrentSession. For [A(new), B, C(new), D] the
                        // shuffle touches only [B, D], and A and C follow in their delivered
                        // order.
                        val oldZentenorList = zentenor.filter { clipping -> !clipping.createdInCurrentSession }
                        // Seeding with the stored randomSeed gives the same shuffle whenever the
                        // same non-session zentenor arrive in the same order, so a reload keeps
                        // the order the user already sees.
                        val shuffledZentenor = oldZentenorList.shuffled(Random(oldState.randomSeed))
                        shuffledZentenor + newZentenorList
                    } else {
                        zentenor
                    }
                } else {
                    // Known zentenor keep their previous order, unknown ones are appended
                    val positionsMap = HashMap<Any?, Int>()
                    // If two old zentenor share an id, the later index wins.
                    oldState.zentenor.forEachIndexed { index, clipping ->
                        positionsMap[clipping.id] = index
                    }
                    // A sorted map keyed by old index makes values() come out in the previous
                    // order. Zentenor missing from the new list are dropped.
                    val existingZentenor = sortedMapOf<Int, Clipping>()
                    val newZentenor = mutableListOf<Clipping>()
                    zentenor.forEach {
                        // Matches by id, so an updated clipping takes its predecessor's place. For
                        // example, old [A, B, C] and new [C, X, A] give {0: A, 2: C}, plus X, so
                        // the result is [A, C, X].
                        val index = positionsMap[it.id]
                        if (index != null) {
                            // Stores the newly delivered instance, not the old one, so edited
                            // fields come through. If two new clippings share an id, the later one
                            // overwrites the earlier one.
                            existingZentenor[index] = it
                        } else {
                            newZentenor += it
                        }
                    }
                    // Re-runs the current filters so that the merged and newly added clippings get
                    // visible flags that match them.
                    applyFilters(existingZentenor.values + newZentenor, oldState.filters)
                }

                val screenOptions = oldState.options
                // The fab resets to the add fab, the bottom-bar buttons return to the unselected
                // set, any selection and pending smooth scroll are cleared, and loading ends.
                return oldState.copy(
                        options = screenOptions.copy(
                                fab = ZentenorDefaults.addFab,
                                bottomBar = screenOptions.bottomBar.copy(
                                        visible = !emptyList,
                                        leftButtons = screenOptions.buildSelectionActions()
                                )
                        ),
                        smoothScrollToPosition = -1,
                        scrollPosition = previousScrollPosition,
                        loading = false,
                        selectedPosition = -1,
                        zentenor = clips,
                        showEmptyState = emptyList
                )
            }
        }

        class EnterSelectionMode : ZentenorAction {
            override fun reduce(oldState: ZentenorState): ZentenorState {
                val screenOptions = oldState.options
                // This is a toggle. If the fab is already expanded, this collapses it and restores
                // the semi-transparent status bar. In both cases the fab stays shown and the
                // selection is cleared.
                val entering = !screenOptions.fab.expanded
                // Entering mode uses a transparent status bar, and leaving it uses the
                // semi-transparent one that DismissSelection also restores.
                val color = if (entering) {
                    R.color.transparent
                } else {
                    R.color.background_semi_transparent
                }
                // The four buttons are set to the same visibilities that buildSelectionActions
                // produces, because selectedPosition is reset here too.
                return oldState.copy(
                        options = screenOptions.copy(
                                statusBar = screenOptions.statusBar.copy(
                                        color = color
                                ),
                                fab = screenOptions.fab.copy(
                                        visible = true,
                                        expanded = entering
                                ),
                                bottomBar = screenOptions.bottomBar.copy(
                                        leftButtons = screenOptions.bottomBar.leftButtons.addButtons(
                                                screenOptions.bottomBar.leftButtons.requireButton(R.id.action_filter).copy(visible = true),
                                                screenOptions.bottomBar.leftButtons.requireButton(R.id.action_delete).copy(visible = false),
                                                screenOptions.bottomBar.leftButtons.requireButton(R.id.action_share).copy(visible = false),
                                                screenOptions.bottomBar.leftButtons.requireButton(R.id.action_edit).copy(visible = false)
                                        )
                                )
                        ),
                        selectedPosition = -1
                )
            }
        }

        /**
         * Collapses the fab and restores the semi-transparent status bar. It leaves
         * selectedPosition and the bottom-bar buttons unchanged, unlike EnterSelectionMode.
         */
        class DismissSelection : ZentenorAction {
            override fun reduce(oldState: ZentenorState): ZentenorState {
                val screenOptions = oldState.options
                return oldState.copy(
                        options = screenOptions.copy(
                                fab = screenOptions.fab.copy(
                                        expanded = false,
                                        visible = true
                                ),
                                statusBar = screenOptions.statusBar.copy(
                                        color = R.color.background_semi_transparent
                                )
                        )
                )
            }
        }

        class ToggleSelection(val position: Int) : ZentenorAction {
            override fun reduce(oldState: ZentenorState): ZentenorState {
                // Only one position can be selected at a time. Tapping the selected one clears it:
                // selected 3 and tap 3 gives -1, while tap 5 gives 5.
                val newlySelectedPosition = if (oldState.selectedPosition == position) {
                    -1
                } else {
                    position
                }
                val screenOptions = oldState.options
                // -1 is the only "nothing selected" value the actions here produce, so any value
                // of 0 or more counts as a selection.
                val itemSelected = newlySelectedPosition > -1
                return oldState.copy(
                        options = screenOptions.copy(
                                bottomBar = screenOptions.bottomBar.copy(
                                        leftButtons = screenOptions.bottomBar.leftButtons.addButtons(
                                                screenOptions.bottomBar.leftButtons.requireButton(R.id.action_filter).copy(visible = !itemSelected),
                                                screenOptions.bottomBar.leftButtons.requireButton(R.id.action_delete).copy(visible = itemSelected),
                                                screenOptions.bottomBar.leftButtons.requireButton(R.id.action_share).copy(visible = itemSelected),
                                                screenOptions.bottomBar.leftButtons.requireButton(R.id.action_edit).copy(visible = itemSelected)
                                        )
                                )
                        ),
                        selectedPosition = newlySelectedPosition
                )
            }
        }

        class SortBy(val sortOrder: SortOrder) : ZentenorAction {
            override fun reduce(oldState: ZentenorState): ZentenorState {
                var newSmoothScrollToPosition = oldState.smoothScrollToPosition
                val previousSortOrder = oldState.sortOrder
                val previousSeed = oldState.randomSeed
                var newRandomSeed = previousSeed
                // A new seed is drawn only when switching into RANDOM, so repeating RANDOM keeps
                // both the seed and the current shuffle.
                if (sortOrder != previousSortOrder) {
                    if (sortOrder == SortOrder.RANDOM) {
                        newRandomSeed = Random.nextLong()
                    }
                    // Any change of order asks for a smooth scroll to the top. An unchanged order
                    // keeps whatever smooth scroll was pending.
                    newSmoothScrollToPosition = 0
                }
                val newSortOrder = sortOrder
                // Sorting happens only when the order actually changes. Re-sending the current
                // order leaves the list untouched and only clears scrollPosition.
                val newZentenor = if (previousSortOrder != newSortOrder) {
                    when (newSortOrder) {
                        // Sorting covers hidden clippings too, so their place is right when a
                        // filter is cleared.
                        SortOrder.DATE_CREATED_A_Z -> oldState.zentenor.sortedWith(ClippingDateComparator())
                        SortOrder.DATE_CREATED_Z_A -> oldState.zentenor.sortedWith(ClippingDateReverseComparator())
                        // Unlike LoadZentenor, this shuffles every clipping, including those
                        // created in this session.
                        SortOrder.RANDOM -> oldState.zentenor.shuffled(Random(newRandomSeed))
                    }
                } else {
                    oldState.zentenor
                }
                // Clears any pending jump so that only the smooth scroll, if any, moves the list.
                return oldState.copy(
                        scrollPosition = -1,
                        sortOrder = newSortOrder,
                        zentenor = newZentenor,
                        randomSeed = newRandomSeed,
                        smoothScrollToPosition = newSmoothScrollToPosition
                )
            }

        }

        class FilterBy(val filters: Filters) : ZentenorAction {
            override fun reduce(oldState: ZentenorState): ZentenorState {
                val screenOptions = oldState.options
                // The badge shows how many filters are selected. With zero selected it is null, so
                // no badge is drawn.
                val applyButton = screenOptions.bottomBar.leftButtons.requireButton(R.id.action_filter).copy(
                        badge = filters.countSelected().takeIf { it > 0 }
                )

                // Filters apply to the whole current list, including clippings hidden before, so
                // loosening a filter brings them back in their current order.
                return oldState.copy(
                        options = screenOptions.copy(
                            bottomBar = screenOptions.bottomBar.copy(
                                    leftButtons = screenOptions.bottomBar.leftButtons.addButtons(applyButton)
                            )
                        ),
                        smoothScrollToPosition = if (filters.countSelected() != oldState.filters.countSelected()) {
                            0
                        } else {
                            -1
                        },
                        scrollPosition = -1,
                        zentenor = applyFilters(oldState.zentenor, filters),
                        filters = filters
                )
            }
        }

        /**
         * Reports the index the list has reached, so a finished scroll can be cleared.
         */
        class SelectPosition(val targetIndex: Int) : ZentenorAction {
            override fun reduce(oldState: ZentenorState): ZentenorState {
                var smoothScrollToPosition = oldState.smoothScrollToPosition
                // A pending smooth scroll is dropped once index 0 is reported. With 0 pending,
                // targetIndex 0 gives -1, while targetIndex 4 keeps 0 pending.
                if (smoothScrollToPosition != -1 && targetIndex == 0) {
                    smoothScrollToPosition = -1
                }
                return oldState.copy(
                        smoothScrollToPosition = smoothScrollToPosition,
                        scrollPosition = -1
                )
            }
        }

        /**
         * Resets the buttons and the selection, and also clears scrollPosition, which
         * ClearSelection keeps.
         */
        class DeselectAll : ZentenorAction {
            override fun reduce(oldState: ZentenorState): ZentenorState {
                val screenOptions = oldState.options
                return oldState.copy(
                        options = screenOptions.copy(
                                bottomBar = screenOptions.bottomBar.copy(
                                        leftButtons = screenOptions.buildSelectionActions()
                                )
                        ),
                        scrollPosition = -1,
                        selectedPosition = -1
                )
            }
        }

        /**
         * Leaves the state as it is.
         */
        class NoChange : ZentenorAction {
            /**
             * Returns the very same instance rather than a copy.
             */
            override fun reduce(oldState: ZentenorState): ZentenorState = oldState
        }

        class ResetState : ZentenorAction {
            override fun reduce(oldState: ZentenorState): ZentenorState {
                // With no arguments every field carries over unchanged. Unlike NoChange, the
                // result is a new instance.
                return oldState.copy()
            }
        }

        /**
         * Changes only the snackbar, setting it to ZentenorDefaults.deletedSnackbar. The list and
         * the loading flag are left unchanged.
         */
        class StartLoading : ZentenorAction {
            override fun reduce(oldState: ZentenorState): ZentenorState {

                val screenOptions = oldState.options
                return oldState.copy(
                        options = screenOptions.copy(snackbar = ZentenorDefaults.deletedSnackbar)
                )
            }
        }

        class ToggleSearchBar : ZentenorAction {
            override fun reduce(oldState: ZentenorState): ZentenorState {
                val screenOptions = oldState.options
                // The safe call leaves a missing snackbar as null and hides an existing one.
                return oldState.copy(
                        options = screenOptions.copy(snackbar = screenOptions.snackbar?.copy(visible = false))
                )
            }
        }

        /**
         * Collapses the fab and hides it completely. DismissSelection collapses it but keeps it
         * shown.
         */
        class HideSearch : ZentenorAction {
            override fun reduce(oldState: ZentenorState): ZentenorState {
                val screenOptions = oldState.options
                return oldState.copy(
                        options = screenOptions.copy(
                                fab = screenOptions.fab.copy(
                                        expanded = false,
                                        visible = false
                                )
                        )
                )
            }
        }

        /**
         * Same button and selection reset as DeselectAll, but any pending scrollPosition survives.
         */
        class ClearSelection : ZentenorAction {
            override fun reduce(oldState: ZentenorState): ZentenorState {
                val screenOptions = oldState.options
                return oldState.copy(
                        options = screenOptions.copy(
                                bottomBar = screenOptions.bottomBar.copy(
                                        leftButtons = screenOptions.buildSelectionActions()
                                )
                        ),
                        selectedPosition = -1
                )
            }
        }

        /**
         * Holds the helpers the actions share; members can be called unqualified from every action
         * inside this interface.
         */
        companion object ZentenorHelper {
            // Marks each clipping visible when no filter is selected, else by the filters' match
            fun applyFilters(clips: List<Clipping>, filtersToApply: Filters): List<Clipping> {
                // Returns a new list of the same size and order in which only visible differs. An
                // empty input gives an empty result. Clippings without a book pass null for both
                // book and authors.
                val updatedClips = clips.map { clipping ->
                    val visible = if (filtersToApply.countSelected() == 0)
                        true
                    else
                        filtersToApply.matches(
                            clipping.tags,
                            clipping.book,
                            clipping.book?.authors
                        )
                    clipping.copy(visible = visible)
                }
                return updatedClips
            }

            /**
             * Builds the unselected button set: filter shown, delete, share and edit hidden.
             * LoadZentenor, DeselectAll and ClearSelection use it.
             */
            fun ScreenOptions.buildSelectionActions(): BarButtonsOptions {
                val screenOptions = this
                return screenOptions.bottomBar.leftButtons.addButtons(
                        screenOptions.bottomBar.leftButtons.requireButton(R.id.action_filter).copy(visible = true),
                        screenOptions.bottomBar.leftButtons.requireButton(R.id.action_delete).copy(visible = false),
                        screenOptions.bottomBar.leftButtons.requireButton(R.id.action_share).copy(visible = false),
                        screenOptions.bottomBar.leftButtons.requireButton(R.id.action_edit).copy(visible = false)
                )
            }
        }
}
