/*
 * Runs the app's single activity: it builds a per-activity component from the application's
 * component and hands input, navigation, file-picker results and sign-in results to the objects
 * that component supplies. onCreate must come first, because it fills every lateinit field before
 * the theme is applied and super.onCreate runs, and it records the bar heights once layout
 * completes. onPostCreate then attaches the nav controller and inflates the navigation graph,
 * starting it at a destination chosen from the launching intent, and requests the font weights.
 * onNewIntent uses the same share-destination lookup for intents that arrive later.
 */
package me.solrodor.kippi

import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import com.google.android.gms.auth.api.signin.GoogleSignIn
import signin.SignInSuccessHandler
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat
import androidx.core.view.ViewCompat

import app.listeners.KeyHandlers
import app.ui.ThemeManager
import app.window.WindowSizeClassifier
import app.di.AppComponent
import app.encoders.LogTags
import app.fonts.FontLoader
import app.fonts.TypefaceCallback
import app.ui.FileOpenerState
import app.ui.isTouchInFocusedView
import app.ui.main.MainActivityBinding

import signin.GoogleSignInLauncher

import me.solrodor.kippi.android.RootLayout
import me.solrodor.kippi.navigation.Navigator
import me.solrodor.kippi.navigation.fragments.ModalFragment
import me.solrodor.kippi.utils.FileCreator

import androidx.navigation.Navigation
import androidx.navigation.ui.NavigationUI

import app.cache.CachedObjectWrapper
import common.bottomBarHeight
import common.topBarHeight
import me.solrodor.kippi.navigation.Destination

class MainActivity : AppCompatActivity() {
    /**
     * Set in onCreate from the activity component, but its navController is only assigned in
     * onPostCreate, so up navigation and share handling depend on that later step.
     */
    lateinit var navigator: Navigator
    lateinit var keyListener: KeyHandlers
    lateinit var fileCreator: FileCreator
    lateinit var fileOpener: FileOpenerState
    lateinit var fontProvider: FontLoader
    lateinit var windowSize: WindowSizeClassifier
    lateinit var signInLauncher: GoogleSignInLauncher
    lateinit var activityComponent: AppComponent.ActivityComponentImpl

    /**
     * If the router holds any modal fragments, the fragment stored under the last back-stack key
     * handles up navigation through its own nav controller; otherwise the activity's main
     * controller does.
     */
    override fun onSupportNavigateUp(): Boolean {
        return if (activityComponent.routerProvider.get().fragments.isNotEmpty()) {
            val router = activityComponent.routerProvider.get()
            (router.fragments.get(router.backStackKeys.last())!! as ModalFragment).getNavHostController().navigateUp()
        } else {
            navigator.navController.navigateUp()
        }
    }

    lateinit var binding: MainActivityBinding

    override fun dispatchKeyEvent(event: KeyEvent?): Boolean {
        val listeners = keyListener.listeners
        var handled = false
        if (event != null) {
            // For each listener, a quick release is offered to onKeyPress first, and if that
            // consumes it the loop stops, so no later listener sees the event. For example, with a
            // 500 ms timeout, a key pressed at 1000 and released at 1200 counts as a press, while
            // a release at 1700 does not.
            for (listener in listeners) {
                // A key released before the long-press timeout counts as a short press
                if (event.action == KeyEvent.ACTION_UP &&
                    event.eventTime - event.downTime < ViewConfiguration.getLongPressTimeout() &&
                    listener.onKeyPress(event)
                ) { handled = true; break }
                // The infix `or` evaluates both sides, so onKeyDown or onKeyUp still runs on every
                // remaining listener after an earlier listener has already returned true.
                handled = handled or when (event.action) {
                    KeyEvent.ACTION_DOWN -> { listener.onKeyDown(event) }
                    KeyEvent.ACTION_UP -> { listener.onKeyUp(event) }
                    else -> false
                }
            }
        }
        // If any listener claims the event, the framework's own dispatch never sees it, and that
        // includes delivery to the focused view.
        if (handled) { return true }

        return (super.dispatchKeyEvent(event))
    }

    /**
     * Only ACTION_DOWN is checked, so the keyboard is hidden at most once per gesture, and the
     * event is always passed on so the touch still reaches the views.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            // Hide the keyboard when the touch lands outside the focused view
            if (v != null && !v.isTouchInFocusedView(event)) {
                val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                // Passing the decor view's window token hides the window's keyboard whichever view
                // opened it.
                inputMethodManager.hideSoftInputFromWindow(window.decorView.windowToken, 0)
            }
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * This is registered as a property initializer, so registration happens during construction,
     * before the activity starts. The lambda reads activityComponent only when a result arrives,
     * which is after onCreate has set it. Only a success listener is attached, so a failed sign-in
     * leads to no action here.
     */
    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        // The Google sign-in result: the account is kept as the session's user.
        GoogleSignIn.getSignedInAccountFromIntent(result.data)
            .addOnSuccessListener(SignInSuccessHandler(activityComponent.signInLauncherProvider.get(), this)::invoke)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The component and all fields are set up before super.onCreate so the theme is applied,
        // and the window size class computed, before any views are created.
        val component = (applicationContext as MainApplication).appComponent as AppComponent
        activityComponent = AppComponent.ActivityComponentImpl(component.self, LogTags(0), this)
        navigator = activityComponent.navigatorProvider.get()
        keyListener = activityComponent.keyListenerProvider.get()
        fileCreator = activityComponent.fileCreatorProvider.get()
        fileOpener = activityComponent.fileOpenerProvider.get()
        fontProvider = activityComponent.fontLoaderProvider.get()
        windowSize = activityComponent.windowSizeProvider.get()
        signInLauncher = activityComponent.signInLauncherProvider.get()
        ThemeManager.applyTheme(MainApplication.instance.themeApplier)
        windowSize.updateWindowSizeClass(this)
        super.onCreate(savedInstanceState)

