package com.example.alexl.dvceicd.aop

/** Marks a click handler as single-click (repeated taps are not meant to act twice). */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class SingleClick
