/*
 * Declares an abstract main-thread coroutine dispatcher that also supports delays, for subclasses
 * to implement.
 */
package app.concurrency

import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher

@OptIn(InternalCoroutinesApi::class)
abstract class HandlerDispatcher : MainCoroutineDispatcher(),
    Delay
