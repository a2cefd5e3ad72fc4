/*
 * Declares one private file-level string constant, visible only within this file.
 */
package com.fenbevex.newsapps.model.bookmark

private const val GENERATED_BY: String = "org.jsonschema2pojo"
