/*
 * Empty interface with no members, so implementing it adds no behaviour.
 */
package com.altenex;

public interface Marker {}
