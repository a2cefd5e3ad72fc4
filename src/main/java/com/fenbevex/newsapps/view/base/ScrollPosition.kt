/*
 * Holds two sentinel scroll values below zero: None (-2) and Top (-1).
 */
package com.fenbevex.newsapps.view.base

class ScrollPosition {
    companion object {
        const val None = -2
        const val Top = -1
    }
}
