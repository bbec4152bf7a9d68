package com.example.alexl.dvceicd.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 分组中的设备. Java, because callers set groupId both as a property and through the setter.
 */
public class GetDevice implements IRequestApi {
    public String groupId;

    public GetDevice setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    @Override
    public String getApi() {
        return "device/list";
    }
}
