/*
 * The reply fields are public and the getters return them unchanged; T is the type the data part
 * is read into.
 */
package com.example.alexl.dvceicd.http.model;

/**
 * The platform's reply: {code, msg, data}.
 */
public class HttpData<T> {
    public int code;
    public String msg;
    /**
     * Null when the reply has no data part, so callers read it null-safely.
     */
    public T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
