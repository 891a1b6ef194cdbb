/*
 * Builds the main-thread dispatcher once, when the object initializes, from a handler on the main
 * looper, choosing an asynchronous handler where the platform offers one.
 */
package app.concurrency

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainThreadHandlers {
  /**
   * Any failure while building the dispatcher leaves it null instead of failing object
   * initialization.
   */
  val mainDispatcher: HandlerDispatcher? = try {
    MainHandlerDispatcher(createMainHandler(Looper.getMainLooper()))
  } catch (e: Throwable) {
    null
  }

  @Volatile
  private var choreographer: Choreographer? = null

  fun createMainHandler(looper: Looper): Handler {
    // API 28 and above expose a static async factory, reached by reflection.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
          .invoke(null, looper) as Handler
    }
    try {
      val constructor = Handler::class.java.getDeclaredConstructor(
          Looper::class.java, Handler.Callback::class.java, Boolean::class.java)
      return constructor.newInstance(looper, null, true)
    } catch (e: NoSuchMethodException) {
      // Constructor absent: fall back to the plain constructor.
      return Handler(looper)
    }

  }
}
