/*
 * Signs request parameters by joining each key and value in the map's sorted key order, appending
 * the secret, and returning the upper-cased MD5 of the UTF-8 bytes.
 */
package com.lib.common.http.util;

import com.lib.common.util.StringUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;

public class SignUtils {
	public static String doSignature(SortedMap<String,String> packageParams,String paySecret) {
		StringBuilder sb = new StringBuilder();
		Set<Map.Entry<String,String>> es = packageParams.entrySet();
		Iterator iterator = es.iterator();
		while(iterator.hasNext()) {
            Map.Entry<String,String> entry = (Map.Entry) iterator.next();
            String k = entry.getKey();
            String v = entry.getValue();
            sb.append(k+ v);
        }
		sb.append(paySecret);
		// Stays null if hashing throws, so callers get null instead of an exception; for example,
		// {a=1,b=2} with secret s hashes "a1b2s".
		String sign = null;
			 try {
				 sign = MD5Util.md5(StringUtil.getBytesUtf8(sb.toString())).toUpperCase();
			 } catch (Exception e) {
				 e.printStackTrace();
			 }
		 return sign;
	}
}
