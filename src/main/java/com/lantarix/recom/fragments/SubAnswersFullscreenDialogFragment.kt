/*
 * Shows a full-screen dialog that the user cannot cancel, in which they refine a mood picked
 * earlier (index 0, 1 or 2) by tapping one of up to four stored sub-answers or by writing a
 * comment. A countdown, read from SettingsDataStoreManager, starts in onStart, and if it runs out
 * the opinion is saved with no sub-answer. Choosing to write a comment cancels that countdown and
 * starts a second one that drives the same timer text. Every saving path posts a "sent" fragment
 * result under "request_key", passes the opinion to OpinionManager and dismisses. The return
 * button dismisses without posting a result or saving.
 */
package com.lantarix.recom.fragments

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope

import com.lantarix.recom.R
import com.lantarix.recom.connectivity.ConnectionStatusLamp
import com.lantarix.recom.datastore.SettingsDataStoreManager
import com.lantarix.recom.domain.OpinionManager
import com.lantarix.recom.models.Answer

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SubAnswersFullscreenDialogFragment() : DialogFragment() {
    /**
     * Stores the index in the arguments bundle, because the framework recreates fragments through
     * the no-argument constructor and restores only their arguments. emotikonIndex reads it back
     * on each access.
     */
    constructor(emotikonIndex: Int) : this() {
        arguments = Bundle().apply { putInt("emotikonIndex", emotikonIndex) }
    }

    private val emotikonIndex: Int get() = requireArguments().getInt("emotikonIndex")
    /**
     * Null until the first onStart's coroutine reads the time setting. After the comment button
     * cancels it, it stays non-null, so a later onStart does not restart the main countdown.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Created only once the own-comment view is shown, and shares subAnswersCountDownTimerText
     * with the main timer.
     */
    private var commentCountDownTimer: CountDownTimer? = null
    private lateinit var subAnswersTitleText: TextView
    internal lateinit var subAnswersCountDownTimerText: TextView
    private lateinit var returnBtn: Button
    private lateinit var scrollView: ScrollView
    private lateinit var answerButton1: Button
    private lateinit var answerButton2: Button
    private lateinit var answerButton3: Button
    private lateinit var answerButton4: Button
    private lateinit var subAnswerCommentLayout: LinearLayout
    private lateinit var defaultViewLinearLayout: LinearLayout
    private lateinit var subAnswerCommentTextField: EditText
    private lateinit var sendBtn: Button
    private lateinit var ownCommentBtn: Button
    private lateinit var settingsDataStore: SettingsDataStoreManager
    private lateinit var opinionManager: OpinionManager
    /**
     * Filled by initAnswersButtons, with button i mapping to subAnswers[i]. It stays empty when
     * the mood index is not 0 to 2.
     */
    private var subAnswers: List<Answer> = listOf()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        settingsDataStore = SettingsDataStoreManager(requireContext())
        opinionManager = OpinionManager(requireContext())
        return inflater.inflate(
            R.layout.fragment_fullscreen_dialog_sub_answers,
            container,
            false
        )
    }

    override fun onStart() {
        super.onStart()
        isCancelable = false
        // A transparent background and MATCH_PARENT in both directions make the dialog window fill
        // the screen. With isCancelable false, back presses and outside taps do not dismiss it.
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val layoutParams = attributes
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            attributes = layoutParams
        }
        ConnectionStatusLamp.attach(dialog?.window, viewLifecycleOwner)
        // onStart runs after onViewCreated, so the timer text view is already bound when the first
        // tick arrives. A later onStart, after the app returns from the background, keeps that timer.
        if (countDownTimer == null) startCountDownToSendOpinion()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        scrollView = view.findViewById(R.id.scrollView)
        subAnswersTitleText = view.findViewById(R.id.subAnswersTitleText)
        subAnswersCountDownTimerText = view.findViewById(R.id.subAnswersTimerText)
        returnBtn = view.findViewById(R.id.returnBtn)
        answerButton1 = view.findViewById(R.id.answerButton1)
        answerButton2 = view.findViewById(R.id.answerButton2)
        answerButton3 = view.findViewById(R.id.answerButton3)
        answerButton4 = view.findViewById(R.id.answerButton4)
        subAnswerCommentLayout = view.findViewById(R.id.subAnswerCommentLayout)
        defaultViewLinearLayout = view.findViewById(R.id.defaultViewLinearLayout)
        subAnswerCommentTextField = view.findViewById(R.id.subAnswerCommentTextField)
        sendBtn = view.findViewById(R.id.sendBtn)
        ownCommentBtn = view.findViewById(R.id.ownComment)


        val answerButtons = arrayOf(answerButton1, answerButton2, answerButton3, answerButton4)
        // Each mood gets its own button drawable and comment-button colour. Any other index
        // returns here, so the buttons keep their layout defaults, no listeners are set and
        // subAnswers stays empty, although onStart still starts the countdown.
        val (backgroundResource, ownCommentColor) = when (emotikonIndex) {
            0 -> Pair(R.drawable.sub_answer_happy_btn, "#B549A84D")
            1 -> Pair(R.drawable.sub_answer_neutral_btn, "#A08500")
            2 -> Pair(R.drawable.sub_answer_sad_btn, "#A00000")
            else -> return
        }

        answerButtons.forEach { button ->
            button.background = AppCompatResources.getDrawable(requireContext(), backgroundResource)
        }
        ownCommentBtn.setBackgroundColor(Color.parseColor(ownCommentColor))

        // Collects for as long as the fragment's lifecycleScope lives, so a title changed in
        // settings also updates the open dialog.
        lifecycleScope.launch {
            settingsDataStore.subAnswersTitleFlow.collect { subAnswersTitle ->
                updateTitle(subAnswersTitle)
            }
        }

        initAnswersButtons()
        setListeners()
    }

    internal fun updateTitle(viewTitle: String) {
        // An empty setting falls back to the default string resource; otherwise, for example, "how
        // was it" is shown as "HOW WAS IT".
        if (viewTitle == "") {
            subAnswersTitleText.text = getString(R.string.sub_answers_default_title)
        } else {
            subAnswersTitleText.text = viewTitle.uppercase()
        }
    }

    private fun startCountDownToSendOpinion() {
        lifecycleScope.launch {
            // Takes only the current value of the setting. For example, a setting of 30 becomes 30
            // 000 ms, ticking every 1 000 ms.
            settingsDataStore.subAnswersTimeFlow.first().let {subAnswersTime ->
                val timeInMillis = TimeUnit.SECONDS.toMillis(subAnswersTime.toLong())
                countDownTimer = object : CountDownTimer(timeInMillis, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        // Integer division floors the value, so 29 400 ms remaining shows as
                        // "29s".
                        val seconds = millisUntilFinished / 1000
                        subAnswersCountDownTimerText.text = "${seconds}s"
                    }

                    override fun onFinish() {
                        // A timeout saves the mood alone, with no sub-answer and no comment.
                        saveOpinion()
                    }
                }.start()
            }
        }
    }

    internal fun saveOpinion() {
        val result = Bundle()
        result.putBoolean("sent", true)
        // The result reaches the parent before dismiss, and it is the parent's only signal that
        // the opinion was sent.
        parentFragmentManager.setFragmentResult("request_key", result)
        opinionManager.saveOpinion(emotikonIndex, "")
        countDownTimer?.cancel()
        dismiss()
    }

    private fun onUserSelectsAnswer(selectedSubAnswerIndex: Int) {
        lifecycleScope.launch {
            // Let the parent fragment know that the opinion was sent
            val result = Bundle()
            result.putBoolean("sent", true)
            parentFragmentManager.setFragmentResult("request_key", result)

            // The index comes only from a visible button, and a button is visible only when its
            // index is below subAnswers.size, so this lookup stays in range. The chosen answer's
            // id is passed along with the mood.
            opinionManager.saveOpinion(emotikonIndex, "", {}, subAnswers[selectedSubAnswerIndex].id)
            countDownTimer?.cancel()
            dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels both timers so that neither can update the view or call saveOpinion after the
        // fragment is destroyed.
        countDownTimer?.cancel()
        commentCountDownTimer?.cancel()
    }

    private fun initAnswersButtons() {
        lifecycleScope.launch {
            val answerButtons = arrayOf(answerButton1, answerButton2, answerButton3, answerButton4)
            var subAnswersForMood: List<Answer> = listOf()
            // A null setting, or a null list for this mood, leaves no sub-answers. For example,
            // with only two good answers stored and index 0, buttons 3 and 4 are hidden.
            val answers = settingsDataStore.subAnswersFlow.first()
            if (answers != null) {
                when (emotikonIndex) {
                    0 -> {
                        subAnswersForMood = answers.good ?: listOf()
                    }

                    1 -> {
                        subAnswersForMood = answers.neutral ?: listOf()
                    }

                    2 -> {
                        subAnswersForMood = answers.bad ?: listOf()
                    }
                }
            }

            subAnswers = subAnswersForMood

            answerButtons.forEachIndexed { index, button ->
                if (index < subAnswersForMood.size) {
                    button.visibility = View.VISIBLE
                    button.text = subAnswersForMood[index].text
                    button.setOnClickListener {
                        // The selection runs 100 ms after the click rather than inside the click
                        // handler.
                        it.postDelayed({
                            onUserSelectsAnswer(index)
                        }, 100)
                    }
                } else {
                    button.visibility = View.GONE
                }
            }
        }
    }

    private fun setListeners() {
        subAnswerCommentTextField.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                // Scrolls to the bottom of the ScrollView one second after the field gains focus;
                // losing focus does nothing.
                scrollView.postDelayed({
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN)
                }, 1000)
            }
        }
        // Leaving cancels both timers and dismisses without posting a fragment result or saving an
        // opinion.
        returnBtn.setOnClickListener {
            countDownTimer?.cancel()
            commentCountDownTimer?.cancel()
            dismiss()
        }

        ownCommentBtn.setOnClickListener {
            // The main countdown has to stop here, or its onFinish would save and dismiss while
            // the user is typing. The comment countdown then takes over the timer text.
            countDownTimer?.cancel()
            defaultViewLinearLayout.visibility = View.GONE
            subAnswerCommentLayout.visibility = View.VISIBLE
            startCommentCountDown()
        }
        sendBtn.setOnClickListener {
            saveOpinionWithComment()
        }
        subAnswerCommentTextField.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                saveOpinionWithComment()
                return@setOnEditorActionListener true
            }
            false
        }
    }

    private fun saveOpinionWithComment() {
        val commentText = subAnswerCommentTextField.text.toString()

        val result = Bundle()
        result.putBoolean("sent", true)
        parentFragmentManager.setFragmentResult("request_key", result)
        // Passes null for the sub-answer id and the typed text as the comment, so an empty field
        // is saved as an empty comment.
        opinionManager.saveOpinion(emotikonIndex, "", {}, null, commentText)
        commentCountDownTimer?.cancel()
        dismiss()
    }

    private fun startCommentCountDown() {
        lifecycleScope.launch {
            settingsDataStore.subAnswersCommentTimeFlow.first().let {subAnswersCommentTime ->
                val timeInMillis = TimeUnit.SECONDS.toMillis(subAnswersCommentTime.toLong())
                commentCountDownTimer = object : CountDownTimer(timeInMillis, 1000) {
                    override fun onTick(millisUntilFinished: Long) {
                        val seconds = millisUntilFinished / 1000
                        subAnswersCountDownTimerText.text = "${seconds}s"
                    }

                    override fun onFinish() {
                        // Expiry goes through saveOpinion, so the opinion is saved without the
                        // typed comment. That method cancels only the main timer, which the
                        // comment button already cancelled.
                        saveOpinion()
                    }
                }.start()
            }
        }
    }
}
