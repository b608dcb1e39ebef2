package es.udc.psi1516.pickapp.billing;

/**
 * Listener for interact with events relating to the ready status of 
 * the BillingClient
 * @see AppBillingClient
 */
public interface AppBillingClientListener {
    /**
     * Connection to Google services is ready
     */
    void onReady();

    /**
     * Connection to Google services error
     * @param code an official error code
     */
    void onError(int code);
}
