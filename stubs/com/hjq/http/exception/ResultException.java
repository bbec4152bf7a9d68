// Stand-in for EasyHttp's ResultException: a reply the request handler rejected; message = the reply code.
package com.hjq.http.exception;

public class ResultException extends Exception {
    public ResultException(String message) {
        super(message);
    }
}
