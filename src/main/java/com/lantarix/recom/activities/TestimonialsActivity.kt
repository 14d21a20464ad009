/*
 * Runs a feedback screen where a visitor picks one of three emoticons (index 0 happy, 1 neutral, 2
 * sad), optionally with a comment or sub-answers, and passes the choice to OpinionManager.
 * Settings flows from SettingsDataStoreManager set the title and the emoticon images loaded from
 * EmoticonCache. They also decide whether a tap saves at once or only selects an icon for the save
 * button or keyboard send action. After a save, a thank-you overlay blocks input for a configured
 * number of seconds. A separate collector shows an update icon; after a code prompt it leaves lock
 * task mode, downloads an APK with DownloadManager, checks its status each second and opens the
 * installer.
 */
package com.lantarix.recom.activities

import android.app.AlertDialog
import android.app.DownloadManager
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.enableEdgeToEdge
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope

import com.lantarix.recom.Fullscreen
import com.lantarix.recom.R
import com.lantarix.recom.abstracts.FullscreenAbstractActivity
import com.lantarix.recom.datastore.SettingsDataStoreManager
import com.lantarix.recom.domain.EmoticonCache
import com.lantarix.recom.domain.OpinionManager
import com.lantarix.recom.fragments.SubAnswersFullscreenDialogFragment
import com.lantarix.recom.services.BackgroundSyncService
import com.lantarix.recom.services.UpdateCheckerService

import java.io.File
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView

class TestimonialsActivity : FullscreenAbstractActivity() {

    private lateinit var titleText: TextView
    private lateinit var happyIcon: GifImageView
    private lateinit var neutralIcon: GifImageView
    private lateinit var sadIcon: GifImageView
    private lateinit var commentEditText: EditText
    private lateinit var saveBtn: Button
    /**
     * Null means no icon is chosen. Both listener modes set it, and unselectIcons clears it. It is
     * passed to saveOpinion as it stands, even when null.
     */
    private var selectedOpinionIndex: Int? = null
    private lateinit var opinionManager: OpinionManager
    private lateinit var emotikonsLinearyLayout: LinearLayout
    private lateinit var commentLinearLayout: LinearLayout
    private lateinit var settingsDataStore: SettingsDataStoreManager
    private lateinit var firstSpacerLayout: LinearLayout
    private lateinit var secondSpacerLayout: LinearLayout
    private lateinit var thankYouOverlay: FrameLayout
    private lateinit var thankCounter: TextView
    /**
     * Guards showThankYouOverlay so that a second save while the overlay is up starts no second
     * fade and timer. Only the end of hideThankYouOverlay's fade resets it.
     */
    private var isThankViewVisible = false
    private lateinit var downloadUpdateIcon: ImageView
    /**
     * Holds the collectors launched in onStart. onStop cancels and clears them, so each start/stop
     * cycle has exactly one set, while the onCreate collector lasts as long as lifecycleScope.
     */
    private val startedJobs = mutableListOf<Job>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        settingsDataStore = SettingsDataStoreManager(applicationContext)
        opinionManager = OpinionManager(applicationContext)
        enableEdgeToEdge()
        setContentView(R.layout.activity_testimonials)

        // Uruchom usługi w tle
        startForegroundService(Intent(this, BackgroundSyncService::class.java))
        startForegroundService(Intent(this, UpdateCheckerService::class.java))

