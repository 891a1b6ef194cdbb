/*
 * Renders a store-backed screen state into the activity's shared chrome: the up indicator,
 * floating action buttons, status and navigation bars, app bar, bottom bar menus, snackbar and an
 * empty-state view. On each renderState call the fragment reads the state's store. While the
 * screen has a top bar it updates the up indicator, when this screen is the active route, and the
 * main FAB. It goes on to the rest of the chrome only when the parent is a NavigationFragment.
 * Per-screen values live in the ToolbarBinder delegate, and statesByFragment and
 * ToolbarPresenter.lastFabId are shared by all instances. onCreate creates the ToolbarPresenter
 * and sets the root coordinator, and the later lifecycle methods and renderState read both from
 * the delegate. Screen parameters are saved under "screenParams" and put back into the cached
 * arguments when the fragment is recreated.
 */
package app.base

import android.content.res.ColorStateList
import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.anim.LabelHideEndAction
import app.encoders.LogTags
import app.fab.ActionsHiddenCallback
import app.fab.HideEndAction
import app.fab.LabelClickListener
import app.fab.LabelRebindClickListener
import app.fab.ShowEndAction
import app.mvp.MvpFragment
import app.options.ExtendedFabOptions
import app.options.FabOptions
import app.options.StatusBarTheme
import app.toolbar.BottomBarMenuClickHandler
import app.toolbar.FragmentLayoutChangeListener
import app.toolbar.SnackbarCallback
import app.toolbar.ToolbarBottomPaddingAction
import app.toolbar.ToolbarMenuClickHandler
import app.toolbar.BadgeUpdateAction
import app.toolbar.ToolbarPresenter
import app.toolbar.TopBarExpandRunnable
import app.toolbar.FragmentStateCache.statesByFragment
import app.ui.getCachedArguments
import app.ui.isNightMode
import app.ui.setCachedArguments
import app.util.dp2Px
import app.util.isDarkMode
import app.views.findRootGroup
import fabmenu.FabActions
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textview.MaterialTextView
import kotlin.math.min
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible
import me.solrodor.kippi.MainActivity
import me.solrodor.kippi.R
import me.solrodor.kippi.navigation.fragments.BasePresenter
import me.solrodor.kippi.widgets.NavigationFragment
import me.solrodor.kippi.widgets.TopBar
import me.solrodor.kippi.widgets.fab.ExtendedFabBehaviour
import me.solrodor.kippi.widgets.fab.FloatingActionButton
import me.solrodor.kippi.widgets.fab.actions.MiniFloatingActionButton
import io.reactivex.disposables.CompositeDisposable
import store.StoreProvider
import store.getStore
import ui.ViewBindingHolder

