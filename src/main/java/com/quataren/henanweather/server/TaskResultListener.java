/*
 * Callback pair through which ProgressAsyncTask delivers a failure or a result.
 */
package com.quataren.henanweather.server;

public interface TaskResultListener<E> {
    void onFailed(Exception e);
    void onSuccess(E result);
}
