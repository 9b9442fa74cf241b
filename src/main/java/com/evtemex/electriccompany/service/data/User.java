package com.evtemex.electriccompany.service.data;

/**
 * The web services' Basic auth credentials. Both are fixed after construction.
 */
public class User {
    private String user;
    private String password;

    public User(String user, String password) {
        this.user = user;
        this.password = password;
    }

    public String getUser() {
        return user;
    }

    public String getPassword() {
        return password;
    }
}
