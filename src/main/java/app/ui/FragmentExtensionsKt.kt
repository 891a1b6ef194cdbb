/*
 * Fragment helpers that reach the activity component and keep arguments wrapped in a cache object
 * under one key. They also walk the parent-fragment chain with a matcher and turn a coroutine Job
 * into a Single.
 */
package app.ui

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.cache.CachedObject
import app.cache.CachedObjectWrapper
import app.di.AppComponent.ActivityComponent
import fragmentmatcher.FragmentMatcher
import io.reactivex.rxjava3.core.Single
import kotlinx.coroutines.Job
import me.solrodor.kippi.MainActivity

fun Fragment.getActivityComponent(): ActivityComponent {
    // Throws if the fragment is detached or its activity is not MainActivity.
    return (requireActivity() as MainActivity).activityComponent
}

fun Fragment.getCachedArguments(): Bundle {
    val args = arguments
    // A null argument bundle gives Bundle.EMPTY; a bundle without the cachedArgs entry makes the
    // non-null cast throw, so arguments must come from setCachedArguments.
    val cachedValue = if (args != null) (args.get("cachedArgs") as CachedObject<*>).value else null
    return (cachedValue ?: Bundle.EMPTY) as Bundle
}

fun Fragment.isInParentChain(parent: FragmentMatcher): Boolean {
    // Recurses upward one parent at a time; the matcher is also asked about a null parent at the
    // top of the chain, where the recursion stops.
    return parent.matches(parentFragment) || (parentFragment?.isInParentChain(parent) == true)
}

fun Fragment.isSelfOrInParentChain(parentOrSelf: FragmentMatcher): Boolean {
    return parentOrSelf.matches(this) || isInParentChain(parentOrSelf)
}

inline fun <reified T : Fragment> Fragment.isSelfOrInParentChain(): Boolean =
    isSelfOrInParentChain(FragmentMatcher { it is T })

@SuppressLint("CheckResult")
fun Job.toBufferedObservable(): Single<Any> {
    // The Single succeeds when the job completes normally and fails with the job's exception if it
    // is cancelled or fails.
    return Single.create<Any> { emitter -> invokeOnCompletion(ResumeWithResultCallback(emitter)) }
}

fun Fragment.setCachedArguments(arguments: Bundle) {
    // Replaces all existing arguments with the single wrapped entry.
    this.arguments = bundleOf("cachedArgs" to CachedObjectWrapper(arguments))
}

/**
 * JvmName gives Java callers distinct names for these static wrappers.
 */
@JvmName("cachedArgumentsOf")
fun getCachedArguments(fragment: Fragment): Bundle = fragment.getCachedArguments()

@JvmName("cacheArgumentsOf")
fun setCachedArguments(fragment: Fragment, arguments: Bundle) = fragment.setCachedArguments(arguments)

val Fragment.cachedArguments: Bundle
    @JvmName("cachedArgumentsBundle") get() = getCachedArguments()
