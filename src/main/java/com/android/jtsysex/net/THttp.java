/*
 * Performs one HTTP POST or GET to a fixed URL with Apache HttpClient and keeps the status code
 * and body for later reads. Callers create an instance for a URL, call Post or Get, then check the
 * returned code. A code of 0 means status 200, and getResult then holds the body; any other code
 * is the HTTP status. Network failures arrive as exceptions rather than codes.
 */
package com.android.jtsysex.net;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

public class THttp {

	private HttpPost postRequest;
	private HttpGet getRequest;
	private HttpClient httpClient;
	private HttpParams params; // 请求参数
	/**
	 * -1 until a response is read, and reset to -1 at the start of each request.
	 */
	private int state = -1;
	/**
	 * Body lines accumulate here across requests on the same instance, since nothing clears the
	 * buffer.
	 */
	private StringBuilder result;
	private String url;
	
	public THttp(String szUrl)
	{
		result = new StringBuilder();
		url = szUrl;
		
		params = createHttpParams();
		
		httpClient = new DefaultHttpClient(params);
	}
	
	//网络连接设置
	public static final HttpParams createHttpParams() {
		final HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setStaleCheckingEnabled(params, false);
		HttpConnectionParams.setConnectionTimeout(params, 60 * 1000);
		HttpConnectionParams.setSoTimeout(params, 60 * 1000);
		HttpConnectionParams.setSocketBufferSize(params, 1024 * 40);

		return params;
	}
	
	/**
	 * Sends szData as a UTF-8 form-encoded body; the caller supplies the already formatted
	 * key=value pairs.
	 */
	public int Post(String szData) throws ClientProtocolException, IOException
	{
		int err = 0;
		
		state = -1;
		postRequest = new HttpPost(url);
		StringEntity se = new StringEntity(szData,"utf-8");
		// 设置消息请求头
		se.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,
				"application/x-www-form-urlencoded;charset=UTF-8"));
		postRequest.setEntity(se);
		
		HttpResponse m_response = httpClient.execute(postRequest);
		
		err = readResponse(m_response);
		
		return err;
	}
	
	public int Get() throws ClientProtocolException, IOException
	{
		int err = 0;
		
		state = -1;
		getRequest = new HttpGet(url);
		
		HttpResponse m_response = httpClient.execute(getRequest);
		err = readResponse(m_response);
		
		return err;
	}
	
	//处理执行HTTP返回值
	private int readResponse(HttpResponse m_response) throws IllegalStateException, IOException
	{
		int err = -1;

		state = m_response.getStatusLine().getStatusCode();
		if(state == HttpStatus.SC_OK) {
			if (m_response != null) {
				m_response.getAllHeaders(); //获取相应头域

				//实体
				HttpEntity entity = m_response.getEntity();					
				m_response.getFirstHeader("content-type");
				
				//读取信息
				InputStream m_stream = entity.getContent();
				
				// readLine strips line terminators, so a multi-line body is joined into one string
				// without separators.
				InputStreamReader inputStreamReader = new InputStreamReader(m_stream);  
				BufferedReader reader = new BufferedReader(inputStreamReader); 
				String line = "";
				while ((line = reader.readLine()) != null) {  
					result.append(line);  
				}
				reader.close();
			}
		}
		
		// Example: status 404 returns 404, and status 200 returns 0.
		err = (state == HttpStatus.SC_OK) ? 0 : state; 
		return err;
	}
	
	public String getResult()
	{
		return result.toString();
	}
	
	public int getState()
	{
		return state;
	}
	
}
