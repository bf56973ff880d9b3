package com.altenex;

public class PotFractionSizing extends Provider {

    private static final String[] strings;

    /* Decodes the XOR-obfuscated string table */
    static {
        final String[] encoded = { "5j\u00043O\u0017d\u001b", "5j\u00043O\u0017d\u001bx\r\u0008e\u0008", "C:", "C9_", "C8", "5j\u00043O\u0017d\u001bx\r\u0006i\n:", "C>", "C9", "C;AdT", "C8", "C9", "C;AfT", "C?_" };
        final String[] strs = new String[encoded.length];
        for (int index = 0; index < encoded.length; index++) {
            final char[] charKey = encoded[index].toCharArray();
            for (int keyIndex = 0; keyIndex < charKey.length; keyIndex++) {
                int factor = switch (keyIndex % 5) {
                    case 0 -> 103;
                    case 1 -> 11;
                    case 2 -> 111;
                    case 3 -> 86;
                    default -> 97;
                };
                charKey[keyIndex] = (char) (charKey[keyIndex] ^ factor);
            }
            strs[index] = new String(charKey).intern();
        }
        strings = strs;
    }

    @Override
    public String formatLabel(int players, boolean preflop, double ratio) {
        String label = new String();
        Object[] o = new Object[4];
 
        if (preflop) {
            if (ratio <= 0.25) {
                if ((players >= 2 && players <= 3)) {
                    o[0] = strings[11];
                    o[1] = strings[2];
                    o[2] = strings[2];
                }
                else if ((players >= 4 && players <= 5)) {
                    o[0] = strings[11];
                    o[1] = strings[2];
                    o[2] = strings[10];
                }
                else if (players >= 6) {
                    o[0] = strings[11];
                    o[1] = strings[2];
                    o[2] = strings[4];
                }
            }
            else if (ratio > 0.25) {
                if ((players >= 2 && players <= 3)) {
                    o[0] = strings[8];
                    o[1] = strings[6];
                    o[2] = strings[2];
                }
                else if ((players >= 4 && players <= 5)) {
                    o[0] = strings[8];
                    o[1] = strings[6];
                    o[2] = strings[10];
                }
                else if (players >= 6) {
                    o[0] = strings[8];
                    o[1] = strings[6];
                    o[2] = strings[4];
                }
            }
        }
        else {
            if (ratio <= 1.00) {
                o[0] = strings[8];
                o[1] = "";
                o[2] = strings[2];
            } else if (ratio >= 2.00 && ratio <= 10.00) {
                if ((players >= 2 && players <= 3)) {
                    o[0] = strings[2];
                    o[1] = strings[3];
                    o[2] = strings[2];
                }
                else if ((players >= 4 && players <= 5)) {
                    o[0] = strings[2];
                    o[1] = strings[3];
                    o[2] = strings[10];
                }
                else if (players >= 6) {
                    o[0] = strings[2];
                    o[1] = strings[3];
                    o[2] = strings[4];
                }
            } else if (ratio >= 15.00 && ratio <= 40.00) {
                if ((players >= 2 && players <= 3)) {
                    o[0] = strings[2];
                    o[1] = strings[12];
                    o[2] = strings[2];
                }
                else if ((players >= 4 && players <= 5)) {
                    o[0] = strings[2];
                    o[1] = strings[12];
                    o[2] = strings[7];
                }
                else if (players >= 6) {
                    o[0] = strings[2];
                    o[1] = strings[12];
                    o[2] = strings[9];
                }
            }
        }
        
        label = (o[3] == null) ? 
            AppUtils.format(strings[5], o) : 
            AppUtils.format(strings[1], o);
        
        return label;
    }
    
    @Override
    public String getName() {
        return AppUtils.getString(strings[0]);
    }

