/*
 * Creates the owner's primary loader when its level is below 1.0 and none exists yet, and its
 * secondary loader when the level is above 0.0 and none exists yet, loading each with an entry
 * from the messages table. Example: level 0.5 creates both, 0 creates only the primary and 1 only
 * the secondary. Calling run again does not replace a loader that already exists.
 */
package com.altenex;

/**
 * Creates the owner's primary and secondary loaders when its level calls
 * for them and they do not exist yet.
 */
class ResourceLoaderTask implements Runnable {
  final ResourceHolder owner;

  private static final String[] messages;

  static {
    String[] dec = new String[2];

    dec[0] = "";
    dec[1] = "";

    // Strings are stored XOR-masked with a repeating five-value key.
    for (int n = 0; n < dec.length; n++) {
      char[] chars = dec[n].toCharArray();

      for (int i = 0; i < chars.length; i++) {
        int mask;

        switch (i % 5) {
          case 0:
            mask = 18;
            break;
          case 1:
            mask = 4;
            break;
          case 2:
            mask = 79;
            break;
          case 3:
            mask = 89;
            break;
          default:
            mask = 24;
            break;
        }

        chars[i] = (char) (chars[i] ^ mask);
      }

      // Unmasked entries are interned once at class load and shared by all instances.
      dec[n] = new String(chars).intern();
    }

    messages = dec;
  }

  ResourceLoaderTask(ResourceHolder owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    if ((ResourceHolder.getLevel(owner) < 1.0d) && (ResourceHolder.getPrimary(owner) == null)) {
      ResourceHolder.setPrimary(owner, new DataLoader());
      ResourceHolder.getPrimary(owner).load(messages[1]);
    }

    if ((ResourceHolder.getLevel(owner) > 0.0d) && (ResourceHolder.getSecondary(owner) == null)) {
      ResourceHolder.setSecondary(owner, new DataLoader());
      ResourceHolder.getSecondary(owner).load(messages[0]);
    }
  }
}
