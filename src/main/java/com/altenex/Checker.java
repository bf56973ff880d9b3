/*
 * Contract for checking a session state and returning an int result.
 */
package com.altenex;

public interface Checker
{
    int check(SessionState state);
}
