package com.altenex;

import com.biotools.meerkat.Card;

/** Where a table's cards come from, in place of its own shuffled deck. */
public interface TableProvider {

	Card nextCard();
}
