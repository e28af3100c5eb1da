/*
 * Copies a sign-up response's email, user code and user id into a new LoginData; an unset userId
 * arrives as 0 and unset strings as null.
 */
package com.renvatix.communication_v2.models.login;

import com.renvatix.persistence_gen.LoginData;

public class SignUpResponseJson
{
    private String email;

    private String userCode;

    private int userId;

    public LoginData toLoginData()
    {
        LoginData loginData = new LoginData();

        loginData.setEmail(email);

        loginData.setUserCode(userCode);

        loginData.setUserId(userId);

        return loginData;
    }
}
