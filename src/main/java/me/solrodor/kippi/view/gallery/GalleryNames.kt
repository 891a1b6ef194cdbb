package me.solrodor.kippi.view.gallery

import app.di.AppComponent
import app.listeners.HostFragment
import app.options.BarButtonsOptions
import app.options.ButtonOptions
import app.options.TopBarOptions
import com.esafirm.imagepicker.features.ImagePickerInteractionListener

// The names this screen's files read, over the graph, the picker and the bar options.

/** The app graph behind an activity's graph. */
val AppComponent.ActivityComponent.appComponent: AppComponent
    get() = (this as AppComponent.ActivityComponentImpl).appComponent

/** Who the picker reports selections to. */
var HostFragment.listener: ImagePickerInteractionListener?
    get() = interactionListener
    set(value) {
        interactionListener = value
    }

/** The top bar's right buttons. */
val TopBarOptions.buttons: BarButtonsOptions
    get() = rightButtons

fun TopBarOptions.copy(buttons: BarButtonsOptions): TopBarOptions = copy(rightButtons = buttons)

/** These buttons with [buttons] put in place of those with the same ids. */
fun BarButtonsOptions.copyWithButtons(buttons: Map<Int, ButtonOptions>): BarButtonsOptions =
    addButtons(*buttons.values.toTypedArray())
