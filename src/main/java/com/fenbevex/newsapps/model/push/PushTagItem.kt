package com.fenbevex.newsapps.model.push

/**
 * A push segment the user can subscribe to: its Airship channel tag and whether it is selected.
 */
class PushTagItem(val displayName: String, val tag: String, var selected: Boolean) : PushItem()
