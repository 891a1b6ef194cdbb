/*
 * Cancellation subtype identified only by the code "file_not_created".
 */
package app.cancel

class FileNotCreatedCancellation : AppCancellation("file_not_created")
