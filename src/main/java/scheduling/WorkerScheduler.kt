package scheduling

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

/** The scheduler for blocking work off the main thread (database writes). */
fun WorkerScheduler(): Scheduler = Schedulers.io()
