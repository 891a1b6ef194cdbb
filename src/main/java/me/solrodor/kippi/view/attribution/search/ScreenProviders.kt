package me.solrodor.kippi.view.attribution.search

import app.di.AppComponent
import appsession.BookActions
import di.internal.Provider
import openlibrary.OpenLibraryService

// The providers the search and editions screens build their presenters from, under their names there.

val AppComponent.trackerProvider: Provider<BookActions> get() = biModelProvider

val AppComponent.ActivityComponentImpl.bookSearchProvider: Provider<OpenLibraryService> get() = openLibraryServiceProvider
