/*
 * Supplies whichever TableBase is current for its implementer.
 */
package com.altenex;

interface SessionHandler {
	TableBase getCurrent();
}
