package com.fenbevex.newsapps.dagger

/**
 * Holds the app's Dagger component, built once in NewsApplication, for the classes that inject
 * themselves.
 */
object DiComponentProvider {

    /**
     * Calling get before load throws UninitializedPropertyAccessException.
     */
    private lateinit var component: DiComponent

    fun load(component: DiComponent) {
        this.component = component
    }

    fun get(): DiComponent = component
}
