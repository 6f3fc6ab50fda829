/*
 * Lets the user create reminder tasks, lists the tasks already saved and sets exact alarms for new
 * ones. The wheel pickers only store their text in selectedDate, selectedHour and selectedMinute.
 * The Add button passes these to addTask, which stores a CallerTask through the view model. It
 * then turns the same fields into epoch milliseconds with parseDate, monthNumber and
 * computeTriggerMillis, and hands the time and title to scheduleReminder and scheduleAlarm through
 * two fields. A second path uses the date and time dialogs, whose callbacks fill dateText and
 * timeText for saveTask. The exact-alarm permission decides whether the permission panel or the
 * Add button is shown, both at creation and after returning from the settings screen.
 */
package com.dalvodex.card.activity

import adapter.CallerColorAdapter
import adapter.CallerTaskAdapter
import android.app.AlarmManager
import android.app.DatePickerDialog
import android.app.PendingIntent
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.DatePicker
import android.widget.TimePicker
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.dalvodex.card.extensions.callerCadContext
import com.dalvodex.card.reminder.CallerAlarmBroadcastReceiver
import com.dalvodex.card.reminder.CallerTaskViewModel
import com.dalvodex.card.wheelpicker.CallerWheelPickerCaller
import common.CallerTask
import common.CallerTaskItemDecoration
import databinding.ReminderBinding
import events.MessageEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import res.R
import java.time.LocalDate
import java.time.Month
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.util.Calendar
import java.util.Locale

/**
 * Implements both dialog listener interfaces so that showDatePicker and showTimePicker can pass
 * this activity as the callback.
 */
