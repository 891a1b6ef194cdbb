/*
 * A publisher entry holding only a required name, also Java-serializable.
 */
package me.solrodor.kippi.services.openlibrary.responses

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class Publisher(val name: String) : Serializable
