package addclip

/** The app component and its interface, under the names MainApplication and the share receiver use. */
typealias AppComponentImpl = app.di.AppComponent
typealias AppComponentBase = app.di.AppGraph
