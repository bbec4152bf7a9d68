/*
 * Subscribes a client at QoS 1 to the five per-user topics "message/<kind>/" + clientId with a
 * single call. An MqttException is logged and not rethrown.
 */
package com.example.alexl.dvceicd.mqtt;

import android.util.Log;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.MqttException;

public class MqttTopicHelper {

    public static void subscribeAll(MqttAndroidClient client, String clientId) {
        try {
            String[] topics = new String[]{
                    "message/status/" + clientId,
                    "message/reg/" + clientId,
                    "message/bind/" + clientId,
                    "message/permission/" + clientId,
                    "message/warn/" + clientId
            };
            // Each entry applies to the topic at the same index, so both arrays must stay the same
            // length.
            int[] qos = new int[]{1, 1, 1, 1, 1};
            // The subscribe call is asynchronous, so the log line that follows means the request
            // was sent, not that the broker acknowledged it.
            client.subscribe(topics, qos);
            Log.d("MqttTopicHelper", "Subscribed to all topics");
        } catch (MqttException e) {
            Log.e("MqttTopicHelper", "Failed to subscribe", e);
        }
    }

}
