package com.dralavo.aeropuerto.service;

/**
 * Interface in which the onTaskCompleted() method is called after receive a response
 */
public interface AsyncTaskCompleteListener {

    /**
     * serviceCode echoes the code passed to HttpRequester, so one listener can tell its requests
     * apart.
     */
    void onTaskCompleted(String result, final int serviceCode);
}
