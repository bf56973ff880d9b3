/*
 * Runnable that defers an amount update: when run, it passes its key and amount to whatever table
 * view the controller holds at that moment.
 */
package com.altenex;

class DeferredAmountTask implements Runnable
{
    final String key;
    final double amount;
    final PokerTableController table;

    DeferredAmountTask(PokerTableController controller, String key,
                              double amount)
    {
        table = controller;
        this.key = key;
        this.amount = amount;
    }

    @Override
    public void run()
    {
        table.tableView.updateAmount(key, amount);
    }
}
