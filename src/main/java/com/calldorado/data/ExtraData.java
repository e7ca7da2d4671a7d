package com.calldorado.data;

import java.io.Serializable;

/** Extra data of a server reply, kept in ResultStore. */
public final class ExtraData implements Serializable {
}
