package com.altenex;

/**
 * Simple implementation of a instance-based derived Statistics entry for a player.
 *
 */
public class PlayerStats implements Comparable {
	//-------------------------------------------------------------------------------------
	protected static int sortMode;
	protected static boolean sortReversed;
	//-------------------------------------------------------------------------------------
	protected String playerName;
	//-------------------------------------------------------------------------------------
	private String statName;
	//-------------------------------------------------------------------------------------
	protected Cache cache;
	//-------------------------------------------------------------------------------------
	private boolean hero = false;
	private boolean villain = false;
	@SuppressWarnings("unused")
	private boolean active = false;
	private double totalValue = 0;
	private double totalCost = 0;
	/**
	 * Total value of contested hands multiplied by the multiplier for the statistic
	 */
	protected double adjustedTotal = 0;
	private int handCount = 0;
	private int flagCount = 0;
	private int callCount = 0;
	private int winCount = 0;
	private double weight = 0;
	//-------------------------------------------------------------------------------------
	private ItemGroup result;
	//-------------------------------------------------------------------------------------
	/**
	 * Factory method for statistics for a single player's performance.
	 * 
	 * @param cache
	 * @param playerName
	 * @return New statistics entry
	 */
	public static PlayerStats create(Cache cache, String playerName) {
		if (cache instanceof DerivedStatsSource) {
			return new SpecialPlayerStat(cache, playerName);
		}
		return new PlayerStats(cache, playerName);
	}
	/**
	 * Create a new entry for processing
	 * 
	 * @param playerName
	 */
	PlayerStats(Cache cache, String playerName) {
		this.playerName = playerName;
		statName = cache.getName();
		this.cache = cache;
	}
	/**
	 * Process the player's playing of this hand. Add to group totals.
	 * 
	 * @param record
	 * @param playerSeatIndex
	 */
	public void addHand(HandRecord record, int playerSeatIndex) {
		if (record.getPlayerName(playerSeatIndex)!=playerName) {
			AppUtils.log(labels[2]);
			return;
		}
		handCount++;
		totalValue += record.getAmount(playerSeatIndex);
		totalCost += record.getCost(playerSeatIndex);
		if (!record.isUncontested()) {
			adjustedTotal += record.getAmount(playerSeatIndex)*cache.getMultiplier();
		}
		int code = record.getActionCode(playerSeatIndex, false);
		int betCnt = record.countActions(playerSeatIndex, 'c', -1);
		betCnt += record.countActions(playerSeatIndex, 'b', -1);
		betCnt += record.countActions(playerSeatIndex, 'r', -1);
		if (betCnt>0) {
			flagCount++;
		}
		if (record.getAmount(playerSeatIndex)>0 && record.isWon()) {
			winCount++;
		}
		else if (code==4) {
			callCount++;
			if (record.getAmount(playerSeatIndex)>0) {
				weight += 1.0/record.getPotSize();
			}
		}
		if (record.getHeroSeat()==playerSeatIndex) {
			hero = true;
			villain = false;
		}
		else if (record.getLastAction()!=null && 
			(record.getLastAction().getName()!= null) && 
			record.getLastAction().getName().startsWith(labels[3]) &&
			!record.getLastAction().getName().endsWith(labels[1])) {
			villain = true;
		}
	}
	/**
	 * Look up the result group keyed by statistic name and player name.
	 * 
	 * @return Result group
	 */
	public ItemGroup buildResult() {
		String name = ItemGroup.buildKey(statName, playerName);
		return ItemGroup.findGroup(name);
	}
	/**
	 * @return True for player = hero
	 */
	public boolean isHero() {
		return hero;
	}
	/**
	 * @return True for last seen adversary
	 */
	public boolean isVillain() {
		return villain;
	}
	/**
	 * @return Player name
	 */
	public String getPlayerName() {
		return playerName;
	}
	/**
	 * @return Statistic name
	 */
	public String getStatName() {
		return statName;
	}
	/**
	 * @return Hands played
	 */
	public int getHandCount() {
		return handCount;
	}
	/**
	 * @return Backing Stats source with instance name 
	 */
	public Cache getStats() {
		return cache;
	}
	/**
	 * @return Running adjusted total value of participation
	 */
	public double getAdjustedTotal() {
		return adjustedTotal;
	}
	/**
	 * @return Total cost of all participation in the statistic
	 */
	public double getTotalCost() {
		return totalCost;
	}
	/**
	 * @return Total won/lost in the statistic
	 */
	public double getTotalValue() {
		return totalValue;
	}
	/**
	 * @return Value for ranking in group
	 */
	public double getAdjustedValue() {
		return getAdjustedTotal();
	}
	/**
	 * @return number of hands with a call, bet or raise for player
	 */
	public int getFlagCount() {
		return flagCount;
	}
	/**
	 * @return number of wins plus weighted calls
	 */
	public double getScore() {
		return winCount + weight;
	}
	/**
	 * @return number of hands counted as calls for player
	 */
	public int getCallCount() {
		return callCount;
	}
	/**
	 * @return number of hands won for player
	 */
	public int getWinCount() {
		return winCount;
	}
	/**
	 * @return average growth
	 */
	public double getAverageValue() {
		if (handCount>0) {
			return totalValue/handCount;
		}
		return 0;
	}
	/**
	 * @return average growth
	 */
	public double getAverage() {
		return getAverageValue();
	}
	/**
	 * @return Formatted average
	 */
	public String getFormattedAverage() {
		String st = (getAverage()<=0)?"":"+";
		st += Formats.formatter.format(getAverage());
		return st;
	}
	/**
	 * @return Fraction of hands flagged to period
	 */
	public double getFlagRate() {
		return (double)getFlagCount()/(double)getHandCount();
	}
	/**
	 * @return Fraction of effective wins to period
	 */
	public double getScoreRate() {
		if (handCount<=0) {
			return 0;
		}
		return (double)(winCount+weight)/(double)handCount;
	}
	/**
	 * Only number of successors on Calls
	 * 
	 * @return Fraction of weighted players behind
	 */
	public double getWeightRate() {
		if (handCount<=0) {
			return 0;
		}
		return (double)weight/(double)handCount;
	}
	/**
	 * @return Fraction of hands won
	 */
	public double getWinRate() {
		if (handCount<=0) {
			return 0;
		}
		return (double)winCount/(double)handCount;
	}
	/**
	 * Concatenates statistic name, source label and player's name
	 * 
	 * @return Name
	 */
	public String toString() {
		String result = statName;
		result += labels[0];
		result += cache.getLabel();
		result += labels[0];
		result += playerName;
		return result;
	}
	/**
	 * Compare ignoring case for sorting. Sorts by current property and then by ignoring case name,
	 * with the hero first. The sort direction applies to both.
	 * 
	 * @param arg0
	 * @return Insertion order
	 */
	public int compareTo(Object arg0) {
		PlayerStats v = (PlayerStats)arg0;
		byte sign = (byte)(sortReversed?-1:1);
		switch (sortMode) {
			case 0:							// NAME
				break;						// pass processing onto name compare below
			case 1:							// VALUE
				if (this.getAdjustedValue()<v.getAdjustedValue()) {
					return 1*sign;
				}
				else if (this.getAdjustedValue()>v.getAdjustedValue()) {
					return -1*sign;
				}
				// else compare below
			case 2:							// HANDS
				if (this.getHandCount()<v.getHandCount()) {
					return 1*sign;
				}
				else if (this.getHandCount()>v.getHandCount()) {
					return -1*sign;
				}
				// else compare below
			case 3:							// AVERAGE
				if (this.getAverage()<v.getAverage()) {
					return 1*sign;
				}
				else if (this.getAverage()>v.getAverage()) {
					return -1*sign;
				}
				// else compare below
			case 4:							// FLAGGED
				if (this.getFlagRate()<v.getFlagRate()) {
					return 1*sign;
				}
				else if (this.getFlagRate()>v.getFlagRate()) {
					return -1*sign;
				}
				// else compare below
			case 5:							// SCORE
				if (this.getScoreRate()<v.getScoreRate()) {
					return 1*sign;
				}
				else if (this.getScoreRate()>v.getScoreRate()) {
					return -1*sign;
				}
				// else compare below
			case 6:							// WEIGHT
				if (this.getWeightRate()<v.getWeightRate()) {
					return 1*sign;
				}
				else if (this.getWeightRate()>v.getWeightRate()) {
					return -1*sign;
				}
				// else compare below
			case 7:							// WINS
				if (this.getWinRate()<v.getWinRate()) {
					return 1*sign;
				}
				else if (this.getWinRate()>v.getWinRate()) {
					return -1*sign;
				}
				// else compare below
				break;	// close for fall through to compare name
			default:						// default no sorting
				return 0;
		}
		char last = (isHero()?(char)0x19:(char)0x1e);
		String a = last + playerName;
		last = (v.isHero()?(char)0x19:(char)0x1e);
		String b = last + v.playerName;
		return  sign * a.compareToIgnoreCase(b);
	}
	/**
	 * Store the result group.
	 * 
	 * @param result 
	 */
	public void setResult(ItemGroup result) {
		this.result = result;
	}
	/**
	 * Check for exclusion from result.
	 * 
	 * @return True if excluded
	 */
	public boolean isExcluded() {
		return false;
	}
	//-------------------------------------------------------------------------------------
	private static final String[] labels;
	
