/*
 * Maps a port number to a server URL, then passes the chosen URL through Util.serverUrl before
 * returning it.
 */
package zj.health.wfy.patient.net;

/**
 * @category 类说明：http地址切换管理器
 */
public class UrlManager {

	/**
	 * @category 方法说明：通过端口号判断请求的url
	 * @param curPort
	 *            请求端口号
	 * @return req_url 要执行的http地址
	 */
	public static String getServerUrl(int curPort) {
		String req_url;
		switch (curPort) {
		case 6:
			req_url = "https://hospital-two.example/api/exec.htm";
			break;
		case 5:
			req_url = "https://hospital-one.example:8080/api/exec.htm";
			break;
		// Any port other than 5 or 6, including 0, gets the same URL as 5.
		default:
			req_url = "https://hospital-one.example:8080/api/exec.htm";
			break;
		}
		return zj.health.wfy.utils.Util.serverUrl(req_url);
	}
}
