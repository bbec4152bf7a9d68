package com.example.alexl.dvceicd.http.api

/**
 * One entry of the PatchDeviceSort body: a device and its new index.
 */
data class DeviceSortList(val deviceId: Int, val index: Int)
