package com.example.alexl.dvceicd.model;

import com.jeremyliao.liveeventbus.core.LiveEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Alarm state of a device and of its registers, pushed on message/warn/user_<id>. Java, because
 * callers read isWarn both as a property and as a call.
 */
public class MqttWarn implements LiveEvent {
    private int deviceId;
    private boolean warn;
    private List<RegItem> regItems = new ArrayList<>();

    public int getDeviceId() { return deviceId; }
    public boolean isWarn() { return warn; }
    public List<RegItem> getRegItems() { return regItems; }

    @Override
    public String toString() {
        return "MqttWarn{deviceId=" + deviceId + ", warn=" + warn + ", regItems=" + regItems + "}";
    }

    public static class RegItem {
        private int regAddr;
        private boolean warn;

        public int getRegAddr() { return regAddr; }
        public boolean isWarn() { return warn; }

        @Override
        public String toString() {
            return "{regAddr=" + regAddr + ", warn=" + warn + "}";
        }
    }
}
