package com.altenex;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

import com.altenex.settings.ImageLoader;

public class ChipPainter {
    private final static String[] decodedStrings;

    private static final double[] denominations = new double[]{
        5000000, 1000000, 500000, 100000, 25000, 5000, 1000,
        100, 25, 5, 1, 0.25, 0.10, 0.05, 0.01
    };
    static private Image[] images =
        new Image[denominations.length];
    static private int imageWidth, imageHeight;

    public static void loadImages(ImageLoader loader) {
        images[0] = loader.loadImage(AppUtils.resourceFile(decodedStrings[13]));
        images[1] = loader.loadImage(AppUtils.resourceFile(decodedStrings[10]));
        images[2] = loader.loadImage(AppUtils.resourceFile(decodedStrings[14]));
        images[3] = loader.loadImage(AppUtils.resourceFile(decodedStrings[3]));

        images[4] = loader.loadImage(AppUtils.resourceFile(decodedStrings[8]));
        images[5] = loader.loadImage(AppUtils.resourceFile(decodedStrings[7]));
        images[6] = loader.loadImage(AppUtils.resourceFile(decodedStrings[9]));
        images[7] = loader.loadImage(AppUtils.resourceFile(decodedStrings[11]));

        images[8] = loader.loadImage(AppUtils.resourceFile(decodedStrings[2]));
        images[9] = loader.loadImage(AppUtils.resourceFile(decodedStrings[5]));

        images[10] = loader.loadImage(AppUtils.resourceFile(decodedStrings[1]));
        images[11] = loader.loadImage(AppUtils.resourceFile(decodedStrings[4]));
        images[12] = loader.loadImage(AppUtils.resourceFile(decodedStrings[6]));
        images[13] = loader.loadImage(AppUtils.resourceFile(decodedStrings[0]));
        images[14] = loader.loadImage(AppUtils.resourceFile(decodedStrings[12]));

        imageHeight = images[0].getHeight(null);
        imageWidth = images[0].getWidth(null);
    }

    public static double roundToDenomination(double rawValue, double oddValue) {

        double best_guess = (int) (rawValue / oddValue) * oddValue;
        if (best_guess == rawValue) {
            return best_guess;
        }
        if (rawValue == (int) rawValue) {
            return rawValue;
        }

        for (int i = 0; i < denominations.length; i++) {
            if (denominations[i] > oddValue) {
                continue;
            }
            if (denominations[i] <= 1 && oddValue > 2) {
                continue;
            }

            double q = (int) (rawValue / denominations[i]) * denominations[i];
            if (Math.abs(rawValue - q) == 0) {
                return q;
            }
            if (Math.abs(rawValue - q) < Math.abs(rawValue - best_guess)) {
                best_guess = q;
                continue;
            }
        }
        return best_guess;
    }

    static public Rectangle drawChips(double value, int x, int y, Graphics graphics) {
        double remainder = value;
        if (remainder <= 0) {
            return null;
        }

        double last_bet = -1;
        boolean hadOne = false;
        int xindex = -1;
        int yindex = 0;
        int xMin = 10000, xMax = 0, yMin = 10000, yMax = 0;
        while (remainder > 0) {
            Image image = null;
            for (int i = 0; i < denominations.length; i++) {
                if (i == 1) {
                    continue;
                }
                if (remainder < denominations[i]) {
                    continue;
                }
                remainder = GameState.roundCents(remainder - denominations[i]);
                image = images[i];
                if (last_bet != denominations[i]) {
                    last_bet = denominations[i];
                    xindex++;
                    yindex = 0;
                }
                break;

            }
            if (image == null) {
                break;
            }
            if (xindex >= 5) {
                break;
            }
            int xdesarray = x + xindex * (2 + imageWidth);
            int ydesarray = y - yindex * 3;
            if (graphics != null) {
                graphics.drawImage(image, xdesarray, ydesarray, null);
            }
            hadOne = true;
            if (xdesarray < xMin) {
                xMin = xdesarray;
            }
            if (xdesarray > xMax) {
                xMax = xdesarray;
            }
            if (ydesarray < yMin) {
                yMin = ydesarray;
            }
            if (ydesarray > yMax) {
                yMax = ydesarray;
            }
            yindex++;
        }
        if (!hadOne) {
            return new Rectangle(x, y, 10, 10);
        }
        return new Rectangle(xMin, yMin, xMax + imageWidth - xMin, yMax - yMin + imageHeight);
    }

    static public Rectangle drawStacks(double value, int stacks, int x, int y, Graphics graphics) {
        if (stacks < 0) {
            return null;
        }

        boolean hadOne = false;
        int xMin = 10000, xMax = 0, yMin = 10000, yMax = 0;
        for (int i = 0; i < stacks; i++) {
            double remainder = value;

            int yindex = 0;
            while (remainder > 0) {
                Image image = null;
                if (remainder == 40) {
                    image = images[8];
                    remainder -= denominations[8];
                } else if (remainder == 6) {
                    image = images[9];
                    remainder -= denominations[9];
                } else {
                    for (int j = 0; j < denominations.length; j++) {
                        if (j == 1) {
                            continue;
                        }
                        if (remainder >= denominations[j]) {
                            image = images[j];
                            remainder = GameState.roundCents(remainder - denominations[j]);
                            break;
                        }
                    }
                }
                if (image == null) {
                    break;
                }
                if (i >= 5) {
                    break;
                }
                int xdesarray = x + i * (2 + imageWidth);
                int ydesarray = y - yindex * 3;
                if (graphics != null) {
                    graphics.drawImage(image, xdesarray, ydesarray, null);
                }
                if (xdesarray < xMin) {
                    xMin = xdesarray;
                }
                if (xdesarray > xMax) {
                    xMax = xdesarray;
                }
                if (ydesarray < yMin) {
                    yMin = ydesarray;
                }
                if (ydesarray > yMax) {
                    yMax = ydesarray;
                }
                hadOne = true;
                yindex++;
            }
        }
        if (!hadOne) {
            return new Rectangle(x, y, 10, 10);
        }
        return new Rectangle(xMin, yMin, xMax + imageWidth - xMin, yMax - yMin + imageHeight);
    }

