package com.calldorado.data;

import java.io.Serializable;

/** Result data of a server reply, kept in ResultStore. */
public final class ResultData implements Serializable {
}
