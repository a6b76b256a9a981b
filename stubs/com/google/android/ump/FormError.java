// Stand-in for the error of Google's consent SDK (a sign-in and consent service, not served here).
package com.google.android.ump;

public class FormError {

    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
