/*
 * Holds one MqttAndroidClient for the whole process behind a singleton, with its events handled by
 * MqttCallbackHandler. connectIfNeeded builds a new client and new options from the stored token
 * when there is no client or the current one is disconnected. ensureConnected reconnects the
 * existing client with the existing options. Both subscribe to all per-user topics through
 * MqttTopicHelper after a successful connect. ensureConnected does nothing until connect has
 * created a client.
 */
package com.example.alexl.dvceicd.mqtt;

import android.content.Context;
import android.util.Log;

import com.auth0.android.jwt.JWT;
import com.example.alexl.dvceicd.util.SHAUtil;
import com.example.alexl.dvceicd.util.SPUtils;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;

public class MqttServiceManager {

    private static MqttServiceManager instance;
    private MqttAndroidClient mqttClient;
    private MqttConnectOptions options;
    private String clientId;
    private final String TAG = MqttServiceManager.class.getSimpleName();
    private final Context context;

    private MqttServiceManager(Context context) {
        // Only the application context is kept, so the singleton does not hold on to an Activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that concurrent first calls create a single instance. Later calls ignore
     * their context argument.
     */
    public static synchronized MqttServiceManager getInstance(Context context) {
        if (instance == null) {
            instance = new MqttServiceManager(context);
        }
        return instance;
    }

    public void connectIfNeeded() throws MqttException {
        // Builds a whole new client even when the old one is only disconnected, and reads the
        // token again, so a new login gets a new client id.
        if (mqttClient == null || !mqttClient.isConnected()) {
            connect();
        }
    }

    private void connect() throws MqttException {
        String jwtData = SPUtils.getInstance(context).getToken();
        JWT jwt = new JWT(jwtData);
        String userID = jwt.getSubject();

        // The same scheme as DDKMqttService: a subject of "42" gives client id and user name
        // "user_42".
        clientId = "user_" + userID;
        String userName = clientId;
        String password = SHAUtil.shaEncrypt(userID).toUpperCase();
        String brokerUrl = com.example.alexl.dvceicd.app.AppConfig.getBrokerUrl();

        if (mqttClient != null) {
            // Release the old client's service binding and receiver before it is replaced.
            mqttClient.unregisterResources();
        }
        mqttClient = new MqttAndroidClient(context, brokerUrl, clientId);
        mqttClient.setCallback(new MqttCallbackHandler(context));

        // A fresh options object is created for each connect, and ensureConnected reuses it.
        options = new MqttConnectOptions();
        options.setUserName(userName);
        options.setPassword(password.toCharArray());
        options.setAutomaticReconnect(true);
        options.setCleanSession(false);
        options.setConnectionTimeout(30);
        options.setKeepAliveInterval(30);

        // The connect is asynchronous, so this method returns before the result is known. A
        // failure is only logged.
        mqttClient.connect(options, null, new IMqttActionListener() {
            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                Log.d(TAG, "MQTT connected successfully");
                MqttTopicHelper.subscribeAll(mqttClient, clientId);
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                Log.e(TAG, "MQTT connection failed", exception);
            }
        });
    }

    /**
     * Does nothing when there is no client or when it is already connected.
     */
    public void ensureConnected() {
        if (mqttClient != null && !mqttClient.isConnected()) {
            try {
                mqttClient.connect(options, null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        Log.d(TAG, "Reconnected");
                        MqttTopicHelper.subscribeAll(mqttClient, clientId);
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        Log.e(TAG, "Reconnection failed", exception);
                    }
                });
            } catch (MqttException e) {
                Log.e(TAG, "Reconnect exception", e);
            }
        }
    }

    /**
     * Keeps the client object. A later connectIfNeeded sees it disconnected and replaces it,
     * releasing its resources first.
     */
    public void disconnect() {
        try {
            if (mqttClient != null && mqttClient.isConnected()) {
                mqttClient.disconnect();
                Log.d(TAG, "MQTT disconnected");
            }
        } catch (MqttException e) {
            Log.e(TAG, "MQTT disconnect failed", e);
        }
    }
}
