/*
 * Abstract check of a host name against a certificate list that may throw
 * SSLPeerUnverifiedException.
 */
package net;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public abstract class CertificateChecker {
    public abstract List check(String hostName, List cert) throws SSLPeerUnverifiedException;
}