class CallerCadReminderActivity : CallerCadBaseActivity(),
    DatePickerDialog.OnDateSetListener,
    TimePickerDialog.OnTimeSetListener {

    private lateinit var binding: ReminderBinding

    /**
     * Until the date wheel reports a selection, addTask and computeTriggerMillis treat the
     * reminder as being for today.
     */
    private var selectedDate = "Today"

    /**
     * Empty means the wheel has not reported a selection yet, and addTask refuses to add a task
     * until both hour and minute are set. Hour values are "0" to "23" and minute values are "0",
     * "5" up to "55".
     */
    private var selectedHour = ""
    private var selectedMinute = ""

    /**
     * Created on first use, with a click lambda that does nothing; addTask reads its
     * selectedColor.
     */
    private val colorAdapter by lazy { CallerColorAdapter { } }
    private lateinit var callerTaskViewModel: CallerTaskViewModel

    /**
     * Assigned in onCreate and launched by requestExactAlarmPermission; its result goes to
     * onExactAlarmResult.
     */
    private lateinit var scheduleExactAlarmPermissionLauncher: ActivityResultLauncher<Intent>

    /**
     * addTask writes these just before calling scheduleReminder, which takes no arguments and
     * reads them from here.
     */
    private var reminderTimeMillis: Long = 0L
    private var reminderTitle: String = ""

    /**
     * Filled by loadCurrentDate with Calendar values, so month is zero-based. They seed the date
     * dialog and are the lower bound checked in onDateSet.
     */
    private var month = 0
    private var day = 0
    private var year = 0

    /**
     * Filled by loadCurrentTime with a 24-hour value and used only to seed the time dialog.
     */
    private var hour = 0
    private var minute = 0

    /**
     * Last values reported by the dialogs; pickedMonth keeps the zero-based month as
     * DatePickerDialog gives it.
     */
    private var pickedYear = 0
    private var pickedMonth = 0
    private var pickedDay = 0

    private var pickedHour = 0
    private var pickedMinute = 0

    //region Adapters
    private fun setupPickers() {
        val today = LocalDate.now()
        val tomorrow = today.plusDays(1)
        // English names, so that parseDate can read the entries back
        val formatter = DateTimeFormatter.ofPattern("E, d MMM", Locale.ENGLISH)

        // Builds 365 entries starting today: index 0 is "Today", index 1 is "Tomorrow" and the
        // rest look like "Mon, 3 Jun", with no year.
        val dateList = buildDateList(today, 365, formatter, today, tomorrow)

        binding.dateWheel.setData(dateList)
        binding.hourWheel.setData(buildHourList())
        binding.minuteWheel.setData(buildMinuteList())

        // None of the three listeners schedules anything; they only record text that addTask reads
        // later.
        binding.dateWheel.setOnItemSelectedListener { picker, data, position ->
            onDateItemSelected(picker, data, position)
        }

        binding.hourWheel.setOnItemSelectedListener { picker, data, position ->
            onHourItemSelected(picker, data, position)
        }

        binding.minuteWheel.setOnItemSelectedListener { picker, data, position ->
            onMinuteItemSelected(picker, data, position)
        }
    }

    // View Models

    private fun setupViewModel() {
        // ViewModelProvider(this) scopes the view model to this activity, so it is kept across
        // configuration changes.
        callerTaskViewModel = ViewModelProvider(this)[CallerTaskViewModel::class.java]

        // The observer is tied to this activity's lifecycle. Each emitted list replaces the whole
        // adapter with a new CallerTaskAdapter built from that list.
        callerTaskViewModel
            .getTasks(this)
            .observe(this) { tasks ->
                binding.recyclerView.adapter =
                    CallerTaskAdapter(
                        tasks,
                        this,
                        callerTaskViewModel
                    )
            }
    }

    private fun setupRecycler() {
        with(binding.recyclerView) {
            // The decoration applies to the task list, while the color adapter is attached to the
            // separate colorRecyclerView.
            addItemDecoration(CallerTaskItemDecoration())
            binding.colorRecyclerView.adapter = colorAdapter
        }

        // Seven hex color strings are passed to the adapter; addTask stores whichever one the
        // adapter reports as selected.
        colorAdapter.setColors(
            listOf(
                "#6044CC",
                "#9285CA",
                "#6F9DFF",
                "#C0985B",
                "#FF9798",
                "#CC8245",
                "#0CCA98"
            )
        )
    }
    //endregion

    //region UI Setup
    private fun setupWindow() {
        window.apply {
            // Windows only paint statusBarColor when this flag is set; the light-status-bar flag
            // switches the status bar icons to dark.
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = ContextCompat.getColor(this@CallerCadReminderActivity, R.color.caller_cad_status_bar)
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    private fun applyTheme() {
        // Each colour below picks its dark or light resource from this one flag.
        val darkTheme = callerCadContext(this).callerCardDarkTheme
        val background = ContextCompat.getColor(
            this,
            if (darkTheme) {
                R.color.caller_cad_background_dark
            } else {
                R.color.caller_cad_background_light
            }
        )

        binding.apply {
            mainLayout.setBackgroundColor(background)
            recyclerView.setBackgroundColor(background)
            innerLayout.setBackgroundColor(background)
        }

        val tint = ContextCompat.getColorStateList(
            this,
            if (darkTheme) {
                R.color.caller_cad_text_primary_dark
            } else {
                R.color.caller_cad_text_primary_light
            }
        )

        val backgroundColor = ContextCompat.getColor(
            this,
            if (darkTheme) {
                R.color.caller_cad_button_dark
            } else {
                R.color.caller_cad_button_light
            }
        )

        val backgroundDrawable = ContextCompat.getDrawable(
            this,
            R.drawable.caller_cad_button_background
        )

        // mutate() gives this drawable its own state, so the tint does not spread to other users
        // of the same resource. If the drawable is null, the safe calls skip tinting and the
        // button gets a null background.
        backgroundDrawable?.mutate()?.setTint(backgroundColor)

        binding.backButton.background = backgroundDrawable
        binding.accentView.setBackgroundColor(backgroundColor)
        binding.backButton.imageTintList = tint

        val textColor = ContextCompat.getColorStateList(
            this,
            if (darkTheme) {
                R.color.caller_cad_text_primary_dark
            } else {
                R.color.caller_cad_text_primary_light
            }
        )

        listOf(
            binding.titleLabel,
            binding.titleInput
        ).forEach {
            it.setTextColor(textColor)
        }

        // The wheels take a plain color int rather than a state list, so getColor is used here.
        val selectedTextColor = ContextCompat.getColor(this, if (darkTheme) R.color.caller_cad_text_primary_dark else R.color.caller_cad_text_primary_light)

        binding.dateWheel.setSelectedItemTextColor(selectedTextColor)
        binding.hourWheel.setSelectedItemTextColor(selectedTextColor)
        binding.minuteWheel.setSelectedItemTextColor(selectedTextColor)
    }
    //endregion

    //region Click Events
    private fun setupClickListeners() {
        binding.apply {
            backButton.setOnClickListener { onBackClick(it) }
            allowAlarmButton.setOnClickListener { onExactAlarmClick(it) }
            selectDateButton.setOnClickListener { onDateClick(it) }
            selectTimeButton.setOnClickListener { onTimeClick(it) }
            saveButton.setOnClickListener { onSaveClick(it) }
            addButton.setOnClickListener { onAddClick(it) }
            // Giving the blocker a click listener makes it clickable, so taps on it are consumed
            // instead of reaching the views underneath.
            clickBlocker.setOnClickListener { onEmptyClick(it) }
        }
    }

    fun onBackClick(view: View) {
        onBackPressed()
    }

    fun onExactAlarmClick(view: View) {
        requestExactAlarmPermission()
    }

    fun onDateClick(view: View) {
        showDatePicker()
    }

    fun onTimeClick(view: View) {
        showTimePicker()
    }

    fun onSaveClick(view: View) {
        saveTask()
    }

    fun onAddClick(view: View) {
        addTask()
    }

    fun onEmptyClick(view: View) {
        // Empty Click
    }

    /**
     * All three wheel callbacks ignore picker and position and keep only the entry's text.
     */
    fun onDateItemSelected(
        picker: CallerWheelPickerCaller,
        data: Any,
        position: Int
    ) {
        selectedDate = data.toString()
    }

    fun onHourItemSelected(
        picker: CallerWheelPickerCaller,
        data: Any,
        position: Int
    ) {
        selectedHour = data.toString()
    }

    fun onMinuteItemSelected(
        picker: CallerWheelPickerCaller,
        data: Any,
        position: Int
    ) {
        selectedMinute = data.toString()
    }
    //endregion

    //region Logic
    fun parseDate(
        date: String
    ): Triple<String, String, String> {
        // Wheel entries carry no year, so the pattern appends one. Parsing also checks that the
        // weekday fits the date, which is why a wrong year raises DateTimeParseException. If the
        // next-year attempt fails as well, that exception propagates to the caller.
        val formatter = DateTimeFormatter.ofPattern("E, d MMM yyyy", Locale.ENGLISH)

        val parsedDate = when (date) {
            "Today" -> LocalDate.now()
            "Tomorrow" -> LocalDate.now().plusDays(1)
            else -> {
                val currentYear = LocalDate.now().year
                try {
                    LocalDate.parse("$date $currentYear", formatter)
                } catch (e: DateTimeParseException) {
                    // The picker spans a year ahead, so the weekday only matches in the next year
                    LocalDate.parse("$date ${currentYear + 1}", formatter)
                }
            }
        }

        // For example, the day comes back as "5", the month as the enum name such as "MARCH"
        // (which monthNumber reads back) and the year as four digits.
        return Triple(
            parsedDate.dayOfMonth.toString(),
            parsedDate.month.toString(),
            parsedDate.year.toString()
        )
    }

    private fun buildDateList(
        startDate: LocalDate,
        days: Int,
        formatter: DateTimeFormatter,
        today: LocalDate,
        tomorrow: LocalDate
    ): List<String> {

        // Dates are compared with today and tomorrow by equality; since startDate is today, only
        // indices 0 and 1 match.
        return List(days) { i ->
            when (val date = startDate.plusDays(i.toLong())) {
                today -> "Today"
                tomorrow -> "Tomorrow"
                else -> date.format(formatter)
            }
        }
    }

    private fun buildHourList(): List<String> {
        // 24 entries without padding, so 9 o'clock is "9".
        return (0..23).map { it.toString() }
    }

    private fun buildMinuteList(): List<String> {
        // 12 entries in steps of five; addTask pads these to two digits but leaves the hour
        // unpadded, so hour "9" and minute "5" become "9:05".
        return (0..59 step 5).map { it.toString() }
    }

    private fun scheduleAlarm(
        time: Long,
        title: String
    ) {

        try {

            // If the alarm service is not available, the method returns quietly without setting an
            // alarm.
            val alarmManager =
                getSystemService(Context.ALARM_SERVICE) as? AlarmManager
                    ?: return

            val intent =
                Intent(
                    this,
                    CallerAlarmBroadcastReceiver::class.java
                )

            // The reminder title is stored in the intent under the key titleExtra.
            intent.putExtra(
                "titleExtra",
                title
            )

            // A request code from the reminder's time and title gives each reminder its own pending
            // intent, so a new reminder does not overwrite an earlier one still pending.
            val requestCode = (time.toString() + title).hashCode()

            // Android 12 and later require an explicit mutability flag. FLAG_UPDATE_CURRENT means
            // a second reminder with the same request code replaces the extras of the existing
            // pending intent.
            val pendingIntent =
                PendingIntent.getBroadcast(
                    this,
                    requestCode,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or
                            PendingIntent.FLAG_IMMUTABLE
                )

            // RTC_WAKEUP takes wall-clock milliseconds and wakes the device, and this call also
            // fires during Doze. Any exception, such as a SecurityException when exact alarms are
            // not allowed, is caught and printed, and no alarm is set.
            alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                time,
                pendingIntent
            )

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun monthNumber(monthName: String): Int {
        // Maps "MARCH" to Month.MARCH, whose value 3 becomes 2, the zero-based month Calendar
        // expects. An unknown name throws IllegalArgumentException.
        return Month.valueOf(monthName.uppercase(Locale.ROOT)).value - 1
    }

    private fun scheduleReminder() {

        // From Android 12 exact alarms need a user grant. When the grant is missing, the user is
        // sent to settings, and in that branch no alarm is set for this reminder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            val alarmManager =
                getSystemService(Context.ALARM_SERVICE) as? AlarmManager
                    ?: return

            if (!alarmManager.canScheduleExactAlarms()) {

                requestExactAlarmPermission()

            } else {

                scheduleAlarm(
                    reminderTimeMillis,
                    reminderTitle
                )

            }

        } else {

            scheduleAlarm(
                reminderTimeMillis,
                reminderTitle
            )

        }
    }

    //endregion

    //region Permissions
    private fun updateAlarmPermissionUi() {

        // Below Android 12 exact alarms need no runtime grant, so the panel is always hidden
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            val alarmManager =
                getSystemService(Context.ALARM_SERVICE) as? AlarmManager
                    ?: return

            val canSchedule =
                alarmManager.canScheduleExactAlarms()

            // The Add button is hidden whenever the grant is missing, so addTask can only run once
            // exact alarms are allowed.
            if (canSchedule) {

                binding.alarmPermissionLayout.isVisible = false
                binding.addButton.isVisible = true

            } else {

                binding.alarmPermissionLayout.isVisible = true
                binding.addButton.isVisible = false

            }

        } else {

            binding.alarmPermissionLayout.isVisible = false
            binding.addButton.isVisible = true

        }
    }

    private fun requestExactAlarmPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager

            if (!alarmManager.canScheduleExactAlarms()) {

                // Opens the system settings screen for exact alarm access; when the user returns,
                // the launcher delivers the result to onExactAlarmResult.
                val intent = Intent(
                    Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM
                )

                scheduleExactAlarmPermissionLauncher.launch(intent)
            } else {
                // Permission is already granted, so only the allow button is hidden.
                binding.allowAlarmButton.visibility = View.GONE
            }

        } else {
            binding.allowAlarmButton.visibility = View.GONE
        }
    }
    //endregion

    //region Task Save
    private fun saveTask() {
        // Checks title, then date, then time, stopping with a toast at the first blank one. The
        // date and time are the display strings written by onDateSet and onTimeSet, stored as
        // shown, with a fixed color. Unlike addTask, this path sets no alarm.
        val title = binding.titleInput.text.toString()

        if (title.isBlank()) {
            Toast.makeText(
                this,
                "Please enter a valid title!",
                Toast.LENGTH_SHORT
            ).show()

            return
        }

        val date = binding.dateText.text.toString()

        if (date.isBlank()) {
            Toast.makeText(
                this,
                "Please enter a valid date!",
                Toast.LENGTH_SHORT
            ).show()

            return
        }

        val time = binding.timeText.text.toString()

        if (time.isBlank()) {
            Toast.makeText(
                this,
                "Please enter a valid time!",
                Toast.LENGTH_SHORT
            ).show()

            return
        }

        val task = CallerTask(
            0,
            title,
            "#FF0000",
            date,
            time
        )

        callerTaskViewModel.insertTask(
            task,
            this
        )

        // Task Added Info
        Toast.makeText(
            this,
            "CallerTask successfully added!",
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun addTask() {
        // A blank title falls back to "No Title", so unlike saveTask this path never rejects the
        // title.
        val title = binding.titleInput.text.toString().let {
            if (it.isBlank()) {
                "No Title"
            } else {
                it
            }
        }

        val color = colorAdapter.selectedColor

        if (selectedHour.isEmpty() || selectedMinute.isEmpty()) {
            Toast.makeText(
                this,
                "Please enter a valid time!",
                Toast.LENGTH_SHORT
            ).show()

            return
        }

        val time =
            "$selectedHour:" + selectedMinute.padStart(2, '0')

        // "Today" and "Tomorrow" are stored as ISO dates such as yyyy-MM-dd. Any other entry is
        // stored as the wheel text, such as "Mon, 3 Jun".
        val date = when (selectedDate) {
            "Today" -> {
                LocalDate.now().toString()
            }

            "Tomorrow" -> {
                LocalDate.now().plusDays(1).toString()
            }

            else -> selectedDate
        }

        val task = CallerTask(
            0,
            title,
            color,
            date,
            time
        )

        // The task is stored before the trigger time is computed, so it stays saved even if
        // scheduling later sets no alarm.
        callerTaskViewModel.insertTask(
            task,
            this
        )

        // Task Added Info
        Toast.makeText(
            this,
            "CallerTask successfully added!",
            Toast.LENGTH_SHORT
        ).show()

        // computeTriggerMillis reads selectedDate, selectedHour and selectedMinute directly, so
        // these must not change between the insert and this call.
        reminderTimeMillis = computeTriggerMillis()
        reminderTitle = title

        scheduleReminder()

        // Only the title is cleared; the wheels and color keep their selection for the next task.
        binding.titleInput.text.clear()
    }

    //endregion

    //region Date/Time Picker


    private fun loadCurrentDate() {
        val calendar = Calendar.getInstance()

        // Calendar.MONTH is zero-based, so March is stored as 2.
        day = calendar.get(Calendar.DAY_OF_MONTH)
        month = calendar.get(Calendar.MONTH)
        year = calendar.get(Calendar.YEAR)
    }

    private fun loadCurrentTime() {
        val calendar = Calendar.getInstance()

        hour = calendar.get(Calendar.HOUR_OF_DAY)
        minute = calendar.get(Calendar.MINUTE)
    }

    /**
     * clear() first, so the seconds and milliseconds are zero and the alarm fires on the chosen
     * minute. The month comes back
     * zero-based from monthNumber, which is what Calendar.set expects. selectedHour and
     * selectedMinute must be non-empty here; addTask checks this before calling.
     */
    private fun computeTriggerMillis(): Long {
        // Example: "Tomorrow" with hour "9" and minute "5" sets tomorrow at 09:05:00.000 in the
        // device's default time zone. A time that has already passed yields a past timestamp,
        // which AlarmManager fires at once. The local day, month and year shadow the fields and
        // leave them unchanged.
        val dateInfo = parseDate(selectedDate)

        val day = dateInfo.first.toInt()
        val month = monthNumber(dateInfo.second)
        val year = dateInfo.third.toInt()

        return Calendar.getInstance().apply {
            clear()
            set(
                year,
                month,
                day,
                selectedHour.toInt(),
                selectedMinute.toInt()
            )
        }.timeInMillis
    }

    fun showDatePicker() {
        loadCurrentDate()

        // The first this is the context and the second is the OnDateSetListener; the dialog opens
        // on the date loadCurrentDate just read.
        val dialog = DatePickerDialog(
            this,
            this,
            year,
            month,
            day
        )

        dialog.show()
    }

    fun showTimePicker() {
        loadCurrentTime()

        // false selects 12-hour mode, which matches the AM/PM text that onTimeSet writes.
        val dialog = TimePickerDialog(
            this,
            this,
            hour,
            minute,
            false
        )

        dialog.show()
    }
    //endregion

    // region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupWindow()

        // The binding must exist before any setup call below, because each one reaches views
        // through it.
        binding = ReminderBinding.inflate(layoutInflater).also {
            setContentView(it.root)
        }

        // Portrait orientation is locked only when isFullscreen is true.
        if (isFullscreen) requestedOrientation =
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // The isRegistered check avoids the EventBus error on registering the same subscriber
        // twice; onDestroy unregisters.
        registerEventBus()

        with(binding) {
            backButton.setImageResource(
                callerCadContext(application)
                    .callerCadBackIcon
            )

            setupPickers()
            setupRecycler()
            setupViewModel()

            // Click Events
            setupClickListeners()

            // Theme
            applyTheme()
            // Decides the initial visibility of the permission panel and the Add button.
            updateAlarmPermissionUi()

            // registerForActivityResult must be called before the activity is started, which is
            // why it happens here in onCreate.
            scheduleExactAlarmPermissionLauncher =
                registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                    onExactAlarmResult(it)
                }
        }
    }

    private fun registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }
    //endregion

    //region Callbacks
    override fun onDateSet(
        view: DatePicker,
        year: Int,
        month: Int,
        dayOfMonth: Int
    ) {
        pickedDay = dayOfMonth
        pickedMonth = month
        pickedYear = year

        // Compares against the date read when the dialog opened: an earlier date is rejected,
        // while today or any later date passes. For example, with today loaded as day 10 of month
        // 4, picking day 9 of month 4 is rejected.
        val invalidDate =
            year < this.year ||
                    (year == this.year && month < this.month) ||
                    (year == this.year &&
                            month == this.month &&
                            dayOfMonth < this.day)

        if (invalidDate) {
            Toast.makeText(
                this,
                "Please enter a valid date!",
                Toast.LENGTH_SHORT
            ).show()

            return
        }

        binding.dateText.run {
            // The month is shifted from zero-based for display, so day 5 and month 2 show as "05 /
            // 03 / " followed by the year.
            text = "%02d / %02d / %d".format(
                dayOfMonth,
                month + 1,
                year
            )
        }
    }

    override fun onTimeSet(
        view: TimePicker?,
        hourOfDay: Int,
        minute: Int
    ) {
        pickedHour = hourOfDay
        pickedMinute = minute

        // Converts to a 12-hour display, so 15:30 becomes "03:30 PM", 12:10 becomes "12:10 PM" and
        // 0:05 becomes "12:05 AM".
        val formattedHour =
            if (hourOfDay > 12) hourOfDay - 12 else if (hourOfDay == 0) 12 else hourOfDay

        // Hours 12 to 23 are PM, so noon shows as "12:xx PM".
        val meridiem =
            if (hourOfDay >= 12) "PM" else "AM"

        binding.timeText.run {
            text = "%02d:%02d %s".format(
                formattedHour,
                minute,
                meridiem
            )
        }
    }
    //endregion

    //region Results
    private fun onExactAlarmResult(result: ActivityResult) {
        val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager

        // The SDK check comes first, so canScheduleExactAlarms is only called on Android 12 and
        // later. Visibility follows the current permission state, and the result code is not read.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && alarmManager.canScheduleExactAlarms()) {
            binding.alarmPermissionLayout.visibility = View.GONE
            binding.addButton.visibility = View.VISIBLE
        } else {
            binding.alarmPermissionLayout.visibility = View.VISIBLE
            binding.addButton.visibility = View.GONE
        }
    }
    //endregion

    //region Event Bus
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHandleEvent(
        event: MessageEvent
    ) {
        // Runs on the main thread because of ThreadMode.MAIN; only events whose eventName is
        // caller_card_theme_update enter the branch.
        if (event.eventName == "caller_card_theme_update") {

        }
    }
    //endregion

    override fun onDestroy() {
        super.onDestroy()

        // Pairs with registerEventBus, so the bus keeps no reference to the destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }
}
