/*
 * Wraps Android SharedPreferences in typed extension properties, one per stored setting, so
 * callers read and write settings with plain property syntax on any preferences instance, such as
 * one returned by customPreference. Each property pairs a public key constant with a getter that
 * falls back to a default when the key is absent. Its setter goes through editMe and put, which
 * open an editor, write one typed value and apply it. The getter's return type fixes the setter's
 * parameter type, so each key is always written with the same type it is read with.
 */
package ir.cybevik.wholesaler.app

import android.content.Context
import android.content.SharedPreferences
import android.util.Log

object SharedPreference {
    /**
     * Opens the private-mode file with this name; the same name gives back the same stored data,
     * and every property below acts on whichever instance it is called on.
     */
    fun customPreference(
        context: Context,
        name: String
    ): SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * Each setter call gets its own editor, so every assignment is a separate apply(): memory
     * updates at once and the disk write happens in the background.
     */
    private inline fun SharedPreferences.editMe(operation: (SharedPreferences.Editor) -> Unit) {
        val editMe = edit()
        operation(editMe)
        editMe.apply()
    }

    /**
     * Picks the typed putter from the runtime type of the value; any other type, such as Double,
     * throws IllegalStateException through error() before anything is written.
     */
    private fun SharedPreferences.Editor.put(pair: Pair<String, Any>) {
        val key = pair.first
        val value = pair.second
        when (value) {
            is String -> putString(key, value)
            is Int -> putInt(key, value)
            is Boolean -> putBoolean(key, value)
            is Long -> putLong(key, value)
            is Float -> putFloat(key, value)
            else -> error("Only primitive types can be stored in SharedPreferences")
        }
    }

    /**
     * The getter and setter both use this constant, so changing the string would leave earlier
     * stored values under the old key, unread.
     */
    val USER_ID = "USER_ID"
    /**
     * Reads 0 when no user id has been stored.
     */
    var SharedPreferences.userId
        get() = getInt(USER_ID, 0)
        set(value) {
            editMe {
                it.put(USER_ID to value)
            }
        }

    val ID_TOKEN = "idToken"
    var SharedPreferences.idToken
        get() = getString(ID_TOKEN, "")
        set(value) {
            editMe {
                // getString returns String?, so the setter accepts null, but !! makes a null
                // assignment throw NullPointerException before the editor writes anything.
                it.put(ID_TOKEN to value!!)
            }
        }

    val ACCESS_TOKEN = "accessToken"
    var SharedPreferences.accessToken
        get() = getString(ACCESS_TOKEN, "")
        set(value) {
            editMe {
                it.put(ACCESS_TOKEN to value!!)
            }
        }
    val REFRESH_TOKEN = "refreshToken"
    var SharedPreferences.refreshToken
        get() = getString(REFRESH_TOKEN, "")
        set(value) {
            editMe {
                it.put(REFRESH_TOKEN to value!!)
            }
        }
    val USER_PASSWORD = "PASSWORD"
    var SharedPreferences.Password
        get() = getString(USER_PASSWORD, "")
        set(value) {
            editMe {
                it.put(USER_PASSWORD to value!!)
            }
        }


    val CUSTOMER_PNONE_NUMBER = "customerPhoneNumber"
    var SharedPreferences.customerPhoneNumber
        get() = getString(CUSTOMER_PNONE_NUMBER, "")
        set(value) {
            editMe {
                it.put(CUSTOMER_PNONE_NUMBER to value!!)
            }
        }

    val CUSTOMER_MOBILE = "customerMobile"
    var SharedPreferences.customerMobile
        get() = getString(CUSTOMER_MOBILE, "")
        set(value) {
            editMe {
                it.put(CUSTOMER_MOBILE to value!!)
            }
        }
    val CUSTOMER_NAME = "customerName"
    var SharedPreferences.customerName
        get() = getString(CUSTOMER_NAME, "")
        set(value) {
            editMe {
                it.put(CUSTOMER_NAME to value!!)
            }
        }

    val NESHAN_API_KEY = "neshanApiKey"
    var SharedPreferences.neshanApiKey
        get() = getString(NESHAN_API_KEY, "")
        set(value) {
            editMe {
                it.put(NESHAN_API_KEY to value!!)
            }
        }
    val CUSTOMER_ID = "customerId"
    var SharedPreferences.customerId
        get() = getInt(CUSTOMER_ID, 0)
        set(value) {
            editMe {
                it.put(CUSTOMER_ID to value)
            }
        }
    val CITY_ID = "cityId"
    var SharedPreferences.cityId
        get() = getInt(CITY_ID, 0)
        set(value) {
            editMe {
                it.put(CITY_ID to value)
            }
        }

