/*
 * Acts as a view renderer, an intent source and a mapping function in one class. The integer tag
 * fixed at construction chooses the branch taken in every call. render pushes a state object into
 * the matching fragment. apply turns any incoming item into a one-item stream holding a fixed
 * action. intents pulls a click or input stream from the matching view. Any tag not listed in a
 * switch falls to that switch's default branch.
 */
package app.dispatch;

import app.base.BaseFragment;

import binding.Binder;

import books.BooksView;

import zentenor.ZentenorView;

import details.DetailsAction;
import details.DetailsFragment;
import details.DetailsState;

import app.ui.edit.EditZentenorScreen;
import app.ui.edit.EditState;

import filter.FilterView;

import app.functional.Intrinsics;

import functions.Function;

import main.MainAction;
import main.MainFragment;
import main.MainState;

import me.solrodor.kippi.view.zentenor.ZentenorAction;
import me.solrodor.kippi.view.edit.EditAction;

import mvi.MviView;

import reactive.EventStream;

import store.StoreProvider;

import tags.TagsView;

public final class TaskDispatcher implements Binder.Renderer, Binder.IntentSource, Function {
    // Selects which rendering, mapping or intent lookup this instance performs.
    public final int kind;

    /**
     * The tag is not checked against any range, so an unlisted value selects each method's default
     * branch.
     */
    public TaskDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public void render(MviView view, Object state) {
        BaseFragment fragment;
        StoreProvider viewState;

        // Tag 1 pairs the main fragment with main state, and tag 6 pairs the details fragment with
        // details state. Every other tag pairs the edit screen with edit state. A view or state of
        // a different class fails with ClassCastException at the cast.
        switch (this.kind) {
            case 1: {
                fragment = (MainFragment) view;
                viewState = (MainState) state;
                break;
            }
            case 6: {
                fragment = (DetailsFragment) view;
                viewState = (DetailsState) state;
                break;
            }
            default: {
                fragment = (EditZentenorScreen) view;
                viewState = (EditState) state;
            }

        }

        // Both casts run before this call, so a mismatched pair never reaches setState.
        fragment.setState(viewState);
    }

    @Override
    public Object apply(Object t) {
        // The input is only checked for null and otherwise ignored, so each call yields a fresh
        // single-element stream of the same action. For example, tag 17 maps any event to one
        // HideSearch action. Tags 2 and 3 both give MainAction(0), and any unlisted tag gives
        // DimBackground.
        switch (this.kind) {
            case 2:
                Intrinsics.checkParameterNotNull(t, "it");
                return EventStream.of(new MainAction(0));
            case 3:
                Intrinsics.checkParameterNotNull(t, "it");
                return EventStream.of(new MainAction(0));
            case 5:
                Intrinsics.checkParameterNotNull(t, "it");
                return EventStream.of(new MainAction(1));
            case 10:
                Intrinsics.checkParameterNotNull(t, "it");
                return EventStream.of(new DetailsAction(1));
            case 14:
                Intrinsics.checkParameterNotNull(t, "it");
                return EventStream.of(new ZentenorAction.DeselectAll());
            case 16:
                Intrinsics.checkParameterNotNull(t, "it");
                return EventStream.of(new ZentenorAction.ClearSelection());
            case 17:
                Intrinsics.checkParameterNotNull(t, "it");
                return EventStream.of(new ZentenorAction.HideSearch());
            case 24:
                Intrinsics.checkParameterNotNull(t, "it");
                return EventStream.of(new EditAction.Reset());
            case 25:
                Intrinsics.checkParameterNotNull(t, "it");
                return EventStream.of(new EditAction.ToggleBackground());
            default:
                Intrinsics.checkParameterNotNull(t, "it");
                return EventStream.of(new EditAction.DimBackground());
        }
    }

    @Override
    public EventStream intents(MviView view) {
        // Each tag names one stream accessor on a specific view class, and a view of another class
        // makes the cast throw ClassCastException. Unlisted tags, such as 26, read the filter
        // view's clear clicks.
        switch (this.kind) {
            case 0:
                return ((HostView)view).events();
            case 4:
                return ((DetailsFragment)view).confirmClicks();
            case 7:
                return ((DetailsFragment)view).dismissClicks();
            case 8:
                return ((BooksView)view).bookClicks();
            case 9:
                return ((BooksView)view).filterClicks();
            case 11:
                return ((TagsView)view).tagClicks();
            case 12:
                return ((ZentenorView)view).clippingClicks();
            case 13:
                return ((ZentenorView)view).clippingLongClicks();
            case 15:
                return ((ZentenorView)view).shareClicks();
            case 18:
                return ((ZentenorView)view).deleteClicks();
            case 19:
                return ((ZentenorView)view).searchQueries();
            case 20:
                return ((EditZentenorScreen)view).getUnsavedChangesDialog();
            case 21:
                return ((EditZentenorScreen)view).getTagsContainer();
            case 22:
                return ((EditZentenorScreen)view).getSearchOnlineFab();
            case 23:
                return ((EditZentenorScreen)view).getBottomSheet();
            case 28:
                return ((EditZentenorScreen)view).getAddSourceFab();
            default:
                return ((FilterView)view).getClearClicks();
        }
    }
}
