/*
 * Configures and starts AppHelper.socketManager. If remote config gives a nonzero retry interval
 * in seconds, it installs a RetryConfig with that interval in milliseconds. It then gives the
 * socket factory a TLS SSLContext and calls connect. Any exception is printed, and connect is then
 * not reached.
 */
package app.chat.ui;

import com.telnemex.mychat.MainActivity;

import java.security.KeyManagementException;

import javax.net.ssl.SSLContext;

import socket.RetryConfig;
import socket.ServerConnection;
import strings.StringDecoder;
import com.neovisionaries.ws.client.WebSocketFactory;

public class TlsSetupTask implements Runnable {
    public TlsSetupTask(MainActivity activity) {
    }

    @Override
    public void run() {
        try {
            if (AppHelper.remoteConfig.getInt("connection_retry_interval") != 0) {
                ServerConnection connection = AppHelper.socketManager;
                RetryConfig retryConfig = new RetryConfig();
                // Seconds become milliseconds; a value of 5 gives 5000 ms.
                retryConfig.intervalMs = AppHelper.remoteConfig.getInt("connection_retry_interval") * 1000;
                connection.retryPolicy = retryConfig;
            }
            WebSocketFactory client = AppHelper.socketManager.client;

            SSLContext ssl = SSLContext.getInstance("TLS");

            try {
                // The nulls select the default key managers, trust managers and SecureRandom.
                ssl.init(null, null, null);
            } catch (KeyManagementException e) {
                // Wrapped as unchecked, so the outer catch prints it and connect is skipped.
                throw new RuntimeException(StringDecoder.decode(-29357682276328L), e);
            }
            client.setSSLContext(ssl);

            AppHelper.socketManager.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
