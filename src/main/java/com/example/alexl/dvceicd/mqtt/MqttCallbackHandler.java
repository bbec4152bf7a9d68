/*
 * Turns MQTT client events into LiveEventBus posts. Connects and reconnects post true on
 * "mqtt_connect_status" and a lost connection posts false; each incoming message is posted as a
 * MqttMessageWrapper holding its topic and payload on "mqtt_message".
 */
package com.example.alexl.dvceicd.mqtt;

import android.content.Context;
import android.util.Log;

import com.jeremyliao.liveeventbus.LiveEventBus;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MqttCallbackHandler implements MqttCallbackExtended {

    private final Context context;
    private final String TAG = MqttCallbackHandler.class.getSimpleName();

    public MqttCallbackHandler(Context context) {
        this.context = context;
    }

    @Override
    public void connectComplete(boolean reconnect, String serverURI) {
        // Called for the first connect and for every automatic reconnect, so true is posted each
        // time.
        Log.d(TAG, "connectComplete: " + (reconnect ? "Reconnected" : "Connected") + " to " + serverURI);
        // 发布全局连接状态事件
        LiveEventBus.get("mqtt_connect_status", Boolean.class).post(true);
    }

    @Override
    public void connectionLost(Throwable cause) {
        Log.e(TAG, "connectionLost", cause);
        // 发布全局连接状态事件
        LiveEventBus.get("mqtt_connect_status", Boolean.class).post(false);
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) throws Exception {
        // The payload bytes are decoded with the platform default charset, which is UTF-8 on
        // Android.
        String payload = new String(message.getPayload());
        Log.d(TAG, "Message arrived. Topic: " + topic + ", Payload: " + payload);
        // 广播消息给订阅者
        LiveEventBus.get("mqtt_message", MqttMessageWrapper.class).post(new MqttMessageWrapper(topic, payload));
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
        // Only logs the delivery token.
        Log.d(TAG, "deliveryComplete: " + token);
    }
}
