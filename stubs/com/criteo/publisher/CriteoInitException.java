// Stand-in for the Criteo publisher SDK's (not served) exception of a failed start.
package com.criteo.publisher;

public class CriteoInitException extends Exception {
    public CriteoInitException(String message) {
        super(message);
    }
}
