// Stand-in for EasyHttp's IRequestApi: written from this app's callers.
package com.hjq.http.config;

public interface IRequestApi {
    /** Path under the configured server URL. */
    String getApi();
}
