package com.tencent.ysdk.module.user;

/** Stand-in for a Tencent YSDK token; expiration in seconds since the epoch. */
public class UserToken {
    public int type;
    public String value;
    public long expiration;

    public UserToken(int type, String value, long expiration) {
        this.type = type;
        this.value = value;
        this.expiration = expiration;
    }
}
