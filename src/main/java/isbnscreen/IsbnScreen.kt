package isbnscreen

import app.isbn.ClearIsbnAction
import app.isbn.IsbnCameraPermissionCallback
import app.isbn.IsbnCameraViewHolder
import app.isbn.IsbnScanCallback
import app.isbn.IsbnViewModel
import app.isbn.KeepStateAction

/** The ISBN screen's parts under the names IsbnFragment and IsbnPresenter use. */
typealias IsbnBinding = IsbnCameraViewHolder
internal typealias IsbnView = IsbnViewModel
typealias CameraPermissionCheck = IsbnCameraPermissionCallback
typealias IsbnIntentHandler = IsbnScanCallback

/** A found book leaves the state as it is (the modal closes). */
internal typealias BookFoundAction = KeepStateAction

/** The first camera frame hides the progress bar. */
internal typealias CameraReadyAction = ClearIsbnAction
