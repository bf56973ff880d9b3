package com.altenex;

import com.biotools.meerkat.GameObserver;

/** What shows a table of the offline game: told which table it shows, it hears that table's events. */
public interface TablePresentation extends GameObserver {

	void setTable(Graphics2 table);
}
