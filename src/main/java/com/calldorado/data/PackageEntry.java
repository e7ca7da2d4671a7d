package com.calldorado.data;

import java.io.Serializable;

/**
 * Plain holder. timestamp defaults to 0, pacemaker to false, and the strings to null.
 */
public final class PackageEntry implements Serializable {
    public String clid;
    public String apid;
    public long timestamp = 0;
    public String name;
    public boolean pacemaker;
}
