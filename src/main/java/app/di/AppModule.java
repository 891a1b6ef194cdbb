package app.di;

/**
 * Application-scoped module handed to every app factory; it holds no state.
 */
public final class AppModule {
}
