/*
 * Keeps one shared OkHttp client and WebSocket and turns incoming text frames into UserSp updates
 * and FeebEvent posts on EventBus. startRequest lazily creates the client and socket; sendMessage
 * reuses the socket or, when there is none, starts a connection and drops that message;
 * closeWebSocket and destroy tear them down. The listener answers a login prompt with the stored
 * bind id and bind string, fetching them first when missing, and routes JSON frames by whether
 * they carry msg, records or gateway. Closing or failure clears the shared socket only if it is
 * still the one reporting.
 */
package com.evbetra.smarthome.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evbetra.smarthome.Events.EventBean.FeebEvent;
import com.evbetra.smarthome.http.entity.GatewayInfoEntity;
import com.evbetra.smarthome.http.entity.PushGatewayEntity;
import com.evbetra.smarthome.http.entity.PushMsgEntity;
import com.evbetra.smarthome.http.entity.PushRecordsEntity;
import com.evbetra.smarthome.http.interfaces.IContract;
import com.evbetra.smarthome.http.sp.UserSp;
import com.evbetra.smarthome.utils.LogHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.InetAddress;
import java.net.UnknownHostException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.greenrobot.eventbus.EventBus;

public class WebSocketClient{
  /**
   * The standard WebSocket normal-closure status code, used both for client-initiated closes and
   * for answering the peer's close.
   */
  private static final int NORMAL_CLOSURE_STATUS = 1000;
  private static OkHttpClient sClient;
  /**
   * Shared by all callers and guarded by the class lock; it is reset to null on close, closing or
   * failure so the next startRequest opens a new connection.
   */
  private static WebSocket sWebSocket;
    /**
     * Synchronized on the class so two concurrent callers cannot both see null and open two
     * sockets; newWebSocket connects asynchronously, so the socket is not yet open when this
     * returns.
     */
    public static synchronized void startRequest() {
        LogHelper.print(sClient+"///"+sWebSocket);
        if (sClient == null) {
            LogHelper.print("new OkHttpClient()");
            sClient = new OkHttpClient();
        }
        if (sWebSocket == null) {
            LogHelper.print("new sWebSocket() " + Constant.WEB_SOCKET_URL);
            Request request = new Request.Builder().url(Constant.WEB_SOCKET_URL).build();
            EchoWebSocketListener listener = new EchoWebSocketListener();
             sWebSocket = sClient.newWebSocket(request, listener);
        }
    }

    private static void sendMessage(WebSocket webSocket, String s) {
        LogHelper.print("sendMessage" + s);
        if (webSocket != null)
            webSocket.send(s);
    }

    /**
     * Reads the socket under the lock but sends outside it; when there is no socket it only starts
     * a connection, and s is neither queued nor resent.
     */
    public static void sendMessage(String s) {
        WebSocket webSocket;
        synchronized (WebSocketClient.class) {
            webSocket=sWebSocket;
        }
        if (webSocket != null) {
            sendMessage(webSocket, s);
        } else {
            startRequest();
        }
    }

    public static synchronized void closeWebSocket() {
        if (sWebSocket != null) {
            // Nulls the field at once so later sends start a fresh connection instead of writing
            // to a closing socket.
            sWebSocket.close(NORMAL_CLOSURE_STATUS, "Goodbye!");
            sWebSocket= null;
        }
    }

    public static synchronized void destroy() {
        if (sClient != null) {
            // Shutting down the dispatcher's executor stops this client from running further
            // calls; the socket field is not touched here, so closeWebSocket is the step that
            // closes it.
            sClient.dispatcher().executorService().shutdown();
            sClient= null;
        }
    }
    /**
     * Takes the class lock itself; the listener's callers already hold it, and Java monitors are
     * reentrant, so the nested lock does not block.
     */
    private static void resetWebSocket() {
        synchronized (WebSocketClient.class) {
            sWebSocket = null;
        }
    }