    // Decodes the string table with a repeating five-value XOR key
    static {
        String[] table = new String[15];
        String[] target = table;
        int index = 0;
        String encoded = "a\u0019\u001d\rw{[\u001f\u0002{x\u0007S\u0009za\u0004Q_q&\u0004\u0012\r";
        int step = -1;
        next:
        while (true) {
            int current = step;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int state;
            if (length <= 1) {
                state = 0;
            } else {
                state = 1;
            }
            while (true) {
                if (state == 0) {
                    char[] work = buffer;
                    int slot = pos;
                    while (true) {
                        char ch = work[slot];
                        int key;
                        switch (pos % 5) {
                            case 0:
                                key = 8;
                                break;

                            case 1:
                                key = 116;
                                break;

                            case 2:
                                key = 124;
                                break;

                            case 3:
                                key = 106;
                                break;

                            default:
                                key = 18;
                                break;
                        }
                        work[slot] = (char) (ch ^ key);
                        pos++;
                        if (limit != 0) {
                            break;
                        }
                        work = buffer;
                        slot = limit;
                    }
                    state = 1;
                    continue;
                }
                if (limit <= pos) {
                    String decoded = (new String(buffer)).intern();
                    switch (current) {
                        case 0:
                            target[index] = decoded;
                            target = table;
                            index = 2;
                            encoded = "a\u0019\u001d\rw{[\u001f\u0002{x\u0007S\u0009za\u0004QX'&\u0004\u0012\r";
                            step = 1;
                            continue next;

                        case 1:
                            target[index] = decoded;
                            target = table;
                            index = 3;
                            encoded = "a\u0019\u001d\rw{[\u001f\u0002{x\u0007S\u0009za\u0004Q[\"8\u001fR\u001a|o";
                            step = 2;
                            continue next;

                        case 2:
                            target[index] = decoded;
                            target = table;
                            index = 4;
                            encoded = "a\u0019\u001d\rw{[\u001f\u0002{x\u0007S\u0009za\u0004QX'kZ\u000c\u0004u";
                            step = 3;
                            continue next;

                        case 3:
                            target[index] = decoded;
                            target = table;
                            index = 5;
                            encoded = "a\u0019\u001d\rw{[\u001f\u0002{x\u0007S\u0009za\u0004Q_<x\u001a\u001b";
                            step = 4;
                            continue next;

                        case 4:
                            target[index] = decoded;
                            target = table;
                            index = 6;
                            encoded = "a\u0019\u001d\rw{[\u001f\u0002{x\u0007S\u0009za\u0004Q[\"kZ\u000c\u0004u";
                            step = 5;
                            continue next;

                        case 5:
                            target[index] = decoded;
                            target = table;
                            index = 7;
                            encoded = "a\u0019\u001d\rw{[\u001f\u0002{x\u0007S\u0009za\u0004Q_y&\u0004\u0012\r";
                            step = 6;
                            continue next;

                        case 6:
                            target[index] = decoded;
                            target = table;
                            index = 8;
                            encoded = "a\u0019\u001d\rw{[\u001f\u0002{x\u0007S\u0009za\u0004QX'cZ\u000c\u0004u";
                            step = 7;
                            continue next;

                        case 7:
                            target[index] = decoded;
                            target = table;
                            index = 9;
                            encoded = "a\u0019\u001d\rw{[\u001f\u0002{x\u0007S\u0009za\u0004Q[y&\u0004\u0012\r";
                            step = 8;
                            continue next;

                        case 8:
                            target[index] = decoded;
                            target = table;
                            index = 10;
                            encoded = "a\u0019\u001d\rw{[\u001f\u0002{x\u0007S\u0009za\u0004Q[\u007f&\u0004\u0012\r";
                            step = 9;
                            continue next;

                        case 9:
                            target[index] = decoded;
                            target = table;
                            index = 11;
                            encoded = "a\u0019\u001d\rw{[\u001f\u0002{x\u0007S\u0009za\u0004Q[\"8Z\u000c\u0004u";
                            step = 10;
                            continue next;

                        case 10:
                            target[index] = decoded;
                            target = table;
                            index = 12;
                            encoded = "a\u0019\u001d\rw{[\u001f\u0002{x\u0007S\u0009za\u0004Q[q&\u0004\u0012\r";
                            step = 11;
                            continue next;

                        case 11:
                            target[index] = decoded;
                            target = table;
                            index = 13;
                            encoded = "a\u0019\u001d\rw{[\u001f\u0002{x\u0007S\u0009za\u0004Q_\u007f&\u0004\u0012\r";
                            step = 12;
                            continue next;

                        case 12:
                            target[index] = decoded;
                            target = table;
                            index = 14;
                            encoded = "a\u0019\u001d\rw{[\u001f\u0002{x\u0007S\u0009za\u0004Q_\"8\u001fR\u001a|o";
                            step = 13;
                            continue next;

                        case 13:
                            target[index] = decoded;
                            decodedStrings = table;
                            break next;

                        default:
                            target[index] = decoded;
                            target = table;
                            index = 1;
                            encoded = "a\u0019\u001d\rw{[\u001f\u0002{x\u0007S\u0009za\u0004Q[<x\u001a\u001b";
                            step = 0;
                            continue next;
                    }
                }
                state = 0;
            }
        }
    }

}
