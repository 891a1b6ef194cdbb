/*
 * Builds a Retrofit client with a Moshi converter once, at construction, and forwards each
 * OpenLibraryApi call to it unchanged. Because the class implements the interface itself, callers
 * use one object that also carries the analytics logger.
 */
package openlibrary

import appsession.AnalyticsTracker
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import me.solrodor.kippi.businesslogic.model.Author
import me.solrodor.kippi.services.openlibrary.responses.BookResponse
import me.solrodor.kippi.services.openlibrary.responses.Edition
import me.solrodor.kippi.services.openlibrary.responses.SearchResponse
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * logger is public because PublishDateResolver reads it from the service.
 */
class OpenLibraryService(val logger: AnalyticsTracker) : OpenLibraryApi {
    private val api: OpenLibraryApi

    init {
        // addLast puts the reflection-based Kotlin adapter after any other factories, so it only
        // handles types that no earlier factory claims.
        val moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()

        // The base URL ends in '/', so the relative paths in OpenLibraryApi resolve beneath it.
        // The setting kippi.openlibrary.rootUrl points it at another server (a local one).
        val retrofit = Retrofit.Builder()
                .baseUrl(System.getProperty("kippi.openlibrary.rootUrl") ?: "https://openlibrary.org/")
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .build()

        // Retrofit builds the implementation from the interface annotations. The overrides below
        // pass their arguments straight through, so request details live only in OpenLibraryApi.
        api = retrofit.create(OpenLibraryApi::class.java)
    }

    override suspend fun searchBooks(title: String): Response<SearchResponse> {
        return api.searchBooks(title)
    }

    override suspend fun getBook(isbn: String): BookResponse {
        return api.getBook(isbn)
    }

    override suspend fun getAuthor(authorKey: String): Author {
        return api.getAuthor(authorKey)
    }

    /**
     * The parameter is named bibKeys here and bibkeys in the interface. The request still uses the
     * query name given in the interface annotation.
     */
    override suspend fun getEditions(bibKeys: String): Map<String, Edition> {
        return api.getEditions(bibKeys)
    }
}
