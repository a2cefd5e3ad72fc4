package com.fenbevex.newsapps.view.news

/**
 * Visually adds space between items
 */
class SpacerItem(val space: Int)
