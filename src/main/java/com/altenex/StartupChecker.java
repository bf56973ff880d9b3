package com.altenex;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Brings each session's totals and standings up to date with its hands, as the results window starts. */
public class StartupChecker {

	/** True if there are hands, whose players' statistics are then to be built. */
	public boolean check(ParserState store) {
		Map bySession = new LinkedHashMap();
		for (int i = 0; i < store.size(); i++) {
			HandRecord record = store.recordAt(i);
			List hands = (List) bySession.get(record.getCache());
			if (hands == null) {
				hands = new ArrayList();
				bySession.put(record.getCache(), hands);
			}
			hands.add(record);
		}
		for (Object o : bySession.keySet()) {
			Cache cache = (Cache) o;
			List hands = (List) bySession.get(cache);
			String primaryValue = cache.getPrimaryValue();
			String secondaryValue = cache.getSecondaryValue();
			cache.update((HandRecord) hands.get(0), primaryValue, secondaryValue);
			for (int i = 1; i < hands.size(); i++) {
				if (cache.isDerived()) {
					DerivedStatsSource.updateDerivedRecord((HandRecord) hands.get(i), ((DerivedStatsSource) cache).getStatsLevel(), primaryValue, secondaryValue);
				} else {
					Cache.updateRecord((HandRecord) hands.get(i), primaryValue, secondaryValue);
				}
			}
		}
		return store.size() > 0;
	}
}
