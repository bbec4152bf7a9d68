package com.example.alexl.dvceicd.manager

/**
 * The share id and share token carried in a share QR code.
 */
data class Content(val groupId: String?, val token: String?)