        // Must run before the listeners and collectors below, because they all read lateinit views
        // that are assigned only here.
        initializeViews()
        commentEditText.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                hideKeyboard()
            }
        }

        // Zaktualizuj UI zgodnie z ustawieniami
        lifecycleScope.launch {
            // Combine emits once every flow has a value, and again whenever any of them changes.
            // The emoticons version value is ignored, but a change in it still reruns this block
            // and reloads the images from the cache. The block returns Unit, so the bare collect()
            // only drives the side effects.
            combine(
                settingsDataStore.testimonialsViewTitleFlow,
                settingsDataStore.commentEnabledFlow,
                settingsDataStore.emoticonsVersionFlow,
                settingsDataStore.subAnswersFlow
            ) { title, commentEnabled, _, subAnswers ->
                updateTitle(title)
                // Decodes the image files off the main thread. A null result, meaning the cache
                // has no files, makes all three icons show the loading resource.
                val drawables = withContext(Dispatchers.IO) {
                    loadEmoticonDrawables()
                }
                setEmoticon(happyIcon, drawables?.happy)
                setEmoticon(neutralIcon, drawables?.neutral)
                setEmoticon(sadIcon, drawables?.sad)

                // Mode choice. With comments enabled and no sub-answers configured, taps only
                // select an icon and saving waits for the button or the send action. Otherwise a
                // tap saves at once or opens sub-answers, the comment row is hidden and the
                // spacers are shown. For example, commentEnabled true with non-null subAnswers
                // still gives the immediate mode.
                if (commentEnabled && subAnswers == null) {
                    setIconsListenersToBeSelected()
                    commentLinearLayout.visibility = View.VISIBLE
                    firstSpacerLayout.visibility = View.GONE
                    secondSpacerLayout.visibility = View.GONE
                } else {
                    setIconsListenersToSave()
                    commentLinearLayout.visibility = View.GONE
                    firstSpacerLayout.visibility = View.VISIBLE
                    secondSpacerLayout.visibility = View.VISIBLE
                }
            }.collect() // Zbieranie wszystkich flow naraz
        }

        // Ukryj pasek nawigacyjny
        Fullscreen.hideSystemUI(window)

    }

    override fun onStart() {
        super.onStart()

        // The title is also applied by the onCreate combine. This collector applies it again each
        // time the activity starts.
        startedJobs += lifecycleScope.launch {
            settingsDataStore.testimonialsViewTitleFlow
                .collect { updateTitle(it) }
        }

        startedJobs += lifecycleScope.launch {
            settingsDataStore.isUpdateAvailableFlow
                .collect { isAvailable ->
                    val apkUrl = if (isAvailable) {
                        // The URL is read once for each availability emission. A later change to
                        // the URL alone does not re-emit here.
                        settingsDataStore.updateApkUrlFlow.first()
                    } else {
                        null
                    }
                    toggleUpdateIcon(isAvailable, apkUrl)
                }
        }
    }

    override fun onStop() {
        super.onStop()
        startedJobs.forEach { it.cancel() }
        startedJobs.clear()
    }

    /**
     * The icon shows only for true together with a non-null URL. Each visible call replaces the
     * click listener with one bound to the latest URL.
     */
    private fun toggleUpdateIcon(isAvailable: Boolean?, apkUrl: String?) {
        if (isAvailable == true && apkUrl != null) {
            downloadUpdateIcon.visibility = View.VISIBLE

            downloadUpdateIcon.setOnClickListener {
                showCodeDialog(apkUrl)
            }
        } else {
            downloadUpdateIcon.visibility = View.GONE
        }
    }

    /**
     * Asks for a numeric, masked code. On a match the dialog is dismissed, lock task mode is left,
     * the old RECOM.apk is deleted and the download starts. A wrong code shows a toast, and the
     * dialog still closes, as AlertDialog buttons do by default.
     */
    private fun showCodeDialog(apkUrl: String) {
        val input = EditText(this).apply {
            hint = "Wpisz kod"
            inputType = android.text.InputType.TYPE_CLASS_NUMBER or
                    android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD
        }

        // ustawiamy marginesy
        val container = FrameLayout(this).apply {
            val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // Converts 20 dp to pixels with rounding. For example, density 2.75 gives 55.0 +
                // 0.5 = 55.5, which truncates to 55 px.
                val margin = (20 * resources.displayMetrics.density + 0.5f).toInt()
                setMargins(margin, margin, margin, margin)
            }
            input.layoutParams = params
            addView(input)
        }

        // tworzymy dialog
        val dialog = AlertDialog.Builder(this)
            .setTitle("Wymagany kod")
            .setMessage("Podaj wewnętrzny kod, aby kontynuować")
            .setView(container)
            .setPositiveButton("OK") { dialogInterface, _ ->
                val enteredCode = input.text.toString()
                if (validateCode(enteredCode)) {
                    dialogInterface.dismiss()
                    // zatrzymujemy LockTask
                    stopLockTask()
                    deleteOldApkFile()
                    downloadAndInstallApk(apkUrl)
                } else {
                    Toast.makeText(this, "Niepoprawny kod!", Toast.LENGTH_SHORT).show()
                }
            }
            .setNegativeButton("Anuluj") { dialogInterface, _ ->
                dialogInterface.dismiss()
            }
            .create()

        // ustawiamy timeout 15s
        Handler(Looper.getMainLooper()).postDelayed({
            // The 15-second check is posted before show. If the user has already closed the
            // dialog, isShowing is false and nothing happens.
            if (dialog.isShowing) {
                dialog.dismiss()
                Toast.makeText(this, "Dialog został zamknięty automatycznie.", Toast.LENGTH_SHORT).show()
            }
        }, TimeUnit.SECONDS.toMillis(15))

        dialog.show()
    }

    private fun validateCode(enteredCode: String): Boolean {
        val technicalCode = getString(R.string.technical_code)
        // Exact string comparison with no trimming, so an entry with a leading or trailing space
        // does not match.
        return enteredCode == technicalCode
    }

    /**
     * Clears the fixed path in public Downloads that the new request targets. The result of delete
     * is ignored.
     */
    private fun deleteOldApkFile() {
        val oldApkFile = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            "RECOM.apk"
        )
        if (oldApkFile.exists()) {
            oldApkFile.delete()
        }
    }

    private fun downloadAndInstallApk(apkUrl: String) {
        val request = DownloadManager.Request(Uri.parse(apkUrl)).apply {
            setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "RECOM.apk")
            // Keeps the system notification visible after the download completes.
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        }

        val downloadManager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
        val downloadId = downloadManager.enqueue(request)

        // The download id is the only link between the enqueued request and the status loop.
        monitorDownloadStatus(downloadId)
    }

    private fun monitorDownloadStatus(downloadId: Long) {
        val downloadManager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
        val handler = Handler(Looper.getMainLooper())

        // Checks status on the main looper: first at once, then every 1000 ms while the status is
        // neither success nor failure. Success opens the installer and failure re-enters lock task
        // mode. If the row or its columns are missing, nothing is re-posted, so checking stops
        // without a message. The cursor is closed on every run after the branch.
        handler.post(object : Runnable {
            override fun run() {
                val query = DownloadManager.Query().setFilterById(downloadId)
                val cursor = downloadManager.query(query)

                if (cursor.moveToFirst()) {
                    val statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                    val uriIndex = cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)

                    if (statusIndex >= 0 && uriIndex >= 0) {
                        when (cursor.getInt(statusIndex)) {
                            DownloadManager.STATUS_SUCCESSFUL -> {
                                // get APK uri and proceed for instalation
                                val path = Uri.parse(cursor.getString(uriIndex)).path
                                // The local URI is a file URI. Its path becomes a File so
                                // FileProvider can give a content URI, and the authority string
                                // must match a provider the app declares.
                                val file = File(path!!)
                                val fileUri = FileProvider.getUriForFile(
                                    this@TestimonialsActivity,
                                    "com.lantarix.recom.fileprovider",
                                    file
                                )
                                installApk(fileUri)
                            }
                            DownloadManager.STATUS_FAILED -> {
                                // Restores the lock task mode left before the download, so a
                                // failed download returns the screen to its locked state.
                                startLockTask()
                                Toast.makeText(this@TestimonialsActivity, "Błąd podczas pobierania aktualizacji.", Toast.LENGTH_LONG).show()
                            }
                            else -> {
                                // repeat invoke in 1s
                                handler.postDelayed(this, 1000)
                            }
                        }
                    }
                }
                cursor.close()
            }
        })
    }

    private fun installApk(apkUri: Uri) {
        val installIntent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(apkUri, "application/vnd.android.package-archive")
            // NEW_TASK lets the installer start as its own task. The read grant lets it open the
            // content URI from FileProvider.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION
        }
        startActivity(installIntent)
    }

    private fun updateTitle(testimonialsViewTitle: String) {
        // An empty setting falls back to the string resource. Any other title is shown uppercased,
        // for example "Opinie" becomes "OPINIE".
        if (testimonialsViewTitle == "") {
            titleText.text = getString(R.string.share_opinion)
        } else {
            titleText.text = testimonialsViewTitle.uppercase()
        }
    }

    /**
     * On each ACTION_DOWN outside the focused EditText, it clears focus and hides the keyboard.
     * Both the rectangle and the raw coordinates are in screen space. The event is still
     * dispatched, so the tap also reaches its target.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            val focusedView = currentFocus
            if (focusedView is EditText) {
                val rect = Rect()
                focusedView.getGlobalVisibleRect(rect)

                // Sprawdź, czy współrzędne kliknięcia znajdują się poza widokiem
                if (!rect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    // Usuń focus i schowaj klawiaturę
                    focusedView.clearFocus()
                    hideKeyboard()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Uses the focused view's token when there is one, and the decor view's token otherwise. After
     * clearFocus, currentFocus can be null.
     */
    private fun hideKeyboard() {
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        val focusedView = currentFocus
        if (focusedView != null) {
            inputMethodManager.hideSoftInputFromWindow(focusedView.windowToken, 0)
        } else {
            inputMethodManager.hideSoftInputFromWindow(window.decorView.windowToken, 0)
        }
    }

    /**
     * Immediate mode: each tap saves the opinion or opens sub-answers for that icon's index.
     */
    private fun setIconsListenersToSave() {

        happyIcon.setOnClickListener {
            handleIconClick(0)
        }

        neutralIcon.setOnClickListener {
            handleIconClick(1)
        }

        sadIcon.setOnClickListener {
            handleIconClick(2)
        }
    }

    /**
     * The index is stored first. The work runs in a coroutine because areSubAnswersAvailable
     * suspends to read the flow. The comment text is sent as well, even though the comment row is
     * hidden in this mode.
     */
    private fun handleIconClick(emotikonIndex: Int) {
        selectedOpinionIndex = emotikonIndex
        lifecycleScope.launch {
            if (areSubAnswersAvailable(emotikonIndex)) {
                showSubAnswersDialog(emotikonIndex)
            } else {
                opinionManager.saveOpinion(emotikonIndex, commentEditText.text.toString(), ::onOpinionSaved)
            }
        }
    }

    /**
     * Results come back under the key "request_key" with a boolean "sent". Only true shows the
     * overlay, and a missing key reads as false. The listener is bound to this activity's
     * lifecycle and replaces any earlier listener for the same key.
     */
    private fun showSubAnswersDialog(emotikonIndex: Int) {
        val dialog = SubAnswersFullscreenDialogFragment(emotikonIndex)
        dialog.show(supportFragmentManager, "SubAnswersDialog")
        supportFragmentManager.setFragmentResultListener("request_key", this) { _, bundle ->
            val isSent = bundle.getBoolean("sent")
            if (isSent) {
                showThankYouOverlay()  // Pokazuje overlay tylko wtedy, gdy opinia została wysłana
            }
        }
    }

    /**
     * Maps 0 to good, 1 to neutral and 2 to bad. A null configuration, a null or empty list, or
     * any other index gives false, so the opinion is saved directly.
     */
    private suspend fun areSubAnswersAvailable(emotikonIndex: Int): Boolean {
        val subAnswers = settingsDataStore.subAnswersFlow.first()
        return when (emotikonIndex) {
            0 -> subAnswers?.good?.isNotEmpty() == true
            1 -> subAnswers?.neutral?.isNotEmpty() == true
            2 -> subAnswers?.bad?.isNotEmpty() == true
            else -> false
        }
    }

    /**
     * Selection mode. A tap clears all highlights first, then records the index and sets a
     * highlight background on the tapped icon, so only one icon is highlighted. Saving happens
     * through the IME send action or the button.
     */
    private fun setIconsListenersToBeSelected() {

        happyIcon.setOnClickListener {
            val selectedIcon = AppCompatResources.getDrawable(
                this, R.drawable.selected_happy_icon
            )
            unselectIcons()
            selectedOpinionIndex = 0
            happyIcon.background = selectedIcon
        }

        neutralIcon.setOnClickListener {
            val selectedIcon = AppCompatResources.getDrawable(
                this, R.drawable.selected__neutral_icon
            )
            unselectIcons()
            selectedOpinionIndex = 1
            neutralIcon.background = selectedIcon
        }

        sadIcon.setOnClickListener {
            val selectedIcon = AppCompatResources.getDrawable(
                this, R.drawable.selected_sad_icon
            )
            unselectIcons()
            selectedOpinionIndex = 2
            sadIcon.background = selectedIcon
        }

        // Returns true only for the send action, so other editor actions keep their default
        // handling.
        commentEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                hideKeyboard()

                opinionManager.saveOpinion(
                    selectedOpinionIndex,
                    commentEditText.text.toString(),
                    ::onOpinionSaved
                )

                return@setOnEditorActionListener true
            }
            false
        }

        saveBtn.setOnClickListener {
            opinionManager.saveOpinion(
                selectedOpinionIndex,
                commentEditText.text.toString(),
                ::onOpinionSaved
            )
        }
    }

    /**
     * Switches to the main dispatcher before touching views, so it works from whichever thread
     * saveOpinion calls it.
     */
    private fun onOpinionSaved() {
        lifecycleScope.launch {
            withContext(Dispatchers.Main) {
                commentEditText.setText("")
                unselectIcons()

                showThankYouOverlay()
            }
        }
    }

    private fun showThankYouOverlay() {
        // Controls are disabled before the thank time is read. If an overlay is already visible,
        // nothing else happens here, and that overlay's hide re-enables the controls.
        disableUserInteraction()
        lifecycleScope.launch {
            val thankTime = settingsDataStore.testimonialsThankTimeFlow.first()
            if (!isThankViewVisible) {
                isThankViewVisible = true

                thankYouOverlay.visibility = View.VISIBLE
                thankYouOverlay.alpha = 0f

                // Seconds to milliseconds, for example a thank time of 5 gives 5000 ms for the
                // countdown.
                val totalMillis = thankTime * 1000L

                thankCounter.text = "Powrót za $thankTime..."

                thankYouOverlay.animate()
                    .alpha(1f)
                    .setDuration(500)
                    .withEndAction {
                        // The countdown starts only after the 500 ms fade-in. Seconds is the whole
                        // number of seconds left, rounded down. Once it reaches 1 or less, the
                        // counter shows 1 and the hide starts, before the timer finishes. onFinish
                        // hides only if the flag is still set, which covers a countdown where no
                        // tick reached that branch.
                        object : CountDownTimer(totalMillis, 1000) {
                            override fun onTick(millisUntilFinished: Long) {
                                val seconds = millisUntilFinished / 1000
                                if (seconds > 1) {
                                    thankCounter.text = "Powrót za ${seconds}..."
                                } else {
                                    thankCounter.text = "Powrót za 1..."
                                    hideThankYouOverlay()
                                }
                            }

                            override fun onFinish() {
                                if (isThankViewVisible) hideThankYouOverlay()
                            }
                        }.start()
                    }.start()
            }
        }
    }

    /**
     * The flag and controls are reset only after the 500 ms fade-out ends, so the overlay blocks
     * input until it is fully hidden.
     */
    private fun hideThankYouOverlay() {
        thankYouOverlay.animate()
            .alpha(0f)
            .setDuration(500)
            .withEndAction {
                thankYouOverlay.visibility = View.GONE
                enableUserInteraction()
                isThankViewVisible = false
            }.start()
    }


    private fun disableUserInteraction() {
        saveBtn.isEnabled = false
        happyIcon.isEnabled = false
        neutralIcon.isEnabled = false
        sadIcon.isEnabled = false
        commentEditText.isEnabled = false
    }

    private fun enableUserInteraction() {
        saveBtn.isEnabled = true
        happyIcon.isEnabled = true
        neutralIcon.isEnabled = true
        sadIcon.isEnabled = true
        commentEditText.isEnabled = true
    }


    /**
     * Clears the highlights and the selection, so a save without a new tap passes a null index.
     */
    private fun unselectIcons() {
        happyIcon.background = null
        neutralIcon.background = null
        sadIcon.background = null
        selectedOpinionIndex = null
    }

    private fun initializeViews() {
        titleText = findViewById(R.id.titleText)
        happyIcon = findViewById(R.id.happyIcon)
        neutralIcon = findViewById(R.id.neutralIcon)
        sadIcon = findViewById(R.id.sadIcon)
        commentEditText = findViewById(R.id.commentEditText)
        saveBtn = findViewById(R.id.saveBtn)
        emotikonsLinearyLayout = findViewById(R.id.emotikonsLinearyLayout)
        commentLinearLayout = findViewById(R.id.commentLinearLayout)
        firstSpacerLayout = findViewById(R.id.firstSpacerLayout)
        secondSpacerLayout = findViewById(R.id.secondSpacerLayout)
        thankYouOverlay = findViewById(R.id.thankYouOverlay)
        thankCounter = findViewById(R.id.thankCounter)
        downloadUpdateIcon = findViewById(R.id.downloadUpdateIcon)
    }

    /**
     * Each field is null when its file could not be decoded.
     */
    data class EmoticonDrawables(
        val happy: Drawable?,
        val neutral: Drawable?,
        val sad: Drawable?
    )

    /**
     * Returns null when the cache reports no files. The cache's good and bad files map to the
     * happy and sad slots.
     */
    private fun loadEmoticonDrawables(): EmoticonDrawables? {
        val cache = EmoticonCache.getInstance(applicationContext)
        val files = cache.cachedFiles() ?: return null

        return EmoticonDrawables(
            loadEmoticonDrawable(files.good),
            loadEmoticonDrawable(files.neutral),
            loadEmoticonDrawable(files.bad)
        )
    }

    /**
     * A gif extension, in any case, gives a GifDrawable so the image animates. Other files go
     * through createFromPath, which may return null. Any exception also gives null, so a broken
     * file falls back to the loading image.
     */
    private fun loadEmoticonDrawable(file: File): Drawable? {
        return try {
            if (file.extension.equals("gif", ignoreCase = true)) {
                GifDrawable(file)
            } else {
                Drawable.createFromPath(file.absolutePath)
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * A null drawable shows the loading resource as a placeholder.
     */
    private fun setEmoticon(view: GifImageView, drawable: Drawable?) {
        if (drawable != null) {
            view.setImageDrawable(drawable)
        } else {
            view.setImageResource(R.drawable.loading)
        }
    }

}
