/*
 * The Builder gathers the inputs and the main view; build attaches this one watcher to every input
 * and evaluates once, so the state is right before any typing. Every later edit re-checks all the
 * inputs, not only the one changed.
 */
package com.example.alexl.dvceicd.manager

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

/** Enables the main view only while every added input holds some text. */
class InputTextManager private constructor(private val main: View, private val views: List<TextView>) : TextWatcher {

    init {
        views.forEach { it.addTextChangedListener(this) }
        // Evaluates the starting state; the null argument is never read.
        afterTextChanged(null)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        // With no inputs added, all returns true, so main stays enabled.
        main.isEnabled = views.all { it.text.isNotEmpty() }
    }

    class Builder {
        private val views = mutableListOf<TextView>()
        private var main: View? = null

        /**
         * A null view is skipped rather than added.
         */
        fun addView(view: TextView?) = apply { view?.let { views.add(it) } }

        fun setMain(view: View) = apply { main = view }

        /**
         * setMain must be called before build, or the !! throws.
         */
        fun build() = InputTextManager(main!!, views)
    }

    companion object {
        /**
         * The activity argument is not used; each call returns a fresh Builder.
         */
        @Suppress("UNUSED_PARAMETER")
        fun with(activity: Activity) = Builder()
    }
}
