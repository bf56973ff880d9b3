/*
 * Orders PlayerProfile objects by the score the owning RecordTableModel's scorer gives each one,
 * ascending when the model's ascending flag is set and reversed by multiplying by -1 otherwise.
 */
package com.altenex;

import java.util.Comparator;

class OwnerScoreComparator
    implements Comparator {
    final RecordTableModel owner;

    OwnerScoreComparator(RecordTableModel recordTableModel) {
        owner = recordTableModel;
    }

    public int compare(Object first, Object second) {
        PlayerProfile profile1 = (PlayerProfile) first;
        PlayerProfile profile2 = (PlayerProfile) second;

        return new Double(RecordTableModel.scorer(owner).scoreOf(profile1))
               .compareTo(new Double(RecordTableModel.scorer(owner).scoreOf(profile2)))
               * (RecordTableModel.isAscending(owner) ? 1 : -1);
    }
}
