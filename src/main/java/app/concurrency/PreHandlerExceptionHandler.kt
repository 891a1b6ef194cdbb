package app.concurrency

import android.os.Build
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * On API 26 and 27, passes exceptions to the uncaught exception pre-handler that [Thread] exposes
 * through the static `getUncaughtExceptionPreHandler` method, looked up by reflection and cached.
 */
class PreHandlerExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {
  // Holds `this` until the lookup has run, then the found method or null.
  @Volatile
  private var preHandler: Any? = this
  override fun handleException(context: CoroutineContext, exception: Throwable) {
    // Outside API 26 and 27 nothing is forwarded and the reflective lookup never runs.
    if (Build.VERSION.SDK_INT !in Build.VERSION_CODES.O..Build.VERSION_CODES.O_MR1) return
    val cached = preHandler
    // `this` marks "not looked up yet", so a failed lookup stored as null is never retried.
    val preHandler = if (cached !== this) {
      cached as Method?
    } else {
      val foundMethod = try {
        // Only a public static method is kept, because it is invoked with a null receiver.
        Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler").takeIf<Method> {
          Modifier.isPublic(it.modifiers) && Modifier.isStatic(it.modifiers)
        }
      } catch (e: Throwable) {
        null
      }
      // Threads racing here each store the same outcome, so the race only repeats the lookup.
      this.preHandler = foundMethod
      foundMethod
    }
    (preHandler?.invoke(null) as? Thread.UncaughtExceptionHandler)?.uncaughtException(
        Thread.currentThread(), exception)
  }
}
