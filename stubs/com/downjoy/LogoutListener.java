// Stand-in for the Downjoy SDK (sign-in and billing service), which is not available here.
package com.downjoy;

public interface LogoutListener {

    void onLogoutSuccess();

    void onLogoutError(String error);
}
