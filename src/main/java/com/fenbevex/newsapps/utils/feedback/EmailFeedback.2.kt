package com.fenbevex.newsapps.utils.feedback

/**
 * MIME type for email messages, so the chooser favors mail apps.
 */
private const val EMAIL_INTENT_TYPE = "message/rfc822"
private const val EMAIL_SUBJECT_LINE_FORMAT = "%s Android App Feedback"
private const val CHOOSER_TITLE = "Send email..."
private const val CURRENT_LOCATION_ON = "On"
private const val CURRENT_LOCATION_OFF = "Off"

/**
 * Leading blank lines leave space above the footer for the user's text; format args: model,
 * version int, app version, location, zip.
 */
private const val EMAIL_BODY_FORMAT =
    """



****** App Feedback ******
Phone Model: %s
Android Version: %d
App Version: %s
Current location state: %s
Zip Code: %s"""
