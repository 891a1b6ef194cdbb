package app.recognition

import filter.ResultFilter

/** The recognized words of a photo, as [ResultFilter] gives them. */
class RecognitionMapper(lambdaId: Int) : ResultFilter(lambdaId)
