/*
 * Performs blocking HTTP GET and form-encoded POST requests with Apache HttpClient and returns the
 * response body as a UTF-8 string. Both methods lazily create one shared parameter object, set
 * 15-second connect and read timeouts on it, and build a new client for each call. A body is
 * returned only for status 200. Any other status, or a protocol or I/O failure (whose stack trace
 * is printed), yields null, so callers must handle null.
 */
package com.melverio.api.scoreclient.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class HttpAccess {
	
	/**
	 * Shared by every client built here and created on the first call to get or post. The timeouts
	 * are set on it again on each call.
	 */
	private static BasicHttpParams _params;
	/**
	 * In milliseconds, applied to both connection setup and socket reads.
	 */
	private static final int TIMEOUT = 15000;
	
	public static String get(String url){
		try {
			if(_params == null){
				_params = new BasicHttpParams();
			}
			HttpConnectionParams.setConnectionTimeout(_params, TIMEOUT);
			HttpConnectionParams.setSoTimeout(_params, TIMEOUT);
			HttpClient client = new DefaultHttpClient(_params);
			HttpResponse response = client.execute(new HttpGet(url));
			if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				InputStream inputStream = response.getEntity().getContent();
				byte[] buff = new byte[1024];
				int len = 0;
				// Copies the body in chunks of up to 1024 bytes until read reports end of stream.
				while((len = inputStream.read(buff)) > 0){
					outputStream.write(buff, 0, len);
				}
                return outputStream.toString("UTF-8");
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	public static String post(String url, List<NameValuePair> nameValuePairs){
		try {
			if(_params == null){
				_params = new BasicHttpParams();
			}
			HttpConnectionParams.setConnectionTimeout(_params, TIMEOUT);
			HttpConnectionParams.setSoTimeout(_params, TIMEOUT);
			HttpClient client = new DefaultHttpClient(_params);
			HttpPost post = new HttpPost(url);
			// The form fields are URL-encoded as UTF-8 into the request body.
			post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			HttpResponse response = client.execute(post);
			if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK){
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				InputStream inputStream = response.getEntity().getContent();
				byte[] buff = new byte[1024];
				int len = 0;
				while((len = inputStream.read(buff)) > 0){
					outputStream.write(buff, 0, len);
				}
                return outputStream.toString("UTF-8");
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
