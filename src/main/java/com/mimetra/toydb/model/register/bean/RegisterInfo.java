package com.mimetra.toydb.model.register.bean;

import com.mimetra.toydb.bean.login.LoginInfo;

/**
 * Response to registering. It has the same shape as the login response (code, token, message,
 * qiniutoken and the user as date), so it extends LoginInfo: RegisterInfo.DateBean is
 * LoginInfo.DateBean, which is what the app caches as "userInfo".
 */
public class RegisterInfo extends LoginInfo {
}
