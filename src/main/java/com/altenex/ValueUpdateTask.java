/*
 * When run, cashes out the player named by key for the given amount on the simulation's table.
 */
package com.altenex;

class ValueUpdateTask
    implements Runnable
{

    final String key;
    final double amount;
    final TableSimulation target;

    @Override
    public void run()
    {
        target.table.cashOutPlayer(key, amount);
    }

    ValueUpdateTask(TableSimulation tablesimulation, String s, double d1)
    {
        target = tablesimulation;
        key = s;
        amount = d1;
    }
}
