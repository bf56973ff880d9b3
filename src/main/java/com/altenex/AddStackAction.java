/*
 * Runnable that, when run, adds the amount under the given name through the simulation table's
 * addCash.
 */
package com.altenex;

class AddStackAction implements Runnable {
	final TableSimulation target;
	final String name;
	final double amount;

	AddStackAction(TableSimulation target, String name, double amount) {
		this.target = target;
		this.name = name;
		this.amount = amount;
	}

	@Override
	public void run() {
		target.table.addCash(name, amount);
	}
}
