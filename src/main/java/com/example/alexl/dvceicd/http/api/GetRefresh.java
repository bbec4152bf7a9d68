package com.example.alexl.dvceicd.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 刷新: asks the device to report its registers again. Java, because callers set deviceId both as a
 * property and through the setter.
 */
public class GetRefresh implements IRequestApi {
    public String deviceId;

    public GetRefresh setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    @Override
    public String getApi() {
        return "device/control/refresh";
    }
}
