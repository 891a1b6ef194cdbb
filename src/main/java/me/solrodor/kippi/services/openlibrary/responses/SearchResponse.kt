package me.solrodor.kippi.services.openlibrary.responses

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All three keys are required; the adapter throws if any is absent or null.
 */
@JsonClass(generateAdapter = true)
data class SearchResponse(
  @Json(name = "start")
  val start: Int,

  @Json(name = "num_found")
  val numFound: Int,

  @Json(name = "docs")
  val docs: List<SearchDoc>
) {
  companion object {
    init {
      // Builds an empty response once when the class is loaded.
      SearchResponse(0, 0, emptyList())
    }
  }
}
