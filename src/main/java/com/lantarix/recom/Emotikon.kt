package com.lantarix.recom

object Emotikon {
    /**
     * The screen counts 0 happy, 1 neutral, 2 sad; the API counts from the worst: sad 1,
     * neutral 2, happy 3.
     */
    fun mapIconIndexToApiIconIndex(iconIndex: Int): Int = 3 - iconIndex
}
