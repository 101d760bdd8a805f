// Stand-in for the Cxense DMP SDK (com.cxense.cxensesdk is not served): a plain one that keeps what the app hands it and reaches no DMP server.
package com.cxense.cxensesdk;

public interface LoadCallback<T> {
    void onSuccess(T data);

    void onError(Throwable error);
}