abstract class BaseMviFragment<V : BaseFragment<V, S, B>, S : StoreProvider, P : BasePresenter<V, S, B>, B : ViewBindingHolder<*>>
  : MvpFragment<V, P>(), BaseFragment<V, S, B> {

  /**
   * Shared per-screen state: onCreate assigns its presenter and rootCoordinator, and
   * onViewCreated, renderState, restoreToolbar and onDestroyView read or reset its flags,
   * disposables and current state.
   */
  val delegate = ToolbarBinder(this)

  override val hostActivity: FragmentActivity?
    get() = activity

  // A screen is its own navigation entry.
  override val navigation: Fragment
    get() = this

  /**
   * Resolves through root(), so it throws if findRootGroup finds no group for this fragment's
   * view.
   */
  override val container: ViewGroup
    get() = root()

  /**
   * Final and delegating to the BaseFragment default, so subclasses cannot change the bottom-bar
   * answer that renderState uses to choose between the dismiss and back buttons.
   */
  final override fun lacksBottomBar(): Boolean {
    return super<BaseFragment>.lacksBottomBar()
  }

  /**
   * Home is consumed only when this screen is the active route in the root coordinator. It is then
   * sent to the activity's back dispatcher, where onCreate registered BackPressHandler.
   */
  final override fun onOptionsItemSelected(item: MenuItem): Boolean {
    if (item.itemId == android.R.id.home) {
      if (delegate.rootCoordinator.isActive(delegate.fragment.asFragment())) {
        delegate.fragment.activity?.onBackPressedDispatcher?.onBackPressed()
        return true
      }
    } else {
      val presenter = delegate.presenter

      // Other items are consumed only for screens nested in a NavigationFragment. The base hasItem
      // returns true, so unless a subclass overrides it, only the parent check decides.
      if (presenter.getFragment().parentFragment is NavigationFragment && presenter.mviView.hasItem(item.itemId)) {
        return true
      }
    }
    return false
  }

  /**
   * Called from onCreate on the bundle saved under "screenParams" before it becomes the cached
   * arguments; the default returns the bundle unchanged.
   */
  open fun prepareScreenParams(screenParams: Bundle) = screenParams

  /**
   * onClick forwards every clicked view's id here; the default ignores it.
   */
  open fun onActionClicked(id: Int) {}

  /**
   * The presenter's state is saved first, and a failure is only logged at verbose level. The
   * screen parameters are written afterwards under the key that onCreate reads with !!.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)

    try {
      getPresenter().saveState(outState)
    } catch (exc: Exception) {
      Log.v(LogTags.tagOf(this), "Presenter is not initialized - fragment was recreated after a configuration change")
    }

    outState.putBundle("screenParams", getScreenParams())
  }

  /**
   * On recreation the cached arguments are replaced before super.onCreate runs, so any read of
   * them during super.onCreate already sees the restored parameters.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    if (savedInstanceState != null) {
      // A restored bundle without "screenParams" throws here; onSaveInstanceState writes that key
      // on every save.
      val screenParams = savedInstanceState.getBundle("screenParams")!!
      setCachedArguments(this, prepareScreenParams(screenParams))
    }

    super.onCreate(savedInstanceState)

    if (savedInstanceState != null) {
      try {
        // The presenter receives the whole saved bundle as its arguments. If it is not available,
        // the exception is logged and recovery goes on.
        getPresenter().arguments = savedInstanceState
      } catch (exc: Exception) {
        Log.v(LogTags.tagOf(this), "Presenter is not initialized - fragment was recreated after a configuration change")
      }
    }

    // A new ToolbarPresenter is made on every onCreate, so the delegate carries no toolbar state
    // across recreation; only the shared statesByFragment map and lastFabId outlive it.
    delegate.presenter = ToolbarPresenter(this)

    val fragment = delegate.fragment
    // The host must be MainActivity: activity!! throws when detached and the cast fails for any
    // other activity.
    val activityComponent = (fragment.activity!! as MainActivity).activityComponent

    delegate.rootCoordinator = activityComponent.routerProvider.get()

    // The callback is registered with this fragment as lifecycle owner, so the dispatcher removes
    // it once the fragment is destroyed.
    activity?.onBackPressedDispatcher?.addCallback(fragment.asFragment(), BackPressHandler(delegate, this))
  }

  /**
   * Resetting isAttached makes the next view get its one render() call again. Resetting isVisible
   * makes the empty state be re-evaluated. The disposed CompositeDisposable is replaced in
   * onViewCreated.
   */
  override fun onDestroyView() {
    super.onDestroyView()
    delegate.isAttached = false
    delegate.isVisible = false
    delegate.compositeDisposable.dispose()
  }

  /**
   * Requires a MainActivity host; requireActivity throws if the fragment is not attached.
   */
  override fun isNavigatorActive(): Boolean {
    val activity = requireActivity() as MainActivity
    return activity.navigator.isActive()
  }

  /**
   * Called by the empty state's positive button in renderState; the default does nothing.
   */
  override fun refresh() {}

  override fun setupDefaultScreenOptions() {}

  /**
   * Receives the view inflated from the empty-state stub; the default ignores it.
   */
  override fun setRootView(rootView: View) {}

  /**
   * The JVM name avoids a clash between this property's getter and the getPresenter() function
   * below.
   */
  @get:JvmName("presenterRef")
  val presenter: P get() = getPresenter()

  // The presenter is looked up reflectively so that a missing one can be reported instead of crashing
  fun getPresenter(): P {
    // Finds a property named "presenter" on presenterDelegate's runtime class, opens it and reads
    // it. A missing property throws from !!, and a null value throws IllegalStateException;
    // onCreate and onSaveInstanceState catch both.
    val property = presenterDelegate::class.memberProperties.firstOrNull { it.name == "presenter" }!!
    property.isAccessible = true
    val presenter = property.getter.call(presenterDelegate)
      ?: throw IllegalStateException("Presenter is not initialized")
    @Suppress("UNCHECKED_CAST")
    return presenter as P
  }

  /**
   * Rebinds the toolbar, then, if the last rendered store has a back button and this screen is
   * active, restores the saved indicator drawable before background is overwritten with the
   * toolbar's current icon.
   */
  final override fun restoreToolbar() {
    delegate.bindToolbar()

    val presenter = delegate.presenter
    val state = delegate.currentState

    state.getStore().topBar.backButton?.let {
      if (presenter.rootCoordinator.isActive(presenter.getFragment())) {
        presenter.activity.supportActionBar?.setHomeAsUpIndicator(presenter.background)
        // Entries are keyed by the parent manager's primary navigation fragment, so all screens
        // under one primary share an entry. renderState compares against it to skip re-applying
        // the same button.
        statesByFragment[presenter.fragment.parentFragmentManager.primaryNavigationFragment] = it
        presenter.background = presenter.getToolbar().navigationIcon
      }
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // The argument bundle can set the view's Z translation; a missing key gives 0.
    val translationZ = getCachedArguments(this).getFloat("translationZ", 0f)
    view.translationZ = translationZ

    // A fresh container per view, because onDestroyView disposes the previous one.
    delegate.compositeDisposable = CompositeDisposable()

    val presenter = delegate.presenter
    val fragment = presenter.mviView

    fragment.view!!.addOnLayoutChangeListener(FragmentLayoutChangeListener())

    // Insets for this view go to mviView.onApplyWindowInsets, which in this class returns them
    // unchanged.
    ViewCompat.setOnApplyWindowInsetsListener(fragment.view!!) { v, insets ->
      presenter.mviView.onApplyWindowInsets(v, insets)
    }

    val rootView = fragment.view!!
    // OneShotPreDrawListener runs TopBarExpandRunnable once before the next draw and then removes
    // itself.
    OneShotPreDrawListener.add(rootView, TopBarExpandRunnable(rootView, presenter))

    delegate.bindToolbar()
  }

  /**
   * Returns the insets unconsumed; subclasses override to apply them.
   */
  override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    return insets
  }

  /**
   * Inflates only for the active route. While presenter.state is null nothing is inflated;
   * renderState assigns it for screens under a NavigationFragment.
   */
  final override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
    val presenter = delegate.presenter

    if (presenter.rootCoordinator.isActive(presenter.mviView.asFragment())) {
      val state = presenter.state
      if (state != null) {
        val store = state

        // The menu comes from the activity's menuInflater, not the passed inflater, and is skipped
        // when the store has no right-buttons resource.
        store.topBar.rightButtons.resourceId?.let {
          presenter.activity.menuInflater.inflate(it, menu)
        }

        presenter.updateMenu(store)
      }
    }
  }

  /**
   * The default never reports an empty state, so renderState only hides an empty state that was
   * shown earlier.
   */
  override fun hasEmptyState(state: S): Boolean {
    return false
  }

  /**
   * Called by renderState once per view, on the first state after the view was created.
   */
  override fun render(state: S) {}

  /**
   * The first state after a view is created goes through render() once. Every state, that first
   * one included, then goes through the chrome updates below.
   */
  override fun renderState(state: S) {
    if (!delegate.isAttached) {
      delegate.fragment.render(state)
      delegate.isAttached = true
    }

    val presenter = delegate.presenter
    val store = state.getStore()

    // The toolbar, FAB and system bars are driven by the store only while hasTopBar() holds.
    if (presenter.mviView.hasTopBar()) {
      if (presenter.rootCoordinator.isActive(presenter.getFragment())) {
        // Screens without a bottom bar show the store's dismiss button and enable Up; the others
        // show its back button. Both compare with the shared map entry, so an unchanged button is
        // not re-applied on every render.
        if (presenter.mviView.lacksBottomBar()) {
          store.topBar.dismissButton?.let {
            if (it != statesByFragment[presenter.fragment.parentFragmentManager.primaryNavigationFragment]) {
              presenter.activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
              presenter.activity.supportActionBar?.setHomeAsUpIndicator(it.resId)
              statesByFragment.put(presenter.fragment.parentFragmentManager.primaryNavigationFragment, it)
              presenter.background = presenter.getToolbar().navigationIcon
            }
          }
        } else {
          store.topBar.backButton?.let {
            if (it != statesByFragment[presenter.fragment.parentFragmentManager.primaryNavigationFragment]) {
              val navigationIcon = presenter.getToolbar().navigationIcon

              // The indicator is not swapped while an animated icon is running. Because the map
              // entry is left as it was, the same button is tried again on the next render.
              if (navigationIcon !is AnimatedVectorDrawable || !navigationIcon.isRunning) {
                presenter.activity.supportActionBar?.setHomeAsUpIndicator(it.resId)
                statesByFragment.put(presenter.fragment.parentFragmentManager.primaryNavigationFragment, it)
                presenter.background = presenter.getToolbar().navigationIcon

                (presenter.getToolbar().navigationIcon as? AnimatedVectorDrawable)?.also { drawable ->
                  if (it.animate.getAndSet(false)) {
                    // getAndSet(false) clears the button's animate flag as it reads it, so each
                    // true value starts the animation once.
                    drawable.start()
                  }
                }
              }
            }
          }
        }
      }

      val fab = store.fab

      // FabOptions.hidden skips all FAB handling, lastFabId bookkeeping included.
      if (fab != FabOptions.hidden) {
        val fabId = fab.id

        if (fab.visible) {
          presenter.getBottomBar()?.fabAlignmentMode = fab.alignmentMode

          // If no FloatingActionButton with this id exists in the root, nothing is shown and no
          // mini actions are built.
          presenter.mviView.root()
            .findViewById<FloatingActionButton>(fabId)
            ?.also { button ->
              button.setActions(fab.actions)
              fab.icon?.let(button::setImageResource)
              button.setOnClickListener(presenter.mviView)
              button.show()

              val fabActions = button.actionHolder
              val listener = presenter.mviView
              // Expanded builds any missing mini buttons, creates or rebinds labels and animates
              // them in. Collapsed animates them out.
              if (fab.expanded) {
                // Mini buttons are reused by action id, so a repeated render only rebinds the
                // click listener of an existing button.
                fabActions.actions.forEachIndexed { index, action ->
                  val existing = fabActions.container.findViewById<MiniFloatingActionButton>(action.id)
                  if (existing != null) {
                    existing.setOnClickListener(listener)
                  } else {
                    val factory = fabActions.buttonFactory
                    val actionButton = MiniFloatingActionButton(factory.fab.context)
                    actionButton.setOnClickListener(listener)
                    actionButton.setOptions(action)

                    val params = CoordinatorLayout.LayoutParams(
                      ViewGroup.LayoutParams.WRAP_CONTENT,
                      ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    params.anchorGravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                    // Each mini button is anchored, at top centre, to the view that anchorIdFor
                    // returns for its index.
                    params.anchorId = factory.anchorProvider.anchorIdFor(index)
                    actionButton.layoutParams = params

                    // After layout it moves up by half its height plus 8dp. For example, a 40 px
                    // button with dp2Px(8f) of 16 px gets translationY −20 − 16 = −36.
                    actionButton.doOnLayout { view ->
                      view.translationY = view.height * -0.5f - dp2Px(8f)
                    }

                    // Kept in buttons for the show and hide animations and added to the container
                    // for display.
                    fabActions.buttons.add(actionButton)
                    fabActions.container.addView(actionButton)
                  }
                }

                val labels = fabActions.labels
                // Labels are built once per action holder. When any exist they keep their views
                // and only get a LabelRebindClickListener for their index.
                if (labels.isNotEmpty()) {
                  labels.forEachIndexed { index, label ->
                    label.setOnClickListener(LabelRebindClickListener(listener, fabActions, index))
                  }
                } else {
                  fabActions.actions.forEachIndexed { index, action ->
                    val inflater = LayoutInflater.from(fabActions.fabView!!.context)
                    val label = inflater.inflate(
                      R.layout.fab_label,
                      fabActions.fabView!!.parent as ViewGroup,
                      false
                    ) as MaterialTextView

                    label.setOnClickListener(LabelClickListener(listener, fabActions, index))
                    label.text = label.resources.getText(action.label)

                    val context = label.context
                    // Text colour comes from the theme's tertiary text attribute, the inverse one
                    // in night mode.
                    val colorAttr = if (isNightMode(label)) {
                      android.R.attr.textColorTertiaryInverse
                    } else {
                      android.R.attr.textColorTertiary
                    }
                    val value = TypedValue()
                    context.theme.resolveAttribute(colorAttr, value, true)
                    // Falls back to the raw value when the attribute is not a resource reference
                    var colorRes = value.resourceId
                    if (colorRes == 0) {
                      label.setTextColor(value.data)
                    } else {
                      label.setTextColor(ContextCompat.getColor(context, colorRes))
                    }

                    val params = CoordinatorLayout.LayoutParams(
                      ViewGroup.LayoutParams.WRAP_CONTENT,
                      ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // Each label sits at the start side of its action button, vertically centred,
                    // and is pulled further left by margin_normal.
                    params.anchorId = action.id
                    params.anchorGravity = Gravity.START or Gravity.CENTER_VERTICAL
                    params.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                    label.translationX = (-label.resources.getDimensionPixelSize(R.dimen.margin_normal)).toFloat()
                    label.layoutParams = params

                    labels.add(label)
                    fabActions.container.addView(label)
                  }
                }

                val actionsAnimator = fabActions.animator
                val buttons = fabActions.buttons
                val animationState = actionsAnimator.state
                // Skip when the actions are already shown or being shown
                if (animationState != 3 && animationState != FabActions.SHOWN) {
                  // The state is set before any animation starts, so a render arriving
                  // mid-animation hits the skip check above.
                  actionsAnimator.state = 3
                  // The FAB turns to openRotation, and ShowEndAction runs when that rotation ends.
                  actionsAnimator.rotateFab(actionsAnimator.openRotation, ShowEndAction(actionsAnimator))

                  // A view at full scale and alpha, whether new or fully shown, restarts from 0.75
                  // scale and transparent, while a view caught mid-animation continues from its
                  // current values. Each view then scales and fades to 1.
                  buttons.forEachIndexed { index, actionButton ->
                    actionButton.scaleX = if (actionButton.scaleX == 1f) 0.75f else actionButton.scaleX
                    actionButton.scaleY = if (actionButton.scaleY == 1f) 0.75f else actionButton.scaleY
                    actionButton.alpha = if (actionButton.alpha == 1f) 0f else actionButton.alpha
                    actionButton.visibility = View.VISIBLE
                    actionButton.animate().apply {
                      // Staggered by position: with staggerDelay 50, the button at index 2 starts
                      // after 100 ms.
                      setStartDelay(index * actionsAnimator.staggerDelay)
                      setDuration(actionsAnimator.showDuration)
                      setInterpolator(actionsAnimator.interpolator)
                      scaleX(1f)
                      scaleY(1f)
                      alpha(1f)
                      start()
                    }
                  }

                  // Labels use the same index-based delays, so label i appears together with
                  // button i.
                  labels.forEachIndexed { index, label ->
                    label.scaleX = if (label.scaleX == 1f) 0.75f else label.scaleX
                    label.scaleY = if (label.scaleY == 1f) 0.75f else label.scaleY
                    label.alpha = if (label.alpha == 1f) 0f else label.alpha
                    label.visibility = View.VISIBLE
                    label.animate().apply {
                      setStartDelay(index * actionsAnimator.staggerDelay)
                      setDuration(actionsAnimator.showDuration)
                      setInterpolator(actionsAnimator.interpolator)
                      scaleX(1f)
                      scaleY(1f)
                      alpha(1f)
                      start()
                    }
                  }
                }
              } else {
                val actionsAnimator = fabActions.animator
                val buttons = fabActions.buttons
                val labels = fabActions.labels
                // Passed to each label's end action together with the label, its index and the
                // label list.
                val onHidden = ActionsHiddenCallback(fabActions, listener)
                val animationState = actionsAnimator.state
                // Skip when the actions are already hidden or being hidden
                if (animationState != 4 && animationState != FabActions.HIDDEN) {
                  // Set before the animations, for the same reason as the show branch.
                  actionsAnimator.state = 4
                  actionsAnimator.rotateFab(0f, HideEndAction(actionsAnimator))

                  // asReversed makes the last button hide first. With three buttons, index 2 gets
                  // no delay and index 0 waits 2 × staggerDelay.
                  buttons.asReversed().forEachIndexed { index, actionButton ->
                    actionButton.animate().apply {
                      setStartDelay(index * actionsAnimator.staggerDelay)
                      setDuration(actionsAnimator.hideDuration)
                      scaleX(0.75f)
                      scaleY(0.75f)
                      alpha(0f)
                      // Buttons become GONE only after their fade ends.
                      withEndAction { actionButton.visibility = View.GONE }
                      start()
                    }
                  }

                  labels.asReversed().forEachIndexed { index, label ->
                    label.animate().apply {
                      setStartDelay(index * actionsAnimator.staggerDelay)
                      setDuration(actionsAnimator.hideDuration)
                      scaleX(0.75f)
                      scaleY(0.75f)
                      alpha(0f)
                      withEndAction(LabelHideEndAction(label, index, labels, onHidden))
                      start()
                    }
                  }
                }
              }
            }
        } else {
          // An invisible FAB is only hidden; the lastFabId bookkeeping below still runs.
          presenter.mviView.root()
            .findViewById<FloatingActionButton>(fabId)
            ?.hide()
        }

        // lastFabId is read through the class, so it is shared by every instance. It holds the
        // id of the FAB shown last. A different id means that earlier FAB is hidden before the
        // current one is recorded.
        ToolbarPresenter.lastFabId?.let {
          if (it != fabId) {
            presenter.mviView.root()
              .findViewById<FloatingActionButton>(it)
              ?.hide()

            ToolbarPresenter.lastFabId = null
          }
        }

        // Example: lastFabId 10 and fabId 20 hides FAB 10, clears the id and then records 20. If
        // the ids match, lastFabId stays as it is.
        if (ToolbarPresenter.lastFabId == null) {
          ToolbarPresenter.lastFabId = fabId
        }
      }

      // Everything from here on applies only to screens whose parent is a NavigationFragment.
      if (presenter.getFragment().parentFragment is NavigationFragment) {
        // A missing resource becomes 0 and leaves the options menu alone. A positive id turns the
        // menu on and asks for a rebuild.
        val rightButtonsId = store.topBar.rightButtons.resourceId ?: 0
        if (rightButtonsId > 0) {
          presenter.fragment.setHasOptionsMenu(true)
          presenter.activity.invalidateOptionsMenu()
        }

        // Stored for onCreateOptionsMenu, which reads presenter.state.
        presenter.state = store

        presenter.activity.window.statusBarColor =
          ContextCompat.getColor(
            presenter.activity,
            store.statusBar.color
          )

        // AFFECT_BG clears the light-status-bar flag and every theme other than AFFECT_NONE sets
        // it. AFFECT_NONE clears it in dark mode and sets it otherwise: "and inv()" clears the bit
        // and "or" sets it.
        when (store.statusBar.theme) {
          StatusBarTheme.AFFECT_BG -> {
            val decorView = presenter.activity.window.decorView
            val flags: Int = decorView.systemUiVisibility
            decorView.systemUiVisibility = flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
          }
          StatusBarTheme.AFFECT_NONE -> {
            if (isDarkMode(presenter.activity)) {
              val decorView = presenter.activity.window.decorView
              val flags: Int = decorView.systemUiVisibility
              decorView.systemUiVisibility = flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
            } else {
              val decorView = presenter.activity.window.decorView
              val flags: Int = decorView.systemUiVisibility
              decorView.systemUiVisibility = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
          }
          else -> {
            val decorView = presenter.activity.window.decorView
            val flags: Int = decorView.systemUiVisibility
            decorView.systemUiVisibility = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
          }
        }

        val container = presenter.mviView.root()

        // hideOnScroll gives the collapsing toolbar the scroll, enter-always and snap flags;
        // otherwise 0 keeps it fixed. The view must exist, because of !!.
        if (store.topBar.hideOnScroll) {
          container.findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar)!!.also {
            val params = it.layoutParams as AppBarLayout.LayoutParams
            params.scrollFlags =
              AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or
                AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS or
                AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
            it.layoutParams = params
          }
        } else {
          container.findViewById<CollapsingToolbarLayout>(R.id.collapsingToolbar)!!.also {
            val params = it.layoutParams as AppBarLayout.LayoutParams
            params.scrollFlags = 0
            it.layoutParams = params
          }
        }

        // Only drawBehind without hideOnScroll removes the CoordinatorLayout behavior from
        // nav_host_fragment; no other branch here sets it.
        if (store.topBar.drawBehind && !store.topBar.hideOnScroll) {
          container.findViewById<View>(R.id.nav_host_fragment)!!.also {
            val params = it.layoutParams as CoordinatorLayout.LayoutParams
            params.behavior = null
            it.layoutParams = params
          }
        }

        // The store's top margin is applied to this screen's view on every render.
        presenter.mviView.view!!.also {
          val params = it.layoutParams as ViewGroup.MarginLayoutParams
          params.topMargin = store.topBar.topMargin
          it.layoutParams = params
        }

        presenter.mviView.root().findViewById<TopBar>(R.id.topBar)!!
          .setBackgroundColor(
            ContextCompat.getColor(
              presenter.activity,
              store.topBar.backgroundColor
            )
          )

        // Invalidated again once presenter.state holds this store, so the rebuilt options menu
        // reflects it.
        presenter.activity.invalidateOptionsMenu()

        presenter.updateMenu(store)

        // Visibility and tint of the bottom bar follow the store on every render.
        presenter.getBottomBar()?.apply {
          visibility = if (store.bottomBar.visible) View.VISIBLE else View.GONE

          backgroundTint = ColorStateList.valueOf(
            ContextCompat.getColor(
              presenter.activity,
              store.bottomBar.color
            )
          )

          removeViewAndThen(
            ToolbarBottomPaddingAction(
              presenter,
              store
            )
          )
        }

        // A null snackbar option leaves any current snackbar as it is. A visible one is created
        // once, with indefinite length, and later renders only change its text. An invisible one
        // dismisses it.
        store.snackbar?.let {
          if (it.visible) {
            val snackbar = presenter.snackbar
            if (snackbar == null) {
              val root = presenter.mviView.root().findViewById<ViewGroup>(R.id.root)!!

              // Anchored to the bottom bar's visible FAB. SnackbarCallback receives the presenter
              // and the store of the render that created it.
              val bar = Snackbar.make(root, it.text, Snackbar.LENGTH_INDEFINITE)
                .setAnchorView(presenter.getBottomBar()?.visibleFab)
                .addCallback(SnackbarCallback(presenter, store))

              bar.show()
              presenter.snackbar = bar
            } else {
              snackbar.setText(it.text)
            }
          } else {
            presenter.snackbar?.dismiss()
          }
        }

        presenter.getBottomBar()?.also { bar ->
          val options: ExtendedFabOptions? = store.extendedFab
          // Without options the extended FAB is hidden and loses its click listener, but stays in
          // the layout.
          if (options == null) {
            bar.extendedFab?.hide()
            bar.extendedFab?.setOnClickListener(null)
          } else {
            val listener = presenter.mviView
            val fab = bar.extendedFab
            val gravity = options.gravity
            val id = options.id
            val text = options.text
            val iconResId = options.icon

            // Created at most once per bottom bar. It is added to the bar's parent, anchored to
            // the top of the bar with the given gravity, a 24dp end margin and
            // ExtendedFabBehaviour.
            if (fab == null) {
              val context = bar.context
              val fab = View.inflate(context, R.layout.view_extended_fab, null) as ExtendedFloatingActionButton

              fab.id = id

              iconResId?.let {
                fab.setIconResource(it)
              }

              text?.let {
                fab.setText(it)
              }

              fab.setOnClickListener(listener)

              (bar.parent as ViewGroup).addView(fab, CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).also {
                it.anchorId = bar.id
                it.anchorGravity = gravity or Gravity.TOP
                it.marginEnd = dp2Px(24f).toInt()
                it.behavior = ExtendedFabBehaviour()
              })

              bar.extendedFab = fab
            } else {
              iconResId?.let {
                fab.setIconResource(it)
              }

              text?.let {
                fab.setText(it)
              }

              fab.id = id
              fab.setOnClickListener(listener)

              // Without text the button shrinks to its icon, and with text it extends.
              if (text == null) {
                fab.shrink()
              } else {
                fab.extend()
              }

              // A visible button slides over 200 ms. END moves it right of centre by half the bar
              // width minus its own half-width and 24dp, and any other gravity moves it back to 0.
              // A hidden button is reset and shown at once, without animation.
              if (fab.visibility == View.VISIBLE) {
                var newPosition = 0f

                if (gravity == Gravity.END) {
                  val centerPosition = bar.measuredWidth / 2f
                  val extendedFab = bar.extendedFab!!
                  val horizontalPadding =
                    min(ViewCompat.getPaddingStart(extendedFab), ViewCompat.getPaddingEnd(extendedFab)) * 2
                  val buttonCenter = (extendedFab.iconSize + horizontalPadding) / 2f
                  val margin = dp2Px(24f)
                  // Example: bar width 1080, iconSize 72, paddings 40 and 48 (min 40 × 2 = 80),
                  // dp2Px(24f) of 72: 540 − 76 − 72 = 392.
                  newPosition = centerPosition - buttonCenter - margin
                }

                bar.extendedFab!!
                  .animate()
                  .setDuration(200)
                  .translationX(newPosition)
                  .start()
              } else {
                fab.translationX = 0f
                fab.visibility = View.VISIBLE
                fab.alpha = 1f
                fab.scaleY = 1f
                fab.scaleX = 1f
              }
            }
          }
        }

        presenter.getBottomBar()?.also { toolbar ->
          val menuRes = store.bottomBar.rightButtons.resourceId
          val menuClickHandler = BottomBarMenuClickHandler(presenter)

          // The right menu is replaced only when its resource differs from toolbar.menuRes. A null
          // resource clears the menu and menuRes, so the next non-null id inflates again.
          if (menuRes != null) {
            if (menuRes != toolbar.menuRes) {
              toolbar.menuRes = menuRes

              toolbar.replaceMenu(menuRes)

              val menu: Menu = toolbar.menu
              val size: Int = menu.size()

              // Each item of a freshly replaced menu routes clicks to BottomBarMenuClickHandler.
              for (i in 0..size - 1) {
                val item: MenuItem = menu.getItem(i)
                item.setOnMenuItemClickListener { menuClickHandler(it) }
              }
            }
          } else {
            toolbar.menu.clear()
            toolbar.menuRes = null
          }

          val leftMenuRes = store.bottomBar.leftButtons.resourceId
          val leftMenuClickHandler = ToolbarMenuClickHandler(presenter)

          // Unlike the right menu, the left one is cleared and inflated on every render, and its
          // items use ToolbarMenuClickHandler.
          if (leftMenuRes != null) {
            toolbar.leftButtons.apply {
              visibility = View.VISIBLE
              menu.clear()
              inflateMenu(leftMenuRes)

              val leftMenu: Menu = menu
              val size: Int = leftMenu.size()

              for (i in 0..size - 1) {
                val item: MenuItem = leftMenu.getItem(i)
                item.setOnMenuItemClickListener { leftMenuClickHandler(it) }
              }
            }
          } else {
            toolbar.leftButtons.apply {
              visibility = View.GONE
              menu.clear()
            }
          }
        }

        // Navigation bar theming and colour apply only on API 26 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          when (store.navigationBar.theme) {
            // 1 white, 2 black, 3 (the default) follows the night mode
            1 -> {
              presenter.setLightNavigationBar()
            }
            2 -> {
              presenter.clearLightNavigationBar()
            }
            else -> {
              if (isDarkMode(presenter.activity)) {
                presenter.clearLightNavigationBar()
              } else {
                presenter.setLightNavigationBar()
              }
            }
          }

          presenter.activity.window.navigationBarColor =
            ContextCompat.getColor(
              presenter.activity,
              store.navigationBar.color
            )
        }

        // Runs after any menu replacement, so per-button visibility and enabled state reach the
        // current items. Button ids with no matching item are ignored.
        val rightButtons = store.bottomBar.rightButtons
        val toolbar = presenter.getBottomBar()
        if (toolbar != null) {
          val menu = toolbar.menu
          if (menu != null) {
            rightButtons.buttons.values.forEachIndexed({ index, button ->
              val item = menu.findItem(button.id)
              if (item != null) {
                item.isVisible = button.visible
                item.isEnabled = button.enabled
              }
            })
          }
        }

        // Clipping is turned off on the bar and its left buttons before BadgeUpdateAction runs
        // once per left button.
        val leftButtons = store.bottomBar.leftButtons
        presenter.getBottomBar()?.also {
          it.setClipChildren(false)
          it.leftButtons.setClipChildren(false)

          val menu: Menu? = it.leftButtons.menu
          if (menu != null) {
            val helper = BadgeUpdateAction(menu, it)

            leftButtons.buttons.values.forEach {
              helper(it)
            }
          }
        }
      }
    }

    val fragment = delegate.fragment

    if (fragment.hasEmptyState(state)) {
      // isVisible guards the stub, so it is inflated at most once per view. Once inflated, the safe
      // cast yields null, inflation is skipped and the hidden empty state is shown again.
      if (!delegate.isVisible) {
        // The id resolves to the ViewStub before the first inflation and to the inflated layout
        // afterwards.
        val emptyState = fragment.view!!.findViewById<View>(R.id.emptyState)

        (emptyState as? ViewStub)?.let { viewStub ->
          viewStub.inflate()?.let {
            val positiveCTA = it.findViewById<MaterialButton>(R.id.emptyStatePositiveCta)

            // The positive button, if the layout has one, calls refresh().
            positiveCTA?.setOnClickListener {
              delegate.fragment.refresh()
            }

            fragment.setRootView(it)
          }
        }
        emptyState?.visibility = View.VISIBLE

        delegate.isVisible = true
      }
    } else {
      if (delegate.isVisible) {
        val rootView = fragment.view!!
        // Hiding requires the emptyState view to exist, because of !!.
        rootView.findViewById<View>(R.id.emptyState)!!.visibility = View.GONE
        delegate.isVisible = false
      }
    }

    // Stored last; restoreToolbar reads it to find the back button.
    delegate.currentState = state
  }

  override fun hasItem(itemId: Int): Boolean {
    // Each child BaseMviFragment is asked with the same id and the answers are ignored, so the
    // result is true.
    delegate.fragment.asFragment().childFragmentManager.fragments.toList().filterIsInstance<BaseMviFragment<*, *, *, *>>().forEach {
      it.hasItem(itemId)
    }
    return true
  }

  final override fun asFragment(): Fragment {
    return this
  }

  /**
   * The fragment's own view; root() searches upward from it with findRootGroup and throws if
   * nothing is found.
   */
  final override fun getHeaderView(): View? {
    return view
  }

  final override fun isInModal(): Boolean {
    return super<BaseFragment>.isInModal()
  }

  final override fun hasTopBar(): Boolean {
    return super<BaseFragment>.hasTopBar()
  }

  override fun setVisibilityState(visibility: Int) {}

  open fun getScreenParams(): Bundle {
    return getCachedArguments(this)
  }

  final override fun root(): ViewGroup {
    return findRootGroup(getHeaderView())!!
  }

  /**
   * The FAB, mini action buttons, labels and extended FAB that register this fragment as listener
   * end up here by view id.
   */
  final override fun onClick(v: View) {
    val id = v.id
    onActionClicked(id)
  }

}
