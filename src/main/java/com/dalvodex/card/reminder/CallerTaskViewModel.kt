/*
 * Keeps reminders in a SQLite table and republishes the whole list as LiveData after each change.
 * Every method opens a fresh helper and closes it with use, so no connection outlives a call.
 * getTasks and insertTask both end by reloading the full table ordered by id.
 */
package com.dalvodex.card.reminder

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import common.CallerTask

/** The reminders, kept in the local SQLite table `tasks`; the list is given out as LiveData. */
class CallerTaskViewModel : ViewModel() {

    private val tasks = MutableLiveData<List<CallerTask>>()

    /**
     * Version 1 with an empty onUpgrade: raising the version number would leave the existing table
     * as it is.
     */
    private class Db(context: Context) : SQLiteOpenHelper(context.applicationContext, "caller_tasks.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE tasks (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, color TEXT, date TEXT, time TEXT)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    /**
     * Reloads on each call and returns the same LiveData, so observers from earlier calls also
     * receive the new list.
     */
    fun getTasks(ctx: Context): LiveData<List<CallerTask>> {
        load(ctx)
        return tasks
    }

    fun insertTask(task: CallerTask, ctx: Context) {
        // Runs on the calling thread; id is left out so SQLite assigns the next one.
        Db(ctx).use { helper ->
            helper.writableDatabase.insert("tasks", null, ContentValues().apply {
                put("title", task.title)
                put("color", task.color)
                put("date", task.date)
                put("time", task.time)
            })
        }
        load(ctx)
    }

    private fun load(ctx: Context) {
        Db(ctx).use { helper ->
            helper.readableDatabase.query("tasks", null, null, null, null, null, "id").use { cursor ->
                tasks.value = List(cursor.count) {
                    cursor.moveToPosition(it)
                    // Column indexes follow the CREATE TABLE order, because the query asks for all
                    // columns.
                    CallerTask(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4))
                }
            }
        }
    }
}
