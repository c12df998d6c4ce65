/*
 * Holds one string key and one string value with plain getters and setters;
 * queryUserinfoapplyQuaPage in UserServiceRepository returns its page rows as this type.
 */
package com.altelio.laser.controller.facade.um.domain;

public class UmUserinfoapplyQuaDomain {
    private String userinfoapplyQuaKey;
    private String userinfoapplyQuaVaule;

    public String getUserinfoapplyQuaKey() {
        return userinfoapplyQuaKey;
    }

    public void setUserinfoapplyQuaKey(String userinfoapplyQuaKey) {
        this.userinfoapplyQuaKey = userinfoapplyQuaKey;
    }

    public String getUserinfoapplyQuaVaule() {
        return userinfoapplyQuaVaule;
    }

    public void setUserinfoapplyQuaVaule(String userinfoapplyQuaVaule) {
        this.userinfoapplyQuaVaule = userinfoapplyQuaVaule;
    }
}
