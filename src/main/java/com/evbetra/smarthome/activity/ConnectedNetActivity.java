/*
 * Sends Wi-Fi credentials by AirKiss encoding, broadcasting UDP datagrams whose lengths carry the
 * encoded data. At the same time it listens on a reply port for a confirmation byte from the
 * device. connect() builds two observables from one encoder: one runs sendPackage and one runs
 * receivePackage, and their observers update the progress UI. The volatile connect flag is cleared
 * in onDestroy, and both loops check it to stop. close is set once the receiving socket is shut,
 * and it ends the extra local send that cancel starts through sendEnd.
 */
package com.evbetra.smarthome.activity;

import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import com.evbetra.smarthome.R;
import com.evbetra.smarthome.http.Constant;
import com.evbetra.smarthome.http.RxSchedulers;
import com.evbetra.smarthome.utils.AirKissEncoder;
import com.evbetra.smarthome.utils.LogHelper;
import com.evbetra.smarthome.widget.ballbeat.AVLoadingIndicatorView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.Arrays;

public class ConnectedNetActivity extends BaseActivity {

    /**
     * Success needs the match count to exceed this value, so at least 6 matching bytes (count > 5)
     * must arrive across all replies.
     */
    private static final int REPLY_BYTE_CONFIRM_TIMES = 5;

    AVLoadingIndicatorView avi;
    TextView tvTip;
    TextView tvTitle;
    TextView tvConfirm;

    public Observable<String> sendSubs;
    public Observable<String> receiveSubs;

    private Disposable sendDisposable;
    private Disposable receiveDisposable;
    private Observer<String> receiveObserver;
    private Observer<String> observer;
    /**
     * onDestroy clears this while the send and receive loops poll it; volatile makes each loop see
     * the change.
     */
    private volatile boolean connect = true;
    /**
     * Set by stopAvi, and read by onViewClicked to decide whether to open MainActivity before
     * finishing.
     */
    private boolean connectEnd = false;
    private String wifiName;
    private String wifiPw;

    DatagramSocket udpServerSocket = null;
    //是否关闭了发送。
    private volatile boolean close;

    /**
     * The wifi_name and wifi_pw extras must be read before connect(), because the encoder is built
     * from these two fields.
     */
    @Override
    public void initEvent() {
        super.initEvent();
        wifiName = getIntent().getStringExtra("wifi_name");
        wifiPw = getIntent().getStringExtra("wifi_pw");
        LogHelper.print(wifiName + "pw:" + wifiPw);
        tvTitle.setText("配置网络");
        tvConfirm.setText("取消配置");
        tvTip.setText("正在配置网络，请稍等...");
        avi.setIndicator("BallBeatIndicator");
        connect();
    }

    @Override
    public int setView() {
        return R.layout.activity_connected_net;
    }

    /**
     * connectEnd is true only after stopAvi reported a success. Otherwise the button just closes
     * this screen.
     */
    public void onViewClicked() {
        if (connectEnd) {
            startActivity(new Intent(ConnectedNetActivity.this, MainActivity.class));
        }
        finish();
    }

