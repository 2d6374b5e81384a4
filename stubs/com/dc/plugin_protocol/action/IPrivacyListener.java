// Stand-in for the protocol dialog library's listener (not served as a jar): what the dialogs'
// buttons and links call.
package com.dc.plugin_protocol.action;

public interface IPrivacyListener {
    void agree();

    void refuse();

    void showPrivacyPolicy();

    void showUserAgreement();
}
