/*
 * Tests one entry of type T, answering true to accept it.
 */
package com.melverio.api.promptclient.more;

public interface Filter<T> {
	boolean accept(T entry);
}