    val CITY_NAME = "cityName"
    var SharedPreferences.cityName
        get() = getString(CITY_NAME, "")
        set(value) {
            editMe {
                // Unlike the !! setters, toString() turns a null assignment into the
                // four-character string "null", which the getter then returns instead of the ""
                // default.
                it.put(CITY_NAME to value.toString())
            }
        }
    val CITY_LAT = "cityLat"
    var SharedPreferences.cityLat
        get() = getString(CITY_LAT, "")
        set(value) {
            editMe {
                it.put(CITY_LAT to value.toString())
            }
        }
    val CITY_LNG = "cityLng"
    var SharedPreferences.cityLng
        get() = getString(CITY_LNG, "")
        set(value) {
            editMe {
                it.put(CITY_LNG to value.toString())
            }
        }


    val FIXED_MESSAGE = "fixedMessage"
    var SharedPreferences.fixedMessage
        get() = getString(FIXED_MESSAGE, "")
        set(value) {
            editMe {
                it.put(FIXED_MESSAGE to value.toString())
            }
        }

    val COMPANY_NUMBER = "companyNumber"
    var SharedPreferences.companyNumber
        get() = getString(COMPANY_NUMBER, "")
        set(value) {
            editMe {
                it.put(COMPANY_NUMBER to value.toString())
            }
        }

    val SUPPORT_NUMBER = "supportNumber"
    var SharedPreferences.supportNumber
        get() = getString(SUPPORT_NUMBER, "")
        set(value) {
            editMe {
                it.put(SUPPORT_NUMBER to value.toString())
            }
        }

    val REFRESH_HISTORY_INTERVAL = "refreshHistoryInterval"
    var SharedPreferences.refreshHistoryInterval
        get() = getInt(REFRESH_HISTORY_INTERVAL, 0)
        set(value) {
            editMe {
                it.put(REFRESH_HISTORY_INTERVAL to value)
            }
        }

    val SERVICE_CANCELATION_TIME = "serviceCancelationTime"
    var SharedPreferences.serviceCancelationTime
        get() = getInt(SERVICE_CANCELATION_TIME, 0)
        set(value) {
            editMe {
                it.put(SERVICE_CANCELATION_TIME to value)
            }
        }

    val KEY_ACTIVATION_REMAINING_TIME = "activationRemainingTime"
    /**
     * Stored with putLong because the getter's Long type makes the setter take Long; it reads
     * 60000L until something is assigned.
     */
    var SharedPreferences.activationRemainingTime
        get() = getLong(KEY_ACTIVATION_REMAINING_TIME, 60000L)
        set(value) {
            editMe {
                it.put(KEY_ACTIVATION_REMAINING_TIME to value)
            }
        }
    val SCREEN_ORIENTATION = "screenOrientation"

    var SharedPreferences.screenOrientation
        get() = getInt(SCREEN_ORIENTATION, 0)
        set(value) {
            // Logs each new value under the tag "TAG" before it is written.
            Log.i("TAG", " screenOrientation  =  $value: ")
            editMe {
                it.put(SCREEN_ORIENTATION to value)
            }
        }


    val REPETITION_TIME = "repetitionTime"
    /**
     * Reads 120 when unset, not 0 like the other Int settings.
     */
    var SharedPreferences.repetitionTime
        get() = getInt(REPETITION_TIME, 120)
        set(value) {
            editMe {
                it.put(REPETITION_TIME to value)
            }
        }

    val PUSH_ID = "pushId"
    /**
     * Falls back to "17" rather than "" when no value has been stored.
     */
    var SharedPreferences.pushId  get() = getString(PUSH_ID, "17")
        set(value) {
            editMe {
                it.put(PUSH_ID to value.toString())
            }
        }

    /**
     * Nothing stores these helper paths, so each reads its default, null.
     */
    val HELPER_PATH = "helperPath"
    /**
     * Read-only, with no setter, so this file itself has no way to write the key.
     */
    val SharedPreferences.helperPath
        get() = getString(HELPER_PATH, null)

    val HELPER_PATH_THIRD = "helperPathThird"
    val SharedPreferences.helperPathThird
        get() = getString(HELPER_PATH_THIRD, null)

    val HELPER_PATH_FOURTH = "helperPathFourth"
    val SharedPreferences.helperPathFourth
        get() = getString(HELPER_PATH_FOURTH, null)

    val HELPER_PATH_FIFTH = "helperPathFifth"
    val SharedPreferences.helperPathFifth
        get() = getString(HELPER_PATH_FIFTH, null)

    val HELPER_PATH_SIX = "helperPathSix"
    val SharedPreferences.helperPathSix
        get() = getString(HELPER_PATH_SIX, null)

    val HELPER_PATH_SEVENTH = "helperPathSeventh"
    val SharedPreferences.helperPathSeventh
        get() = getString(HELPER_PATH_SEVENTH, null)

    // Assigning any value clears all stored preferences; reading returns a no-op.
    var SharedPreferences.clearValues: () -> Unit
        get() = {}
        set(value) {
            // Because clear() removes every key, each getter afterwards returns its default: for
            // example, userId reads 0, repetitionTime reads 120 and pushId reads "17".
            editMe {
                it.clear()
            }
        }
}
