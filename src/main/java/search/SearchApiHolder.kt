/*
 * Wraps a BookActions instance, exposed as api.
 */
package search

import appsession.BookActions

class SearchApiHolder(
   val api: BookActions,
)