    /**
     * Both tasks share one encoder, so the confirmation character the receiver waits for comes
     * from the same encoder that produced the sent lengths. Subscribing is what starts each task.
     */
    public void connect() {
        AirKissEncoder airKissEncoder = new AirKissEncoder(wifiName, wifiPw);
        //包含发送端和接收端。
        sendSubs = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                sendPackage(airKissEncoder, emitter);
            }
        }).compose(RxSchedulers.io_main());
        // sendPackage never emits a value, so this observer only keeps the disposable for cancel()
        // and shows a toast on error.
        Observer<String> callback = new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                sendDisposable = d;
            }

            @Override
            public void onNext(String value) {
                System.out.println("我接收到数据了");
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(ConnectedNetActivity.this, " send连接失败: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        };
        observer = callback;
        sendSubs.subscribe(callback);

        receiveSubs = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                receivePackage(airKissEncoder, emitter);
            }
        }).compose(RxSchedulers.io_main());
        // onSubscribe stores the disposable for cancel(). A "success" value or completion stops
        // the indicator and finishes, while an error leaves the screen open with the cancel label.
        Observer<String> receiveCallback = new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                receiveDisposable = d;
                tvTip.setText("正在配置网络，请稍等...");
            }

            @Override
            public void onNext(String value) {
                if ("success".equals(value)) {
                    stopAvi("配网成功", true);
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                stopAvi("连接失败", false);
            }

            @Override
            public void onComplete() {
                stopAvi("连接完成", true);
                finish();
            }
        };
        receiveObserver = receiveCallback;
        receiveSubs.subscribe(receiveCallback);


    }

    /**
     * A value of true switches the button to the return-home label and makes onViewClicked open
     * MainActivity. A value of false keeps the cancel label.
     */
    private void stopAvi(String str, boolean value) {
        tvTip.setText(str);
        avi.getIndicator().stop();
        tvConfirm.setText(value ? "返回首页" : "取消配置");
        connectEnd = value;
    }

    /**
     * Each encoded int becomes the length of one datagram cut from a zero-filled 1500-byte buffer,
     * so only lengths carry data. For example, an entry of 80 sends an 80-byte packet. Packets go
     * 4 ms apart, and a length above 1500 makes DatagramPacket throw, which reaches onError.
     */
    private void sendPackage(AirKissEncoder airKissEncoder, ObservableEmitter emitter) {
        LogHelper.print("sendPackage");
        byte[] dummy_data = new byte[1500];
        DatagramSocket sendSocket = null;
        try {
            //初始化udp socket并使能广播。
            sendSocket = new DatagramSocket();
            sendSocket.setBroadcast(true);
            //获取发送的数据。
            int[] packet_len = airKissEncoder.getEncodedData();
            //轮循组包发送。
            LogHelper.print("   InetAddress.getByName(\"255.255.255.255\")" + InetAddress.getByName("255.255.255.255"));
            for (int i : packet_len) {
                // Returning here still runs the finally block that closes the socket, but the
                // emitter gets neither complete nor error.
                if (!connect) {
                    LogHelper.print(connect);
                    return;
                }
                DatagramPacket packet = new DatagramPacket(dummy_data, i, InetAddress.getByName(Constant.AIRKISS_HOST), Constant.AIRKISS_PORT);
                sendSocket.send(packet);
                //发送间隔。
                Thread.sleep(4);
            }
            emitter.onComplete();

        } catch (Exception e) {
            emitter.onError(e);
            e.printStackTrace();
        } finally {
            LogHelper.print("sendSocket.disconnect(); ");
            sendSocket.close();
            sendSocket.disconnect();
        }
    }

    /**
     * Binds the reply port with a read timeout. A timeout raises a SocketTimeoutException, which
     * is an IOException, so onError shows the failure text. The match count adds up across
     * datagrams. For example, three replies holding two matching bytes each reach 6, which exceeds
     * 5, so "success" is emitted.
     */
    private void receivePackage(AirKissEncoder airKissEncoder, ObservableEmitter emitter) {
        //接收的数据容量
        byte[] buf = new byte[15000];
        char confirm_chr = airKissEncoder.getRandomChar();
        //成功接收这么多次开始校验结束。
        int confirm_times = REPLY_BYTE_CONFIRM_TIMES;

        DatagramPacket packet;

        try {
            udpServerSocket = new DatagramSocket(Constant.AIRKISS_REPLY_PORT);
            //数据接收超时。
            udpServerSocket.setSoTimeout(Constant.AIRKISS_TIMEOUT);
            // One packet object is reused for every receive call.
            packet = new DatagramPacket(buf, buf.length);
            LogHelper.print("packet" + packet.getAddress() + packet.getPort());
            if (!connect) {
                LogHelper.print("0" + connect);
            }

            // 计数在多次接收之间累加
            int confirm_cnt = 0;
            while (true) {
                if (connect) {
                    udpServerSocket.receive(packet);
                    // Only the received bytes are scanned, so leftover buffer contents beyond
                    // getLength are never counted.
                    byte[] data = Arrays.copyOfRange(packet.getData(), packet.getOffset(), packet.getOffset() + packet.getLength());
                    for (byte b : data) {
                        // Checking the flag per byte lets a destroyed activity stop mid-datagram.
                        // The outer loop then exits through its else branch.
                        if (connect) {
                            if (b == confirm_chr) {
                                confirm_cnt++;
                            }
                        } else {
                            LogHelper.print("2" + connect);
                            break;
                        }
                    }
                    if (confirm_cnt > confirm_times) {
                        emitter.onNext("success");
                        break;
                    }
                } else {
                    LogHelper.print("1" + connect);
                    break;
                }
            }
            // Reached both after success and after connect was cleared, so the receive observer's
            // onComplete runs in both cases.
            emitter.onComplete();
        } catch (SocketException e) {
            emitter.onError(e);
            e.printStackTrace();
        } catch (IOException e) {
            emitter.onError(e);
            e.printStackTrace();
        } finally {
            LogHelper.print("udpServerSocket.close();1 " + udpServerSocket + "udpServerSocket.isClosed()" + (udpServerSocket != null && udpServerSocket.isClosed()));
            // close is set only when this block actually closes the socket. Setting it stops
            // sendEnd's loop.
            if (udpServerSocket != null && !udpServerSocket.isClosed()) {
                LogHelper.print("udpServerSocket.close();2 " + udpServerSocket);
                //关闭接收
                udpServerSocket.close();
                udpServerSocket.disconnect();
                close = true;
            }
        }

    }

    /**
     * connect must be cleared before cancel(), so that any loop woken by the local packets from
     * sendEnd sees the flag and breaks.
     */
    @Override
    protected void onDestroy() {
        connect = false;
        cancel();
        super.onDestroy();
    }

    /**
     * sendEnd starts before the disposables are disposed. Its packets go to this host's reply
     * port, so they can make a blocked receive return.
     */
    private void cancel() {
        sendEnd();
        if (sendDisposable != null && !sendDisposable.isDisposed()) {
            LogHelper.print(" sendDisposable.dispose();");
            sendDisposable.dispose();
        }
        if (receiveDisposable != null && !receiveDisposable.isDisposed()) {
            LogHelper.print(" receiveDisposable.dispose();");
            receiveDisposable.dispose();
        }
    }

    /**
     * Runs the local send with a fresh encoder built from the same credentials. Its observer
     * ignores every event, so failures here are silent apart from the stack trace.
     */
    private void sendEnd() {
        LogHelper.print("sendEnd1");
        AirKissEncoder airKissEncoder = new AirKissEncoder(wifiName, wifiPw);
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                sendEnd(airKissEncoder, emitter);
            }
        }).compose(RxSchedulers.io_main()).subscribe(new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(String s) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Uses the same length-encoding loop as sendPackage, but targets the local host on the reply
     * port. It stops as soon as close is true, that is, once the receiving socket has been shut.
     */
    private void sendEnd(AirKissEncoder airKissEncoder, ObservableEmitter emitter) {
        LogHelper.print("sendEnd2");
        byte[] dummy_data = new byte[1500];
        DatagramSocket sendSocket = null;
        try {
            //初始化udp socket并使能广播。
            sendSocket = new DatagramSocket();
            sendSocket.setBroadcast(true);
            //获取发送的数据。
            int[] packet_len = airKissEncoder.getEncodedData();
            //轮循组包发送。
            LogHelper.print("sendSocket.getInetAddress()" + InetAddress.getLocalHost());
            for (int i : packet_len) {
                if (close) {
                    return;
                }
                DatagramPacket packet = new DatagramPacket(dummy_data, i, InetAddress.getLocalHost(), Constant.AIRKISS_REPLY_PORT);
                sendSocket.send(packet);
                //发送间隔。
                Thread.sleep(4);
            }
            emitter.onComplete();
        } catch (Exception e) {
            emitter.onError(e);
            e.printStackTrace();
        } finally {
            LogHelper.print("sendEnd.disconnect(); ");
            sendSocket.close();
            sendSocket.disconnect();
        }
    }

}
