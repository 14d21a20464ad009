/*
 * Holds one answer choice as a numeric id and its text.
 */
package com.lantarix.recom.models

data class Answer(val id: Int, val text: String)
