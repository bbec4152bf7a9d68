// Stand-in for EasyHttp's request handler hook: the app's handler turns a reply into the callback's type.
package com.hjq.http.config;

import java.lang.reflect.Type;

import okhttp3.Response;

public interface IRequestHandler {
    Object requestSucceed(IRequestApi api, Response response, Type type) throws Exception;
}
