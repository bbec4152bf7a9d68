package com.example.alexl.dvceicd.manager

/**
 * The QR code payload: its kind and its content.
 */
data class ShareGroup(val type: String, val content: Content)
