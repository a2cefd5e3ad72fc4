package com.fenbevex.newsapps.model.tools

/**
 * A row of the Tools list.
 */
abstract class Tool
