package com.cymevia.general.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.cymevia.general.utils.PropertiesObj
import org.json.JSONObject

/**
 * Keeps the app properties that the ad server answers at init, in SQLite, so they outlive the
 * process. Set up by Utils.preInitiate.
 */
class ServerConfigStorage private constructor(context: Context) :
    SQLiteOpenHelper(context, "cymevia_config.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE config (name TEXT PRIMARY KEY, value TEXT NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun insertAppProperties(properties: PropertiesObj) {
        val values = ContentValues()
        values.put("name", APP_PROPERTIES)
        values.put("value", properties.json.toString())
        writableDatabase.insertWithOnConflict("config", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    /** The stored app properties; empty ones before the first init. */
    fun loadAppProperties(): PropertiesObj {
        readableDatabase.rawQuery("SELECT value FROM config WHERE name = ?", arrayOf(APP_PROPERTIES)).use {
            return PropertiesObj(if (it.moveToFirst()) JSONObject(it.getString(0)) else null)
        }
    }

    /** The properties of the component with this tag, or null. */
    fun loadProperties(tag: String): JSONObject? = loadAppProperties().getProperties(tag)

    companion object {
        private const val APP_PROPERTIES = "app_properties"

        @Volatile
        private var storage: ServerConfigStorage? = null

        @JvmStatic
        @Synchronized
        fun init(context: Context) {
            if (storage == null) storage = ServerConfigStorage(context.applicationContext)
        }

        @JvmStatic
        fun getInstance(): ServerConfigStorage =
            storage ?: throw IllegalStateException("ServerConfigStorage is used before the SDK is initialised")
    }
}
