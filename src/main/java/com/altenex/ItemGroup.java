package com.altenex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class ItemGroup implements Comparable {
    private String name;
    private String code;
    private boolean flagged = false;
    private HashSet itemSet = new HashSet();
    private ArrayList items = new ArrayList();
    
    private static HashMap groupsByKey;
    private static ArrayList allGroups;
    protected static int sortField;
    protected static boolean sortDescending;
    private static final String[] strings;
    
    static {
        // Strings are stored XOR-encoded and decoded once here
        String[] encoded = { "pB\\'\u0007KYL:nWYW/", "iZX3%KE\u0003j2PX^j!WR\u0019>/LDW+-\\XMj3MWM#3M_Z9`PX\u0019%.\\\u0016^8/LF", "pB\\'\u0007KYL:nVFI%.\\XM", "pB\\'\u0007KYL:n[YM", "pB\\'\u0007KYL:nZYT:5MSK", "pB\\'\u0007KYL:n@YL", "pB\\'\u0007KYL:nJSU,", "pB\\'\u0007KYL:n[YM\u0009/LXM", "pB\\'\u0007KYL:nVBQ/2", "pB\\'\u0007KYL:n[YM9", "\u0005\u0019[t|\u0016^M',\u0007", "\u0005^M',\u0007\n[t" };
        strings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            char[] chars = encoded[i].toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int key;
                switch (j % 5) {
                    case 0:
                        key = 57;
                        break;
                    case 1:
                        key = 54;
                        break;
                    case 2:
                        key = 57;
                        break;
                    case 3:
                        key = 74;
                        break;
                    default:
                        key = 64;
                        break;
                }
                chars[j] = (char) (chars[j] ^ key);
            }
            strings[i] = new String(chars).intern();
        }
        groupsByKey = new HashMap();
        allGroups = new ArrayList();
        sortField = 13;
        sortDescending = false;
    }
    
    public ItemGroup(String code, String name) {
        this.name = name;
        this.code = code;
    }
    
    public static String buildKey(String code, String name) {
        StringBuilder keyBuilder = new StringBuilder();
        keyBuilder.append("[");
        keyBuilder.append(code);
        keyBuilder.append("]");
        keyBuilder.append("[");
        keyBuilder.append(name);
        keyBuilder.append("]");
        return keyBuilder.toString();
    }
    
    public static ItemGroup findGroup(String key) {
        return (ItemGroup)groupsByKey.get(key);
    }
    
    public static void setSortOrder(int sortColumn, boolean descending) {
        sortField = sortColumn;
        sortDescending = descending;
    }
    
    /** Every group, in the order made. */
    public static ArrayList getGroups() {
        return allGroups;
    }

    /** No groups: the statistics are built again. */
    public static void clearGroups() {
        groupsByKey.clear();
        allGroups.clear();
    }

    public static ItemGroup forItem(PlayerStats item) {
        ItemGroup group = (ItemGroup)groupsByKey.get(buildKey(item.getStatName(), item.getPlayerName()));
        
        // Create a new group if none exists
        if (group == null) {
            group = new ItemGroup(item.getStatName(), item.getPlayerName());
            groupsByKey.put(buildKey(item.getStatName(), item.getPlayerName()), group);
            allGroups.add(group);
        }
        
        group.attachItem(item);
        return group;
    }
    
    public void attachItem(PlayerStats item) {
        if (itemSet.add(item)) {
            items.add(item);
        }
    }
    
    public PlayerStats getItem(int index) {
        return (PlayerStats)items.get(index);
    }
    
    private boolean isExcluded(PlayerStats item) {
        return item.getStats().isDisabled() == true;
    }
    
    public int countIncluded() {
        int count = 0;
        for (int i = 0; i < items.size(); i++) {
            if (!isExcluded(getItem(i))) {
                count++;
            }
        }
        return count;
    }
    
    public boolean hasAnyFlagged() {
        for (int i = 0; i < items.size(); i++) {
            if (!isExcluded(getItem(i)) && getItem(i).isHero()) {
                return true;
            }
        }
        return false;
    }
    
    public boolean hasAnyMarked() {
        for (int i = 0; i < items.size(); i++) {
            if (!isExcluded(getItem(i)) && getItem(i).isVillain()) {
                return true;
            }
        }
        return false;
    }
    
    public String describeStatus() {
        String result;
        if (hasAnyFlagged()) {
            result = AppUtils.getString(strings[5]);
        }
        else if (hasAnyMarked()) {
            com.altenex.PlayerInfo info = com.altenex.PlayerInfo.find(name);
            if (info != null) {
                result = AppUtils.format(strings[3], new Object[]{ info.getLabel() });
            }
            else {
                result = AppUtils.getString(strings[4]);
            }
        }
        else {
            result = AppUtils.getString(strings[2]);
        }
        return result;
    }
    
    public String describeStatusWithCount() {
        String result;
        if (hasAnyFlagged()) {
            result = AppUtils.getString(strings[6]);
        }
        else if (hasAnyMarked()) {
            com.altenex.PlayerInfo hero = com.altenex.PlayerInfo.find(name);
            if (hero != null) {
                result = AppUtils.format(strings[7], new Object[]{ hero.getLabel(), hero.getCount() });
            }
            else {
                result = AppUtils.getString(strings[9]);
            }
        }
        else {
            result = AppUtils.getString(strings[8]);
        }
        return result;
    }
    
    public String getName() {
        return name;
    }
    
    public String getCode() {
        return code;
    }
    
    public String getSlug() {
        return Cache.lookup(getCode());
    }
    
    public String getDisplayName() {
        if (hasAnyFlagged()) {
            return strings[11] + name + strings[10];
        }
        return name;
    }
    
    public String getKey() {
        return buildKey(code, name);
    }
    
    public boolean hasSameKey(ItemGroup other) {
        return getKey().compareTo(other.getKey()) == 0;
    }
    
    public double sumPrimary() {
        double total = 0.0;
        for (int i = 0; i < items.size(); i++) {
            if (!isExcluded(getItem(i))) {
                total += getItem(i).getTotalValue();
            }
        }
        return total;
    }
    
    public double sumSecondary() {
        double total = 0.0;
        for (int i = 0; i < items.size(); i++) {
            if (!isExcluded(getItem(i))) {
                total += getItem(i).getTotalCost();
            }
        }
        return total;
    }
    
    public double sumTertiary() {
        double total = 0.0;
        for (int i = 0; i < items.size(); i++) {
            if (!isExcluded(getItem(i))) {
                total += getItem(i).getAdjustedTotal();
            }
        }
        return total;
    }
    
    public int countTotal() {
        int count = 0;
        for (int i = 0; i < items.size(); i++) {
            if (!isExcluded(getItem(i))) {
                count += getItem(i).getHandCount();
            }
        }
        return count;
    }
    
    public int sumTotalValue() {
        int total = 0;
        for (int i = 0; i < items.size(); i++) {
            if (!isExcluded(getItem(i))) {
                total += getItem(i).getFlagCount();
            }
        }
        return total;
    }
    
    public double averageValue() {
        return (double)sumTotalValue() / (double)countTotal();
    }
    
    public double averagePrimary() {
        return sumPrimary() / (double)countTotal();
    }
    
    private double effectiveScore() {
        double result;
        if (items.size() == 1 && getItem(0).isExcluded()) {
            result = -((com.altenex.SpecialPlayerStat)getItem(0)).getRating();
        }
        else {
            result = averagePrimary();
        }
        return result;
    }
    
    public double sumQuaternary() {
        double total = 0.0;
        for (int i = 0; i < items.size(); i++) {
            if (!isExcluded(getItem(i))) {
                total += getItem(i).getAdjustedValue();
            }
        }
        return total;
    }
    
    public int countNotFlagged() {
        int count = 0;
        for (int i = 0; i < items.size(); i++) {
            if (!isExcluded(getItem(i))) {
                count += getItem(i).isExcluded() ? 0: 1;
            }
        }
        return count;
    }
    
    public int countFlagged() {
        int count = 0;
        for (int i = 0; i < items.size(); i++) {
            if (!isExcluded(getItem(i))) {
                count += getItem(i).isExcluded() ? 1: 0;
            }
        }
        return count;
    }
    
    public double sumMetricM() {
        double total = 0.0;
        for (int i = 0; i < items.size(); i++) {
            if (!isExcluded(getItem(i))) {
                total += getItem(i).getScore();
            }
        }
        return total;
    }
    
    public double sumCounts() {
        double total = 0.0;
        for (int i = 0; i < items.size(); i++) {
            if (!isExcluded(getItem(i))) {
                total += getItem(i).getCallCount();
            }
        }
        return total;
    }
    
    public double sumOther() {
        double total = 0.0;
        for (int i = 0; i < items.size(); i++) {
            if (!isExcluded(getItem(i))) {
                total += getItem(i).getWinCount();
            }
        }
        return total;
    }
    
    public double averageMetricM() {
        return sumMetricM() / (double)countTotal();
    }
    
    public double averageCounts() {
        return sumCounts() / (double)countTotal();
    }
    
    public double averageOther() {
        return sumOther() / (double)countTotal();
    }
    
    public boolean equalsKey(ItemGroup other) {
        return getKey().equals(other.getKey());
    }
    
    public boolean isFlagged() {
        return flagged;
    }
    
    @Override
    public String toString() {
        return getDisplayName();
    }
    
    public String buildSummary() {
        String result = AppUtils.getString(strings[0]);
        boolean foundIncluded = false;
        boolean foundNonIncluded = false;
        String excludedText = result;
        
        for (int i = 0; i < items.size(); i++) {
            if (!isExcluded(getItem(i))) {
                if (getItem(i).isExcluded()) {
                    foundNonIncluded = true;
                    excludedText = getItem(i).getFormattedAverage();
                }
                else {
                    foundIncluded = true;
                }
            }
        }
        
        if (foundNonIncluded && foundIncluded) {
            AppUtils.log(strings[1]);
        }
        else if (foundNonIncluded) {
            result = items.size() == 1 ? excludedText: result;
        }
        else {
            double avg = averagePrimary();
            result = (avg > 0 ? "+" + com.altenex.AbstractRowModel.numberFormat.format(avg) : "" + com.altenex.AbstractRowModel.numberFormat.format(avg));
        }
        
        return result;
    }
    
    @Override
    public int compareTo(Object obj) {
        int result = 0;
        ItemGroup other = (ItemGroup)obj;
        byte multiplier = (byte)(sortDescending ? -1 : 1);
        
        switch (sortField) {
            case 0:
                result = name.compareToIgnoreCase(other.name) * multiplier;
                break;
            case 1:
                if (sumQuaternary() < other.sumQuaternary()) {
                    result = 1 * multiplier;
                }
                else if (sumQuaternary() > other.sumQuaternary()) {
                    result = -1 * multiplier;
                }
                break;
            case 2:
                if (countTotal() < other.countTotal()) {
                    result = 1 * multiplier;
                }
                else if (countTotal() > other.countTotal()) {
                    result = -1 * multiplier;
                }
                break;
            case 3:
                if (effectiveScore() < other.effectiveScore()) {
                    result = 1 * multiplier;
                }
                else if (effectiveScore() > other.effectiveScore()) {
                    result = -1 * multiplier;
                }
                break;
            case 4:
                if (averageValue() < other.averageValue()) {
                    result = 1 * multiplier;
                }
                else if (averageValue() > other.averageValue()) {
                    result = -1 * multiplier;
                }
                break;
            case 5:
                if (averageMetricM() < other.averageMetricM()) {
                    result = 1 * multiplier;
                }
                else if (averageMetricM() > other.averageMetricM()) {
                    result = -1 * multiplier;
                }
                break;
            case 6:
                if (averageCounts() < other.averageCounts()) {
                    result = 1 * multiplier;
                }
                else if (averageCounts() > other.averageCounts()) {
                    result = -1 * multiplier;
                }
                break;
            case 7:
                if (averageOther() < other.averageOther()) {
                    result = 1 * multiplier;
                }
                else if (averageOther() > other.averageOther()) {
                    result = -1 * multiplier;
                }
                break;
            case 8:
                if (countNotFlagged() < other.countNotFlagged()) {
                    result = multiplier;
                }
                else if (countNotFlagged() > other.countNotFlagged()) {
                    result = -multiplier;
                }
                break;
            case 9:
                if (countFlagged() < other.countFlagged()) {
                    result = multiplier;
                }
                else if (countFlagged() > other.countFlagged()) {
                    result = -multiplier;
                }
                break;
            case 10:
                result = describeStatus().compareToIgnoreCase(other.describeStatus()) * multiplier;
                break;
            case 11:
                result = getSlug().compareToIgnoreCase(other.getSlug()) * multiplier;
                break;
            case 12:
                if (sumSecondary() < other.sumSecondary()) {
                    result = multiplier;
                    break;
                }
                else if (sumSecondary() > other.sumSecondary()) {
                    result = -multiplier;
                    break;
                }
                // FALLTHROUGH
            case 13:
                int myValue = 0;
                int otherValue = 0;
                if (hasAnyFlagged()) {
                    myValue += 25;
                }
                else
                {
                    myValue += 30;
                }
                if (hasAnyMarked()) {
                    myValue += 30;
                }
                else
                {
                    myValue += 25;
                }
                if (other.hasAnyFlagged()) {
                    otherValue += 25;
                }
                else
                {
                    otherValue += 30;
                }
                if (other.hasAnyMarked()) {
                    otherValue += 30;
                }
                else
                {
                    otherValue += 25;
                }
                
                result = ((char)myValue + name).compareToIgnoreCase(((char)otherValue + other.name)) * multiplier;
                break;
            case 14:
                if (averageValue() < other.averageValue()) {
                    result = multiplier;
                }
                else if (averageValue() > other.averageValue()) {
                    result = -multiplier;
                }
                break;
            case 15:
                result = ((char)(hasAnyFlagged() ? 25 : 30) + name).compareToIgnoreCase(((char)(other.hasAnyFlagged() ? 25 : 30) + other.name)) * multiplier;
                break;
        }
        
        return result;
    }
}
