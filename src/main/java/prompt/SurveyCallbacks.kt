package prompt

/** The survey dialog's buttons: take the survey now, or later. */
interface SurveyCallbacks {
    fun onConfirm()

    fun onCancel()
}
