package com.example.alexl.dvceicd.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 设备的寄存器. Java, because callers set deviceId both as a property and through the setter.
 */
public class GetResource implements IRequestApi {
    public String deviceId;

    public GetResource setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    @Override
    public String getApi() {
        return "device/reg";
    }
}
