/*
 * Builds OAuth 1.0 signing parameters for GET, POST and PUT requests from credentials held in one
 * shared config object. setConsumer and setToken fill the config, and each request method then
 * calls sign. sign returns the oauth_* parameters plus oauth_signature, and buildAuthHeader can
 * turn that list into Authorization and Content-Type headers. For HMAC-SHA1 the signature covers
 * the HTTP method, the encoded URL and a sorted, encoded query that merges the caller's parameters
 * with the OAuth ones. PLAINTEXT uses only the joined secrets.
 */
package cn.sharesdk.framework.utils;

import android.util.Base64;

import com.mob.tools.network.KVPair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * oauth
 */
public class OAuthSigner {

	public static class OAuthConfig {
		public String consumerKey;
		public String consumerSecret;
		public String token;
		public String tokenSecret;
		public String extra;
	}

	public static enum SignMethod {
		HMAC_SHA1, PLAINTEXT
	};

	private OAuthConfig config;
	private PercentEscaper escaper;

	public OAuthSigner() {
		escaper = new PercentEscaper("-._~", false);
		config = new OAuthConfig();
	}

	public void setConsumer(String consumerKey, String consumerSecret, String extra) {
		config.consumerKey = consumerKey;
		config.consumerSecret = consumerSecret;
		config.extra = extra;
	}

	public void setToken(String oauthToken, String oauthTokenSecret) {
		config.token = oauthToken;
		config.tokenSecret = oauthTokenSecret;
	}

	public ArrayList<KVPair<String>> requestGet(String requestUrl, ArrayList<KVPair<String>> postParams) throws Throwable {
		return requestGet(requestUrl, postParams, SignMethod.HMAC_SHA1);
	}

	public ArrayList<KVPair<String>> requestGet(String requestUrl, ArrayList<KVPair<String>> postParams, SignMethod signMethod)
			throws  Throwable {
		return sign(requestUrl, "GET", postParams, signMethod);
	}

	public ArrayList<KVPair<String>> requestPost(String requestUrl, ArrayList<KVPair<String>> getParams) throws Throwable {
		return requestPost(requestUrl, getParams, SignMethod.HMAC_SHA1);
	}

	public ArrayList<KVPair<String>> requestPost(String requestUrl, ArrayList<KVPair<String>> getParams, SignMethod signMethod)
			throws  Throwable {
		return sign(requestUrl, "POST", getParams, signMethod);
	}

	public ArrayList<KVPair<String>> requestPut(String requestUrl, ArrayList<KVPair<String>> getParams, SignMethod signMethod)
			throws  Throwable {
		return sign(requestUrl, "PUT", getParams, signMethod);
	}

	private ArrayList<KVPair<String>> sign(String requestUrl, String method, ArrayList<KVPair<String>> postParams, SignMethod signMethod)
			throws  Throwable {
		String signature = null;
		String signatureMethod = null;
		String query = null;
		// One reading serves as both oauth_timestamp in seconds and oauth_nonce in milliseconds,
		// e.g. 1234567890123 gives timestamp 1234567890 and nonce 1234567890123. It is passed to
		// both buildOAuthParams calls, so the signed values match the returned ones.
		long timestamp = System.currentTimeMillis();

		switch (signMethod) {

		case HMAC_SHA1:
			// 1.以&字符连接application secret和token secret
			String oauthKey = encode(config.consumerSecret) + "&" + encode(config.tokenSecret);
			// encode turns a null secret into an empty string, so with no token secret the key is
			// the encoded consumer secret followed by a lone "&".
			byte[] keyBytes = oauthKey.getBytes("utf-8");
			SecretKeySpec signingKey = new SecretKeySpec(keyBytes, "HMAC-SHA1");

			// 2.取得hmac
			Mac mac = Mac.getInstance("HMAC-SHA1");
			mac.init(signingKey);

			// 3.构造签名订阅字串
			query = buildQuery(collectParams(timestamp, postParams, "HMAC-SHA1"));

			// 4.用&字符连接http方法，编码之后的request url和query
			StringBuilder builder = new StringBuilder();
			builder.append(method);
			builder.append('&');
			// The base string is METHOD&encoded URL&encoded query, so each '&' and '=' inside the
			// query is escaped and only the two separators stay literal.
			builder.append(encode(requestUrl));
			builder.append('&');
			builder.append(encode(query));
			byte[] text = builder.toString().getBytes("utf-8");

			// 5.计算签名
			byte[] signedBytes = mac.doFinal(text);
			// Flag 0 is Base64.DEFAULT, which ends the output with a newline; trim removes it.
			byte[] output = Base64.encode(signedBytes, 0);
			signature = new String(output).trim();
			signatureMethod = "HMAC-SHA1";
			break;

		case PLAINTEXT:
			String ps = encode(config.consumerSecret) + "&" + encode(config.tokenSecret);
			// The secrets are not encoded a second time here; buildAuthHeader encodes the whole
			// value when it writes the header.
			signature = ps;
			signatureMethod = "PLAINTEXT";
			break;
		}
		// A fresh list is built with the same timestamp, and oauth_signature is appended last.
		ArrayList<KVPair<String>> outParams = buildOAuthParams(timestamp, signatureMethod);
		outParams.add(new KVPair<String>("oauth_signature", signature));
		return outParams;
	}

