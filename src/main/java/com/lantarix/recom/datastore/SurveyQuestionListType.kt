/*
 * Gives Gson a TypeToken that keeps the full List<Question> type despite erasure.
 */
package com.lantarix.recom.datastore

import com.google.gson.reflect.TypeToken
import com.lantarix.recom.models.Question

class SurveyQuestionListType : TypeToken<List<Question>>()