  public static class EchoWebSocketListener extends WebSocketListener {
        private static final String TAG = "EchoWebSocketListener";
        private IContract.IView mView;

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            LogHelper.print("onOpen");
        }
        @Override
        public void onMessage(WebSocket webSocket, String text) {
            try {
                Log.i(TAG, "Receiving1: "+InetAddress.getLocalHost().getHostAddress()+text);
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
            // The checks are substring matches on the raw text and are not exclusive, so one frame
            // can run several branches, such as a JSON frame containing both "Login:" and "code".
            if (text.contains("HeartBeat")) {
              UserSp.getInstance().setHeartBeat(true);
            }
            if (text.contains("Login:")) {
              Log.i(TAG, UserSp.getInstance().getBindid() + "/ ***");
                // If either stored bind value is null or empty, gateway info is fetched first and
                // its callback sends the reply; otherwise it replies at once with the bind id and
                // bind string separated by one space.
                if ((UserSp.getInstance().getBindid() == null || UserSp.getInstance().getBindid().isEmpty())
                        || UserSp.getInstance().getBindstr() == null || UserSp.getInstance().getBindstr().isEmpty()) {
                  initGatewayInfo();
                } else {
                  sendMessage(webSocket, UserSp.getInstance().getBindid() + " " + UserSp.getInstance().getBindstr());
                }
            }
            // Any frame containing "code" must then be a JSON object, since getAsJsonObject throws
            // for anything else.
            if (text.contains("code")){
              JsonObject jsonObject = new JsonParser().parse(text).getAsJsonObject();
              Gson gson = new Gson();
              if (jsonObject.has("msg")) {
                PushMsgEntity pushMsgEntity = gson.fromJson(text, PushMsgEntity.class);
                if (pushMsgEntity!=null&&pushMsgEntity.getMsg()!=null&&!pushMsgEntity.getMsg().isEmpty()) {
                   // Only code 4 with status newonline, 7 with devstate and 10 with devbrightness
                   // post events (118, 107 and 120); any other code or status posts nothing.
                   switch (pushMsgEntity.getCode()) {
                     case 4:
                      String state = pushMsgEntity.getStatus();
                      if (state.equals("newonline")) {
                         EventBus.getDefault().post(new FeebEvent(118, pushMsgEntity));
                      }
                      break;
                    case 7:
                      if (pushMsgEntity.getStatus().equals("devstate"))
                        EventBus.getDefault().post(new FeebEvent(107, pushMsgEntity));
                      break;
                    case 10:
                        String status = pushMsgEntity.getStatus();
                        if (status.equals("devbrightness")) {
                            EventBus.getDefault().post(new FeebEvent(120, pushMsgEntity));
                        }
                        break;
                    }
                  }
                Log.i(TAG, "Receiving2: "+pushMsgEntity.toString());
                if (pushMsgEntity.getMsg() != null && pushMsgEntity.getMsg().size() > 0)
                  Log.i(TAG, "Receiving2: "+(pushMsgEntity.getMsg().get(0).toString()));
              }else  if (jsonObject.has("records")){
                PushRecordsEntity pushrecordsEntity = gson.fromJson(text, PushRecordsEntity.class);
                if (pushrecordsEntity != null && pushrecordsEntity.getRecords() != null && !pushrecordsEntity.getRecords().isEmpty()) {
                  PushRecordsEntity.RecordsBean record = pushrecordsEntity.getRecords().get(0);
                  if (record == null) return;
                  // Only code 2 posts an event; a null first record has already ended onMessage
                  // through the return above.
                  if (pushrecordsEntity.getCode()==2) {
                      EventBus.getDefault().post(new FeebEvent(2, 128, pushrecordsEntity));
                  }
                  Log.i(TAG, "Receiving2: "+pushrecordsEntity.toString());
                }
              }else if (jsonObject.has("gateway")){
                PushGatewayEntity pushGatewayEntity = gson.fromJson(text, PushGatewayEntity.class);
                if (pushGatewayEntity != null && pushGatewayEntity.getGateway() != null && !pushGatewayEntity.getGateway().isEmpty()) {
                  PushGatewayEntity.GatewayBean gatewayBean = pushGatewayEntity.getGateway().get(0);
                  if (gatewayBean == null) return;
                  switch (pushGatewayEntity.getCode()) {
                    case 15:
                    case 32:
                      // For code 15 or 32, a changed online value is stored and triggers a
                      // device-list refresh through RequestApi, whose own flag drops the call if a
                      // refresh is running; event 32 is posted whether or not the value changed.
                      if (UserSp.getInstance().getGatewayOnline() != gatewayBean.getOnline()) {
                        UserSp.getInstance().setGatewayOnline(gatewayBean.getOnline());
                        RequestApi.getInstance().upadteFeebData(false);
                      }
                      EventBus.getDefault().post(new FeebEvent(32, null));
                      break;
                  }
                  Log.i(TAG, "Receiving2:gateway "+pushGatewayEntity.toString());
                  Log.i(TAG, "Receiving2: gateway"+(pushGatewayEntity.getGateway().get(0).toString()));
                }
              }
            }
        }

        /**
         * Fetches gateway info for the stored user and gateway id, stores online, bind id, bind
         * string and version, then sends the login reply on the current shared socket, which
         * sendMessage skips when it is null. A null body returns before anything is stored, and
         * errors are ignored.
         */
        public void initGatewayInfo() {
          LogHelper.print("initGatewayInfo");
          ApiClient.getApi().getinfo(UserSp.getInstance().getUserno(), UserSp.getInstance().getGatewayId()).subscribe(new Observer<GatewayInfoEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
            }
            @Override
            public void onNext(GatewayInfoEntity body) {
              LogHelper.print("true------------------------");
              LogHelper.print(body.getBody());
              if (body.getBody() == null) {
                return;
              }
              LogHelper.print(body.getBody().toString());
              UserSp.getInstance().setGatewayOnline(body.getBody().getOnline());
              UserSp.getInstance().setBindid(body.getBody().getBindid());
              UserSp.getInstance().setBindstr(body.getBody().getBindstr());
              UserSp.getInstance().setVersion(body.getBody().getVersion());
              WebSocketClient.sendMessage(sWebSocket, UserSp.getInstance().getBindid() + " " + UserSp.getInstance().getBindstr());
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
          });
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            Log.i(TAG, "Receiving: " + bytes.hex());
        }
        @Override
        public void onClosing(WebSocket webSocket, final int code, final String reason) {
            // Answers the peer's close with the normal code to finish the close handshake, then
            // drops the shared reference only if it still points at this socket.
            webSocket.close(NORMAL_CLOSURE_STATUS, null);
            Log.i(TAG, "Closing: " + code + " " + reason);
            synchronized (WebSocketClient.class) {
                if (sWebSocket == webSocket) resetWebSocket();
            }
        }
        @Override
        public void onClosed(WebSocket webSocket, final int code, final String reason) {
            Log.i(TAG, "Closed: " + code + " " + reason);
        }
        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            t.printStackTrace();
            Log.i(TAG, "onFailure: ");
            // Clears the shared socket under the lock only when it is this one, so a newer
            // connection is kept and the next sendMessage on a cleared field opens a new one.
            synchronized (WebSocketClient.class) {
                if (sWebSocket == webSocket) resetWebSocket();
            }
        }
    }
}
