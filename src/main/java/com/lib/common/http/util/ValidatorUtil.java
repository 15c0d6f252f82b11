package com.lib.common.http.util;

import android.text.TextUtils;

public class ValidatorUtil {
	public static boolean isEmail(String email)
	{
		if(TextUtils.isEmpty(email))
			return false;
		return email.contains("@") && email.contains(".");
	}
}
