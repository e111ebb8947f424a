package com.jallelix.emobile.model;

/**
 * Status code and message shared by the server's and DataManger's answers.
 */
public class Model {
    private Integer status;
    private String message;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