    @Override
    public double getBetSize(GameState state, double potSize) {
        if (state.isPreFlop())
            return 0.0;
        
        double groundBetSize = state.getBigBlindSize();
        int players = state.getNumPlayers();
        double betValue = 0.0;

        if (state.isNoLimit()) {
            /* No Limit - General Bet Sizing scheme */
            betValue = (int)potSize * 0.05;     
            
            /* Caps */
            if (players == 2 && betValue > 0.5) betValue = 0.5;
            if (players == 3 && betValue > 1.0) betValue = 1.0;
            if ((players >= 4 && players <= 5) && betValue > 2.0) betValue = 2;
            if (players >= 6 && betValue > 3.0) betValue = 3;
        } else {
            /* Limit */
            if (groundBetSize == 0.5) {
                betValue = ((int)potSize / 2) * 0.1;

                /* Caps */
                if ((players >= 2 && players <= 3) && betValue > 0.2) betValue = 0.2;    
                if ((players >= 4 && players <= 5) && betValue > 0.5) betValue = 0.5;
                if (players >= 6 && betValue > 1.0) betValue = 1.0;
            } else if (groundBetSize == 1) {
                betValue = ((int)potSize / 5) * 0.25;
                
                /* Caps */
                if((players >= 2 && players <= 3) && betValue > 0.25) betValue = 0.25;
                if(players >= 4 && betValue > 1.0) betValue = 1.0;
            } else if (groundBetSize == 2) {
                betValue = ((int)potSize / 5) * 0.25;
                
                /* Caps */
                if ((players >= 2 && players <= 3) && betValue > 0.5) betValue = 0.5;
                if ((players >= 4 && players <= 5) && betValue > 1.5) betValue = 1.5;
                if (players >= 6 && betValue > 3.0) betValue = 3;
            } else if (groundBetSize == 3) {
                betValue = ((int)potSize / 10);
                betValue *= ( (players <= 3) ? 0.25 : 0.5 );
                
                /* Caps */
                if ((players >= 2 && players <= 3) && betValue > 0.5) betValue = 0.5;
                if ((players >= 4 && players <= 5) && betValue > 1.5) betValue = 1.5;
                if (players >= 6 && betValue > 3.0) betValue = 3;
            } else if (groundBetSize == 4) {
                betValue = ((int)potSize / 10);
                betValue *= ( (players <= 3) ? 0.25 : 0.5 );
                
                /* Caps */
                if ((players >= 2 && players <= 3) && betValue > 0.5) betValue = 0.5;
                if ((players >= 4 && players <= 5) && betValue > 2.0) betValue = 2;
                if (players >= 6 && betValue > 3.0) betValue = 3;
            } else if (groundBetSize >= 5 && groundBetSize <= 8) {
                betValue = ((int)potSize / 20);
                betValue *= ( (players <= 3) ? 0.5 : 1.0 );
                
                /* Caps */
                if ((players >= 2 && players <= 3) && betValue > 0.5) betValue = 0.5;
                if ((players >= 4 && players <= 5) && betValue > 2.0) betValue = 2;
                if (players >= 6 && betValue > 3.0) betValue = 3;
            } else if (groundBetSize == 10) {
                if ((players >= 2 && players <= 3) && potSize > 40) {
                    betValue = 1.0 * 0.5;
                } else {
                    betValue = ((int)potSize / 20) * 1.0;
                }
                
                /* Caps */
                if ((players >= 4 && players <= 5) && betValue > 2.0) betValue = 2;
                if (players >= 6 && betValue > 3.0) betValue = 3;
            } else if (groundBetSize == 15 || groundBetSize == 20) {
                if ((players >= 2 && players <= 3) && potSize > 40) {
                    betValue = 1.0 * 0.5;
                } else {
                    betValue = ((int)potSize / 40) * 1.0;
                }
                
                /* Caps */
                if ((players >= 4 && players <= 5) && betValue > 2.0) betValue = 2;
                if (players >= 6 && betValue > 3.0) betValue = 3;
            } else if (groundBetSize >= 30) {
                if (players == 2 && potSize > groundBetSize * 2) {
                    betValue = 1.0 * 0.5;
                }
                else if (players == 3 && potSize > groundBetSize * 2) {
                    betValue = 1.0 * 1.0;
                }
                else {
                    betValue = ( (int)potSize / (int)(groundBetSize * 2) ) * 1.0;
                }
                
                /* Caps */
                if (players == 4 && betValue > 2.0) betValue = 2;
                if (players >= 5 && betValue > 3.0) betValue = 3;
            }
        }

        return betValue;
    }

}
