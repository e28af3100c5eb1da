/*
 * Holds one user code, fixed at construction and read through getUserCode.
 */
package com.renvatix.communication_v2;

public class UserCodePostJson
{
    String userCode;

    public UserCodePostJson(String userCode)
    {
        this.userCode = userCode;
    }

    public String getUserCode()
    {
        return userCode;
    }
}
