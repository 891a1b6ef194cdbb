/*
 * Runs a camera screen that reads barcodes and passes what it reads to its presenter. The camera
 * layout's scan listener sends a bare signal into booksRelay when the camera is ready and each
 * barcode string into isbnRelay. The presenter reads these relays as booksFlow and isbnFlow and
 * pushes IsbnState back through renderState. renderState starts the camera once, attaches or
 * clears the barcode analyzer to follow analyzeBarcode, and updates the progress bar. renderState
 * reads binding, so it relies on onCreateView having run first.
 */
package me.solrodor.kippi.view.attribution.isbn

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat

import app.scan.BarcodeAnalyzer

import di.internal.DoubleCheck

import helpers.Injector

import app.di.AppComponent

import app.isbn.IsbnBinding
import app.isbn.IsbnState
import app.isbn.IsbnView

import java.util.concurrent.Executors

import app.encoders.LogTags

import me.solrodor.kippi.utils.AutoClearedValue

import modules.PresenterModule

import app.base.BaseMviFragment

import providers.PresenterProvider

import relay.EventRelay

import scanner.ScanListener

internal class IsbnFragment : BaseMviFragment<IsbnView, IsbnState, IsbnPresenter, IsbnBinding>(), IsbnView {

    override var binding: IsbnBinding by AutoClearedValue<IsbnBinding>(null)

    /**
     * onCreateView sets this listener on the camera layout, and renderState passes that same
     * layout listener to each BarcodeAnalyzer, so every detection arrives here.
     */
    val analyzerListener = object : ScanListener {
        override fun onCameraReady() {
            // Only the arrival matters, not the Any payload, since the presenter turns each signal
            // into a HideProgressAction.
            booksRelay.emit(Any())
        }

        override fun onBarcodeDetected(barcode: String) {
            // Repeated codes are all emitted; the presenter starts a lookup for each one and drops
            // consecutive duplicates only after that.
            isbnRelay.emit(barcode)
        }
    }

    val booksRelay = EventRelay<Any>()
    val isbnRelay = EventRelay<String>()
    val unusedRelay = EventRelay<Any>()

    init {
        EventRelay<Any>()
    }

    override val booksFlow: EventRelay<Any>
        get() = booksRelay

    override val isbnFlow: EventRelay<String>
        get() = isbnRelay

    override fun refresh() {
        // The presenter runs its clearRelay chain through the permission callback, so each refresh
        // yields a fresh CameraPermissionAction.
        presenter.clearRelay.emit(Any())
    }

    // Builds the presenter from the providers of the fragment's component.
    override fun createPresenter(): IsbnPresenter {
        // The cast throws ClassCastException if the fragment's component is any other type.
        val activityComponent = Injector.componentOf(this) as AppComponent.ActivityComponentImpl
        val appComponent = activityComponent.appComponent
        return DoubleCheck.provider(
            PresenterProvider(
                PresenterModule(),
                appComponent.bookActionsProvider,
                appComponent.analyticsTrackerProvider,
                activityComponent.openLibraryServiceProvider,
                appComponent.preferenceStoreProvider,
                4,
            )
        ).get() as IsbnPresenter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = IsbnBinding(inflater, container)
        binding.cameraLayout.analyzerListener = analyzerListener
        binding.previewView.setOnClickListener {
            Log.d(LogTags.tag(this), "camera clicked")
        }
        return binding.root
    }

    override fun renderState(state: IsbnState) {
        super.renderState(state)

        if (!state.showFirstTimeExperience) {
            binding.cameraLayout.visibility = View.VISIBLE

            val cameraLayout = binding.cameraLayout
            // renderState runs on every state emission, so the cameraStarted flag makes sure the
            // provider is fetched and bound only once.
            if (!cameraLayout.cameraStarted) {
                cameraLayout.cameraStarted = true
                val cameraProviderFuture = ProcessCameraProvider.getInstance(cameraLayout.context)
                // The future's listener runs on the main executor once the provider is available,
                // so get() returns without blocking there.
                cameraProviderFuture.addListener(
                    { cameraLayout.bindCamera(cameraProviderFuture.get()) },
                    ContextCompat.getMainExecutor(cameraLayout.context),
                )
            }

            if (state.analyzeBarcode) {
                val analysisLayout = binding.cameraLayout
                // The analyzing flag keeps repeated renders with analyzeBarcode true from creating
                // a new BarcodeAnalyzer each time.
                if (!analysisLayout.analyzing) {
                    analysisLayout.analyzing = true
                    // A shut-down executor rejects tasks, so a new single-thread executor replaces
                    // it before the analyzer is attached.
                    if (analysisLayout.analysisExecutor.isShutdown) {
                        analysisLayout.analysisExecutor = Executors.newSingleThreadExecutor()
                    }
                    analysisLayout.imageAnalysis.setAnalyzer(
                        analysisLayout.analysisExecutor,
                        BarcodeAnalyzer(analysisLayout.context, analysisLayout.analyzerListener),
                    )
                }
            } else {
                val analysisLayout = binding.cameraLayout
                // Clearing the analyzer and resetting the flag lets a later state with
                // analyzeBarcode true attach a fresh analyzer.
                if (analysisLayout.analyzing) {
                    analysisLayout.imageAnalysis.clearAnalyzer()
                    analysisLayout.analyzing = false
                }
            }
        }

        // This runs even during the first-time experience; for example, when createState gives
        // showFirstTimeExperience false, the bar shows until a HideProgressAction arrives.
        binding.progressBar.visibility = if (state.showProgressBar) View.VISIBLE else View.GONE
    }

    /**
     * The screen counts as empty while the first-time experience is shown.
     * It shows too while the camera permission is denied; its button asks again.
     */
    override fun hasEmptyState(state: IsbnState) = state.showFirstTimeExperience || state.showEmptyState

}
