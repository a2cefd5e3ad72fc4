/*
 * Holds a file-private constant with the same value as Args.STATION_NAME.
 */
package com.fenbevex.newsapps.fragment.onboarding

private const val ARG_STATION_NAME = "station_name"