        binding = MainActivityBinding(this)

        // The layout's root must be a RootLayout; any other view type throws ClassCastException
        // here.
        setContentView(binding.layoutBinding.root as RootLayout)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)

        // Draw the content behind the system bars
        binding.layoutBinding.root.apply {
            systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }

        // Copies the measured bar heights into shared top-level values for other code to read;
        // views report a height of 0 before layout, which is why the read waits for it.
        fun updateBottomBarHeightDimen() {
            topBarHeight = binding.topBarLayout.topBar.height
            bottomBarHeight = binding.bottomBar.height
        }

        val root = binding.layoutBinding.root
        // If the root is already laid out with no layout pending, the heights are read right away;
        // otherwise the listener removes itself before reading, so it runs only on the first
        // layout change.
        if (ViewCompat.isLaidOut(root) && !root.isLayoutRequested) {
            updateBottomBarHeightDimen()
        } else {
            root.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    updateBottomBarHeightDimen()
                }
            })
        }
    }

    /**
     * Hands the URI returned by a file picker to the pending file creator or opener callback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // resultCode is not checked: a picker that returns no intent delivers null to the
        // callback.
        super.onActivityResult(requestCode, resultCode, data)
        fileCreator.let {
            // Request code 1 belongs to the file creator and 2 to the file opener; each callback
            // is cleared after one use, so a later result never reaches a stale callback.
            if (requestCode == 1) {
                it.onFileCreated?.invoke(data?.data)
                it.onFileCreated = null
            }
        }

        fileOpener.let {
            if (requestCode == 2) {
                it.onFileOpened?.invoke(data?.data)
                it.onFileOpened = null
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Called for configuration changes the activity handles without being recreated, so the
        // size class must be recomputed here rather than in onCreate.
        windowSize.updateWindowSizeClass(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Storing the new intent makes later getIntent calls return it instead of the launch
        // intent.
        setIntent(intent)
        navigator.let { currentNavigator ->
            intent?.let {
                val destination = currentNavigator.getShareDestination(it)
                // Destination.NONE means the intent names no share target, so the current screen
                // stays as it is.
                if (destination != Destination.NONE) {
                    // The arguments go under the same "cachedArgs" key that onPostCreate uses for
                    // the start destination, so the destination reads them the same way whichever
                    // path opened it.
                    currentNavigator.navController.navigate(destination.route, bundleOf("cachedArgs" to CachedObjectWrapper(destination.args)), null)
                }
                // Clearing the extras means later reads of this intent no longer find the shared
                // data.
                it.replaceExtras(Bundle())
            }
        }
    }

    /**
     * Runs after onCreate has set the content view, so the nav host fragment with
     * R.id.nav_host_fragment can be found.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        navigator.let { currentNavigator ->
            val startIntent = intent
            val activity = currentNavigator.activity
            // A controller from the navigator's provider takes precedence; the nav host in the
            // layout is only the fallback.
            currentNavigator.navController = currentNavigator.navControllerProvider?.invoke()
                ?: Navigation.findNavController(activity, R.id.nav_host_fragment)
            val navController = currentNavigator.navController
            val startDestination = currentNavigator.getShareDestination(startIntent)
            val graph = navController.navInflater.inflate(R.navigation.navigation)
            // The start destination is swapped in before setGraph so the graph opens straight on
            // the share destination, with its args passed as the start arguments.
            graph.startDestination = startDestination.route
            navController.setGraph(graph, bundleOf("cachedArgs" to CachedObjectWrapper(startDestination.args)))
            // This links the action bar's up button to the controller, and pressing it calls
            // onSupportNavigateUp.
            NavigationUI.setupActionBarWithNavController(activity, currentNavigator.navController)
        }
        // Request every font weight asynchronously on API 26+
        val fonts = fontProvider
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            for (fontWeight in FontLoader.FontWeight.values()) {
                // Makes one request per FontWeight using that weight's query, with an empty
                // certificate list; each result goes to a TypefaceCallback bound to that weight
                // and runs on the loader's handler.
                val request = FontRequest("com.google.android.gms.fonts", "com.google.android.gms", fontWeight.query, emptyList())
                val callback = TypefaceCallback(fonts, fontWeight)
                FontsContractCompat.requestFont(fonts.context.applicationContext, request, callback, fonts.handler)
            }
        }
    }

    companion object { const val DEFAULT_ID = 0 }
}