	private ArrayList<KVPair<String>> collectParams(long timestamp, ArrayList<KVPair<String>> postParams, String sm) {
		// The map is keyed by encoded name, so an OAuth parameter overwrites a caller parameter of
		// the same name, and for repeated caller names only the last value is kept.
		HashMap<String, String> paramPoll = new HashMap<String, String>();
		if (postParams != null) {
			for (KVPair<String> postParam : postParams) {
				paramPoll.put(encode(postParam.name), encode(postParam.value));
			}
		}
		ArrayList<KVPair<String>> OauthParams = buildOAuthParams(timestamp, sm);
		if (OauthParams != null) {
			for (KVPair<String> OauthParam : OauthParams) {
				paramPoll.put(encode(OauthParam.name), encode(OauthParam.value));
			}
		}

		int size = paramPoll.size();
		String[] names = new String[size];
		int i = 0;
		for (Map.Entry<String, String> p : paramPoll.entrySet()) {
			names[i] = p.getKey();
			i++;
		}
		// Order comes from the encoded names alone, compared as plain strings.
		Arrays.sort(names);

		ArrayList<KVPair<String>> poolList = new ArrayList<KVPair<String>>();
		for (i = 0; i < size; i++) {
			String name = names[i];
			String value = paramPoll.get(name);
			poolList.add(new KVPair<String>(name, value));
		}
		return poolList;
	}

	public String encode(String s) {
		if (s == null) {
			return "";
		}
		return escaper.escape(s);
	}

	private ArrayList<KVPair<String>> buildOAuthParams(long timestamp, String signatureMethod) {
		ArrayList<KVPair<String>> list = new ArrayList<KVPair<String>>();
		list.add(new KVPair<String>("oauth_consumer_key", config.consumerKey));
		list.add(new KVPair<String>("oauth_signature_method", signatureMethod));
		list.add(new KVPair<String>("oauth_timestamp", String.valueOf(timestamp / 1000)));
		list.add(new KVPair<String>("oauth_nonce", String.valueOf(timestamp)));
		list.add(new KVPair<String>("oauth_version", "1.0"));
		// oauth_token is added only when a non-empty token is set, so requests without a token
		// omit it.
		if (config.token != null && config.token.length() > 0) {
			list.add(new KVPair<String>("oauth_token", config.token));
		}
		return list;
	}

	public OAuthConfig getConfig() {
		return config;
	}

	private String buildQuery(ArrayList<KVPair<String>> params) {
		if (params == null || params.size() <= 0) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		int index = 0;
		for (KVPair<String> param : params) {
			if (index > 0) {
				builder.append('&');
			}
			builder.append(param.name);
			builder.append('=');
			builder.append(param.value);
			index++;
		}
		return builder.toString();
	}

	/**
	 * Names are written as given, while every value is percent-encoded again. For example,
	 * oauth_nonce=5 and oauth_signature=a+b give OAuth oauth_nonce="5",oauth_signature="a%2Bb".
	 * The Content-Type header is always form-urlencoded.
	 */
	public ArrayList<KVPair<String>> buildAuthHeader(ArrayList<KVPair<String>> outParams) {
		StringBuilder oauthHeader = new StringBuilder();
		oauthHeader.append("OAuth ");
		int count = 0;
		for (KVPair<String> entry : outParams) {
			if (count > 0) {
				oauthHeader.append(',');
			}
			String encParamValue = encode(entry.value);
			oauthHeader.append(entry.name);
			oauthHeader.append("=\"");
			oauthHeader.append(encParamValue);
			oauthHeader.append("\"");
			count++;
		}
		ArrayList<KVPair<String>> headerList = new ArrayList<KVPair<String>>();
		headerList.add(new KVPair<String>("Authorization", oauthHeader.toString()));
		headerList.add(new KVPair<String>("Content-Type", "application/x-www-form-urlencoded"));
		return headerList;
	}
}
