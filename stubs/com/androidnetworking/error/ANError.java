// Stand-in for the Fast Android Networking library (com.androidnetworking): the error a request ends with.
package com.androidnetworking.error;

public class ANError extends Exception {
    public ANError(Throwable cause) {
        super(cause);
    }
}
