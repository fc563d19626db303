/*
 * TLS socket factory for the https scheme of Apache HttpClient. Both ways of getting a socket, a
 * fresh connection in connectSocket and layering over an existing socket, force the handshake and
 * then check the host name. The check uses the platform's default HostnameVerifier, and on a
 * mismatch the socket is closed and SSLPeerUnverifiedException is thrown. The SSLContext is
 * created on first use and reused after that. equals and hashCode make every instance equal.
 */
package com.pelvofen.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class USSLSocketFactory implements LayeredSocketFactory, SocketFactory {

	private SSLContext sslContext = null;

	private SSLContext createContext() throws IOException {
		try {
			SSLContext sslContext = SSLContext.getInstance("TLS");
			// Uses the platform's default trust managers.
			sslContext.init(null, null, null);
			return sslContext;
		} catch (Exception e) {
			// Setup failures surface as IOException, which HttpClient's retry loop counts as a
			// failed attempt.
			throw new IOException(e.getMessage());
		}
	}

	private SSLContext getContext() throws IOException {
		if (sslContext == null) {
			sslContext = createContext();
		}
		return sslContext;
	}

	private void verifyHostname(SSLSocket socket, String host)
			throws IOException {
		// The handshake runs first so the session holds the peer certificate the verifier checks.
		socket.startHandshake();
		SSLSession session = socket.getSession();
		if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host,
				session)) {
			socket.close();
			throw new SSLPeerUnverifiedException("Hostname " + host
					+ " not verified");
		}
	}

	@Override
	public Socket connectSocket(Socket socket, String host, int port,
			InetAddress localAddress, int localPort, HttpParams params)
			throws IOException {
		int connTimeout = HttpConnectionParams.getConnectionTimeout(params);

		int soTimeout = HttpConnectionParams.getSoTimeout(params);

		InetSocketAddress remoteAddress = new InetSocketAddress(host, port);

		// A socket passed in must already be an SSLSocket, or the cast throws ClassCastException.
		SSLSocket sslSocket = (SSLSocket) ((socket != null) ? socket
				: createSocket());

		// Binds locally only when an address or a positive port is given; a negative port becomes
		// 0, meaning any free port.
		if ((localAddress != null) || (localPort > 0)) {
			if (localPort < 0) {
				localPort = 0;
			}
			InetSocketAddress isa = new InetSocketAddress(localAddress,
					localPort);
			sslSocket.bind(isa);
		}

		// connTimeout is the 20000 ms from HttpClient's params; the read timeout is applied after
		// the connect succeeds.
		sslSocket.connect(remoteAddress, connTimeout);
		sslSocket.setSoTimeout(soTimeout);
		verifyHostname(sslSocket, host);
		return sslSocket;
	}

	@Override
	public Socket createSocket() throws IOException {
		return getContext().getSocketFactory().createSocket();
	}

	@Override
	public boolean isSecure(Socket socket) {
		return true;
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		SSLSocket sslSocket = (SSLSocket) getContext().getSocketFactory()
				.createSocket(socket, host, port, autoClose);
		verifyHostname(sslSocket, host);
		return sslSocket;
	}

	@Override
	public boolean equals(Object obj) {
		return ((obj != null) && obj.getClass().equals(USSLSocketFactory.class));
	}

	@Override
	public int hashCode() {
		return USSLSocketFactory.class.hashCode();
	}

}
