/*
 * Mutable data holder: clientip, an ips array, a port and validUntil, with no methods.
 */
package com.jalralin.internal;

public class ll {
    public String clientip;
    public String[] ips;
    public int port;
    public long validUntil;
}