	static {
		final String[] tmp = new String[4];
		char[] buffer = "&|[".toCharArray();
		for (int i=0, cnt=buffer.length; i < cnt; i++) {
			int tmpc;
			switch(i%5) {
				case 0:
					tmpc = (buffer[i] ^ 0x6);
					break;
				case 1:
					tmpc = (buffer[i] ^ 0x53);
					break;
				case 2:
					tmpc = (buffer[i] ^ 0x7b);
					break;
				case 3:
					tmpc = (buffer[i] ^ 0x66);
					break;
				default:
					tmpc = (buffer[i] ^ 0x34);
					break;
			}
			buffer[i] = (char)tmpc;
		}
		tmp[0] = new String(buffer).intern();
		buffer = "".toCharArray();
		for (int i=0, cnt=buffer.length; i < cnt; i++) {
			int tmpc;
			switch(i%5) {
				case 0:
					tmpc = (buffer[i] ^ 0x6);
					break;
				case 1:
					tmpc = (buffer[i] ^ 0x53);
					break;
				case 2:
					tmpc = (buffer[i] ^ 0x7b);
					break;
				case 3:
					tmpc = (buffer[i] ^ 0x66);
					break;
				default:
					tmpc = (buffer[i] ^ 0x34);
					break;
			}
			buffer[i] = (char)tmpc;
		}
		tmp[1] = new String(buffer).intern();
		buffer = "V?\u001a\u001fQt AFU&;\u001a\u0008P! [\u0015Qg'[\u000e[j7\u0008FUh<\u000f\u000eQts\u000b\nU\u007f6\u0009".toCharArray();
		for (int i=0, cnt=buffer.length; i < cnt; i++) {
			int tmpc;
			switch(i%5) {
				case 0:
					tmpc = (buffer[i] ^ 0x6);
					break;
				case 1:
					tmpc = (buffer[i] ^ 0x53);
					break;
				case 2:
					tmpc = (buffer[i] ^ 0x7b);
					break;
				case 3:
					tmpc = (buffer[i] ^ 0x66);
					break;
				default:
					tmpc = (buffer[i] ^ 0x34);
					break;
			}
			buffer[i] = (char)tmpc;
		}
		tmp[2] = new String(buffer).intern();
		buffer = "".toCharArray();
		for (int i=0, cnt=buffer.length; i < cnt; i++) {
			int tmpc;
			switch(i%5) {
				case 0:
					tmpc = (buffer[i] ^ 0x6);
					break;
				case 1:
					tmpc = (buffer[i] ^ 0x53);
					break;
				case 2:
					tmpc = (buffer[i] ^ 0x7b);
					break;
				case 3:
					tmpc = (buffer[i] ^ 0x66);
					break;
				default:
					tmpc = (buffer[i] ^ 0x34);
					break;
			}
			buffer[i] = (char)tmpc;
		}
		tmp[3] = new String(buffer).intern();
		labels = tmp;
	}
	static {
		sortMode = 2;
		sortReversed = false;
	}
	//-------------------------------------------------------------------------------------
}
