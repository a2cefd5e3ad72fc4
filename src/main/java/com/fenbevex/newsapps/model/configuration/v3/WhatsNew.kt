/*
 * Filters release notes by set number and station call letters. The outer shouldShow stores the
 * viewer's last seen set and then runs getNotes, so getNotes filters against whatever threshold
 * the latest shouldShow call stored, which is 0 before any call. A note passes when its set
 * exceeds that threshold, its stations list is empty or names the station, and its notStations
 * list does not name it.
 */
package com.fenbevex.newsapps.model.configuration.v3

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.LinkedList

class WhatsNew {

    class Note {
        /**
         * The default of 1 lets a note with no "set" key pass for a viewer whose threshold is
         * still 0.
         */
        @SerializedName("set")
        @Expose
        var set = 1

        @SerializedName("stations")
        @Expose
        private val stations = LinkedList<String>()

        @SerializedName("not_stations")
        @Expose
        private val notStations = LinkedList<String>()

        @SerializedName("message")
        @Expose
        var message: String = ""

        fun shouldShow(configuration: NewsConfiguration, lastViewedSet: Int): Boolean {
            if (set > lastViewedSet) {
                // An empty stations list means every station. Matching tries only the
                // all-uppercase and all-lowercase forms, so "kabc" matches an entry "KABC" but not
                // "KaBc".
                if (stations.isNotEmpty()) {
                    if (!stations.contains(configuration.stationDetails.callLetters.uppercase()) &&
                        !stations.contains(configuration.stationDetails.callLetters.lowercase())
                    ) {
                        return false
                    }
                }

                // The exclusion list is checked after the inclusion list, so a station named in
                // both is still hidden.
                if (!isInNotStations(configuration)) {
                    return true
                }
            }

            return false
        }

        private fun isInNotStations(configuration: NewsConfiguration): Boolean {
            return notStations.contains(configuration.stationDetails.callLetters.uppercase()) ||
                notStations.contains(configuration.stationDetails.callLetters.lowercase())
        }
    }

    @SerializedName("c_set")
    @Expose
    val cSet: Int = 0

    private var lastViewedSet = 0

    @SerializedName("notes")
    @Expose
    private var notes: LinkedList<Note> = LinkedList()

    /**
     * Returns a new list in the same order as notes, leaving the stored notes untouched.
     */
    fun getNotes(configuration: NewsConfiguration): List<Note> {
        val applicableNotes = LinkedList<Note>()
        for (note in notes) {
            if (note.shouldShow(configuration, lastViewedSet))
                applicableNotes.add(note)
        }
        return applicableNotes
    }

    fun shouldShow(configuration: NewsConfiguration, lastViewedSet: Int): Boolean {
        this.lastViewedSet = lastViewedSet
        return getNotes(configuration).isNotEmpty()
    }
}
