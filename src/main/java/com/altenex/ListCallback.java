/*
 * Callback that receives a raw List from its caller.
 */
package com.altenex;

import java.util.List;

public interface ListCallback {
    void accept(List list);
}
