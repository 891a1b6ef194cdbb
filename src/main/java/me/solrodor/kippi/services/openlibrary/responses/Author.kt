package me.solrodor.kippi.services.openlibrary.responses

import java.io.Serializable

/**
 * An author reference ({"key": "/authors/OL..A"}), as edition and ISBN responses give them.
 */
data class Author(val key: String) : Serializable
