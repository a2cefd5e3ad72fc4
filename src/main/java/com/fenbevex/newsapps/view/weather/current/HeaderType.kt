package com.fenbevex.newsapps.view.weather.current

/**
 * Item type of the current details list header; holds nothing.
 */
class HeaderType
