package scanner

/** What the ISBN camera reports: the first analysed frame, then each barcode read. */
interface ScanListener {
    fun onCameraReady()

    fun onBarcodeDetected(barcode: String)
}
