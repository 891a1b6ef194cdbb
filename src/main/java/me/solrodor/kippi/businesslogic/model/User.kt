/*
 * Represents a user with a required id and email and optional names; Moshi generates its JSON
 * adapter.
 */
package me.solrodor.kippi.businesslogic.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class User(val id: String, val email: String, val firstName: String?, val lastName: String?)
