/*
 * Plain holder for one LOGIN_DATA row: an email, a user code, a numeric user id, and two values
 * kept as text, premiumUntil and currentServerTime.
 */
package com.renvatix.persistence_gen;

/**
 * Row of LOGIN_DATA, the account of a user; it shares its id with the USER row.
 */
public class LoginData {
    /**
     * Boxed. When it is null at insert, LoginDataDao leaves the key unbound, SQLite picks a row
     * id, and that id is written back here.
     */
    private Long id;
    private String email;
    private String userCode;
    /**
     * An int, unlike the long user ids elsewhere in this schema; LoginDataDao always stores it
     * because USER_ID is NOT NULL.
     */
    private int userId;
    /**
     * Stored and read as plain text; nothing here parses it as a date.
     */
    private String premiumUntil;
    private String currentServerTime;

    public LoginData() {
    }

    public LoginData(Long id, String email, String userCode, int userId, String premiumUntil, String currentServerTime) {
        this.id = id;
        this.email = email;
        this.userCode = userCode;
        this.userId = userId;
        this.premiumUntil = premiumUntil;
        this.currentServerTime = currentServerTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getPremiumUntil() {
        return premiumUntil;
    }

    public void setPremiumUntil(String premiumUntil) {
        this.premiumUntil = premiumUntil;
    }

    public String getCurrentServerTime() {
        return currentServerTime;
    }

    public void setCurrentServerTime(String currentServerTime) {
        this.currentServerTime = currentServerTime;
    }
}
