/*
 * A Tool with a title, string choices, default choice and preference key.
 */
package com.fenbevex.newsapps.model.tools

class SegmentedTool(
    val title: String,
    val choices: List<String>,
    val defaultChoice: String,
    val preferenceKey: String
) : Tool()
