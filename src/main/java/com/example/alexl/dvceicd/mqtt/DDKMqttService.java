/*
 * Keeps one MQTT connection per logged-in user alive while the service runs, and forwards incoming
 * messages to the rest of the app. onStartCommand builds the credentials from the subject of the
 * stored JWT, creates a MqttAndroidClient and connects it; a successful first connect subscribes
 * five per-user topics. Three paths try to restore a lost connection: Paho's automatic reconnect,
 * a 5-second check loop on the main thread, and a delayed retry from connectionLost; each
 * subscribes again after it succeeds. messageArrived parses the JSON payload by topic and posts a
 * typed object on LiveEventBus. The client and options fields are shared by all of these paths, so
 * connectMqtt has to run before any reconnect can do anything.
 */
package com.example.alexl.dvceicd.mqtt;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.auth0.android.jwt.JWT;
import com.example.alexl.dvceicd.MqttReg;
import com.example.alexl.dvceicd.model.MqttPerm;
import com.example.alexl.dvceicd.model.MqttStatus;
import com.example.alexl.dvceicd.model.MqttWarn;
import com.example.alexl.dvceicd.util.SHAUtil;
import com.example.alexl.dvceicd.util.SPUtils;
import com.hjq.gson.factory.GsonFactory;
import com.jeremyliao.liveeventbus.LiveEventBus;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class DDKMqttService extends Service implements MqttCallbackExtended, IMqttActionListener {

    /**
     * Replaced on each connectMqtt call, after the old client's resources have been released.
     */
    private MqttAndroidClient mqttAndroidClient;
    private final String TAG = "DDKMqttService";
    /**
     * All of these are null until connectMqtt runs. For example, a token subject of "42" gives
     * CLIENT_ID "user_42" and USER_NAME "user_42".
     */
    private String BROKER_URL, CLIENT_ID, USER_NAME, PASSWORD, USER_ID;
    /**
     * Topics have the form "message/<kind>/" + CLIENT_ID, for example "message/status/user_42",
     * and messageArrived matches them by exact string.
     */
    private String TOPIC_DEVICESTATUS;
    private String TOPIC_RESOURCE;
    private String TOPIC_BIND;
    private String TOPIC_PERMISSION;
    private String TOPIC_WARN;
    /**
     * One options object is reused by the first connect and by every reconnect, and each
     * connectMqtt call overwrites its credentials.
     */
    private MqttConnectOptions options = new MqttConnectOptions();

    private Handler connectionCheckHandler = new Handler(Looper.getMainLooper());
    /**
     * Reschedules itself at the end of every run, so it keeps running until removeCallbacks is
     * called in onStartCommand or onDestroy.
     */
    private Runnable connectionCheckRunnable = new Runnable() {
        @Override
        public void run() {
            if (mqttAndroidClient != null && !mqttAndroidClient.isConnected()) {
                Log.e(TAG, "【定时检测】MQTT连接断开，主动尝试重连");
                try {
                    mqttAndroidClient.connect(options, null, new IMqttActionListener() {
                        @Override
                        public void onSuccess(IMqttToken asyncActionToken) {
                            Log.e(TAG, "【定时检测】重连成功");
                            // subscribeToTopic checks isConnected again, so a connection that
                            // drops during these 300 ms leads only to a logged warning.
                            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                                subscribeToTopic();
                            }, 300);
                        }

                        @Override
                        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                            Log.e(TAG, "【定时检测】重连失败", exception);
                        }
                    });
                } catch (MqttException e) {
                    e.printStackTrace();
                }
            }
            // 每5秒再次执行
            connectionCheckHandler.postDelayed(this, 5000);
        }
    };


    @Override
    public void onCreate() {
        super.onCreate();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Returns START_STICKY on both paths. The early return for an existing connection skips
        // re-arming the check loop below.
        try {
            // 检查连接状态
            if (mqttAndroidClient != null && mqttAndroidClient.isConnected()) {
                Log.i(TAG, "服务启动但MQTT已连接，无需重新连接");
                return START_STICKY;
            } else {
                connectMqtt();
            }
        } catch (MqttException e) {
            // Only MqttException is caught here. Whatever connectMqtt has set up, the check loop
            // below is still started.
            Log.e(TAG, "连接MQTT异常", e);
        }

        // 启动定时检测，每5秒检查一次MQTT连接状态（只保留一个检测循环）
        connectionCheckHandler.removeCallbacks(connectionCheckRunnable);
        connectionCheckHandler.postDelayed(connectionCheckRunnable, 5000);
        return START_STICKY;
    }

    /**
     * The user id is the subject of the stored token, and every credential and topic name is
     * derived from it. The token is parsed by the JWT constructor, and any error it throws is not
     * an MqttException.
     */
    private void connectMqtt() throws MqttException {
        String jwtData = SPUtils.getInstance(this).getToken();
        JWT jwt = new JWT(jwtData);
        String subject = jwt.getSubject();
        Log.e("DDKMqttService jwtData", subject);
        USER_ID = subject;
        CLIENT_ID = "user_" + USER_ID;
        BROKER_URL = com.example.alexl.dvceicd.app.AppConfig.getBrokerUrl();
        USER_NAME = "user_" + USER_ID;
        // The password is the SHAUtil result for the user id, upper-cased.
        PASSWORD = SHAUtil.shaEncrypt(USER_ID).toUpperCase();

        TOPIC_DEVICESTATUS = "message/status/" + CLIENT_ID;
        TOPIC_RESOURCE = "message/reg/" + CLIENT_ID;
        TOPIC_BIND = "message/bind/" + CLIENT_ID;
        TOPIC_PERMISSION = "message/permission/" + CLIENT_ID;
        TOPIC_WARN = "message/warn/" + CLIENT_ID;

        if (mqttAndroidClient != null) {
            // 释放旧客户端的服务绑定和广播接收器，否则旧客户端仍会收到同一连接的消息
            mqttAndroidClient.unregisterResources();
        }
        mqttAndroidClient = new MqttAndroidClient(this, BROKER_URL, CLIENT_ID);
        options.setUserName(USER_NAME);
        options.setPassword(PASSWORD.toCharArray());
        // With automatic reconnect on, Paho reconnects by itself and then calls connectComplete
        // with reconnect true. With clean session off, the broker keeps the subscriptions and
        // queued QoS 1 messages for this client id.
        options.setAutomaticReconnect(true);
        options.setCleanSession(false);
        // Both values are in seconds.
        options.setConnectionTimeout(30);
        options.setKeepAliveInterval(30);
        mqttAndroidClient.setCallback(this);
        // The action callback is this object, so onSuccess and onFailure below handle only this
        // first connect; the reconnect paths pass their own listeners.
        mqttAndroidClient.connect(options).setActionCallback(this);
    }


    public void subscribeToTopic() {
        try {
            if (mqttAndroidClient != null && mqttAndroidClient.isConnected()) {
                // qos[i] applies to topics[i], so the two arrays must keep the same length and
                // order.
                int[] qos = {1, 1, 1, 1, 1};
                String[] topics = {TOPIC_DEVICESTATUS, TOPIC_RESOURCE, TOPIC_BIND, TOPIC_PERMISSION, TOPIC_WARN};
                // Subscribing again to a topic that is already subscribed replaces the existing
                // subscription, so repeated calls from the reconnect paths do not add duplicates.
                mqttAndroidClient.subscribe(topics, qos,null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        Log.e(TAG, "订阅成功：" + asyncActionToken);
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        Log.e(TAG, "订阅失败", exception);
                    }
                });
            } else {
                Log.w(TAG, "尝试订阅失败：client为null或未连接");
            }
        } catch (Exception e) {
            Log.e(TAG, "订阅出现异常", e);
        }
    }


    @Override
    public void connectComplete(boolean reconnect, String serverURI) {
        Log.e(TAG, "connectComplete: 连接成功，是否重连：" + reconnect);
        // After a first connect the subscription is made in onSuccess, so this callback subscribes
        // only after reconnects.
        if (reconnect) {
            subscribeToTopic();
        }
    }

    @Override
    public void connectionLost(Throwable cause) {
        Log.e(TAG, "connectionLost: 连接丢失，原因：" + cause);
        // This retry runs alongside Paho's automatic reconnect and the 5-second check loop.
        reconnectWithDelay();
    }

    /**
     * Waits 5 seconds and reconnects with the shared options. Each failure schedules another call,
     * so retries repeat every 5 seconds until one succeeds.
     */
    private void reconnectWithDelay() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mqttAndroidClient == null) {
                    try {
                        mqttAndroidClient.connect(options, null, new IMqttActionListener() {
                            @Override
                            public void onSuccess(IMqttToken asyncActionToken) {
                                Log.e(TAG, "【定时检测】重连成功");
                                subscribeToTopic();
                            }

                            @Override
                            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                                Log.e(TAG, "【定时检测】重连失败", exception);
                            }
                        });
                    } catch (MqttException e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // If another path has already reconnected by now, nothing is done.
                if (mqttAndroidClient != null && !mqttAndroidClient.isConnected()) {
                    try {
                        Log.e(TAG, "尝试重连MQTT...");
                        mqttAndroidClient.connect(options, null, new IMqttActionListener() {
                            @Override
                            public void onSuccess(IMqttToken asyncActionToken) {
                                Log.e(TAG, "重连成功");
                                subscribeToTopic();
                            }

                            @Override
                            public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                                Log.e(TAG, "重连失败", exception);
                                reconnectWithDelay();
                            }
                        });
                    } catch (MqttException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, 5000); // 5秒后重连
    }


    @Override
    public void messageArrived(String topic, MqttMessage message) {
        Log.e(TAG, "messageArrived: 收到消息，topic=" + topic + " message=" + message);
        // A message on TOPIC_BIND matches none of these checks and is only logged. A payload that
        // Gson cannot parse makes fromJson throw out of this method.
        if (topic.equals(TOPIC_RESOURCE)) {
            // LiveEventBus keys the event by class, so observers of MqttReg receive the parsed
            // object.
            LiveEventBus.get(MqttReg.class).post(GsonFactory.getSingletonGson().fromJson(message.toString(), MqttReg.class));
        }
        if (topic.equals(TOPIC_PERMISSION)) {
            LiveEventBus.get(MqttPerm.class).post(GsonFactory.getSingletonGson().fromJson(message.toString(), MqttPerm.class));
        }
        if (topic.equals(TOPIC_WARN)) {
            LiveEventBus.get(MqttWarn.class).post(GsonFactory.getSingletonGson().fromJson(message.toString(), MqttWarn.class));
        }
        if (topic.equals(TOPIC_DEVICESTATUS)) {
            LiveEventBus.get(MqttStatus.class).post(GsonFactory.getSingletonGson().fromJson(message.toString(), MqttStatus.class));
        }
    }

    /**
     * Nothing is done here, because this service only subscribes.
     */
    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }

    /**
     * Runs only for the first connect made in connectMqtt, and subscribes right away.
     */
    @Override
    public void onSuccess(IMqttToken asyncActionToken) {
        Log.e(TAG, "onSuccess: 连接成功 " + asyncActionToken);
        subscribeToTopic();
    }

    @Override
    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
        Log.e(TAG, "onFailure: 连接失败", exception);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound and can only be started.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check loop is stopped before disconnecting so that it cannot reconnect the client
        // afterwards.
        connectionCheckHandler.removeCallbacks(connectionCheckRunnable);
        disconnectMqtt();
    }

    /**
     * Disconnects only a live connection, but releases the client's resources whenever a client
     * exists. Errors are logged.
     */
    private void disconnectMqtt() {
        try {
            if (mqttAndroidClient != null && mqttAndroidClient.isConnected()) {
                mqttAndroidClient.disconnect();
            }
            if (mqttAndroidClient != null) {
                mqttAndroidClient.unregisterResources();
            }
        } catch (MqttException e) {
            Log.e(TAG, "断开MQTT连接失败", e);
        }
    }
}
