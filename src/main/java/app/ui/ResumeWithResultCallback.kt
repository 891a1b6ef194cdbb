package app.ui

class ResumeWithResultCallback(private val emitter: vc.g_2<Any>) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        // A null throwable means normal completion, and a fresh placeholder value is passed on
        // instead.
        if (throwable != null) {
            emitter.a(throwable)
        } else {
            emitter.b(Any())
        }
    }
}
