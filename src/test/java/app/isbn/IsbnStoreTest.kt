package app.isbn

import io.reactivex.Observable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import store.Reducer
import store.Store

class IsbnStoreTest {
    private class Presenter : Store<IsbnState> {
        override lateinit var currentState: IsbnState
    }

    @Test
    fun reducersFoldIntoTheStateAndTheLastOneIsKept() {
        val presenter = Presenter()
        val states = Observable.just<Reducer<IsbnState>>(
            CameraPermissionAction(true),
            SetIsbnAction("9780140449136"),
            ClearIsbnAction(),
        ).scan(IsbnState(), presenter::onStateChanged).toList().blockingGet()

        assertEquals(4, states.size)
        assertTrue(states[1].analyzeBarcode)
        assertTrue(states[1].showProgressBar)
        assertEquals("9780140449136", states[2].isbnDetected)
        assertFalse(states[2].analyzeBarcode)
        assertFalse(states[3].showProgressBar)
        assertEquals(states[3], presenter.currentState)
    }

    @Test
    fun aDeniedPermissionShowsTheEmptyState() {
        val presenter = Presenter()
        val state = presenter.onStateChanged(IsbnState(), CameraPermissionAction(false))
        assertTrue(state.showEmptyState)
        assertFalse(state.analyzeBarcode)
    }
}
