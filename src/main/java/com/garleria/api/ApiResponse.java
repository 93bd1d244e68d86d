package com.garleria.api;

/**
 * The shop API's answer: its own status (200 on success), a message and the data.
 */
public class ApiResponse<T> {
    private int status;
    private String message;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
