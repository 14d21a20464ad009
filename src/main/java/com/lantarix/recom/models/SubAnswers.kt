package com.lantarix.recom.models

/**
 * Sorts Answer lists into good, neutral and bad; each may be null.
 */
data class SubAnswers(
    val good: List<Answer>?,
    val neutral: List<Answer>?,
    val bad: List<Answer>?
)
