package com.example.alexl.dvceicd.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 分组中的设备. The field stays private: inside `GetDevice().apply { }` a visible groupId would hide the caller's own.
 */
public class GetDevice implements IRequestApi {
    private String groupId;

    public GetDevice setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    @Override
    public String getApi() {
        return "device/list";
    }
}
