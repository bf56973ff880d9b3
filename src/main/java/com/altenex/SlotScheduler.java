package com.altenex;

import com.altenex.audio.Clock;
import com.altenex.audio.RollingLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SlotScheduler extends PokerTableController
{
    private static final String[] strings;
    private WaitableValue slotState;
    private int[] slotCounts;
    private int batchSize;
    private int limit;
    private List buckets;

    // Default Constructor
    public SlotScheduler() {
        super();
        slotState = new WaitableValue(0);
        batchSize = -1;
        limit = -1;
    }

    @Override
    protected int finishRound(SeatManager player) {
        settleAllIn(player);
        checkConsistency();
        int status = player.getGameInfo().getPlayersWithChips();

        if (status == 0) {
            return 1;
        }
        else if (status == 1) {
            int batch = slotFor(player.seatNumber);

            player.announceCountdown(countSlot(1));
            
            return (batch != player.seatNumber)? 1: 2;
        }
        else {
            getGame().updateRound(player, false);
            player.releaseAll(allInPlayers);
            return 0;
        }
    }

    @Override
    public int applyRoundResult(SeatManager player, boolean allHaveExited) {
        int handResult = super.applyRoundResult(player, allHaveExited);

        if (handResult == 0 || getGame().isFinished()) {
            return handResult;
        }

        setSlotState(player.seatNumber, 2);

        while (getSlotState(player.seatNumber) == 2) {
            player.pauseBriefly();
            if (nextStep() == 1) {
                player.announceCountdown(countSlot(1));
                continue;
            }
            handleSlot(player, handResult);
        }

        while (nextStep() == 2) {
            player.pauseBriefly();
        }
        if (handResult == 2) {
            handResult = 0;
        }

        return handResult;
    }

    private void handleSlot(SeatManager player, int handResult) {
        if (handResult == 1) {
            RollingLogger.logWarn(strings[1]);

            rounds.remove(player);
            int slot = slotFor(player.seatNumber);
            synchronized (buckets) {
                player.moveToWaiting((Set) buckets.get(slot), player.getGameInfo().getPlayersWithChips());
            }

            player.collectWaiting(allInPlayers);
            getGame().updateRound(player, true);
            
            setSlotState(player.seatNumber, 1);
        }
        else {
            RollingLogger.logWarn(strings[2]);

            synchronized (buckets) {
                Set queued = (Set) buckets.get(player.seatNumber);

                if (queued.size() > 0) {
                    RollingLogger.logWarn(strings[0] + queued.size());

                    player.seatFromQueue(queued, queued.size(), false);

                    if (player.pendingPlayerCount() == clampedIndex()) {
                        setSlotState(player.seatNumber, 1);
                    }
                }
            }
        }
    }

    private int maxIndex() {
        return slotCounts.length - 1;
    }

    private int clampedIndex() {
        int idx = batchSize;
        int maxIdx = maxIndex();

        return (idx >= maxIdx)? maxIdx: idx;
    }

    private int slotFor(int seat) {
        return (seat - 1) % batchCount() + 1;
    }

    private int batchCount() {
        int count = maxIndex() / batchSize;

        count = (count != 0)? count: 1;

        return count;
    }

    private int nextStep() {
        synchronized (slotState) {
            if (slotState.getValue() == 1) {
                if (countSlot(1) > 0) {
                    return 1;
                }
                slotState.setValue(2);
                return 2;
            }
            else if (countSlot(2) > 0) {
                return 2;
            }
            startTime = Clock.now();
            game.startRound(batchSize);
            onRoundStart(batchCount(), -1);
            return 1;
        }
    }

    private int countSlot(int slotValue) {
        synchronized (slotCounts) {
            int count = 0;
            for (int i = 1; i < slotCounts.length; i++) {
                if (slotCounts[i] == slotValue) {
                    count++;
                }
            }
            return count;
        }
    }

    @Override
    public boolean activateRound(SeatManager player) {
        return false;
    }

    @Override
    protected void onRoundStart(int slots, int slotSize) {
        slotCounts = new int[slots + 1];
        buckets = new ArrayList(slots + 1);
        buckets.add(null);
        
        for (int i = 1; i < slots + 1; i++) {
            slotCounts[i] = 1;
            buckets.add(new HashSet());
        }
        
        slotState.setValue(1);
        
        if (batchSize < 0) {
            batchSize = slotSize;
            limit = slots;
        }
    }

    private void setSlotState(int slot, int state) {
        synchronized (slotCounts) {
            slotCounts[slot] = state;
        }
    }

    private int getSlotState(int slot) {
        synchronized (slotCounts) {
            return slotCounts[slot];
        }
    }

    // Static Initializer
    static {
        // Strings are stored XOR-encoded and decoded once here
        String[] encoded = { "\u000c3\u0010S(.,Q^\"|,\u0014K9|9\u0003E |0\u0005B(.\u007f\u0005K/0:\u0002\u0010m", "\u0008>\u0013F(|;\u001eD(f\u007f\u0018^>|/\u001dK49-QM\"9,QE#|+\u001e\n94:QD($+QX\")1\u0015", "\u0008>\u0013F(|(\u0010C9/\u007f\u0017E?|+\u0019Om,3\u0010S(.,QE+|0\u0005B(.\u007f\u0005K/0:\u0002" };
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            char[] chars = encoded[i].toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int key;
                switch (j % 5) {
                    case 0:
                        key = 92;
                        break;
                    case 1:
                        key = 95;
                        break;
                    case 2:
                        key = 113;
                        break;
                    case 3:
                        key = 42;
                        break;
                    default:
                        key = 77;
                        break;
                }
                chars[j] = (char) (chars[j] ^ key);
            }
            strings[i] = new String(chars).intern();
        }
    }
}
