/*
 * A serializable holder for one module name and its config string, both starting as empty strings.
 */
package com.calldorado.android.inapp.cdo.communication;

import java.io.Serializable;

public class HostAppData implements Serializable {

    public String module = "";
    public String config = "";
}
