/*
 * Declares the Open Library HTTP endpoints as Retrofit suspend functions. The paths are relative
 * and resolve against the base URL set by OpenLibraryService.
 */
package openlibrary

import me.solrodor.kippi.businesslogic.model.Author
import me.solrodor.kippi.services.openlibrary.responses.BookResponse
import me.solrodor.kippi.services.openlibrary.responses.Edition
import me.solrodor.kippi.services.openlibrary.responses.SearchResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface OpenLibraryApi {
    @GET("search.json")
    suspend fun searchBooks(@Query("title") title: String): Response<SearchResponse>

    @GET("isbn/{isbn}.json")
    suspend fun getBook(@Path("isbn") isbn: String): BookResponse

    /**
     * With encoded = true the key goes into the path as is, so any slashes it holds are not
     * escaped.
     */
    @GET("{authorKey}.json") suspend fun getAuthor(@Path("authorKey", encoded = true) authorKey: String): Author

    /**
     * The bibkeys string is sent without re-encoding, which keeps its commas and colons literal.
     */
    @GET("api/books?format=json&jscmd=data")
    suspend fun getEditions(
            @Query("bibkeys", encoded = true) bibkeys: String
    ): Map<String, Edition>
}
