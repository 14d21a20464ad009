/*
 * Shows a full-screen dialog that cannot be cancelled and presents survey questions one at a time,
 * each with an image, a title, a subtitle and its own countdown. Questions and the survey id come
 * from two combined settings flows, and every emission restarts at the first question. Like,
 * dislike and skip record "1", "0" or "-1" and move to the next question. After the last question
 * the answers go to SurveyManager. Every exit, including the countdown running out, goes through
 * redirectToWelcomeSurvey, which posts a fragment result and dismisses.
 */
package com.lantarix.recom.fragments

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import coil.Coil
import coil.request.ImageRequest
import com.lantarix.recom.R
import com.lantarix.recom.connectivity.ConnectionStatusLamp
import com.lantarix.recom.datastore.SettingsDataStoreManager
import com.lantarix.recom.domain.SurveyManager
import com.lantarix.recom.models.Question
import com.lantarix.recom.models.SurveyAnswer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class QueSurveyFullscreenDialogFragment : DialogFragment() {

    private lateinit var surveyQueImage: ImageView
    private lateinit var surveyQueTitle: TextView
    private lateinit var surveyQueDescription: TextView
    private lateinit var surveyQueLike: ImageButton
    private lateinit var surveyQueDislike: ImageButton
    private lateinit var surveySkipQuestion: ImageButton

    private lateinit var settingsDataStore: SettingsDataStoreManager
    private lateinit var surveyManager: SurveyManager

    /**
     * Replaced on each flow emission; fillInterface and saveAnswer index into it with
     * currentQuestionIndex.
     */
    var questions: List<Question> = emptyList()
    var currentQuestionIndex = 0
    /**
     * Only ever appended to; persistAnswers reads it once the last question is answered.
     */
    private val surveyAnswers = mutableListOf<SurveyAnswer>()
    var surveyIdentifier = 0
    private var countDownTimer: CountDownTimer? = null
    /**
     * A new UUID is made on every onStart, so the attempt id changes if the fragment is stopped
     * and started again.
     */
    private lateinit var sessionId: String

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        settingsDataStore = SettingsDataStoreManager(requireContext())
        surveyManager = SurveyManager(requireContext())
        return inflater.inflate(R.layout.fragment_fullscreen_dialog_question_survey, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Back presses and outside touches no longer close the dialog; only dismiss() in
        // redirectToWelcomeSurvey does.
        isCancelable = false
        dialog?.window?.apply {
            // A transparent window background lets the layout fill the whole screen, together with
            // the MATCH_PARENT size below.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val layoutParams = attributes
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            attributes = layoutParams
        }
        ConnectionStatusLamp.attach(dialog?.window, viewLifecycleOwner)
        sessionId = UUID.randomUUID().toString()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeViews(view)
        setListeners()

        lifecycleScope.launch {
            // combine emits only after both flows have emitted, then again on any change to
            // either, and each emission calls fillInterface and restarts the countdown.
            combine(
                settingsDataStore.surveyQuestionFlow,
                settingsDataStore.surveyIdFlow
            ) { savedQuestions, surveyId ->
                if (savedQuestions.isNotEmpty()) {
                    questions = savedQuestions
                    currentQuestionIndex = 0
                    fillInterface(currentQuestionIndex)
                } else {
                    redirectToWelcomeSurvey()
                }
                // Assigned after the branch, so it is also set on the path that closes the dialog.
                surveyIdentifier = surveyId
            }.collect()
        }
    }

    private fun initializeViews(view: View) {
        surveyQueImage = view.findViewById(R.id.surveyQueImage)
        surveyQueTitle = view.findViewById(R.id.surveyQueTitle)
        surveyQueDescription = view.findViewById(R.id.surveyQueDescription)
        surveyQueLike = view.findViewById(R.id.surveyQueLike)
        surveyQueDislike = view.findViewById(R.id.surveyQueDislike)
        surveySkipQuestion = view.findViewById(R.id.skipQuestion)
    }

    fun fillInterface(questionIndex: Int) {
        // An index past the end does nothing, so no countdown starts either.
        if (questions.isNotEmpty() && questionIndex < questions.size) {
            val question = questions[questionIndex]
            surveyQueTitle.text = question.text
            surveyQueDescription.text = question.subtitle
            val imageUrl = question.imageUrl
            val imageLoader = Coil.imageLoader(surveyQueImage.context)
            val request = ImageRequest.Builder(surveyQueImage.context)
                .data(imageUrl)
                .target(surveyQueImage)
                .apply {
                    placeholder(R.drawable.loading)
                    error(R.drawable.question_sign)
                    crossfade(true)
                }
                .build()
            imageLoader.enqueue(request)

            // Start the countdown with the time in seconds
            val durationInSeconds = question.durationSeconds ?: 10
            // A question with no duration gets 10 s, which is 10000 ms in startCountDown.
            startCountDown(durationInSeconds)
        }
    }

    private fun startCountDown(timeInSeconds: Int) {
        // Cancelling first keeps a single timer running, since each new question calls this again.
        countDownTimer?.cancel()
        val timeInMillis = TimeUnit.SECONDS.toMillis(timeInSeconds.toLong())
        // It ticks every 1000 ms, but only onFinish acts: it closes the dialog without calling
        // persistAnswers.
        countDownTimer = object : CountDownTimer(timeInMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Optional: update the UI if wanted
            }

            override fun onFinish() {
                redirectToWelcomeSurvey()
            }
        }.start()
    }

    private fun setListeners() {
        surveyQueLike.setOnClickListener {
            // The timer is stopped before saveAnswer, which starts a fresh one if another question
            // follows.
            countDownTimer?.cancel()
            saveAnswer("1", currentQuestionIndex)
        }
        surveyQueDislike.setOnClickListener {
            countDownTimer?.cancel()
            saveAnswer("0", currentQuestionIndex)
        }
        surveySkipQuestion.setOnClickListener {
            countDownTimer?.cancel()
            saveAnswer("-1", currentQuestionIndex)
        }
    }

    private fun saveAnswer(like: String, questionIndex: Int) {
        // Ignores taps that arrive after the index has moved past the last question.
        if (questionIndex >= questions.size) return

        val question = questions[questionIndex]
        // Local device time in the default locale, formatted anew for each answer.
        val currentDateTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
        val surveyAnswer = SurveyAnswer(
            survey_id = surveyIdentifier,
            question_id = question.questionId ?: 0,
            response = like,
            created_at = currentDateTime,
            survey_attempt_id = sessionId
        )

        surveyAnswers.add(surveyAnswer)
        // The index moves on before the check. With 3 questions, answering index 2 makes it 3,
        // which is not below 3, so the answers are persisted and the dialog closes.
        currentQuestionIndex++

        if (currentQuestionIndex < questions.size) {
            fillInterface(currentQuestionIndex)
        } else {
            persistAnswers()
            redirectToWelcomeSurvey()
        }
    }

    private fun persistAnswers() {
        // An empty list skips saving and closes the dialog directly.
        if (surveyAnswers.isEmpty()) {
            redirectToWelcomeSurvey()
            return
        }

        for (answer in surveyAnswers) {
            surveyManager.saveSurveyAnswer(
                sessionId = sessionId,
                surveyId = answer.survey_id,
                questionId = answer.question_id,
                response = answer.response,
                createdAt = answer.created_at
            )
        }
    }

    /**
     * Every exit posts "sent" = true under "request_key", whether or not any answer was saved,
     * then stops the timer so onFinish cannot fire again after dismiss.
     */
    fun redirectToWelcomeSurvey() {
        val result = Bundle().apply {
            putBoolean("sent", true)
        }
        parentFragmentManager.setFragmentResult("request_key", result)
        countDownTimer?.cancel()
        dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops any pending timer so onFinish cannot call dismiss on a destroyed fragment.
        countDownTimer?.cancel()
    }
}
