/*
 * Turns numeric error codes into Android string resource ids, so a caller can show a localized
 * message for a code. The whole table is one read-only map held by a singleton object. Callers
 * look a code up and must handle codes that have no entry.
 */
package com.example.alexl.dvceicd.http.model

import com.example.alexl.dvceicd.R

/**
 * This is a Kotlin object, so the map is built once on first access and shared by every caller.
 */
object ErrorCode {
    /**
     * mapOf keeps insertion order, and get returns null for an unlisted key. For example,
     * map[10112] is null because the list jumps from 10111 to 10114. Each key appears once here; a
     * repeated key would silently keep only the last value.
     */
    val map = mapOf(
        10001 to R.string.UNPARSABLE_MQCP_DATA,
        10002 to R.string.UNSUPPORTED_VERSION_OF_MQCP,
        10003 to R.string.UNSUPPORTED_MQCP_COMMAND_WORDS,
        10004 to R.string.UNSUPPORTED_REQUEST_HEADERS,
        10005 to R.string.UNSUPPORTED_MQCP_ROUTING,
        10006 to R.string.UNSUPPORTED_TIMING_TASK_COMMAND_WORDS,
        10007 to R.string.UNSUPPORTED_MODBUS_DATA_TYPES,
        10008 to R.string.UNSUPPORTED_NETWORK_ENUMERATION_TYPE,
        10101 to R.string.THE_DEVICE_DOES_NOT_EXIST,
        10102 to R.string.DEVICE_NOT_ONLINE_CODE,
        10103 to R.string.DEVICE_IS_BUSY,
        10104 to R.string.DEVICE_RESPONSE_TIMEOUT,
        10105 to R.string.NOT_AUTHORIZED_TO_OPERATE_THE_DEVICE,
        10106 to R.string.THE_DEVICE_ID_DOES_NOT_MATCH_SN,
        10107 to R.string.EQUIPMENT_THAT_HAS_BEEN_BANNED,
        10108 to R.string.A_DEVICE_THAT_HAS_BEEN_BOUND,
        10109 to R.string.DEVICE_BINDING_FAILURE,
        10110 to R.string.DEVICE_UNTYING_FAILED,
        10111 to R.string.THE_SHARED_DEVICE_HAS_EXPIRED,
        10114 to R.string.DEVICE_RESPOND_ERROR,
        10201 to R.string.THE_NUMBER_OF_REGISTERS_CANNOT_BE_0,
        10202 to R.string.REGISTER_ADDRESS_INVALID,
        10203 to R.string.A_REGISTER_THAT_HAS_BEEN_BOUND,
        10204 to R.string.REGISTERS_DO_NOT_SUPPORT_ALARMS,
        10301 to R.string.YOU_HAVE_NO_RIGHT_TO_MANIPULATE_THIS_TEMPLATE,
        10401 to R.string.YOU_HAVE_NO_RIGHT_TO_MANIPULATE_THIS_TEMPLATE2,
        20001 to R.string.THE_USER_NAME_ALREADY_EXISTS,
        20002 to R.string.INCORRECT_USER_NAME_OR_PASSWORD,
        20003 to R.string.USER_NAME_FORMAT_ERROR,
        20004 to R.string.VERIFICATION_CODE_SENDING_FAILED,
        20005 to R.string.VERIFICATION_CODE_ERROR,
        30001 to R.string.PAY_FOR_FAILURE_CODE,
        30002 to R.string.UNSUPPORTED_MODE_OF_PAYMENT,
        429 to R.string.VERIFICATION_CODE_TIME,
        400 to R.string.ABNORMAL_OPERATION,
    )
}
