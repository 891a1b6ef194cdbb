package app.di

/** BackupWorker's name for the app component. */
typealias AppComponentImpl = AppComponent
