package com.example.alexl.dvceicd.app;

import com.example.alexl.dvceicd.BuildConfig;

/**
 * The one host setting: system properties dvceicd.host.url, dvceicd.auth.url and dvceicd.broker.url,
 * each defaulting to the shipped value.
 */
public final class AppConfig {
    public static String getHostUrl() {
        return System.getProperty("dvceicd.host.url", BuildConfig.HOST_URL);
    }

    public static String getAuthUrl() {
        return System.getProperty("dvceicd.auth.url", "https://api.service.example/portal/rest/1.0/auth");
    }

    public static String getBrokerUrl() {
        return System.getProperty("dvceicd.broker.url", "tcp://mqtt.broker.example:1883");
    }
}
