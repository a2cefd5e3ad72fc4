/*
 * Declares a single call that loads the sections list asynchronously.
 */
package com.fenbevex.newsapps.repository.sections.v3

import com.fenbevex.newsapps.model.sections.v3.Sections
import io.reactivex.Single

interface SectionsRepository3 {

    fun getSections3(): Single<Sections>

}
