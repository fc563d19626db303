/*
 * Supplies TLS sockets for Apache HttpClient, both layered over an existing connection and
 * connected directly. After the handshake, both paths check the server's host name with the
 * platform's default verifier and throw SSLPeerUnverifiedException on a mismatch. Each factory
 * builds one SSLContext with default key and trust managers on first use and reuses it.
 */
package zj.health.wfy.patient.net;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.scheme.LayeredSocketFactory;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class USSLSocketFactory implements LayeredSocketFactory,SocketFactory{

	/**
	 * Any setup failure is rethrown as an IOException carrying only the message, so callers see it
	 * as a connection error.
	 */
	private SSLContext createSslContext() throws IOException {
		try {
			SSLContext sslContext = SSLContext.getInstance("TLS");
			// default trust managers: server certificates are validated
			sslContext.init(null, null, null);
			return sslContext;
		} catch (Exception e) {
			throw new IOException(e.getMessage());
		}
	}

	private SSLContext sslContext = null;

	/**
	 * Built on the first socket request and reused by every later socket from this factory.
	 */
	private SSLContext getSslContext() throws IOException {
		if (sslContext == null)
			sslContext = createSslContext();
		return sslContext;
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port,
			boolean autoClose) throws IOException {
		SSLSocket sslsock = (SSLSocket) getSslContext().getSocketFactory().createSocket(socket, host,
				port, autoClose);
		// getSession runs the handshake if it has not happened yet, so the host check sees the
		// peer's certificate.
		if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, sslsock.getSession()))
			throw new SSLPeerUnverifiedException(host);
		return sslsock;
	}
	@Override
	public Socket connectSocket(Socket sock, String host, int port,
			InetAddress localAddress, int localPort, HttpParams params)
			throws IOException {
		int connTimeout = HttpConnectionParams.getConnectionTimeout(params);
		int soTimeout = HttpConnectionParams.getSoTimeout(params);
		InetSocketAddress remoteAddress = new InetSocketAddress(host, port);
		// A socket passed in must be an SSLSocket, such as one from createSocket(); any other kind
		// throws ClassCastException.
		SSLSocket sslsock = (SSLSocket) ((sock != null) ? sock
				: createSocket());
		// Binds locally only when an address or port is asked for; a negative port then becomes 0,
		// letting the system choose.
		if ((localAddress != null) || (localPort > 0)) {
			if (localPort < 0)
				localPort = 0;
			InetSocketAddress isa = new InetSocketAddress(localAddress,
					localPort);
			sslsock.bind(isa);
		}
		// Both timeouts come from the connection params, where 0 means no limit.
		sslsock.connect(remoteAddress,connTimeout);
		sslsock.setSoTimeout(soTimeout);
		if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, sslsock.getSession()))
			throw new SSLPeerUnverifiedException(host);
		return sslsock;
	}
	@Override
	public Socket createSocket() throws IOException {
		return getSslContext().getSocketFactory().createSocket();
	}
	@Override
	public boolean isSecure(Socket socket) {
		// Every socket is reported as secure, whatever is passed in.
		return true;
	}
	@Override
	public boolean equals(Object obj) {
		// All instances are equal and share one hash code, so any two count as the same factory.
		return ((obj != null) && obj.getClass().equals(
				USSLSocketFactory.class));
	}
	@Override
	public int hashCode() {
		return USSLSocketFactory.class.hashCode();
	}


}
